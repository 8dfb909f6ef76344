/*
 * Builds a lab sample screen with a theme-tinted switch and three colored boxes. onCreateView
 * inflates the layout, looks up the views, tints the switch track from the current theme, paints
 * each box background, and then forces the switch off and disabled so it only displays the colors.
 * The box fields are assigned only in onCreateView, so they are null before the view exists.
 */
package app.lab;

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

import app.theme.ThemeManager;

import com.navercorp.android.smartboard.R;

/**
 * Lab Layout을 구성하는 Color Sample
 * 
 */
public class LabColorFragment extends Fragment {
    
    /**
     * Assigned in onCreateView and used afterwards by disableSwitch.
     */
    SwitchCompat switchView;
    
    public LabColorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_lab_color, container, false);

        switchView = view.findViewById(R.id.switchView);

        boxOne = view.findViewById(R.id.boxOne);
        boxTwo = view.findViewById(R.id.boxTwo);
        boxThree = view.findViewById(R.id.boxThree);
        
        // The checked track color comes from the current theme, so the sample reflects whichever
        // theme is active when the view is created.
        int colorPrimary = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int normalColor = 0xFFE7E9EE;

        int _thumbColor = colorPrimary;
        int _trackColor = normalColor;

        int[] colors = new int[]{
        	_thumbColor, // color 1(checked)
            _trackColor, // color 2(unchecked)
        };

        // ColorStateList returns the color of the first state set that matches, so the checked
        // entry must come before the empty default set; in the other order the empty set would
        // match every state and the checked color would never show.
        int[][] stateList = new int[][] {
        	new int[] {android.R.attr.state_checked},
        	new int[] {} // default
        };

        ColorStateList colorList = new ColorStateList(stateList, colors);
        switchView.setTrackTintList(colorList);

        Drawable drawableBoxOne = boxOne.getBackground();
        Drawable drawableBoxTwo = boxTwo.getBackground();
        Drawable drawableBoxThree = boxThree.getBackground();

        // Only the first box's drawable type is tested, and the other two are cast to that same
        // type, so all three backgrounds must share one drawable class. If it is none of the three
        // handled types, no box is recolored.
        if(drawableBoxOne instanceof ShapeDrawable) {
            ((ShapeDrawable)drawableBoxOne).getPaint().setColor(Color.parseColor("#e4535b"));
            ((ShapeDrawable)drawableBoxTwo).getPaint().setColor(Color.parseColor("#168de1"));
            ((ShapeDrawable)drawableBoxThree).getPaint().setColor(Color.parseColor("#00c73c"));
        }else if(drawableBoxOne instanceof GradientDrawable) {
            ((GradientDrawable)drawableBoxOne).setColor(Color.parseColor("#e4535b"));
            ((GradientDrawable)drawableBoxTwo).setColor(Color.parseColor("#168de1"));
            ((GradientDrawable)drawableBoxThree).setColor(Color.parseColor("#00c73c"));
        }else if(drawableBoxOne instanceof ColorDrawable) {
            ((ColorDrawable)drawableBoxOne).setColor(Color.parseColor("#e4535b"));
            ((ColorDrawable)drawableBoxTwo).setColor(Color.parseColor("#168de1"));
            ((ColorDrawable)drawableBoxThree).setColor(Color.parseColor("#00c73c"));
        }

        // Runs after tinting, so the switch always shows the unchecked track color and cannot be
        // toggled.
        disableSwitch();
        
        return view;
    }

    private void disableSwitch(){

        switchView.setChecked(false);
        switchView.setEnabled(false);
    }
    
    /**
     * Box views filled in onCreateView.
     */
    View boxOne;
    View boxTwo;
    View boxThree;
}
