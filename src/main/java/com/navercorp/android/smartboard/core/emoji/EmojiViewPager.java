/*
 * View pager that ignores swipes while the emoji grid's shared skin tone flag is set, reporting
 * the touch as handled so pages stay put. Otherwise paging works as usual.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import emoji.panel.EmojiGridView;

public class EmojiViewPager extends ViewPager {

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if (EmojiGridView.skinToneMode) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
