/*
 * First-run tutorial screen that pages through four InformFragment pages, each told its position
 * through an "index" argument. Next logs an event for the current page and advances the pager by
 * one. Skip logs and leaves from any page. The last page hides skip, next and the dot indicator
 * and shows a single finish button instead. Leaving by skip or finish records in preferences that
 * the tutorial has run, opens IntroActivity and finishes this activity, so back does not return
 * here.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.dotindictor.ResizableDotIndicator;

import prefs.PreferenceStore;

import ui.binding.PagerIndicatorBinding;

public class InformActivity extends AppCompatActivity {

    ViewPager2 viewPager;
    TextView skipButton;
    TextView nextButton;
    TextView finishButton;
    ResizableDotIndicator dotIndicator;
    private InformPagerAdapter pagerAdapter;

    /**
     * Creates a fresh InformFragment per position; the fragment reads its page from the "index"
     * argument.
     */
    private static class InformPagerAdapter extends FragmentStateAdapter {

        public InformPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);

            Fragment fragment = new InformFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed page count; positions run 0 to 3, and onPageSelected treats 3 as the last
            // page.
            return 4;
        }
    }

    private PagerIndicatorBinding binding;

    /**
     * Shared exit path for skip and finish: the flag is written before IntroActivity starts, and
     * finish() removes the tutorial from the back stack.
     */
    private void openIntroAndFinish() {
        markFirstRunDone();

        Intent nextIntent = new Intent(InformActivity.this, IntroActivity.class);
        startActivity(nextIntent);
        finish();
    }

    /**
     * Stores true under the key taken from the key_first_run string resource.
     */
    private void markFirstRunDone() {
        final String keyFirstRun = this.getString(R.string.key_first_run);
        PreferenceStore.putBoolean(keyFirstRun, true);
    }

    private void initViews() {
        viewPager = binding.pager;

        skipButton = binding.label2;
        skipButton.setOnClickListener(v -> onSkipClick(v));

        nextButton = binding.label1;
        nextButton.setOnClickListener(v -> onNextClick(v));

        finishButton = binding.label3;
        finishButton.setOnClickListener(v -> onFinishClick(v));

        dotIndicator = binding.dotIndicator;
    }

    private void onSkipClick(View v) {
        skipCurrentPage();
    }

    private void onNextClick(View v) {
        goToNextPage();
    }

    private void onFinishClick(View v) {
        finishFromLastPage();
    }

    /**
     * Pages 0 to 2 each log their own event; no event is logged on page 3 because the next button
     * is hidden there. The pager then scrolls smoothly to the following item.
     */
    void goToNextPage() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                Analytics.trackEvent("v2_intro", "v2_tut_1next", "tap", "view");
                break;

            case 1:
                Analytics.trackEvent("v2_intro", "v2_tut_2next", "tap", "view");
                break;

            case 2:
                Analytics.trackEvent("v2_intro", "v2_tut_3next", "tap", "view");
                break;
        }

        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Logs which of pages 0 to 2 the user skipped from, then leaves immediately without visiting
     * the remaining pages.
     */
    void skipCurrentPage() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                Analytics.trackEvent("v2_intro", "v2_tut_1skip", "tap", "view");
                break;

            case 1:
                Analytics.trackEvent("v2_intro", "v2_tut_2skip", "tap", "view");
                break;

            case 2:
                Analytics.trackEvent("v2_intro", "v2_tut_3skip", "tap", "view");
                break;
        }
        openIntroAndFinish();
    }

    /**
     * Reached only from the finish button, which is visible only on page 3.
     */
    void finishFromLastPage() {
        Analytics.trackEvent("v2_intro", "v2_tut_4next", "tap", "view");
        openIntroAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PagerIndicatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the bottom by the larger system-bar or cutout inset so the buttons stay clear of
        // the navigation bar; the other paddings are kept as they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content, (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        initViews();

        // Hides the status bar for the tutorial; the action bar is hidden separately below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        pagerAdapter = new InformPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        // Swaps the controls on each page change; for example, moving from page 2 to page 3 hides
        // skip, next and the dots and shows finish.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 3) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    dotIndicator.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    dotIndicator.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.GONE);
                }
            }
        });
        // Attached after setAdapter so the indicator sees the pager's four pages.
        dotIndicator.setViewPager2(viewPager);

    }
}
