package de.selbevia.auth.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that stands where a spinner would: it shows the chosen entry as its text, and its
 * click listener opens the chooser (see SignUpProfileFragment).
 */
class FakeSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
