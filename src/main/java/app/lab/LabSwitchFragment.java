/*
 * Lab sample screen whose switch shows and edits the sound-effect option. onCreateView inflates
 * the layout, wires the switch and page button, tints the track from the theme, and sets the
 * switch from OptionsManager.useSoundEffect. A tap writes the switch's new state back, logs it,
 * and posts a settings event on the EventBus. A page counter cycles through 0 to 3 and is reset
 * when the view is destroyed.
 */
package app.lab;

import com.navercorp.android.smartboard.events.SettingsEvent;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import analytics.Analytics;


import app.settings.analytics.AnalyticsValues;

import app.theme.ThemeManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch Lab을 위한 sample code
 * 
 */
public class LabSwitchFragment extends Fragment {
    
    /**
     * Current page index, kept in the range 0 to 3 by cyclePage and reset to 0 by onDestroyView.
     */
    private int page = 0;

    SwitchCompat switchView;
    
    public LabSwitchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_lab_switch, container, false);

        switchView = view.findViewById(R.id.switchView);
        switchView.setOnClickListener(this::onSwitchClick);

        view.findViewById(R.id.changePageButton).setOnClickListener(this::onPageButtonClick);

        int colorPrimary = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int normalColor = 0xFFE7E9EE;

        int _thumbColor = colorPrimary;
        int _trackColor = normalColor;

        int[] colors = new int[]{
        	_thumbColor, // color 1(checked)
            _trackColor, // color 2(unchecked)
        };

        // The checked set must precede the empty default set, because ColorStateList uses the
        // first matching set.
        int[][] stateList = new int[][] {
        	new int[] {android.R.attr.state_checked},
        	new int[] {} // default
        };

        ColorStateList colorList = new ColorStateList(stateList, colors);
        switchView.setTrackTintList(colorList);

        updateSwitch();
        
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Resets the counter, so a recreated view starts on page 0 even when the fragment instance
        // is kept.
        page = 0;
    }
    
    private void onSwitchClick(View view){
        saveChecked();
    }

    private void onPageButtonClick(View view){
        cyclePage();
    }
    
    private void updateSwitch() {
        if(OptionsManager.useSoundEffect){
            switchView.setChecked(true);
        }else{
            switchView.setChecked(false);
        }
    }
    
    /**
     * Wraps after 3: from page 3 the increment gives 4, which is set back to 0.
     */
    protected void cyclePage(){
        page ++;
        if(page > 3){
            page = 0;
        }
       
    }
    
    protected void saveChecked() {
        // A compound button toggles itself before its click listener runs, so this reads the state
        // the tap just produced.
        boolean isChecked = switchView.isChecked();
        OptionsManager.setUseSoundEffect(getContext(), isChecked);
        Analytics.trackEvent("v2_lab", "v2_statistics", "tap", AnalyticsValues.getOnOffValue(isChecked));
        // Other components learn of the change through this posted event.
        EventBus.getDefault().post(new SettingsEvent(R.string.setting_v2_backup_and_restore));
    }
}
