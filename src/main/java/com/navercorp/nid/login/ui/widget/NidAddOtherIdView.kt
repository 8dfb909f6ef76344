/*
 * Compound layout that inflates its binding into itself at construction and keeps no reference to
 * that binding.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.AddOtherIdBinding

class NidAddOtherIdView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        AddOtherIdBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
