/*
 * Shows a paging strip of news headlines in the keyboard toolbar that advances one page every four
 * seconds and wraps from the last headline back to the first. setTheme binds the close button and
 * pager and applies theme colours, so it must run before setNews or onClose use newsPager. setNews
 * pads the article list with copies at both ends, attaches the inner adapter on page 1 and
 * schedules the auto-scroll runnable. That runnable reposts itself until onClose removes it,
 * detaches the adapter and empties the list. The adapter reads the shared newsItems list and
 * themeItem whenever it builds a page.
 */
package com.navercorp.android.smartboard.core.keyboard;

import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.ShareUtil;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analytics.Analytics;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import news.model.NewsArticle;
import news.model.NewsResponse;

import java.util.List;

public class NewsToolbarView extends BaseToolbarView {
    AppCompatImageView closeButton;
    ViewPager newsPager;
    private List<NewsArticle> newsItems;
    /**
     * Reposts itself every 4000 ms, so one chain keeps running until its callbacks are removed. It
     * needs at least three pages: one article plus its two wrap copies is enough, and an emptied
     * list ends the chain.
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (adapter == null || adapter.getCount() < 3) {
                return;
            }
            // With three articles there are five pages: 0 copies the last article, 1 to 3 are real
            // and 4 copies the first. From page 4 it snaps to 1 and animates to 2; from page 0 it
            // snaps to 3 and animates to 4.
            int count = adapter.getCount();
            int current = newsPager.getCurrentItem();
            // Jumps from a copy page to the real page it copies before moving on
            if (current >= count - 1) {
                current = 1;
                newsPager.setCurrentItem(current, false);
            } else if (current <= 0) {
                current = count - 2;
                newsPager.setCurrentItem(current, false);
            }
            newsPager.setCurrentItem(current + 1, true);
            postDelayed(this, 4000);
        }
    };
    private NewsPagerAdapter adapter;

    private void onCloseClick(View v) {
        onMoreClick();
    }

    // Puts the last item in front and the first item at the end so the pager can wrap around
    private void wrapItems() {
        // The list must not be empty, since get(0) would throw; [A, B, C] becomes [C, A, B, C, A].
        NewsArticle left = newsItems.get(0);
        NewsArticle right = newsItems.get(newsItems.size() - 1);
        newsItems.add(0, right);
        newsItems.add(left);
    }

    public void onMoreClick() {
        throw null;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Clearing the list makes getCount return 0, so any run of the runnable still pending
        // returns at once.
        newsPager.removeCallbacks(autoScrollRunnable);
        newsPager.setAdapter(null);
        if (EmptyCheckUtil.isListNotEmpty(this.newsItems)) {
            this.newsItems.clear();
        }
    }

    public void setListener(OnNewsListener listener) {

    }

    public void setNews(NewsResponse data) {
        newsItems = data.getItems();


        wrapItems();
        // A reused adapter is reattached and notified, and POSITION_NONE makes it rebuild every
        // page from the new list. On both paths the pager opens on page 1, the first real article.
        if (adapter != null) {
            newsPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            newsPager.setCurrentItem(1, false);

        } else {
            adapter = new NewsPagerAdapter(context);
            newsPager.setAdapter(adapter);
            newsPager.setCurrentItem(1, false);

        }

        newsPager.post(new Runnable() {

            @Override
            public void run() {
                // Removing pending runs first keeps repeated setNews calls from stacking a second
                // four-second chain.
                removeCallbacks(autoScrollRunnable);
                postDelayed(autoScrollRunnable, 4000);
            }
        });

        Analytics.trackAction("v2_main_contents", "v2_news_view", "view");
    }

    @Override
    public void setTheme(Theme themeItem) {
        this.themeItem = themeItem;

        this.closeButton = (AppCompatImageView) findViewById(R.id.news_close);
        this.closeButton.setOnClickListener(v -> NewsToolbarView.this.onCloseClick(v));
        this.newsPager = (ViewPager) findViewById(R.id.news_view_pager);

        this.setBackgroundColor(0);

        // Rebuilds the shown pages so their colours follow the new theme; a non-empty list means
        // setNews has already created the adapter.
        if(EmptyCheckUtil.isListNotEmpty(this.newsItems))
            this.adapter.notifyDataSetChanged();

        this.closeButton.setColorFilter( new PorterDuffColorFilter(themeItem.getColorPattern41(), PorterDuff.Mode.SRC_IN));
        this.topLine.setBackgroundColor(themeItem.getColorPattern39());
        this.bottomLine.setBackgroundColor(themeItem.getColorPattern39());
    }

    protected NewsToolbarView() {
        super(null);
    }

    public interface OnNewsListener {

    }

    private class NewsPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;

        public NewsPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((View) view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and re-create all pages, which
            // is how new articles and theme colours reach pages already on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, final int position) {
            View view = inflater.inflate(R.layout.item_news_text, null);

            TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
            AppCompatImageView newsIcon = (AppCompatImageView) view.findViewById(androidx.media.R.id.icon);

            newsTitle.setText(newsItems.get(position).getTitle());

            newsIcon.setImageResource(R.drawable.ic_keyboard_newstoolbar_news);
            newsIcon.setColorFilter( new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN));

                newsTitle.setTypeface(FontLoader.getRobotoFont());
                newsTitle.setTextColor(themeItem.getColorPattern42());


            // The listener captures this page's position and reads the link at click time, so a
            // copy page opens the same article as the real page it mirrors.
            newsTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = newsItems.get(position).getLink();
                    ShareUtil.openUrl(context, url);
                    Analytics.trackAction("v2_main_contents", "v2_news", "tap");
                }
            });
            pager.addView(view);
            return view;

        }
    }

}
