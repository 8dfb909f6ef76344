/*
 * Supplies a two-page ViewPager with notice pages. Each page inflates the same full-screen notice
 * layout and shows one of two drawables, chosen by position. The inflated View is itself the page
 * key, so isViewFromObject compares by identity and destroyItem casts the key back to a View to
 * remove it.
 */
package com.navercorp.android.smartboard.components.coach;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.R;

public class FullScreenNoticePagerAdapter extends PagerAdapter {

    private Context context;

    public FullScreenNoticePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;

        if (this.context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the page is added to the container explicitly below.
            v = inflater.inflate(R.layout.layout_fullscreen_notice_page, container, false);

            AppCompatImageView imageView = v.findViewById(R.id.notice_image);
            if (position == 0) {
                imageView.setImageResource(R.drawable.popup_myemoticon);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.popup_danmoum);
            }
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two image cases in instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
