/*
 * Shows a one-line weather summary with an icon inside a themed toolbar, and offers two actions:
 * opening a weather page and refreshing the location. setTheme caches text and accent colors and
 * tints the buttons. showWeather reads the cached accent color when it builds the summary, so the
 * theme must be set first, and the constructor does this right after binding. The permission
 * button either posts refresh events over EventBus or opens the GPS permission screen. The feature
 * button notifies an optional listener and then posts an event to switch toolbars.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.GPSPermissionActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.CoreSettings;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import weather.WeatherData;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import utils.LocationUtil;
import utils.UrlOpener;
import utils.ResourceUtil;
import utils.FontManager;

import formatter.WeatherTextFormatter;

import analytics.AnalyticsLogger;

import gps.GpsStatus;

public class WeatherContentView extends BaseToolbarView {

    @BindView(R.id.idle_suggest_content_layout)
    RelativeLayout suggestContentLayout;

    @BindView(R.id.weather_icon)
    AppCompatImageView weatherIconImageView;

    @BindView(R.id.permission_button)
    AppCompatImageView permissionButton;

    @BindView(R.id.idle_suggest_content_text)
    TextView idleSuggestContentTextView;

    @BindView(R.id.icon_show_features)
    AppCompatImageView showFunctionButton;

    /**
     * Filled from resources at bind time as whole pixels.
     */
    @BindDimen(R.dimen.feature_view_height)
    int mHeight;

    /**
     * Cached by setTheme; showWeather reads accentColor when it builds the span, so later theme
     * changes do not recolor text already shown.
     */
    int textColor;
    int accentColor;
    private Typeface typeface;

    /**
     * Single optional callback run by onShowFeatureToolbar before it posts its event.
     */
    public interface CompleteListener {
        void onComplete();
    }

    private CompleteListener listener;
    WeatherData weatherData;

    /**
     * bind must come before setTheme, because setTheme tints showFunctionButton and
     * permissionButton and styles the text view, which are only set by binding.
     */
    public WeatherContentView(Context context, Theme theme) {
        super(context, R.layout.view_idle_suggest_content);
        ButterKnife.bind(this);

        setTheme(theme);
    }

    /**
     * The data is stored even when it is null, and the permission listener is reset at the end in
     * every branch.
     */
    public void showWeather(WeatherData weatherData, boolean clearColorFilterForWeatherPhoto) {
        this.weatherData = weatherData;

        // Missing data or a missing description hides the icon and shows the no-info string; the
        // page link listener from an earlier call is left as it was.
        if ((weatherData == null) || (weatherData.getDescription() == null)) {
            weatherIconImageView.setVisibility(GONE);
            idleSuggestContentTextView.setText(R.string.no_weather_info);
        } else {
            weatherIconImageView.setVisibility(VISIBLE);
            // A null city name counts as length 0, which sends it to the short format.
            int cityNameLength = weatherData.getCityName() != null ? weatherData.getCityName().length() : 0;
            String weatherStatus = WeatherTextFormatter.format(weatherData, context);

            String suggestion;
            // Names longer than 4 characters are cut, for example "Seongnam" (8) becomes "Seon..."
            // and uses the long format; names of 4 or fewer characters go in whole with the short
            // format.
            if (cityNameLength > 4) {
                String cityName = weatherData.getCityName().substring(0, 4);
                cityName += "...";
                suggestion = String.format(Locale.getDefault(),
                    getContext()
                        .getString(R.string.weather_result_format_long),
                    cityName, weatherData.getTemperature(),
                    weatherStatus);
            } else {
                suggestion = String.format(Locale.getDefault(),
                    getContext()
                        .getString(R.string.weather_result_format_short),
                    weatherData.getCityName(),
                    weatherData.getTemperature(),
                    weatherStatus);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(suggestion);
            // Colors the last weatherStatus.length() characters, so the highlight matches the
            // status only while each format string puts the status at its very end.
            builder.setSpan(new ForegroundColorSpan(accentColor), suggestion.length() - weatherStatus.length(), suggestion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String iconCode = weatherData.getIconCode();
            // One-digit codes get a leading zero, so "3" becomes "ws03" and "12" becomes "ws12".
            if (iconCode.length() == 1) {
                iconCode = "0" + iconCode;
            }
            String iconName = "ws" + iconCode;
            // 두 자리 아이콘 코드로 날씨 아이콘 drawable을 찾는다
            final int iconId = ResourceUtil.getResourceId(context, iconName, "drawable", context.getPackageName());
            // When no drawable matches, the icon keeps whatever image it showed before.
            if (iconId != -1) {
                weatherIconImageView.setImageResource(iconId);
            }
            idleSuggestContentTextView.setText(builder);
            // The lambda captures the weatherData argument, not the field, so a tap opens the URL
            // of the data shown at that moment.
            suggestContentLayout.setOnClickListener(v -> openWeatherPage(weatherData, v));

            AnalyticsLogger.logEvent("v2_main_contents", "v2_weather_view", "view");
        }

        // A new listener replaces the old one on each call, including calls with null data.
        permissionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh path needs all three: location permission, the current-location
                // setting and GPS enabled. It posts RESET_TIMER before UPDATE_LOCATION.
                if (LocationUtil.hasPermission(context) && CoreSettings.useCurrentLocation && GpsStatus.get(context).isEnabled()) {
                    EventBus.getDefault().post(Action.RESET_TIMER);
                    EventBus.getDefault().post(Action.UPDATE_LOCATION);
                } else {
                    Intent intent = new Intent(context, GPSPermissionActivity.class);
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                AnalyticsLogger.logEvent("v2_main_contents", "v2_current_position", "tap");
            }
        });
    }

    public void showLoadingState() {
        // Clears the image but makes the icon visible, undoing the GONE that showWeather sets for
        // missing data.
        weatherIconImageView.setImageDrawable(null);
        weatherIconImageView.setVisibility(VISIBLE);
        idleSuggestContentTextView.setText(R.string.loading_weather_info);
    }

    public void showEmptyState() {
        weatherIconImageView.setImageDrawable(null);
        weatherIconImageView.setVisibility(VISIBLE);
        idleSuggestContentTextView.setText(R.string.empty_weather_info);
    }

    private void openWeatherPage(WeatherData weatherData, View v) {
        AnalyticsLogger.logEvent("v2_main_contents", "v2_weather", "tap");
        UrlOpener.openUrl(context, weatherData.getUrl());
    }

    /**
     * The listener, if set, runs before the SHOW_FEATURE_TOOLBAR event is posted.
     */
    @OnClick(R.id.icon_show_features)
    public void onShowFeatureToolbar() {
        if (listener != null) {
            listener.onComplete();
        }

        EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);

        AnalyticsLogger.logEvent("v2_main_contents", "v2_weather_exit", "tap");
    }

    public void setListener(CompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTheme(Theme themeItem) {
        // Colors come from fixed theme pattern slots: 42 for the text, 45 for the accent, 41 for
        // the feature button tint and 39 for both divider lines.
        this.themeItem = themeItem;

        textColor = themeItem.getColorPattern42();
        accentColor = themeItem.getColorPattern45();
        showFunctionButton.setColorFilter(new PorterDuffColorFilter(themeItem.getColorPattern41(), PorterDuff.Mode.SRC_IN));
        setBackgroundColor(Color.TRANSPARENT);
        topLine.setBackgroundColor(themeItem.getColorPattern39());
        bottomLine.setBackgroundColor(themeItem.getColorPattern39());

        typeface = FontManager.getTypeface();
        idleSuggestContentTextView.setTypeface(typeface);
        idleSuggestContentTextView.setTextColor(textColor);

        // The permission button takes the accent color, the same color as the highlighted weather
        // status.
        PorterDuffColorFilter updateColorFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        permissionButton.setColorFilter(updateColorFilter);
    }
}
