package com.navercorp.android.smartboard.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.BlackTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorViewTest {

    @Test
    public void errorViewShowsGivenMessagesInThemeColoursAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorView view = new ErrorView(activity, null);
        int[] retries = {0};
        view.setRetryListener(() -> retries[0]++);

        BlackTheme theme = new BlackTheme();
        view.setTheme(theme);
        view.showMessages("No connection", null);

        TextView title = view.findViewById(R.id.errorTitle);
        assertEquals("No connection", title.getText().toString());
        assertEquals(theme.getColorPattern69(), title.getCurrentTextColor());
        assertEquals(View.GONE, view.findViewById(R.id.errorMessage).getVisibility());

        TextView retry = view.findViewById(R.id.errorRetryButton);
        assertEquals("Retry", retry.getText().toString());
        retry.performClick();
        assertEquals(1, retries[0]);
    }
}
