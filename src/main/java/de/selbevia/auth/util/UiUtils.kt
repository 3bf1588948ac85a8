/*
 * Collects small UI helpers for showing or hiding the soft keyboard, applying letter spacing from
 * a resource, showing a long error snackbar and building a single-choice dialog. The dialog helper
 * gives one shared integer reference to two listeners: tapping a row stores its index, and the OK
 * button reads that index and passes it to the caller's callback. Because the value is only
 * reported on OK, tapping rows alone never calls the callback.
 */
package de.selbevia.auth.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.selbevia.auth.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import de.selbevia.auth.R
import kotlin.jvm.internal.Ref

object UiUtils {
    @JvmStatic
    fun setKeyboardVisible(view: View, isShown: Boolean) {
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isShown) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun setLetterSpacing(textView: TextView, @DimenRes letterSpacingRes: Int) {
        // Letter spacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With base and pbase both 1 the fraction comes back unscaled, e.g. a resource of 5%
            // gives 0.05 em.
            textView.letterSpacing = textView.resources.getFraction(letterSpacingRes, 1, 1)
        }
    }

    @JvmStatic
    fun showErrorSnackbar(view: View, message: String, buttonText: String? = null): Snackbar {
        var snackbar: Snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)

        if (buttonText != null) {
            // The action button only dismisses the snackbar; without button text no action is
            // shown.
            snackbar.setAction(buttonText) {
                snackbar.dismiss()
            }
        }

        // If no TextView with this id is found, the cast gives null and the message keeps its
        // default line limit.
        val snackbarText: TextView? = snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
        snackbarText?.maxLines = 3

        snackbar.show()

        return snackbar
    }

    fun showChooserDialog(
        ctx: Context,
        @StringRes
        resId: Int,
        examDateLabels: List<String>,
        initialSelectedIndex: Int = -1,
        onSelection: (Int) -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.SingleChoiceDialog)
        // Holds the chosen index for both listeners; it starts at initialSelectedIndex, so with
        // the default -1 pressing OK does nothing until a row is tapped.
        val selectedIndexRef = Ref.IntRef().apply {
            this.element = initialSelectedIndex
        }

        builder.setTitle(ctx.getString(resId))
        // Passing initialSelectedIndex also checks that row when the dialog opens; -1 leaves every
        // row unchecked.
        builder.setSingleChoiceItems(
            examDateLabels.toTypedArray(),
            initialSelectedIndex,
            ItemSelectListener(selectedIndexRef)
        )
        builder.setPositiveButton(
            android.R.string.ok,
            ConfirmClickListener(
                selectedIndexRef,
                initialSelectedIndex,
                ctx,
                resId,
                examDateLabels,
                onSelection
            )
        )

        // show() creates and displays the dialog; the returned dialog lets the caller dismiss it.
        return builder.show()
    }
}
