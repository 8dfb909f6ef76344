/*
 * Abstract coach popup base that adds one required text view, bound from R.id.text.
 */
package com.navercorp.android.smartboard.components.coach;

import android.widget.TextView;

import butterknife.BindView;

import com.navercorp.android.smartboard.R;

public abstract class SimpleCoachPopup extends BaseCoachPopup {

    @BindView(R.id.text)
    TextView mText;

    protected SimpleCoachPopup() {
        super(null);
    }
}
