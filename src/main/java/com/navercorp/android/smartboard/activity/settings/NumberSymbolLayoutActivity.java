/*
 * Hosts the number/symbol layout settings screen: it sets the layout, adds a toolbar with that
 * setting's title, and starts NumberSymbolLayoutFragment in it.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.os.Bundle;

import com.navercorp.android.smartboard.R;

public class NumberSymbolLayoutActivity extends BaseSettingsActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_symbol_layout);
		initToolbar(R.string.settings_title_number_symbol_layout, true, true);

		startFragment(new NumberSymbolLayoutFragment());
	}
}
