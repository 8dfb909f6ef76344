/*
 * A toolbar row that shows one piece of clipboard text and hands it back when tapped. setClipText
 * stores the text and displays it. A tap on the clipboard_contents_toolbar view passes the stored
 * text to the OnItemClickListener, if one is set, while the close button passes Action.TOGGLE_MODE
 * to EventBus.a().d. setTheme tints the icon and colours the lines and the text.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.graphics.Color;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.models.theme.Theme;

import org.greenrobot.eventbus.EventBus;

public class ClipboardContentView extends BaseToolbarView {
    private static final String TAG = "ClipboardContentView";

    @BindView(R.id.icon_image)
    AppCompatImageView iconImage;
    @BindView(R.id.contents_text)
    TextView contentsText;

    private OnItemClickListener itemClickListener;

    /**
     * The listener receives this field rather than the TextView's current text, so setClipText
     * should be the one place that changes the shown text.
     */
    String clipText;

    protected ClipboardContentView() {
        super(null);
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        setBackgroundColor(Color.TRANSPARENT);

        iconImage.setColorFilter(iconTextColorFilter);

        topLine.setBackgroundColor(theme.getCommonTopLineColor());
        bottomLine.setBackgroundColor(theme.getToolbarBottomLineColor());
        contentsText.setTextColor(theme.getToolbarWordTextColor());
    }

    @OnClick(R.id.closeButton)
    public void onClickCloseButton() {
        EventBus.a().d(Action.TOGGLE_MODE);
    }

    @OnClick(R.id.clipboard_contents_toolbar)
    public void OnClickClipboardToolbar() {
        // With no listener set, a tap on the row is ignored.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(clipText);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String string);
    }

    public void setClipText(String clipText) {
        this.clipText = clipText;
        contentsText.setText(clipText);
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
