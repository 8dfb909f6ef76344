/*
 * Shows a lab page whose switch ends up unchecked and disabled each time its view is created.
 * onCreateView inflates the layout, binds the switch and three dot views, and tints the switch
 * track with the theme color. It then recolors the dot backgrounds and finally turns the switch
 * off and disables it. onDestroyView releases the bindings, so the bound fields are null between
 * views.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import com.navercorp.android.smartboard.R;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.theme.ThemeManager;

public class LabFragment2 extends Fragment {
    @BindView(R.id.v_round_dot1)
    View roundDot1;
    @BindView(R.id.v_round_dot2)
    View roundDot2;
    @BindView(R.id.v_round_dot3)
    View roundDot3;
    @BindView(R.id.setting1Switch)
    SwitchCompat setting1Switch;

    private Unbinder unbinder;

    private void disableSwitch() {
        setting1Switch.setChecked(false);
        setting1Switch.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(2131624125, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Entries match in order: the checked state takes the theme color. The empty state set
        // catches every other state, so the unchecked, disabled switch shows the fixed second
        // color.
        final ColorStateList colorStateList = new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {}
        }, new int[] {
                ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73(),
                0xFFE7E9EE
        });

        setting1Switch.setTrackTintList(colorStateList);

        // getBackground returns null for a dot with no background. Then none of the instanceof
        // checks match and no dot is recolored.
        Drawable dot1Drawable = roundDot1.getBackground();
        Drawable dot2Drawable = roundDot2.getBackground();
        Drawable dot3Drawable = roundDot3.getBackground();

        // The branch is picked by the first dot's drawable class alone, and the second and third
        // dots are cast to that same class. All three backgrounds must share one drawable type, or
        // the cast throws ClassCastException. A type other than the three handled leaves all dots
        // unchanged.
        if (dot1Drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) dot1Drawable).getPaint().setColor(Color.parseColor("#e4535b"));
            ((ShapeDrawable) dot2Drawable).getPaint().setColor(Color.parseColor("#168de1"));
            ((ShapeDrawable) dot3Drawable).getPaint().setColor(Color.parseColor("#00c73c"));

        } else if (dot1Drawable instanceof GradientDrawable) {
            ((GradientDrawable) dot1Drawable).setColor(Color.parseColor("#e4535b"));
            ((GradientDrawable) dot2Drawable).setColor(Color.parseColor("#168de1"));
            ((GradientDrawable) dot3Drawable).setColor(Color.parseColor("#00c73c"));

        } else if (dot1Drawable instanceof ColorDrawable) {
            ((ColorDrawable) dot1Drawable).setColor(Color.parseColor("#e4535b"));
            ((ColorDrawable) dot2Drawable).setColor(Color.parseColor("#168de1"));
            ((ColorDrawable) dot3Drawable).setColor(Color.parseColor("#00c73c"));
        }

        // Runs after the tint is set, so the switch shows unchecked and disabled, using the track
        // color for the non-checked state.
        disableSwitch();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped if onCreateView never ran and unbinder was never set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
