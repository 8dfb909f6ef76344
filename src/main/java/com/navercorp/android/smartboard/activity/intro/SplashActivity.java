/*
 * A launch screen that plays a Lottie animation and moves on to the next screen only when the
 * animation ends. A stored first-run flag decides between the intro and the inform screen, and the
 * splash then finishes itself. Playback is paused and resumed with the activity, so the switch
 * waits until the animation has run to the end while the activity is in the foreground.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.smartboard.R;

import prefs.PreferenceStore;

public class SplashActivity extends AppCompatActivity {

    private LottieAnimationView animationView;

    /**
     * If key_first_run is true the intro opens; if it is false or unset the inform screen opens.
     * finish() removes the splash so Back does not return to it.
     */
    private void navigateNext() {
        Intent intent = PreferenceStore.getBoolean(getString(R.string.key_first_run), false)
                ?
                new Intent(getApplication(), IntroActivity.class)
                :
                new Intent(getApplication(), InformActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        animationView = findViewById(R.id.lottieLoading);
        // Only the end callback does anything, so a cancelled animation never navigates.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                onSplashEnded(SplashActivity.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    /**
     * Pausing here stops the animation, and so the move to the next screen, while the activity is
     * not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        animationView.pauseAnimation();
    }

    @Override
    public void onResume(){
        super.onResume();
        animationView.resumeAnimation();
    }

    /**
     * Static entry point used by the animator listener to navigate.
     */
    static void onSplashEnded(SplashActivity activity) {
        activity.navigateNext();
    }
}
