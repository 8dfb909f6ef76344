/*
 * Wires a ToolbarEditingFeatureView to the views under a source view. The constructor assigns
 * sixteen icon fields and sixteen label fields on the target and gives each of those views a
 * debounced listener that calls target.onItemClick. It then assigns eleven more fields that get no
 * listener. Finally it routes six head items to target.onHeadItemClick and collects those same six
 * into target.toolbarItemViews. Every view that received a listener is also kept on this object,
 * so that unbind can later null the target's fields and detach each listener; a second unbind
 * throws.
 */
package com.navercorp.android.smartboard.core.toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ToolbarEditingFeatureView_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and set to null by unbind, which treats null as the sign that
     * the bindings were already cleared.
     */
    private ToolbarEditingFeatureView target;

    /**
     * One field for each view that got a click listener. unbind needs these same instances to
     * remove the listeners; views bound without a listener are not kept here.
     */
    private View viewToolEmoji;
    private View viewToolMemo;
    private View viewToolDrawing;
    private View viewToolTrans;
    private View viewToolTexticon;
    private View viewToolZz;
    private View viewToolStk;
    private View viewToolOcr;
    private View viewToolRec;
    private View viewToolSetting;
    private View viewToolClose;
    private View viewToolFacebook;
    private View viewToolTwitter;
    private View viewToolInstagram;
    private View viewToolYoutube;
    private View viewToolSpellCheck;
    private View viewToolEmojiText;
    private View viewToolMemoText;
    private View viewToolDrawingText;
    private View viewToolTransText;
    private View viewToolTexticonText;
    private View viewToolZzText;
    private View viewToolStkText;
    private View viewToolOcrText;
    private View viewToolRecText;
    private View viewToolSettingText;
    private View viewToolCloseText;
    private View viewToolFacebookText;
    private View viewToolTwitterText;
    private View viewToolInstagramText;
    private View viewToolYoutubeText;
    private View viewToolSpellCheckText;
    /**
     * The six head items, kept for the same reason. These same views also end up in
     * target.toolbarItemViews, so until unbind they are referenced both here and from the target.
     */
    private View viewItem1;
    private View viewItem2;
    private View viewItem3;
    private View viewItem4;
    private View viewItem5;
    private View viewItem6;

    /**
     * Runs on the UI thread, as the annotation declares, because it sets listeners on live views.
     * target is final so the anonymous listeners below can capture it; each listener keeps that
     * reference until unbind removes it from its view.
     */
    @UiThread
    public ToolbarEditingFeatureView_ViewBinding(final ToolbarEditingFeatureView target, View source) {
        // Stored so that unbind can reach the same target's fields later.
        this.target = target;

        // Scratch variable reused for each id. After each step its value is copied into the
        // matching view field before the next id overwrites it.
        View view;
        // Pattern repeated for every tool. The view for the id comes from source, the target field
        // gets a typed form of it (AppCompatImageView for icons), the untyped view is saved for
        // unbind, and a listener is attached. One handler, onItemClick, serves every tool and
        // receives the clicked view as its argument.
        view = Utils.a(source, R.id.tool_emoji, "field 'toolEmoji' and method 'onItemClick'");
        target.toolEmoji = Utils.b(view, R.id.tool_emoji, "field 'toolEmoji'", AppCompatImageView.class);
        viewToolEmoji = view;
        // DebouncingOnClickListener calls doClick in place of onClick and drops a click that
        // follows another too quickly, so a rapid double tap yields a single onItemClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_memo, "field 'toolMemo' and method 'onItemClick'");
        target.toolMemo = Utils.b(view, R.id.tool_memo, "field 'toolMemo'", AppCompatImageView.class);
        viewToolMemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_drawing, "field 'toolDrawing' and method 'onItemClick'");
        target.toolDrawing = Utils.b(view, R.id.tool_drawing, "field 'toolDrawing'", AppCompatImageView.class);
        viewToolDrawing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_trans, "field 'toolTrans' and method 'onItemClick'");
        target.toolTrans = Utils.b(view, R.id.tool_trans, "field 'toolTrans'", AppCompatImageView.class);
        viewToolTrans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The texticon tool is bound exactly like the others. Its click goes to the shared
        // onItemClick rather than to a handler of its own.
        view = Utils.a(source, R.id.tool_texticon, "field 'toolTexticon' and method 'onItemClick'");
        target.toolTexticon = Utils.b(view, R.id.tool_texticon, "field 'toolTexticon'", AppCompatImageView.class);
        viewToolTexticon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_zz, "field 'toolZz' and method 'onItemClick'");
        target.toolZz = Utils.b(view, R.id.tool_zz, "field 'toolZz'", AppCompatImageView.class);
        viewToolZz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_stk, "field 'toolStk' and method 'onItemClick'");
        target.toolStk = Utils.b(view, R.id.tool_stk, "field 'toolStk'", AppCompatImageView.class);
        viewToolStk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_ocr, "field 'toolOcr' and method 'onItemClick'");
        target.toolOcr = Utils.b(view, R.id.tool_ocr, "field 'toolOcr'", AppCompatImageView.class);
        viewToolOcr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_rec, "field 'toolRec' and method 'onItemClick'");
        target.toolRec = Utils.b(view, R.id.tool_rec, "field 'toolRec'", AppCompatImageView.class);
        viewToolRec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The setting and close icons also use the shared handler; no icon in this group has a
        // method of its own.
        view = Utils.a(source, R.id.tool_setting, "field 'toolSetting' and method 'onItemClick'");
        target.toolSetting = Utils.b(view, R.id.tool_setting, "field 'toolSetting'", AppCompatImageView.class);
        viewToolSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_close, "field 'toolClose' and method 'onItemClick'");
        target.toolClose = Utils.b(view, R.id.tool_close, "field 'toolClose'", AppCompatImageView.class);
        viewToolClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The four social tools (facebook, twitter, instagram, youtube) are bound one after
        // another with the same icon type and handler.
        view = Utils.a(source, R.id.tool_facebook, "field 'toolFacebook' and method 'onItemClick'");
        target.toolFacebook = Utils.b(view, R.id.tool_facebook, "field 'toolFacebook'", AppCompatImageView.class);
        viewToolFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_twitter, "field 'toolTwitter' and method 'onItemClick'");
        target.toolTwitter = Utils.b(view, R.id.tool_twitter, "field 'toolTwitter'", AppCompatImageView.class);
        viewToolTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_instagram, "field 'toolInstagram' and method 'onItemClick'");
        target.toolInstagram = Utils.b(view, R.id.tool_instagram, "field 'toolInstagram'", AppCompatImageView.class);
        viewToolInstagram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_youtube, "field 'toolYoutube' and method 'onItemClick'");
        target.toolYoutube = Utils.b(view, R.id.tool_youtube, "field 'toolYoutube'", AppCompatImageView.class);
        viewToolYoutube = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // This is the one icon whose id does not follow its field name: R.id.tool_spell_checker
        // feeds toolSpellCheck. Renaming either side means changing both the id and the
        // description strings in this step.
        view = Utils.a(source, R.id.tool_spell_checker, "field 'toolSpellCheck' and method 'onItemClick'");
        target.toolSpellCheck = Utils.b(view, R.id.tool_spell_checker, "field 'toolSpellCheck'", AppCompatImageView.class);
        viewToolSpellCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The sixteen label views are bound in the same order as the icons, typed as TextView,
        // each with its own debounced listener calling onItemClick. A tap on an icon or on its
        // label therefore reaches the same handler with whichever view was tapped.
        view = Utils.a(source, R.id.tool_emoji_text, "field 'toolEmojiText' and method 'onItemClick'");
        target.toolEmojiText = Utils.b(view, R.id.tool_emoji_text, "field 'toolEmojiText'", TextView.class);
        viewToolEmojiText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_memo_text, "field 'toolMemoText' and method 'onItemClick'");
        target.toolMemoText = Utils.b(view, R.id.tool_memo_text, "field 'toolMemoText'", TextView.class);
        viewToolMemoText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_drawing_text, "field 'toolDrawingText' and method 'onItemClick'");
        target.toolDrawingText = Utils.b(view, R.id.tool_drawing_text, "field 'toolDrawingText'", TextView.class);
        viewToolDrawingText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_trans_text, "field 'toolTransText' and method 'onItemClick'");
        target.toolTransText = Utils.b(view, R.id.tool_trans_text, "field 'toolTransText'", TextView.class);
        viewToolTransText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_texticon_text, "field 'toolTexticonText' and method 'onItemClick'");
        target.toolTexticonText = Utils.b(view, R.id.tool_texticon_text, "field 'toolTexticonText'", TextView.class);
        viewToolTexticonText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_zz_text, "field 'toolZzText' and method 'onItemClick'");
        target.toolZzText = Utils.b(view, R.id.tool_zz_text, "field 'toolZzText'", TextView.class);
        viewToolZzText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // Labels keep the icon naming with a _text suffix, so tool_stk pairs with tool_stk_text.
        view = Utils.a(source, R.id.tool_stk_text, "field 'toolStkText' and method 'onItemClick'");
        target.toolStkText = Utils.b(view, R.id.tool_stk_text, "field 'toolStkText'", TextView.class);
        viewToolStkText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_ocr_text, "field 'toolOcrText' and method 'onItemClick'");
        target.toolOcrText = Utils.b(view, R.id.tool_ocr_text, "field 'toolOcrText'", TextView.class);
        viewToolOcrText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_rec_text, "field 'toolRecText' and method 'onItemClick'");
        target.toolRecText = Utils.b(view, R.id.tool_rec_text, "field 'toolRecText'", TextView.class);
        viewToolRecText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_setting_text, "field 'toolSettingText' and method 'onItemClick'");
        target.toolSettingText = Utils.b(view, R.id.tool_setting_text, "field 'toolSettingText'", TextView.class);
        viewToolSettingText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_close_text, "field 'toolCloseText' and method 'onItemClick'");
        target.toolCloseText = Utils.b(view, R.id.tool_close_text, "field 'toolCloseText'", TextView.class);
        viewToolCloseText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_facebook_text, "field 'toolFacebookText' and method 'onItemClick'");
        target.toolFacebookText = Utils.b(view, R.id.tool_facebook_text, "field 'toolFacebookText'", TextView.class);
        viewToolFacebookText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_twitter_text, "field 'toolTwitterText' and method 'onItemClick'");
        target.toolTwitterText = Utils.b(view, R.id.tool_twitter_text, "field 'toolTwitterText'", TextView.class);
        viewToolTwitterText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_instagram_text, "field 'toolInstagramText' and method 'onItemClick'");
        target.toolInstagramText = Utils.b(view, R.id.tool_instagram_text, "field 'toolInstagramText'", TextView.class);
        viewToolInstagramText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.a(source, R.id.tool_youtube_text, "field 'toolYoutubeText' and method 'onItemClick'");
        target.toolYoutubeText = Utils.b(view, R.id.tool_youtube_text, "field 'toolYoutubeText'", TextView.class);
        viewToolYoutubeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The spell-check label uses R.id.tool_spell_checker_title rather than a _text id, unlike
        // the other fifteen labels.
        view = Utils.a(source, R.id.tool_spell_checker_title, "field 'toolSpellCheckText' and method 'onItemClick'");
        target.toolSpellCheckText = Utils.b(view, R.id.tool_spell_checker_title, "field 'toolSpellCheckText'", TextView.class);
        viewToolSpellCheckText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        // The next eleven fields are only assigned. No listener is attached and no view is stored
        // on this object, so unbind only has to null them on the target.
        target.cancelButton = Utils.a(source, R.id.cancelButton, "field 'cancelButton'", AppCompatImageView.class);
        target.saveButton = Utils.a(source, R.id.saveButton, "field 'saveButton'", AppCompatImageView.class);
        target.textureBackground = Utils.a(source, R.id.texture_background, "field 'textureBackground'", ImageView.class);
        target.background = Utils.a(source, R.id.background, "field 'background'", ImageView.class);
        // backgroundOverlay, menuBackground, topLine and bottomLine are assigned without a class
        // argument. middleLine, between the other two lines, is typed as ImageView.
        target.backgroundOverlay = Utils.a(source, R.id.background_overlay, "field 'backgroundOverlay'");
        target.menuBackground = Utils.a(source, R.id.menu_background, "field 'menuBackground'");
        target.topLine = Utils.a(source, R.id.topLine, "field 'topLine'");
        target.middleLine = Utils.a(source, R.id.middleLine, "field 'middleLine'", ImageView.class);
        target.bottomLine = Utils.a(source, R.id.bottomLine, "field 'bottomLine'");
        target.textInfo = Utils.a(source, R.id.text_info, "field 'textInfo'", TextView.class);
        target.naverButton = Utils.a(source, R.id.naverButton, "field 'naverButton'", ImageView.class);
        // The six head items get only a listener here, routed to onHeadItemClick instead of
        // onItemClick. Their typed assignment to the target comes afterwards, through the
        // toolbarItemViews array.
        view = Utils.a(source, R.id.item1, "method 'onHeadItemClick'");
        viewItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        view = Utils.a(source, R.id.item2, "method 'onHeadItemClick'");
        viewItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        view = Utils.a(source, R.id.item3, "method 'onHeadItemClick'");
        viewItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        view = Utils.a(source, R.id.item4, "method 'onHeadItemClick'");
        viewItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        view = Utils.a(source, R.id.item5, "method 'onHeadItemClick'");
        viewItem5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        view = Utils.a(source, R.id.item6, "method 'onHeadItemClick'");
        viewItem6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadItemClick(v);
            }
        });
        // The array lists the ids item1 to item6 in order, so index 0 is item1 and index 5 is
        // item6. These are the same six views that already carry onHeadItemClick listeners.
        target.toolbarItemViews = Utils.b(new AppCompatImageView[]{
                Utils.a(source, R.id.item1, "field 'toolbarItemViews'", AppCompatImageView.class),
                Utils.a(source, R.id.item2, "field 'toolbarItemViews'", AppCompatImageView.class),
                Utils.a(source, R.id.item3, "field 'toolbarItemViews'", AppCompatImageView.class),
                Utils.a(source, R.id.item4, "field 'toolbarItemViews'", AppCompatImageView.class),
                Utils.a(source, R.id.item5, "field 'toolbarItemViews'", AppCompatImageView.class),
                Utils.a(source, R.id.item6, "field 'toolbarItemViews'", AppCompatImageView.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarEditingFeatureView target = this.target;
        // A null target means unbind already ran. A second call throws here rather than reaching
        // the view fields below, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, the guard rejects any later call, even one made after a
        // step below has failed.
        this.target = null;

        // Every field the constructor assigned on the target is reset, including the eleven
        // listener-free views and the toolbarItemViews array, so the target no longer holds layout
        // views.
        target.toolEmoji = null;
        target.toolMemo = null;
        target.toolDrawing = null;
        target.toolTrans = null;
        target.toolTexticon = null;
        target.toolZz = null;
        target.toolStk = null;
        target.toolOcr = null;
        target.toolRec = null;
        target.toolSetting = null;
        target.toolClose = null;
        target.toolFacebook = null;
        target.toolTwitter = null;
        target.toolInstagram = null;
        target.toolYoutube = null;
        target.toolSpellCheck = null;
        target.toolEmojiText = null;
        target.toolMemoText = null;
        target.toolDrawingText = null;
        target.toolTransText = null;
        target.toolTexticonText = null;
        target.toolZzText = null;
        target.toolStkText = null;
        target.toolOcrText = null;
        target.toolRecText = null;
        target.toolSettingText = null;
        target.toolCloseText = null;
        target.toolFacebookText = null;
        target.toolTwitterText = null;
        target.toolInstagramText = null;
        target.toolYoutubeText = null;
        target.toolSpellCheckText = null;
        target.cancelButton = null;
        target.saveButton = null;
        target.textureBackground = null;
        target.background = null;
        target.backgroundOverlay = null;
        target.menuBackground = null;
        target.topLine = null;
        target.middleLine = null;
        target.bottomLine = null;
        target.textInfo = null;
        target.naverButton = null;
        target.toolbarItemViews = null;

        // Each stored view has its listener removed before its field is nulled, since the removal
        // goes through that field. Removing the listener also drops the anonymous listener's
        // captured reference to the target, which clearing this.target alone would not release.
        viewToolEmoji.setOnClickListener(null);
        viewToolEmoji = null;
        viewToolMemo.setOnClickListener(null);
        viewToolMemo = null;
        viewToolDrawing.setOnClickListener(null);
        viewToolDrawing = null;
        viewToolTrans.setOnClickListener(null);
        viewToolTrans = null;
        viewToolTexticon.setOnClickListener(null);
        viewToolTexticon = null;
        viewToolZz.setOnClickListener(null);
        viewToolZz = null;
        viewToolStk.setOnClickListener(null);
        viewToolStk = null;
        viewToolOcr.setOnClickListener(null);
        viewToolOcr = null;
        viewToolRec.setOnClickListener(null);
        viewToolRec = null;
        viewToolSetting.setOnClickListener(null);
        viewToolSetting = null;
        viewToolClose.setOnClickListener(null);
        viewToolClose = null;
        viewToolFacebook.setOnClickListener(null);
        viewToolFacebook = null;
        viewToolTwitter.setOnClickListener(null);
        viewToolTwitter = null;
        viewToolInstagram.setOnClickListener(null);
        viewToolInstagram = null;
        viewToolYoutube.setOnClickListener(null);
        viewToolYoutube = null;
        viewToolSpellCheck.setOnClickListener(null);
        viewToolSpellCheck = null;
        viewToolEmojiText.setOnClickListener(null);
        viewToolEmojiText = null;
        viewToolMemoText.setOnClickListener(null);
        viewToolMemoText = null;
        viewToolDrawingText.setOnClickListener(null);
        viewToolDrawingText = null;
        viewToolTransText.setOnClickListener(null);
        viewToolTransText = null;
        viewToolTexticonText.setOnClickListener(null);
        viewToolTexticonText = null;
        viewToolZzText.setOnClickListener(null);
        viewToolZzText = null;
        viewToolStkText.setOnClickListener(null);
        viewToolStkText = null;
        viewToolOcrText.setOnClickListener(null);
        viewToolOcrText = null;
        viewToolRecText.setOnClickListener(null);
        viewToolRecText = null;
        viewToolSettingText.setOnClickListener(null);
        viewToolSettingText = null;
        viewToolCloseText.setOnClickListener(null);
        viewToolCloseText = null;
        viewToolFacebookText.setOnClickListener(null);
        viewToolFacebookText = null;
        viewToolTwitterText.setOnClickListener(null);
        viewToolTwitterText = null;
        viewToolInstagramText.setOnClickListener(null);
        viewToolInstagramText = null;
        viewToolYoutubeText.setOnClickListener(null);
        viewToolYoutubeText = null;
        viewToolSpellCheckText.setOnClickListener(null);
        viewToolSpellCheckText = null;
        // The head items are cleared last. The array that held these same views was already nulled
        // on the target above.
        viewItem1.setOnClickListener(null);
        viewItem1 = null;
        viewItem2.setOnClickListener(null);
        viewItem2 = null;
        viewItem3.setOnClickListener(null);
        viewItem3 = null;
        viewItem4.setOnClickListener(null);
        viewItem4 = null;
        viewItem5.setOnClickListener(null);
        viewItem5 = null;
        viewItem6.setOnClickListener(null);
        viewItem6 = null;
    }
}
