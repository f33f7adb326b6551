/*
 * Closes the dialog on any button press; a null dialog is ignored.
 */
package com.priberio.main.newlive

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
