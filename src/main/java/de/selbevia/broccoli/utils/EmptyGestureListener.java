package de.selbevia.broccoli.utils;

import android.view.GestureDetector;

/**
 * An empty GestureDetector.SimpleOnGestureListener.
 */

public class EmptyGestureListener extends GestureDetector.SimpleOnGestureListener {
}
