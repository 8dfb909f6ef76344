/*
 * Popup that offers skin-tone variants of an emoji and reports the one the finger is on when the
 * touch ends. setVariants must run first; it builds the variant strings from an emoji that
 * contains the light-tone modifier and fills the five item views. The touch interceptor returns
 * false, and the owner forwards its own touch events to handleTouch, which highlights the item
 * under the finger and dismisses on release. Item screen bounds are cleared on every showAtAnchor
 * and captured on the first handled touch after layout. Dismissal, by any route, passes the
 * selected variant to the listener.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.models.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class EmojiSkinToneSelectionPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Receives the variant string chosen when the popup closes.
     */
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss(String selectedEmoji);
    }

    private View contentView;
    private ViewGroup itemContainer;
    private TextView firstItem;
    private TextView secondItem;
    private TextView thirdItem;
    private TextView fourthItem;
    private TextView fifthItem;
    /**
     * Serves as the index both into variants and into the container's children, so the two orders
     * must match.
     */
    private int selectedIndex = 0;

    /**
     * The five skin-tone modifiers, U+1F3FB to U+1F3FF, as surrogate pairs; the light one is the
     * marker searched for and replaced.
     */
    private static String skinToneLight       = "\uD83C\uDFFB";
    private static String skinToneMediumLight = "\uD83C\uDFFC";
    private static String skinToneMedium      = "\uD83C\uDFFD";
    private static String skinToneMediumDark  = "\uD83C\uDFFE";
    private static String skinToneDark        = "\uD83C\uDFFF";


    /**
     * Screen rectangles of the item views, one per container child.
     */
    private List<Rect> itemBounds;
    private List<String> variants;

    public EmojiSkinToneSelectionPopup(Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_emoji_skintone_selection_popup, null, false);
        itemContainer = (ViewGroup)contentView.findViewById(R.id.items);
        firstItem = (TextView)contentView.findViewById(R.id.item1);
        secondItem = (TextView)contentView.findViewById(R.id.item2);
        thirdItem = (TextView)contentView.findViewById(R.id.item3);
        fourthItem = (TextView)contentView.findViewById(R.id.item4);
        fifthItem = (TextView)contentView.findViewById(R.id.item5);

        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        itemBounds = new ArrayList<>();

        setTouchInterceptor(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false; // never intercept touch events
            }
        });

        setOnDismissListener(this);
    }

    public EmojiSkinToneSelectionPopup(Context context, Theme theme) {
        this(context);
        applyTheme(theme);
    }

    /**
     * Index 0 is the emoji with the light modifier removed, index 1 is the input itself, and
     * indices 2–5 swap in the other tones. String.replace changes every occurrence, so an emoji
     * with several modifiers gets the same tone throughout.
     */
    public void setVariants(String emoji) {
        if(variants != null) {
            variants.clear();
        } else {
            variants = new ArrayList<>();
        }

        variants.add(emoji.replace(skinToneLight,""));
        variants.add(emoji);
        variants.add(emoji.replace(skinToneLight, skinToneMediumLight));
        variants.add(emoji.replace(skinToneLight, skinToneMedium));
        variants.add(emoji.replace(skinToneLight, skinToneMediumDark));
        variants.add(emoji.replace(skinToneLight, skinToneDark));
        updateItemTexts();
    }

    /**
     * Fills the five items from variants indices 0–4 and preselects index 1, the emoji as passed
     * in. Needs setVariants to have run, since variants is otherwise null.
     */
    public void updateItemTexts() {
        firstItem.setText(variants.get(0));
        secondItem.setText(variants.get(1));
        thirdItem.setText(variants.get(2));
        fourthItem.setText(variants.get(3));
        fifthItem.setText(variants.get(4));

        selectedIndex = 1;
        highlightItem(selectedIndex);
    }

    /**
     * Cached bounds are dropped because the popup may appear somewhere new; the dropdown is
     * shifted 300 pixels up from the anchor.
     */
    public void showAtAnchor(View anchor) {
        itemBounds.clear();

        showAsDropDown(anchor, 0, -300);
    }

    /**
     * Highlighting uses each child's selected state, so its look comes from the item views' own
     * drawables.
     */
    private void highlightItem(int idx) {
        for(int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            if(idx == i) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    public void handleTouch(MotionEvent event) {
        // A zero-width first item means layout has not happened yet, so the event is ignored and
        // bounds are not captured too early.
        if(itemContainer.getChildAt(0).getWidth() == 0) {
            return; // Popup windows isn't rendered yet.
        }

        // Bounds are captured once per show and assume the items do not move while it is open.
        if(itemBounds.size() == 0) {
            int location[] = new int[2]; // Cache containing Left,Top coords.
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                itemContainer.getChildAt(i).getLocationOnScreen(location);
                Rect rect = new Rect(
                        location[0],
                        location[1],
                        location[0] + itemContainer.getChildAt(i).getWidth(),
                        location[1] + itemContainer.getChildAt(i).getHeight()
                );

                itemBounds.add(rect);
            }
        }

        // Up or pointer-up dismisses, which triggers onDismiss with the current selection.
        // ACTION_DOWN and other actions change nothing.
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                dismiss();
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                // Raw coordinates are screen-relative, matching the rectangles from
                // getLocationOnScreen. A finger outside every item leaves the previous selection
                // unchanged.
                for (int i = 0; i < itemBounds.size(); i++) {
                    Rect r = itemBounds.get(i);
                    if (r.contains(x, y)) {
                        if (selectedIndex != i) {
                            selectedIndex = i;
                            highlightItem(selectedIndex);
                        }
                        break;
                    }
                }
        }
    }

    public void applyTheme(Theme theme) {
        // theme styling is not applied
    }

    @Override
    public void onDismiss() {
        // Reports variants[selectedIndex] only when a listener is set and variants has been built.
        if(dismissListener != null && variants != null && variants.size() > 0) {
            dismissListener.onDismiss(variants.get(selectedIndex));
        }
    }

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Returns false before Android N; otherwise the emoji must contain the light-tone modifier.
     * The emoji must be non-null.
     */
    public static boolean supportsSkinTones(String emoji) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        return emoji.contains(skinToneLight);
    }
}
