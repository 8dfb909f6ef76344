package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smartboard.R;

/**
 * Base of the settings screens: the layout's toolbar as action bar with a title and an up button
 * that closes the screen, the soft keyboard shown or hidden on request, and one fragment shown in
 * the layout's settings container.
 */
public class BaseSettingsActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    /**
     * Call after setContentView: the layout's toolbar (toolbar_2) becomes the action bar. Layouts
     * without one keep the window's own action bar, if any.
     */
    public void setupToolbar() {
        Toolbar layoutToolbar = findViewById(R.id.toolbar_2);
        if (layoutToolbar != null) {
            toolbar = layoutToolbar;
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Sets up the toolbar as setupToolbar does, then its title and up button.
     */
    public void initToolbar(int titleResId, boolean displayHomeAsUp, boolean displayTitle) {
        setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_navi_prev);
        actionBar.setDisplayShowTitleEnabled(displayTitle);
        actionBar.setTitle(titleResId);
    }

    /**
     * Shows the fragment in the layout's settings_container.
     */
    public void startFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .commit();
    }

    public void showKeyboard() {
        View focused = getCurrentFocus();
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        View view = focused != null ? focused : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
