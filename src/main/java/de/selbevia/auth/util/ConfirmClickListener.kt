/*
 * Handles the OK button of a single-choice dialog: it reads the index that ItemSelectListener last
 * stored in the shared reference, reports it, then dismisses the dialog.
 */
package de.selbevia.auth.util

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class ConfirmClickListener(
    private val selectedIndexRef: Ref.IntRef,
    selectedIndexRef1: Int,
    ctx: Context,
    resId: Int,
    private val examDateLabels: List<String>,
    private val onSelection: (Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val selectedIndexValue: Int = selectedIndexRef.element

        // -1 means no row is selected, so the callback is skipped.
        if (selectedIndexValue != -1) {
            onSelection(selectedIndexValue)
        }

        dialog!!.dismiss()
    }
}
