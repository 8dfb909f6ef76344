/*
 * Builds the horizontal tab strip of the texticon picker. Position 0 is an image toggle showing a
 * caret, position 1 a tab titled "MY", and later positions tabs titled through the model's
 * getTabTitle for the category id from StringTable.findResourceId(position - 2). Views are cached
 * in the inherited views map, and each createView call refreshes their selected look from
 * selectedPosition. applyTheme, run by the constructor, sets up the colors, filters and inflater
 * that createView relies on. A tap reports the position to the OnTabClickListener and then marks
 * that tab selected.
 */
package app.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollAdapter;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import app.theme.ThemeManager;
import app.util.FontLoader;

public class TexticonTabAdapter extends HorizontalScrollAdapter {
    private int selectedColor;
    private int unselectedColor;
    private PorterDuffColorFilter selectedFilter;
    private PorterDuffColorFilter unselectedFilter;

    private Context context = null;
    private TexticonContract model = null;

    private OnTabClickListener listener;
    private LayoutInflater inflater;

    public TexticonTabAdapter(Context context, TexticonContract model) {
        this.context = context;
        this.model = model;

        applyTheme();
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return model.getTabCount();
    }

    @Override
    public View getView(final int position) {
        // Returns only a cached view and never creates one. It returns null when nothing is
        // cached.
        return views != null ? views.get(position) : null;
    }

    @Override
    public View createView(ViewGroup parent, final int position) {
        ViewGroup tab;
        TextView title;
        View v = views.get(position);

        // The toggle keeps its layout's initial selected state when first created. On reuse, it
        // counts as selected when it is the chosen position or when nothing is chosen (-1),
        // showing the up caret.
        if (position == 0) {
            AppCompatImageView toggleButton;
            if (v == null) {
                toggleButton = (AppCompatImageView) inflater.inflate(R.layout.text_keyboard_tab_button, parent, false);

                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told before the selection changes, so during the
                        // callback the previous selection is still current.
                        listener.onTabSelected(position);
                        setSelectedPosition(position);
                    }
                });
                views.put(position, toggleButton);
            } else {
                toggleButton = (AppCompatImageView) v;
                if (selectedPosition == position || selectedPosition == -1) {
                    toggleButton.setSelected(true);
                } else {
                    toggleButton.setSelected(false);
                }
            }
            if (toggleButton.isSelected()) {
                toggleButton.setImageResource(R.drawable.ic_caret_up);
                toggleButton.setColorFilter(selectedFilter);
            }
            else {
                toggleButton.setImageResource(R.drawable.ic_caret_down);
                toggleButton.setColorFilter(unselectedFilter);
            }
            return toggleButton;
        } else {
            // emoticon tab
            if (v == null) {
                tab = (ViewGroup) inflater.inflate(R.layout.vnikeyboard_emoticon_tab, parent, false);
            } else {
                tab = (ViewGroup) v;
            }

            // The selected state is recomputed on each call, so a reused tab follows the latest
            // selectedPosition.
            if (selectedPosition == position) tab.setSelected(true);
            else tab.setSelected(false);

            title = (TextView) tab.findViewById(R.id.emtici_tab_text);

            // 탭제목 표시
            if (position == 1) {
                title.setText("MY", TextView.BufferType.SPANNABLE);
            }
            else {
                // getTabTitle receives the resolved category id, not the tab position.
                int tabNameId = StringTable.findResourceId(position - 2);
                title.setText(model.getTabTitle(context, tabNameId),
                        TextView.BufferType.SPANNABLE);
            }

            Typeface typeface = FontLoader.getDefaultFont();
            // 탭 선택 상태에 따라 다른 색상 설정
            if (tab.isSelected()) {
                title.setTextColor(selectedColor);
                title.setTypeface(typeface, Typeface.BOLD);
            } else {
                title.setTextColor(unselectedColor);
                title.setTypeface(typeface);
            }

            // A fresh click listener is set on every call and replaces the previous one on a
            // reused view.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabSelected(position);
                    setSelectedPosition(position);
                }
            });

            views.put(position, tab);

            return tab;
        }
    }


    public void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 탭제목의 기본색/선택색 설정

        if (ThemeType.isCustomTheme(theme.getId())) {
            unselectedColor = theme.getColorPattern50Alpha60();
        } else {
            unselectedColor = theme.getColorPattern50();

        }
        selectedColor = theme.getColorPattern52();

        // The filters are rebuilt with the colors, so the toggle caret tint follows the theme
        // after applyTheme.
        unselectedFilter = new PorterDuffColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
        selectedFilter = new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
    }

    public interface OnTabClickListener {
        public void onTabSelected(int position);
    }

}
