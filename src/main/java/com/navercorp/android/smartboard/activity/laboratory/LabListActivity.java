/*
 * A settings screen with tabs for lab features, built from a ViewPager and a TabLayout. onCreate
 * sets a static tab count of two, or three when OptionsManager.hasBookmarks() is true. The pager
 * adapter reads that count, builds pages in a matching order, and TabLayout takes its titles from
 * the adapter. The emoji page appears first only when bookmarks exist. The options menu hides the
 * show-keyboard action that the base activity provides.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import com.navercorp.android.smartboard.events.SettingsEvent;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.BaseSettingsWithKeyboardButtonActivity;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.greenrobot.eventbus.Subscribe;


import app.lab.EmojiPageFragment;
import app.lab.LabColorFragment;
import app.lab.LabSwitchFragment;

import ui.binding.TabPagerBinding;

public class LabListActivity extends BaseSettingsWithKeyboardButtonActivity {

    /**
     * Page count comes from the static tabCount, so it reflects whatever onCreate last set.
     */
    private class LabPagerAdapter extends FragmentStatePagerAdapter {

        public LabPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getTabCount();
        }

        @Override
        public Fragment getItem(final int position) {
            // With bookmarks, positions 0, 1 and 2 give emoji, switch and color. Without
            // bookmarks, 0 gives switch and any higher position gives color.
            if (OptionsManager.hasBookmarks()) {
                switch (position) {
                    case 0:
                        return new EmojiPageFragment();
                    case 1:
                        return new LabSwitchFragment();
                    default:
                        return new LabColorFragment();
                }
            }
            switch (position) {
                case 0:
                    return new LabSwitchFragment();
                default:
                    return new LabColorFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Same order as getItem: without bookmarks the pages start at the switch page.
            int page = OptionsManager.hasBookmarks() ? position : position + 1;
            // For example, without bookmarks position 0 becomes page 1 and is titled
            // lab_sound_effect, matching the LabSwitchFragment that getItem returns.
            return getString(page == 0 ? R.string.toolbar_emoji : page == 1 ? R.string.lab_sound_effect : R.string.lab_colors);
        }
    }

    private TabPagerBinding binding;

    private PagerAdapter pagerAdapter;
    /**
     * tabCount is static, so it is shared across instances and holds the last value set in
     * onCreate.
     */
    private static int tabCount;

    static int getTabCount() {
        return tabCount;
    }

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.viewpager;
        tabLayout = binding.tabs;

        // This must run before the adapter is set, because setAdapter and setupWithViewPager read
        // the count straight away.
        tabCount = 2;
        if (OptionsManager.hasBookmarks()) {
            tabCount++;
        }

        pagerAdapter = new LabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        setupToolbar();
        initToolbar(R.string.setting_laboratory, true, true);
    }

    /**
     * The base activity requires this override; this screen does nothing with settings events.
     */
    @Override
    @Subscribe
    public void onEvent(final SettingsEvent event) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the base class's show-keyboard action on this screen.
        MenuItem item = menu.findItem(R.id.action_show_keyboard);
        item.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }
}
