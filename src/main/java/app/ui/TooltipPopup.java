/*
 * Shows a short-lived themed tooltip centered in an anchor view's window; it closes after a delay
 * or when tapped. The static helpers showTooltip and showForDuration keep at most one tooltip:
 * they dismiss the one in current before creating and showing a new one. One constructor colors a
 * highlighted substring of the message with theme pattern 33. Every show goes through
 * showAutoDismiss, which shows only when the anchor is attached and posts a delayed dismiss on the
 * anchor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class TooltipPopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	TextView messageView;
	ConstraintLayout container;
	/**
	 * Delay in milliseconds used by show().
	 */
	private static int displayDuration = 1500;
	/**
	 * The most recent tooltip from the static helpers. Being static, it keeps its Context
	 * referenced until it is replaced.
	 */
	private static TooltipPopup current;

	public TooltipPopup(Context context, Theme currentTheme, String message, String highlight) {
		super(context);
		this.context = context;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_tooltip, null);
		setContentView(contentView);

		// bindViews must run before applyTheme, because applyTheme writes to container and
		// messageView.
		bindViews(contentView);
		applyTheme(currentTheme);

		// 강조하고 싶은 문자열 출력하기
		SpannableStringBuilder spannable = new SpannableStringBuilder(message);
		// The last occurrence is used. With quotes the span skips them. Message "Press 'OK' now"
		// with highlight "'OK'": lastIndexOf gives 6, the quote moves start to 7, end is 7+4-2=9,
		// covering "OK".
		int start = message.lastIndexOf(highlight);
		if (highlight.contains("'")) start += 1;
		// The start < end test below keeps a quoted highlight that is too short, such as "''"
		// (start equals end), from producing an empty span.
		int end = start + highlight.length();
		if (highlight.contains("'")) end -= 2;
		// No span is set when the highlight is missing from the message.
		if (message.contains(highlight) && start < end) {
			spannable.setSpan(new ForegroundColorSpan(currentTheme.getColorPattern33()),
					start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		messageView.setText(spannable);

	}

	// 현재 보여지고 있는 툴팁이 있다면 닫기
	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
	}
	private void bindViews(View view) {
		messageView = view.findViewById(R.id.tooltip_message);
		container = view.findViewById(R.id.tooltip_container);
		// Tapping the tooltip body dismisses it at once through onClick.
		container.setOnClickListener(this::onClick);
	}
	/**
	 * Returns the new tooltip even when the anchor is detached and nothing was shown.
	 */
	public static TooltipPopup showTooltip(View anchor, @NonNull Context context, @NonNull String message, @NonNull String highlight) {
		Theme currentTheme = app.theme.ThemeManager.getInstance().getCurrentTheme(context);

		if (current != null && current.isShowing()) {
			current.dismiss();
		}

		current = new TooltipPopup(context, currentTheme, message, highlight);
		current.setAnimationStyle(R.style.PopupFadeAnimationStyle);
		// Auto-dismisses after the default 1500 ms.
		current.show(anchor, Gravity.CENTER, 0, 0);

		return current;
	}
	/**
	 * 일정 시간(duration: millisecond) 후 사라지는 메시지를 띄우는 함수
	 *
	 * @param anchor 	팝업 메시지를 관계시킬 기준 view
	 * @param context 	팝업 메시지가 실행되는 context
	 * @param message 	출력할 메시지
	 * @param duration 	지속 시간 (밀리초)
	 */
	public static void showForDuration(View anchor, @NonNull Context context, @NonNull String message, int duration) {
		Theme currentTheme = app.theme.ThemeManager.getInstance().getCurrentTheme(context);

		if (current != null && current.isShowing()) {
			current.dismiss();
		}

		// Uses the constructor without a highlight, so the message is shown in one color.
		current = new TooltipPopup(context, currentTheme, message);
		current.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		current.setAnimationStyle(R.style.PopupFadeAnimationStyle);
		current.showAutoDismiss(anchor, Gravity.CENTER, 0, 0, duration);
	}
	/**
	 * Same window setup as the highlighting constructor, without the span. bindViews can run
	 * before setContentView here because it only searches the inflated tree.
	 */
	public TooltipPopup(Context context, Theme currentTheme, String message) {
		super(context);
		this.context = context;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_tooltip, null);
		bindViews(contentView);
		setContentView(contentView);
		applyTheme(currentTheme);

		SpannableStringBuilder spannable = new SpannableStringBuilder(message);
		messageView.setText(spannable);

	}
	public void applyTheme(@NonNull Theme theme) {

		// The same layered background as ActionPopup: the outer layer takes pattern 31, the inner
		// one pattern 34, and both are rounded by the theme's option radius.
		LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.dialog_layered_background);
		GradientDrawable borderDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.dialog_bottom_background);
		GradientDrawable backgroundDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.dialog_top_background);

		borderDrawable.setColor(theme.getColorPattern31());
		backgroundDrawable.setColor(theme.getColorPattern34());

		float optionRadius =  theme.getOptionsRadius();

		borderDrawable.setCornerRadius(optionRadius);
		backgroundDrawable.setCornerRadius(optionRadius);

		container.setBackground(layerDrawable);
		messageView.setTextColor(theme.getColorPattern32());
	}

	public void show(View anchor, int gravity, int x, int y) {
		showAutoDismiss(anchor, gravity, x, y, displayDuration);
	}
	public void showAutoDismiss(View anchor, int gravity, int x, int y, int duration) {
		// With a null or detached anchor nothing is shown and no timer is posted. showAtLocation
		// needs the anchor's window token.
		if (anchor != null && ViewCompat.isAttachedToWindow(anchor)) {
			showAtLocation(anchor, gravity, x, y);

			// duration 후 dismiss
			anchor.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, duration);
		}
	}


	@Override
	public void onClick(View v) {
		// 컨테이너(ConstraintLayout)를 누르면 바로 닫기
		dismiss();
	}

}
