/*
 * Backs a RecyclerView of texticon strings, drawing each string as a round text chip in theme
 * colors. When the list type is -2, one extra "add" cell with an icon is appended after the
 * strings. Theme colors are read once per loadColors call and cached in fields, so after a theme
 * change a caller must call loadColors and then notify the adapter. getItemViewType picks the chip
 * or the add cell, onCreateViewHolder inflates the matching binding, and onBindViewHolder applies
 * the cached colors. Taps and long presses are forwarded with their adapter position to the
 * OnItemClickListener set on the adapter.
 */
package app.text;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.components.RoundColoredTextView;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.util.ArrayList;

import app.theme.ThemeManager;
import ui.binding.ImageOverlayBinding;
import ui.binding.RoundTextBinding;

public class TexticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TexticonTabAdapter.class.getSimpleName();

    /**
     * View types: TYPE_ITEM (0) for text chips and TYPE_ADD (1) for the trailing add cell, which
     * exists only when listType is -2.
     */
    private static int TYPE_ITEM = 0;
    private static int TYPE_ADD = TYPE_ITEM + 1;

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Holds the caller's list by reference, so later changes to that list show up on the next
     * bind. A null list makes getItemCount report zero rows.
     */
    private ArrayList<String> items = null;

    private int textColor = 0;
    private int focusedTextColor = 0;
    private int strokeColor = 0;
    private int backgroundColor = 0;
    private int emptyColor = 0;
    private int pressedColor = 0;
    private int iconColor = 0;

    /**
     * -2 adds the trailing add cell. Any other value gives a plain list of strings.
     */
    private int listType;

    public TexticonAdapter(@NonNull Context mContext, @NonNull ArrayList<String> items, int listType) {
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.items = items;
        this.listType = listType;

        loadColors();
    }

    /**
     * Only drops the list reference, so the count becomes 0. The caller still has to notify the
     * adapter or call setItems.
     */
    public void clear() {
        this.items = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter; populateAdapter calls notifyDataSetChanged after this.
     */
    public void setItems(ArrayList<String> items, int type) {
        this.items = items;
        this.listType = type;
    }

    public void loadColors() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme(context);
        textColor = theme.getColorPattern51();
        focusedTextColor = theme.getColorPattern74();
        strokeColor = theme.getColorPattern48();
        backgroundColor = theme.getColorPattern49();
        emptyColor = PredefinedColor.COLOR_TRANSPARENT;
        pressedColor = theme.getColorPattern36();
        iconColor = theme.getColorPattern70();

        // For a custom theme, the key background set above is replaced by a black/white mix that
        // PredefinedColor computes from the theme's key transparency. Other themes keep color
        // pattern 49.
        if (ThemeType.isCustomTheme(theme.getId())) {
            // 커스텀 테마는 키 트랜스패런시에 따라 키 배경색을 계산
            int keyColor = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P,
                    ((CustomTheme)theme).getKeyTransparency(), 1f);

            backgroundColor = keyColor;
        } else {
            backgroundColor = theme.getColorPattern49();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 strings with listType -2 give 6 rows, and row 5 is the add cell. An empty or
        // null list gives 0 even for -2, so the add cell appears only when at least one string
        // exists.
        int count = 0;
        if (items != null && items.size() != 0) {
            if (listType == -2) count = items.size() + 1;
            else count = items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (listType == -2) {
            // The position just past the last string, which is items.size(), is the add cell.
            if (items != null && position == items.size()) return TYPE_ADD;
            else return TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String text;
            // A position outside the list binds an empty string instead of throwing.
            if (items != null && position < items.size() && items.size() > position)
                text = items.get(position);
            else
                text = "";
            // Colors are set on every bind because holders are recycled and loadColors may have
            // changed the cached values since the view was created.
            itemViewHolder.textView.setShowRoundStroke(true);
            itemViewHolder.textView.setColors(backgroundColor, strokeColor, pressedColor, emptyColor);
            itemViewHolder.textView.setTextColor(textColor);
            itemViewHolder.textView.setTextFocusedColor(focusedTextColor);
            // A null entry in the list hides the chip rather than showing empty text.
            if (text != null) {
                itemViewHolder.textView.setVisibility(View.VISIBLE);
                itemViewHolder.textView.setText(text);
            } else {
                itemViewHolder.textView.setVisibility(View.GONE);
            }
            // Only the first cell shows its divider.
            if (position == 0) {
                itemViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.divider.setVisibility(View.GONE);
            }
            // The new text can change the chip's size, so its layout is redone.
            itemViewHolder.textView.requestLayout();
        } else {
            AddViewHolder addItemViewHolder = (AddViewHolder) holder;
            // The add icon is tinted with the theme's icon color, replacing its own colors.
            addItemViewHolder.addIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            addItemViewHolder.addIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            RoundTextBinding binding = RoundTextBinding.inflate(inflater, parent, false);
            return new ItemViewHolder(binding);
        } else if (viewType == TYPE_ADD) {
            ImageOverlayBinding binding = ImageOverlayBinding.inflate(inflater, parent, false);
            return new AddViewHolder(binding);
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Holds one text chip and its divider and wires click, long-click and press-highlight handling
     * to the adapter's listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public RoundColoredTextView textView;
        public View divider;

        public ItemViewHolder(RoundTextBinding binding) {
            super(binding.getRoot());
            this.textView = binding.roundText;
            this.divider = binding.divider;

            super.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is checked against NO_POSITION because during pending
                        // adapter updates the holder may have no valid position, and forwarding it
                        // would give the listener a bad index.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onItemClick(view, getAdapterPosition());
                        }
                    }
                }
            });

            // Drives the pressed look: the chip is focused while a finger is down or moving and
            // unfocused on any other action, such as up or cancel. Returning false lets the click
            // and long-click listeners still receive the events.
            super.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        textView.setFocus(true);
                        textView.invalidate();
                    } else {
                        textView.setFocus(false);
                        textView.invalidate();
                    }
                    return false;
                }
            });

            super.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Returns true only when the event was delivered, which consumes it so no
                    // click follows the long press. Otherwise the normal click still fires.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(view, getAdapterPosition());
                        return true;
                    }

                    return false;
                }
            });

            this.textView.setFocusable(true);
        }
    }

    /**
     * Holds the add cell. Its click reports position items.size(), so the listener can tell it
     * apart from text chips.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView addIcon;

        public AddViewHolder(ImageOverlayBinding binding) {
            super(binding.getRoot());
            this.addIcon = binding.image;

            super.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onItemClick(view, getAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}
