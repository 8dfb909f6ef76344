/*
 * Supplies tab views for a horizontal strip of texticon set titles, tinted with the current
 * theme's normal and selected colors. Position 0 is a recent icon, position 1 a MY label, and each
 * later position a set title found through TexticonSets.findType(position - 2), matching the
 * presenter's count of model sets plus two. Views are cached per position in the inherited
 * attachedViews, and each click reports the position to the listener before marking it selected.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollListAdapter;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.FontCache;

public class TexticonSetTitleListAdapter extends HorizontalScrollListAdapter {
    private static final String TAG = "TexticonSetTitleListAdapter";

    public interface onItemClickListener {
        /**
         *
         * @param position Position of the clicked item
         */
        void onItemClick(final int position);
    }
    /**
     * Must be set before any tab is clicked, since both click handlers call it without a check.
     */
    private onItemClickListener itemClickListener;
    public void setItemClickListener(onItemClickListener l) {
        itemClickListener = l;
    }

    private Context context;
    private LayoutInflater inflater;
    private TexticonContract.Presenter presenter;

    private int normalTextColor;
    private int selectTextColor;

    private PorterDuffColorFilter normalColorFilter;
    private PorterDuffColorFilter selectColorFilter;

    public TexticonSetTitleListAdapter(Context context, TexticonContract.Presenter presenter) {
        super();

        this.context = context;
        this.presenter = presenter;

        applyTheme();
    }

    @Override
    public int getCount() {
        return presenter.getSetsCount();
    }

    /**
     * Reads colors from the theme current at call time, so calling it again after a theme change
     * makes later getView calls use the new colors and filters.
     */
    public void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        normalTextColor = theme.getTexticonBottomToolbarNormalTextColor();
        selectTextColor = theme.getTexticonBottomToolbarSelectTextColor();

        // SRC_IN replaces the icon's own color with the text color while keeping its shape.
        normalColorFilter = new PorterDuffColorFilter(normalTextColor, PorterDuff.Mode.SRC_IN);
        selectColorFilter = new PorterDuffColorFilter(selectTextColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Returns an attached view displayed for specified position.
     * @param position Position of an attached view
     * @return View on the specified position. If not, returns null
     */
    @Override
    public View findViewByPosition(int position) {
        if (attachedViews != null) {
            return attachedViews.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(ViewGroup parent, final int position) {
        // Null for a position not yet cached, which triggers inflation below.
        View view = attachedViews.get(position);

        final TexticonSetTitleListAdapter adapter = this;

        if (position == 0) {
            AppCompatImageView imageView = null;

            // A freshly inflated icon keeps whatever selected state the layout gives it; only a
            // reused one is updated from selectedPosition.
            if (view == null) {
                imageView = (AppCompatImageView) inflater.inflate(R.layout.item_sticker_recent_image, parent, false);
                imageView.setImageResource(R.drawable.ic_bottom_recent);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                        adapter.setSelection(position);
                    }
                });

                attachedViews.put(position, imageView);
            } else {
                imageView = (AppCompatImageView) view;
                // A selectedPosition of -1 also highlights this icon, so the recent tab acts as
                // the default selection.
                if (selectedPosition == position || selectedPosition == -1)
                    imageView.setSelected(true);
                else
                    imageView.setSelected(false);
            }

            // The selected state picks both the on or off drawable and the matching color filter.
            if (imageView.isSelected()) {
                imageView.setImageResource(R.drawable.ic_bottom_recent_on);
                imageView.setColorFilter(selectColorFilter);
            } else {
                imageView.setImageResource(R.drawable.ic_bottom_recent);
                imageView.setColorFilter(normalColorFilter);
            }

            return imageView;
        } else {
            ViewGroup itemLayout = null;
            if (view == null) {
                itemLayout = (ViewGroup)inflater.inflate(R.layout.item_bottom_menu, parent, false);
            } else {
                itemLayout = (ViewGroup)view;
            }

            // Text tabs are highlighted only on an exact match, unlike the recent icon.
            if (selectedPosition == position) {
                itemLayout.setSelected(true);
            } else {
                itemLayout.setSelected(false);
            }

            TextView textView = (TextView)itemLayout.findViewById(R.id.title_text);

            if (position == 1) {
                textView.setText("MY", TextView.BufferType.SPANNABLE);
            } else {
                // Position 2 asks findType for index 0, position 3 for index 1, and so on.
                int setType = TexticonSets.findType(position-2);
                textView.setText(presenter.getTexticonSetTitle(context, setType), TextView.BufferType.SPANNABLE);
            }

            Typeface typeFace = FontCache.getRobotoTypeface();

            // Selected titles are drawn bold in the select color; others use the regular face in
            // the normal color.
            if (itemLayout.isSelected()) {
                textView.setTextColor(selectTextColor);
                textView.setTypeface(typeFace, Typeface.BOLD);
            } else {
                textView.setTextColor(normalTextColor);
                textView.setTypeface(typeFace);
            }

            // Set again on every call, capturing the current position.
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                    adapter.setSelection(position);
                }
            });

            // Stores the view even when it was reused, keeping the cache keyed to this position.
            attachedViews.put(position, itemLayout);

            return itemLayout;
        }
    }
}
