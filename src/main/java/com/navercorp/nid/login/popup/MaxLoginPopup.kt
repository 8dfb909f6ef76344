/*
 * Shows a modal alert saying no more simple-login IDs can be added, with one button that closes
 * it. Property initializers run before the init block, so the dialog is built and already shown
 * when the object is constructed. setUpViews then sizes and fills that visible dialog.
 */
package com.navercorp.nid.login.popup

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import app.layout.binding.SimpleAlertPopupBinding

class MaxLoginPopup(private val context: Context) {
    private val binding: SimpleAlertPopupBinding = SimpleAlertPopupBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog = AlertDialog.Builder(context).setView(binding.root).show()
    
    init {
        setUpViews()
    }
    
    private fun setUpViews() {
        // The width is 346dp converted to pixels for the screen density, for example 692 px at
        // density 2.0. The height follows the content.
        dialog.window?.setLayout(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 346f, context.resources.displayMetrics).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        // 간편 로그인 최대 아이디 개수
        binding.message.text = String.format(NidAppContext.getString(R.string.nid_simple_max_popup_message), 3)
        binding.positive.text = NidAppContext.getString(R.string.nid_simple_max_popup_positive)
        binding.positive.setOnClickListener(::onPositiveClick)
    }
    
    private fun onPositiveClick(view: View) {
        dialog.dismiss()
    }
    
    fun show() {
        dialog.show()
    }
}
