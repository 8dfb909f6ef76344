/*
 * Shows a list of notices as pages in a toolbar ViewPager, moves through them on a timer, and
 * signals completion when there is nothing left to show. setNotice drops every notice whose link
 * is not a web link and cannot be opened on the device. It then resets the pager to page 0 and
 * schedules autoScrollTask with the first notice's duration. Each run of autoScrollTask moves to
 * the next page and schedules itself again with that page's duration; after the last page it calls
 * the listener's onComplete. The notices list is shared by the view and its inner adapter, so
 * clearing it in onClose or on empty input also empties what the adapter reports.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.models.notice.NoticeItem;
import com.navercorp.android.smartboard.models.notice.NoticeResult;
import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.IntentUtil;
import app.util.ShareUtil;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeToolbarView extends BaseToolbarView {

    AppCompatImageView closeButton;
    ViewPager viewPager;

    private NoticePagerAdapter noticeAdapter;
    /**
     * Index of the page the timer last moved to; setNotice resets it to 0, and so does the timer
     * once it passes the last page.
     */
    private int currentIndex = 0;
    private NoticeListener listener;
    private List<NoticeItem> notices;

    public NoticeToolbarView(@NonNull Context context, Theme item) {
        super(context, R.layout.layout_toolbar_notice);
        setTheme(item);
    }

    /**
     * The close button finishes the notices through the same path as openFeatureToolbar: the
     * listener is notified, then the feature toolbar is requested.
     */
    private void onCloseClick(View v) {
        openFeatureToolbar();
    }

    @Override
    public void onClose() {
        super.onClose();
        viewPager.removeCallbacks(autoScrollTask);
        viewPager.setAdapter(null);
        if (EmptyCheckUtil.isListNotEmpty(notices)) {
            notices.clear();
        }
    }

    /**
     * The listener is notified first, then SHOW_FEATURE_TOOLBAR is posted through EventBus.getDefault().
     */
    public void openFeatureToolbar() {
        if (listener != null) {
            listener.onComplete();
        }

        EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
    }

    public void setListener(NoticeListener l) {
        this.listener = l;
    }

    /**
     * Replaces the shown notices and restarts the timer from the first one. Input that is empty
     * after filtering ends straight away through listener.onComplete.
     */
    public void setNotice(NoticeResult info) {
        // With no result or no items, any earlier list is emptied and completion is reported at
        // once, so nothing is displayed.
        if (info == null || info.getItemCount() == 0) {
            if (notices != null) {
                notices.clear();
            }
            if (listener != null) {
                listener.onComplete();
            }

            return;
        }

        // The filtering below removes items through this list's own iterator.
        notices = info.getItems();
        // drop notices whose non-web link cannot be opened on this device
        for (Iterator<NoticeItem> iterator = notices.iterator(); iterator.hasNext(); ) {
            NoticeItem item = iterator.next();
            String url = item.getUrl();

            // Empty URLs and any URL starting with "http" (which includes "https") are kept
            // unchecked; only other schemes are tested with IntentUtil.canHandleUri.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                if (!IntentUtil.canHandleUri(context, url)) {
                    iterator.remove();
                }
            }
        }

        // Filtering can remove every item; that case ends the same way as empty input.
        if (notices.size() == 0) {
            notices.clear();
            if (listener != null) {
                listener.onComplete();
            }

            return;
        }

        // One adapter is created and reused; it reads the notices field directly, so
        // notifyDataSetChanged is what makes it see the new list.
        if (noticeAdapter == null) {
            noticeAdapter = new NoticePagerAdapter(context);
        }
        viewPager.setAdapter(noticeAdapter);
        // Jumps to the first page without animation and keeps currentIndex in step, so the timer
        // counts from page 0.
        viewPager.setCurrentItem(0, false);
        currentIndex = 0;
        noticeAdapter.notifyDataSetChanged();

        // Scheduling is posted to run after the pager has taken the new adapter. The
        // removeCallbacks call stops a task left from an earlier setNotice, so only one timer
        // runs. Durations are passed to postDelayed and so count as milliseconds.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                removeCallbacks(autoScrollTask);
                if (EmptyCheckUtil.isListNotEmpty(notices)) {
                    postDelayed(autoScrollTask, notices.get(0).getDuration());
                }
            }
        });
    }

    /**
     * Example with durations 3000, 5000 and 4000: setNotice shows page 0 and runs this after 3000
     * ms. The first run moves to page 1 and waits 5000; the second moves to page 2 and waits 4000.
     * The third finds currentIndex 3, which is not below size 3, so it calls onComplete, resets to
     * 0 and schedules nothing more.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            currentIndex++;

            // The list may have been set to null or cleared in the meantime; that falls into the
            // completion branch.
            if (notices != null && notices.size() > currentIndex) {
                final long duration = notices.get(currentIndex).getDuration();

                viewPager.setCurrentItem(currentIndex, true);
                // Rescheduling is posted after the page change, and pending copies are removed
                // first, so the task is queued once.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        removeCallbacks(autoScrollTask);
                        postDelayed(autoScrollTask, duration);
                    }
                });
            } else {
                if (listener != null) {
                    listener.onComplete();
                }

                currentIndex = 0;
            }
        }
    };

    /**
     * Looks up the close button and pager and binds the close click on each call. The constructor
     * calls it, so these fields are set before setNotice can use them.
     */
    @Override
    public void setTheme(Theme newTheme) {
        this.themeItem = newTheme;

        closeButton = (AppCompatImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClick);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setBackgroundColor(Color.TRANSPARENT);
        // notices is non-empty only after setNotice passes its filter, and by then the adapter has
        // been created, so noticeAdapter is not null here.
        if (EmptyCheckUtil.isListNotEmpty(notices)) {
            noticeAdapter.notifyDataSetChanged();
        }

        if (closeButton != null) {
            closeButton.setColorFilter(new PorterDuffColorFilter(newTheme.getColorPattern41(), PorterDuff.Mode.SRC_IN));
        }
        topLine.setBackgroundColor(newTheme.getColorPattern39());
        bottomLine.setBackgroundColor(newTheme.getColorPattern39());
    }

    /**
     * Makes one page per notice from the outer notices list, using the theme colors held in
     * themeItem at the time a page is created.
     */
    private class NoticePagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;

        public NoticePagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Dereferences notices without a check; the adapter is attached only after notices has
            // been set to a non-empty list.
            return notices.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand; the returned view
            // is the page key checked by identity in isViewFromObject.
            final View view = inflater.inflate(R.layout.layout_toolbar_notice_item, null);

            final TextView textView = view.findViewById(R.id.text);
            final AppCompatImageView im = view.findViewById(R.id.icon);
            textView.setText(notices.get(position).getTitle());
            im.setColorFilter(new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN));

            textView.setTypeface(FontLoader.getRobotoFont());
            // A type of "event" gets the red icon and any other type gets the blue one; a null
            // type would throw here.
            if (notices.get(position).getType().equals("event")) {
                im.setImageResource(R.drawable.nelo_ic_notice_red);
            } else {
                im.setImageResource(R.drawable.nelo_ic_notice_blue);
            }
            textView.setTextColor(themeItem.getColorPattern42());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list can shrink or be cleared after the page was built (onClose clears
                    // it), so the position is checked again when tapped.
                    if (position < notices.size() && position >= 0) {

                        NoticeItem item = notices.get(position);
                        if (item != null) {
                            String url = item.getUrl();

                            if (!TextUtils.isEmpty(url)) {
                                OptionsManager.markEmojiCounted(context, item.getId());

                                // Web links go to openUrl; other schemes, which setNotice already
                                // tested with canHandleUri, go to viewUri.
                                if (url.startsWith("http")) {
                                    ShareUtil.openUrl(context, url);
                                } else {
                                    ShareUtil.viewUri(context, url);
                                }
                            }
                        }
                    }
                }
            });

            container.addView(view);
            return view;
        }
    }

    /**
     * onComplete can fire when there is nothing to show, after the last page's time runs out, and
     * when the close button is tapped, so it can run more than once for the same notices.
     */
    public interface NoticeListener {
        void onComplete();
    }
}
