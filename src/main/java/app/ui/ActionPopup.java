/*
 * Builds a themed popup window over a container view, with an optional title, a message, two
 * buttons and a close control. ActionPopupBuilder fills one ActionParams object. Its show()
 * creates a new ActionPopup and passes the params to createPopup. createPopup inflates the layout,
 * colors it from the theme, adjusts margins and button height by the keyboard's clamped input-area
 * percent, and shows the window at the container's position in its window.
 */
package app.ui;

import app.util.FontLoader;
import app.util.GraphicUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.theme.ThemeManager;

public class ActionPopup {

    /**
     * Pixel sizes are converted from dp once, when the class loads. They serve as message margins
     * and as the button height on compact layouts.
     */
    private static final int smallMargin = GraphicUtil.dpToPxInt(8);
    private static final int mediumMargin = GraphicUtil.dpToPxInt(12);
    private static final int largeMargin = GraphicUtil.dpToPxInt(20);
    private static final int buttonHeight = GraphicUtil.dpToPxInt(28);

    /**
     * Set on the first successful createPopup. The close button's listener reads it to dismiss
     * this window.
     */
    private PopupWindow popupWindow;

    protected PopupWindow createPopup(Context context, ViewGroup container, ActionParams params) {
        // While the window is still showing, repeated calls on the same instance return it
        // unchanged instead of stacking another popup. A window that was dismissed gets rebuilt.
        if (popupWindow != null && popupWindow.isShowing()) return popupWindow;

        // With null params nothing is inflated or shown, and null is returned.
        if (params != null) {
            // The container is passed only so the root gets matching layout params. attachToRoot
            // is false because the PopupWindow, not the container, hosts the view.
            RelativeLayout popupView = (RelativeLayout) (((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.keyboard_popup, container, false));
            LinearLayout background = popupView.findViewById(R.id.dialog_bottom_background);

            // The two GradientDrawable layers are found by id inside the layered background. The
            // bottom layer takes theme pattern 31 and the top takes pattern 34, and both get the
            // theme's option radius.
            LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.dialog_layered_background);
            GradientDrawable bottom = (GradientDrawable) drawable.findDrawableByLayerId(R.id.dialog_bottom_background);
            GradientDrawable top = (GradientDrawable) drawable.findDrawableByLayerId(R.id.dialog_top_background);

            // Falls back to the current theme and writes it back into params. setTheme is the only
            // builder method that sets a theme, and it also sets height.
            if (params.theme == null) {
                params.theme = ThemeManager.getInstance().getCurrentTheme(context);
            }

           bottom.setColor(params.theme.getColorPattern31());
           top.setColor(params.theme.getColorPattern34());

            float optionRadius = params.theme.getOptionsRadius();

            bottom.setCornerRadius(optionRadius);
            top.setCornerRadius(optionRadius);

            background.setBackground(drawable);

            TextView title = popupView.findViewById(R.id.keyboard_popup_title);
            // A string title wins over a resource id. A titleRes of 0 or less counts as unset, and
            // with neither the title is removed from the layout.
            if (params.title != null) {
                title.setVisibility(View.VISIBLE);
                title.setTextColor(params.theme.getColorPattern32());
                title.setText(params.title);
            } else if (params.titleRes > 0) {
                title.setVisibility(View.VISIBLE);
                title.setTextColor(params.theme.getColorPattern32());
                title.setText(params.titleRes);
            } else {
                title.setVisibility(View.GONE);
            }

            TextView message = popupView.findViewById(R.id.keyboard_popup_message);
            // Unlike the title, the message view is never hidden. With neither message nor
            // messageRes it keeps the text it had after inflation.
            if (params.message != null) {
                message.setText(params.message);
            } else if (params.messageRes > 0) {
                message.setText(params.messageRes);
            }
            message.setTextColor(params.theme.getColorPattern32Alpha80());
            message.setTypeface(FontLoader.getNanumFont());
            // Margins step by the clamped input-area percent. At 0.7 or below they are top 8dp,
            // bottom 12dp. Above 0.7 up to 0.85 (e.g. 0.8) they are top 12dp, bottom 20dp. Above
            // 0.85 the layout's own margins stay.
            if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.7f) {
                LinearLayout.LayoutParams layoutParams
                        = (LinearLayout.LayoutParams) message.getLayoutParams();
                layoutParams.setMargins(0, smallMargin, 0, mediumMargin);
                message.setLayoutParams(layoutParams);
            } else if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.85f) {
                LinearLayout.LayoutParams layoutParams
                        = (LinearLayout.LayoutParams) message.getLayoutParams();
                layoutParams.setMargins(0, mediumMargin, 0, largeMargin);
                message.setLayoutParams(layoutParams);
            }

            // Full width, with params.height as the height in pixels. That height is 0 unless
            // setTheme was called.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, params.height);
            // Lets the window receive touches outside itself. Together with the non-null
            // background drawable below, a touch outside closes the popup.
            popupWindow.setOutsideTouchable(true);
            // An animationStyle of 0 keeps the PopupWindow default animation.
            if (params.animationStyle != 0) {
                popupWindow.setAnimationStyle(params.animationStyle);
            }
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView button1 = popupView.findViewById(R.id.keyboard_popup_button1);
            button1.setTypeface(FontLoader.getNanumFont());
            // Buttons shrink to 28dp only in the most compact band, 0.7 or below; the same test
            // that chose the smallest message margins.
            if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.7f) {
                button1.getLayoutParams().height = buttonHeight;
            }
            // Button1 gets a rounded background from pattern 32 at 50 alpha and pattern 31.
            // Button2 passes pattern 32 for both colors, with pattern 31 text.
            button1.setBackground(GraphicUtil.createRoundedBackground(context,
                    params.theme.getColorPattern32Alpha50(), params.theme.getColorPattern31()));
            button1.setTextColor(params.theme.getColorPattern32Alpha80());
            button1.setText(params.button1Text);
            // Clicks run only the supplied listener. Neither button dismisses the popup by itself,
            // so a listener must do that if needed.
            button1.setOnClickListener(params.button1Listener);

            TextView button2 = popupView.findViewById(R.id.keyboard_popup_button2);
            button2.setTypeface(FontLoader.getNanumFont());
            if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.7f) {
                button2.getLayoutParams().height = buttonHeight;
            }
            button2.setBackground(GraphicUtil.createRoundedBackground(context,
                    params.theme.getColorPattern32(), params.theme.getColorPattern32()));
            button2.setTextColor(params.theme.getColorPattern31());
            button2.setOnClickListener(params.button2Listener);

            // X 버튼 클릭 시 팝업 닫기
            RelativeLayout closeButton = popupView.findViewById(R.id.keyboard_popup_button3);

            button2.setText(params.button2Text);

            // By the time this can be clicked, the field holds the window created above.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });


            // Gets the container's top-left in window coordinates. With NO_GRAVITY, showAtLocation
            // treats x and y as offsets from the window's top-left, so the popup's corner lines up
            // with the container's.
            int[] xy = new int[2];
            container.getLocationInWindow(xy);

            popupWindow.showAtLocation(container, Gravity.NO_GRAVITY
                    , xy[0], xy[1]);

            return popupWindow;
        }

        return null;

    }

    /**
     * Filled by the builder and read by createPopup. The int fields default to 0, which
     * createPopup treats as unset for titleRes, messageRes and animationStyle.
     */
    protected static class ActionParams {
        protected Theme theme;
        protected int topPadding;
        protected int height;

        protected String title;
        protected int titleRes;
        protected String message;
        protected int messageRes;
        protected int animationStyle;
        protected String button1Text;
        protected View.OnClickListener button1Listener;
        protected String button2Text;
        protected View.OnClickListener button2Listener;
    }

    /**
     * All setters write into one ActionParams held by this builder. Values set before one show()
     * carry over to later show() calls.
     */
    public static class ActionPopupBuilder {
        private Context context;
        private ActionPopup.ActionParams params;

        public ActionPopupBuilder(Context context) {
            this.context = context;
            this.params = new ActionPopup.ActionParams();
        }

        public ActionPopup build() {
            return new ActionPopup();
        }

        public ActionPopupBuilder setMessageRes(@StringRes int messageRes) {
            this.params.messageRes = messageRes;

            return this;
        }

        public ActionPopupBuilder setMessage(String message) {
            this.params.message = message;

            return this;
        }

        public ActionPopupBuilder setAnimation(int animationStyle) {
            this.params.animationStyle = animationStyle;

            return this;
        }

        public ActionPopupBuilder setButton1(String buttonText, View.OnClickListener listener) {
            this.params.button1Text = buttonText;
            this.params.button1Listener = listener;

            return this;
        }

        public ActionPopupBuilder setButton2(String buttonText, View.OnClickListener listener) {
            this.params.button2Text = buttonText;
            this.params.button2Listener = listener;

            return this;
        }

        /**
         * Theme, top padding and popup height are set together. Height is the window height in
         * pixels and goes straight to the PopupWindow.
         */
        public ActionPopupBuilder setTheme(Theme theme, int top, int height) {
            this.params.theme = theme;
            this.params.topPadding = top;
            this.params.height = height;

            return this;
        }

        public ActionPopupBuilder setTitle(String title) {
            this.params.title = title;

            return this;
        }

        /**
         * Each call builds a fresh ActionPopup with no window yet, so the showing check in
         * createPopup never returns early here. The returned window is the caller's handle for
         * dismissing it.
         */
        public PopupWindow show(ViewGroup container) {
            ActionPopup act = build();

            if (act != null) {
                return act.createPopup(context, container, params);
            }

            return null;
        }
    }
}
