/*
 * Abstract coach popup base that holds a message, yes and no labels and a separator. It also
 * declares a callback type that reports which choice was tapped.
 */
package com.navercorp.android.smartboard.components.coach;

import android.widget.TextView;

import butterknife.BindView;

import com.navercorp.android.smartboard.R;

public abstract class YesNoCoachPopup extends BaseCoachPopup {

    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.text_yes)
    TextView mAccept;
    @BindView(R.id.text_no)
    TextView mDecline;
    @BindView(R.id.text_seperator)
    TextView mSeperator;

    public interface onYesNoClickListener {
        void onYesNoClick(boolean yes);
    }

    protected YesNoCoachPopup() {
        super(null);
    }
}
