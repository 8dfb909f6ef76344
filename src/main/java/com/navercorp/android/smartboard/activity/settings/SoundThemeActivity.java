/*
 * Shows a single-choice list of key sounds. Row 0 means "use the keyboard theme's own sound", and
 * row n maps to entry n-1 of KeySoundManager's sound collection. Tapping a row plays that sound
 * through a SoundPlayer preloaded in onCreate, stores the choice through
 * OptionsManager.setHintText (an empty string for the theme row), logs analytics, posts a
 * SettingsEvent and checks the row. When the screen opens, the checked row is worked out from the
 * stored value. The player is released in onDestroy.
 */
package com.navercorp.android.smartboard.activity.settings;

import com.navercorp.android.smartboard.events.SettingsEvent;

import analytics.Analytics;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import app.theme.ThemeManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySound;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;


import org.greenrobot.eventbus.EventBus;

public class SoundThemeActivity extends BaseSettingsWithKeyboardButtonActivity {
    ListView listView;
    private ArrayAdapter<KeySound> adapter;
    /**
     * The current theme, read once in onCreate. It supplies the theme's own key sound and the
     * colour of the check dot.
     */
    private Theme theme;
    /**
     * Obtained from the application context and preloaded in onCreate, then released in onDestroy.
     */
    private SoundPlayer soundPlayer;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623991);
        listView = findViewById(R.id.listview);
		setupToolbar();
		initToolbar(2132018202, true, true);
		
	    soundPlayer = SoundPlayer.obtain(getApplicationContext());
	    soundPlayer.preloadAll(this);
	    
	    listView.setSoundEffectsEnabled(false);

        
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
	    theme = ThemeManager.getInstance().getCurrentTheme(this);

        // Row 0 stands for the current keyboard theme's own sound.
        adapter = new ArrayAdapter<KeySound>(SoundThemeActivity.this, 2131624164) {
            @Override
            public KeySound getItem(int position) {
                // Positions are offset by one: position 3 returns the sound at index 2. Row 0
                // returns null, so callers must not dereference getItem(0).
                if (position == 0) {
                    return null; 
                } else {
                    return KeySoundManager.getInstance().getKeySounds().valueAt(position - 1);
                }
            }

            @Override
            public int getCount() {
                // One row more than the number of sounds, to make room for the theme row; for
                // example, 5 sounds give 6 rows.
                return KeySoundManager.getInstance().getKeySounds().size() + 1; 
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(2131624164, parent, false);

                    holder = new ItemViewHolder();
                    holder.checkedText = (CheckedTextView) convertView;
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }

                // A new listener is attached on every bind because a recycled row view may now
                // stand for a different position.
                holder.checkedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            if (soundPlayer != null) {
                                // The theme row only previews the theme's sound. It does not call
                                // setKeySound the way the other rows do.
                                KeySound key = KeySoundManager
                                        .getInstance()
                                        .getKeySoundForTheme(getContext(), theme.getThemeTypeId());
                                soundPlayer.playSelectSound(key.getSoundId());
                            }
                            
                            // An empty value means "follow the theme", and the startup code below
                            // maps it back to row 0.
                            OptionsManager.setHintText(getApplicationContext(), "");
                            Analytics.trackAction("setting_sound", "keyboard_theme", "tap");
                            Analytics.trackEvent("setting_design", "sound_typing", "tap", "keyboard_theme");
                        } else {
                            KeySound key = getItem(position);
                            if (soundPlayer != null) {
                                soundPlayer.setKeySound(key);
                                soundPlayer.playSelectSound(key.getSoundId());

                            }
                            
                            // Stores the sound's preference key, which KeySoundId.findByPrefKey
                            // turns back into a sound when the screen reopens.
                            OptionsManager.setHintText(getApplicationContext(),
                                    key.getSoundId().getPrefKey());
                            Analytics.trackAction("setting_sound", key.getLogStr(), "tap");
                            Analytics.trackEvent("setting_design", "sound_typing", "tap", key.getLogStr());
                        }
                        
                        // Notifies subscribers on the default EventBus that this setting changed.
                        EventBus.getDefault().post(new SettingsEvent(2132017964));
                        
                        // Checking the row through the list lets single-choice mode clear the
                        // previously checked row.
                        listView.setItemChecked(position, true);
                    }
                });
                
                // The casts require the row's left compound drawable to be a StateListDrawable
                // whose current state is a LayerDrawable containing the dot layer. That dot is
                // tinted with a colour from the theme.
                if (listView.isItemChecked(position)) {
                    holder.checkedText.setChecked(true);
                    StateListDrawable selector = (StateListDrawable) holder.checkedText.getCompoundDrawables()[0];
                    LayerDrawable layerDrawable = (LayerDrawable) selector.getCurrent();
                    GradientDrawable drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.color_settings_dot_id);
                    drawable.setColor(theme.getColorPattern27());
                }

                if (position == 0) {
                    holder.checkedText.setText("Keyboard Theme"); 
                } else {
                    holder.checkedText.setText(getItem(position).getLabel());
                }

                return convertView;
            }

            class ItemViewHolder {
                CheckedTextView checkedText;
            }
        };
        listView.setAdapter(adapter);
        
        
        // With no stored value, row 0 stays checked. A stored key whose sound sits at index 2
        // checks row 3.
        int checkedItemPosition = 0; 
        if (!TextUtils.isEmpty(OptionsManager.getHintText())) {
            KeySoundId id = KeySoundId.findByPrefKey(OptionsManager.getHintText());
            checkedItemPosition = KeySoundManager.getInstance().indexOfKeySound(id) + 1; 
        }
        
        listView.setItemChecked(checkedItemPosition, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (soundPlayer != null) {
            // Releases the sounds that were preloaded in onCreate.
            soundPlayer.releaseAll();
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home closes the screen, and the item is still passed to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Unlike the quick-characters screen, this screen shows the add action.
        menu.findItem(R.id.action_add).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }
}
