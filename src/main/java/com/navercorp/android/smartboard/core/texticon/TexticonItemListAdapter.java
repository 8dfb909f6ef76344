/*
 * Shows texticon strings in a RecyclerView as rounded, theme-colored text chips; in mode -2 a
 * tinted "add" icon cell follows the last string. reloadColors reads every color from the current
 * theme, and onBindViewHolder applies those colors, so after a theme change the owner re-runs
 * reloadColors and then notifies. Click and long click events pass the adapter position to the
 * OnItemClickListener the owner has set. updateItems and clearItems replace the list without
 * notifying, so callers must call notifyDataSetChanged afterwards.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.util.ArrayList;

import theme.ThemeManager;

/**
 * @brief 그룹에 해당하는 리스트를 모두 보여주는 Adapter
 * 해당 Component는 RecyclerView를 사용하더라도 FlexboxLayoutManager를 사용하기 때문에
 * 최적화된 기능을 사용할 수 없음
 */
public class TexticonItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TexticonMenuAdapter.class.getSimpleName();

    /**
     * The list is held by reference rather than copied; null counts as empty.
     */
    private ArrayList<String> items = null;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static int TYPE_NORMAL = 0;
    private static int TYPE_ADDING = 1;

    // Listener for click event
    private OnItemClickListener listener;

    private LayoutInflater inflater;
    private Context context;

    /**
     * When it is -2, one extra add cell is appended after the items; any other value shows the
     * items alone.
     */
    private int itemMode;

    /**
     * All colors stay 0 until reloadColors runs, which the constructor ensures happens before the
     * first bind.
     */
    private int textColor = 0;
    private int focusedTextColor = 0;
    private int strokeColor = 0;
    private int backgroundColor = 0;
    private int transparentColor = 0;
    private int shadowColor = 0;
    private int addingIconColor = 0;

    public TexticonItemListAdapter(@NonNull Context context,
                                   @NonNull ArrayList<String> items,
                                   int texticonMode) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.itemMode = texticonMode;

        reloadColors();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text)
        public RoundColoredTextView titleText;

        @BindView(R.id.empty_view_top)
        public View emptyViewTop;

        public NormalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while a holder is being removed or the data has
                    // just changed, so such clicks are dropped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Position of clicked item
                        listener.onItemClick(v, getAdapterPosition());

                    }
                }
            });

            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move light the chip's focused state, and up, cancel or any other
                    // action clear it. Returning false leaves the event for the click and long
                    // click listeners.
                    final int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            titleText.setFocus(true);
                            titleText.invalidate();
                            break;
                        default:
                            titleText.setFocus(false);
                            titleText.invalidate();
                            break;
                    }
                    return false;
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Position of clicked item
                        listener.onItemLongClick(v, getAdapterPosition());

                        // Consuming the long press stops a normal click from also firing when the
                        // finger lifts.
                        return true;
                    }

                    return false;
                }
            });

            titleText.setFocusable(true);
        }
    }

    class AddingEmoticonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adding_myemoticon)
        public AppCompatImageView addingMyemoticon;

        public AddingEmoticonViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Position of clicked item
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * After this call getItemCount returns 0 until updateItems supplies a new list.
     */
    public void clearItems() {
        this.items = null;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * This does not notify the RecyclerView; the caller has to do that.
     */
    public void updateItems(ArrayList<String> items, int itemType) {
        this.items = items;
        this.itemMode = itemType;
    }

    public void reloadColors() {
        // 테마에서 text color 받아와야함
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);

        textColor = theme.getColorPattern51();
        focusedTextColor = theme.getColorPattern74();
        strokeColor = theme.getColorPattern48();
        backgroundColor = theme.getColorPattern49();

        transparentColor = PredefinedColor.COLOR_TRANSPARENT;
        shadowColor = theme.getColorPattern36();

        addingIconColor = theme.getColorPattern70();

        // 컬러/이미지 테마 분기
        if (ThemeType.isCustomTheme(theme.getId())) {
            backgroundColor = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P,
                    PredefinedColor.COLOR_WHITE_100P,
                    ((CustomTheme) theme).getKeyTransparency(),
                    1.0f);
        } else {
            backgroundColor = theme.getColorPattern49();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 cells even in mode -2, so an empty "My" list shows no add cell.
        // For example, 3 items in mode -2 give 4 cells, and position 3 is the add cell.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            // "My" mode shows an extra item for adding a texticon
            if (itemMode == -2) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_NORMAL;
        if (itemMode == -2) {
            // Only the position just past the last item, which exists only in mode -2, is the add
            // cell.
            if (items != null && position == items.size()) {
                viewType = TYPE_ADDING;
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;

            String item = "";
            // A position outside the list leaves the chip text empty instead of throwing.
            if (items != null && (position < items.size() && items.size() > position)) {
                item = items.get(position);
            }

            viewHolder.titleText.setShowRoundStroke(true);
            viewHolder.titleText.setColors(backgroundColor, strokeColor, shadowColor, transparentColor);
            viewHolder.titleText.setTextColor(textColor);
            viewHolder.titleText.setTextFocusedColor(focusedTextColor);

            // Only a null entry in the list reaches the branch that hides the chip.
            if (item != null) {
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(item);
            } else {
                viewHolder.titleText.setVisibility(View.GONE);
            }

            // The spacer above the chip is shown only on the first cell, which gives the grid a
            // top margin.
            if (position == 0) {
                viewHolder.emptyViewTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.emptyViewTop.setVisibility(View.GONE);
            }

            // Changing the text can change the chip's width, so the chip is laid out again to fit.
            viewHolder.titleText.requestLayout();
        } else {
            AddingEmoticonViewHolder viewHolder = (AddingEmoticonViewHolder) holder;
            // SRC_IN keeps the icon's shape and replaces its pixels with the theme's icon color.
            viewHolder.addingMyemoticon.setColorFilter(addingIconColor, PorterDuff.Mode.SRC_IN);
            viewHolder.addingMyemoticon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View v = inflater.inflate(R.layout.view_grid_item_with_textview, parent, false);

            return new NormalViewHolder(v);
        } else if (viewType == TYPE_ADDING) {
            View v = inflater.inflate(R.layout.view_grid_item_adding_emoticon, parent, false);
            return new AddingEmoticonViewHolder(v);
        }

        return null;
    }

    // Callback for item click events
    public interface OnItemClickListener {
        /**
         * Positions use adapter indexing, so in mode -2 a position equal to the list size means
         * the add cell.
         */
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

}
