package com.nhn.android.baseapi;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's full-screen activities (mini browser, notice archive).
 */
public class CommonBaseFragmentActivity extends FragmentActivity {
}
