package de.selbevia.auth.view.util

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Clears the text when the drawable on the right side of the EditText is tapped.
 */
internal object ClearTextTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val et = v as EditText
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right-hand drawable.
            val drawable = et.compoundDrawables[2]
            if (drawable != null && event.x >= et.width - drawable.bounds.width()) {
                et.setText("")
            }
        }
        // Returning false lets the EditText still handle the touch for cursor and focus.
        return false
    }
}
