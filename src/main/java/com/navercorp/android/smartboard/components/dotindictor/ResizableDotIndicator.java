package com.navercorp.android.smartboard.components.dotindictor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.android.smartboard.R;

/**
 * A row of dots, one per page of a ViewPager2. The dot of the current page is drawn in
 * selectedDotColor and dotsWidthFactor times as wide as the others.
 */
public class ResizableDotIndicator extends LinearLayout {
    private final int dotColor;
    private final int selectedDotColor;
    private final float dotSize;
    private final float dotSpacing;
    private final float widthFactor;
    private final float cornerRadius;

    public ResizableDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizeableDotsIndicator);
        dotColor = a.getColor(R.styleable.ResizeableDotsIndicator_dotsColor, Color.LTGRAY);
        selectedDotColor = a.getColor(R.styleable.ResizeableDotsIndicator_selectedDotColor, Color.DKGRAY);
        dotSize = a.getDimension(R.styleable.ResizeableDotsIndicator_dotsSize, 8 * density);
        dotSpacing = a.getDimension(R.styleable.ResizeableDotsIndicator_dotsSpacing, 4 * density);
        widthFactor = a.getFloat(R.styleable.ResizeableDotsIndicator_dotsWidthFactor, 2.5f);
        cornerRadius = a.getDimension(R.styleable.ResizeableDotsIndicator_dotsCornerRadius, dotSize / 2);
        a.recycle();
    }

    public void setViewPager2(ViewPager2 viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams((int) dotSize, (int) dotSize);
            params.setMargins((int) dotSpacing, 0, (int) dotSpacing, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(cornerRadius);
            shape.setColor(selected ? selectedDotColor : dotColor);
            dot.setBackground(shape);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.width = (int) (selected ? dotSize * widthFactor : dotSize);
            dot.setLayoutParams(params);
            dot.setSelected(selected);
        }
    }
}
