/*
 * Connects an UnsplashGalleryActivity to its inflated layout. The constructor looks up each view
 * under source and writes it into the activity's fields. It attaches debounced click listeners
 * that forward to the activity's handlers, then reads string, int-array and string values from the
 * resources of source's context. Fifteen tag views share one handler, onClickTag, which receives
 * the clicked view, and the same fifteen views are also collected into the activity's tags array
 * in the same order. unbind reverses the work by clearing the view fields and detaching all
 * eighteen listeners, and it can run only once per binding.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonActionEditText;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.UnsplashErrorView;

/**
 * Each View field below keeps a clicked view so that unbind can remove its listener later. target
 * is held until unbind sets it to null, which also marks the binding as spent.
 */
public class UnsplashGalleryActivity_ViewBinding implements Unbinder {
    private UnsplashGalleryActivity target;
    private View viewSearchButton;
    private View viewSortLatest;
    private View viewSortRelevance;
    /**
     * viewTag1 through viewTag15 follow the order of the tag bindings in the constructor, which is
     * not ascending id order. The tags array built at the end uses that same order, so the two
     * must be kept aligned.
     */
    private View viewTag1;
    private View viewTag2;
    private View viewTag3;
    private View viewTag4;
    private View viewTag5;
    private View viewTag6;
    private View viewTag7;
    private View viewTag8;
    private View viewTag9;
    private View viewTag10;
    private View viewTag11;
    private View viewTag12;
    private View viewTag13;
    private View viewTag14;
    private View viewTag15;

    /**
     * Must run on the UI thread with source already inflated. Any view looked up with
     * findRequiredView that is absent makes ButterKnife throw, so a layout that drops one of these
     * ids fails here at bind time rather than at first use.
     */
    @UiThread
    public UnsplashGalleryActivity_ViewBinding(final UnsplashGalleryActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, 2131428585, "field 'rootView'");
        target.loadingView = Utils.d(source, 2131428203, "field 'loadingView'", AppCompatImageView.class);
        target.errorView = Utils.d(source, 2131427874, "field 'errorView'", UnsplashErrorView.class);
        target.emptyView = Utils.d(source, 2131427847, "field 'emptyView'", EmptyView.class);
        target.recyclerView = Utils.d(source, 2131429005, "field 'recyclerView'", RecyclerView.class);
        target.tagScrollView = Utils.d(source, 2131428817, "field 'tagScrollView'", HorizontalScrollView.class);
        target.searchContainer = Utils.d(source, 2131428614, "field 'searchContainer'", RelativeLayout.class);
        // The search button view found here is both passed on to fill the searchButton field and
        // given the click listener, so the field and the listener refer to the view from this one
        // lookup.
        View view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClickSearchButton'");
        target.searchButton = Utils.b(view, R.id.search_button, "field 'searchButton'", AppCompatImageView.class);
        viewSearchButton = view;
        // The anonymous listener captures the final target parameter, so the view keeps a
        // reference to the activity until unbind removes it. Rapid repeated taps are filtered by
        // DebouncingOnClickListener before onClickSearchButton runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSearchButton();
            }
        });
        target.searchKeyword = Utils.d(source, 2131428619, "field 'searchKeyword'", MyEmoticonActionEditText.class);
        target.searchResultLabel = Utils.d(source, 2131428627, "field 'searchResultLabel'", TextView.class);
        target.searchFilterArea = Utils.findRequiredView(source, 2131428617, "field 'searchFilterArea'");
        // sortLatest and sortRelevance are stored as plain View, with no cast, and each forwards
        // clicks to its own handler. The matching selectSortLatest and selectSortRelevance images
        // below are bound separately and get no listener.
        view = Utils.findRequiredView(source, 2131428751, "field 'sortLatest' and method 'onClickSortLatest'");
        target.sortLatest = view;
        viewSortLatest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSortLatest();
            }
        });
        view = Utils.findRequiredView(source, 2131428752, "field 'sortRelevance' and method 'onClickSortRelevance'");
        target.sortRelevance = view;
        viewSortRelevance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSortRelevance();
            }
        });
        target.selectSortLatest = Utils.d(source, 2131428662, "field 'selectSortLatest'", AppCompatImageView.class);
        target.selectSortRelevance = Utils.d(source, 2131428663, "field 'selectSortRelevance'", AppCompatImageView.class);
        // From here on, each tag view passes the clicked view itself to onClickTag, so the handler
        // learns which tag was tapped only from that argument.
        view = Utils.findRequiredView(source, 2131428822, "method 'onClickTag'");
        viewTag1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428829, "method 'onClickTag'");
        viewTag2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428830, "method 'onClickTag'");
        viewTag3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428831, "method 'onClickTag'");
        viewTag4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428832, "method 'onClickTag'");
        viewTag5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428833, "method 'onClickTag'");
        viewTag6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428834, "method 'onClickTag'");
        viewTag7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428835, "method 'onClickTag'");
        viewTag8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428836, "method 'onClickTag'");
        viewTag9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428823, "method 'onClickTag'");
        viewTag10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428824, "method 'onClickTag'");
        viewTag11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428825, "method 'onClickTag'");
        viewTag12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428826, "method 'onClickTag'");
        viewTag13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428827, "method 'onClickTag'");
        viewTag14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131428828, "method 'onClickTag'");
        viewTag15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTag(p0);
            }
        });
        // Builds tags from the same fifteen ids, in the same order as viewTag1 to viewTag15, so
        // tags[0] is the view behind viewTag1 and tags[14] the one behind viewTag15. Every id here
        // was already looked up with findRequiredView above, so a missing one would have failed
        // before this point.
        target.tags = Utils.a(new TextView[]{
                Utils.d(source, 2131428822, "field 'tags'", TextView.class),
                Utils.d(source, 2131428829, "field 'tags'", TextView.class),
                Utils.d(source, 2131428830, "field 'tags'", TextView.class),
                Utils.d(source, 2131428831, "field 'tags'", TextView.class),
                Utils.d(source, 2131428832, "field 'tags'", TextView.class),
                Utils.d(source, 2131428833, "field 'tags'", TextView.class),
                Utils.d(source, 2131428834, "field 'tags'", TextView.class),
                Utils.d(source, 2131428835, "field 'tags'", TextView.class),
                Utils.d(source, 2131428836, "field 'tags'", TextView.class),
                Utils.d(source, 2131428823, "field 'tags'", TextView.class),
                Utils.d(source, 2131428824, "field 'tags'", TextView.class),
                Utils.d(source, 2131428825, "field 'tags'", TextView.class),
                Utils.d(source, 2131428826, "field 'tags'", TextView.class),
                Utils.d(source, 2131428827, "field 'tags'", TextView.class),
                Utils.d(source, 2131428828, "field 'tags'", TextView.class)});
        // Resource values come from source's context and are read once, at bind time, after all
        // views are bound. tagNames and tagLogCategories are string arrays, tagColors is an int
        // array, and TOP_100 is a single string.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.tagNames = res.getStringArray(2130903231);
        target.tagColors = res.getIntArray(2130903229);
        target.tagLogCategories = res.getStringArray(2130903230);
        target.TOP_100 = res.getString(2131952765);
    }

    /**
     * Must be called at most once. The first call nulls target before anything else, so a second
     * call finds null and throws IllegalStateException instead of touching the views again.
     */
    @Override
    @CallSuper
    public void unbind() {
        UnsplashGalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set on the activity, including tags. The
        // resource values tagNames, tagColors, tagLogCategories and TOP_100 are left as they are.
        target.rootView = null;
        target.loadingView = null;
        target.errorView = null;
        target.emptyView = null;
        target.recyclerView = null;
        target.tagScrollView = null;
        target.searchContainer = null;
        target.searchButton = null;
        target.searchKeyword = null;
        target.searchResultLabel = null;
        target.searchFilterArea = null;
        target.sortLatest = null;
        target.sortRelevance = null;
        target.selectSortLatest = null;
        target.selectSortRelevance = null;
        target.tags = null;

        // Each listener is removed before its field is nulled, because that field is the binding's
        // only handle on the view. Removing the listener drops the captured activity reference
        // from the view.
        viewSearchButton.setOnClickListener(null);
        viewSearchButton = null;
        viewSortLatest.setOnClickListener(null);
        viewSortLatest = null;
        viewSortRelevance.setOnClickListener(null);
        viewSortRelevance = null;
        viewTag1.setOnClickListener(null);
        viewTag1 = null;
        viewTag2.setOnClickListener(null);
        viewTag2 = null;
        viewTag3.setOnClickListener(null);
        viewTag3 = null;
        viewTag4.setOnClickListener(null);
        viewTag4 = null;
        viewTag5.setOnClickListener(null);
        viewTag5 = null;
        viewTag6.setOnClickListener(null);
        viewTag6 = null;
        viewTag7.setOnClickListener(null);
        viewTag7 = null;
        viewTag8.setOnClickListener(null);
        viewTag8 = null;
        viewTag9.setOnClickListener(null);
        viewTag9 = null;
        viewTag10.setOnClickListener(null);
        viewTag10 = null;
        viewTag11.setOnClickListener(null);
        viewTag11 = null;
        viewTag12.setOnClickListener(null);
        viewTag12 = null;
        viewTag13.setOnClickListener(null);
        viewTag13 = null;
        viewTag14.setOnClickListener(null);
        viewTag14 = null;
        viewTag15.setOnClickListener(null);
        viewTag15 = null;
    }
}
