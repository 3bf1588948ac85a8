/*
 * Records the tapped row index of a single-choice dialog in a shared reference that
 * ConfirmClickListener reads later.
 */
package de.selbevia.auth.util

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class ItemSelectListener(private val selectedIndexRef: Ref.IntRef) :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        selectedIndexRef.element = which
    }
}
