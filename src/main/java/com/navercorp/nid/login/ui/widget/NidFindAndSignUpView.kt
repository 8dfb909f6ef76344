/*
 * Compound layout that inflates its binding into itself and exposes one setter for the icon's
 * rotation.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.layout.binding.FindAndSignUpBinding

class NidFindAndSignUpView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var binding: FindAndSignUpBinding? = null

    init {
        binding = FindAndSignUpBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setIconRotation(rotation: Float) {
        // binding is assigned in init, so it is non-null for any call after construction.
        binding!!.icon.rotation = rotation
    }
}
