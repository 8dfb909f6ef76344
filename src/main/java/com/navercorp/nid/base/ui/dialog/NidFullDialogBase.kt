/*
 * Base DialogFragment that shows its content full screen over a transparent, undimmed window, and
 * sends back presses to an overridable hook. The dialog is built in onCreateDialog, and the window
 * is resized once the view exists.
 */
package com.navercorp.nid.base.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment

/**
 * Full Dialog Base
 */
@Keep
open class NidFullDialogBase : DialogFragment() {

    open fun onBackButtonPressed() {
        // override this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ComponentDialog(requireContext(), theme)

        // The callback is enabled from the start and tied to the dialog's lifecycle, so back
        // presses go only to onBackButtonPressed. The dialog does not dismiss itself; a subclass
        // must close it.
        dialog.onBackPressedDispatcher.addCallback(
            dialog,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackButtonPressed()
                }
            },
        )
        return dialog
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no dialog or window, for example when showsDialog is false, no layout changes are
        // made.
        val window = dialog?.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    @Keep
    open class DismissCallback() : Parcelable {

        constructor(parcel: Parcel) : this()

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // override this
        }

        override fun describeContents(): Int {
            return 0
        }

        open fun onDismiss() {
            // override this
        }

        companion object CREATOR : Parcelable.Creator<DismissCallback> {
            override fun createFromParcel(parcel: Parcel): DismissCallback {
                return DismissCallback(parcel)
            }

            override fun newArray(size: Int): Array<DismissCallback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
