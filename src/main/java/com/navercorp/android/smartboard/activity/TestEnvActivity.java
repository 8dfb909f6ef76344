/*
 * Shows the activity_test_env layout as a plain screen; onCreate only inflates that layout and
 * adds no other behavior.
 */
package com.navercorp.android.smartboard.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.android.smartboard.R;

public class TestEnvActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_env);

    }

}
