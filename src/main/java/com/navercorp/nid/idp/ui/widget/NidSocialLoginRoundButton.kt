/*
 * A round social-login button, built as a ConstraintLayout that inflates its own view binding into
 * itself when constructed. Callers then set the logo drawable and its spoken description, attach a
 * click handler to the root view, and set accessibility importance, which is applied to this
 * layout, the root and the logo together.
 */
package com.navercorp.nid.idp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.SocialLoginRoundButtonBinding

class NidSocialLoginRoundButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Passing this with attach set to true adds the inflated views to this layout at construction
     * time, so every setter can use binding right away.
     */
    private var binding: SocialLoginRoundButtonBinding = SocialLoginRoundButtonBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setIconAndDescription(
        @DrawableRes resourceId: Int,
        @StringRes description: Int
    ) {
        binding.logo.background = AppCompatResources.getDrawable(
            binding.root.context,
            resourceId
        )
        binding.logo.contentDescription = binding.root.context.getString(description)
    }

    fun setClickListener(listener: View.OnClickListener) {
        binding.root.setOnClickListener(listener)
    }

    override fun setImportantForAccessibility(mode: Int) {
        super.setImportantForAccessibility(mode)
        binding.root.importantForAccessibility = mode
        binding.logo.importantForAccessibility = mode
    }
}
