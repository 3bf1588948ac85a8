package de.selbevia.broccoli;

/**
 * Intentionally empty.
 */
public class DataBindingTriggerClass {
}
