/*
 * Shows the toolbar commands from the FeaturedManager singleton as a list, plus one placeholder
 * row, and lets the user long-press a command to drag it out. Adapter positions go through
 * mapPosition, which skips repository index 9 in collapsed mode. The placeholder sits at
 * dividerPosition: 18 when expanded, 17 when collapsed. A press held longer than 200 ms starts a
 * platform drag whose local state is the command's index, marks the command in use, and switches
 * on edit mode. Edit mode re-binds every row so each icon shakes. Disabled commands show a shared
 * toast instead of dragging.
 */
package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;

import toolbar.FeaturedManager;
import toolbar.ToolbarCommand;

import java.util.Calendar;

public class AvailableToolbarIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both callbacks fire from startIconDrag: first the edit mode, which is true at that point,
     * then the mapped repository index of the dragged command.
     */
    public interface OnEditListener {
        public void onEditModeChanged(boolean editMode);
        public void onDragStarted(int position);
    }

    public class ViewHolderContents extends RecyclerView.ViewHolder {
        @BindView(2131428000)
        AppCompatImageView icon;
        @BindView(2131428003)
        TextView title;
        @BindView(R.id.toolbarContentsIcon)
        ConstraintLayout toolbarContentsIcon;
        @BindView(R.id.newBadge)
        View newBadge;
        /**
         * Per-row touch state: pressStartTime is -1 when no press is being timed, and both fields
         * reset on any action other than DOWN or MOVE.
         */
        boolean longPressTriggered = false;
        long pressStartTime = -1;

        public ViewHolderContents(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private LayoutInflater inflater;
    private FeaturedManager toolbarIconRepository;
    private OnEditListener listener;
    private Context context;

    /**
     * Adapter position of the placeholder row; getItemViewType returns 2 only there.
     */
    private int dividerPosition;

    private boolean editMode = false;
    /**
     * Static, so a repeated message replaces the toast on screen instead of queueing. It keeps the
     * application context of the context passed on first use.
     */
    private static Toast sharedToast;


    /**
     * Whether repository index 9 is shown; it decides both the item count and the position
     * mapping.
     */
    private boolean expanded;



    public AvailableToolbarIconAdapter(Context context, boolean expanded ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        toolbarIconRepository = FeaturedManager.getInstance();
        this.expanded = expanded;

        // Collapsed mode hides one item, so the placeholder moves up one position.
        if (expanded) {
            dividerPosition = 18;
        }
        else {
            dividerPosition = 17;
        }
    }

    // When not expanded, the item at index 9 is skipped
    @SuppressLint("WrongConstant")
    private int mapPosition(int position) {
        if (expanded) {
            return position;
        }
        // Collapsed example: positions 0 to 8 map to themselves, position 9 maps to 10, and
        // position 12 maps to 13.
        if (position<9) {
            return position;
        }
        return position+1;
    }
    /**
     * Taps only react for disabled commands; enabled commands are dragged through the touch
     * listener instead.
     */
    private void onIconClick(ToolbarCommand command, View v) {
        if (!command.isEnabled()) {
            showToast(context,
                    context.getResources().getString(R.string.toolbar_drag_is_disabled)
            );
        }
    }

    /**
     * Times the press across DOWN and MOVE events and fires at most one long press per gesture. It
     * always returns false, so the view still handles the event itself, including the click that
     * reaches onIconClick.
     */
    private boolean onIconTouch(ViewHolderContents holder, ToolbarCommand command, final int position, View v, MotionEvent e) {
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The timer starts only if none is running, so a repeated DOWN does not restart
                // it.
                if (holder.pressStartTime < 0) {
                    holder.pressStartTime = Calendar.getInstance().getTimeInMillis();
                }
                // Fall through
            }
            case MotionEvent.ACTION_MOVE: {
                if (!holder.longPressTriggered) {
                    final long now = Calendar.getInstance().getTimeInMillis();
                    // The check runs again on every MOVE. Example: DOWN at 1000 ms, a MOVE at 1150
                    // does nothing, and a MOVE at 1250 triggers, since 250 > 200.
                    if (now - holder.pressStartTime > 200) {
                        // Set before the enabled check, so a disabled command shows its toast once
                        // per press instead of on every later MOVE.
                        holder.longPressTriggered = true;
                        if (!command.isEnabled()) {
                            showToast(context,
                                    context.getResources().getString(R.string.toolbar_drag_is_disabled)
                            );
                            break;
                        }

                        startIconDrag(v, holder, position, command);
                    }
                }
                break;
            }
            // UP, CANCEL and any other action end the gesture, so the next press is timed from
            // scratch.
            default: {
                holder.longPressTriggered = false;
                holder.pressStartTime = -1;
            }
        }
        return false;
    }

    /**
     * One static toast serves every adapter instance. The first call builds it with the
     * application context, and later calls only swap its text and show it again.
     */
    public static void showToast(Context context, String text) {
        if (sharedToast == null) {
            sharedToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        else {
            sharedToast.setText(text);
        }
        sharedToast.show();
    }

    private void startIconDrag(View v, ViewHolderContents holder, int position,ToolbarCommand command) {
        // A long press on a command that is in use or disabled starts no drag, but the press still
        // counts as triggered.
        if (command.isInUse() || !command.isEnabled()) {
            return;
        }
        // The tag is the command id string set in onBindViewHolder; it becomes both the clip text
        // and the clip label.
        ClipData.Item item = new ClipData.Item((CharSequence)(v.getTag()));
        String[] mimeTypes = new String[]{"text/plain"};
        ClipData dragData = new ClipData(v.getTag().toString(), mimeTypes, item);
        IconDragShadow shadow = new IconDragShadow(holder.icon, command.getDragIcon());

        // startDragAndDrop replaces startDrag from API 24 on. The boxed position passed here is
        // the drag's local state, which a drop listener reads back with DragEvent.getLocalState.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {

            v.startDragAndDrop(dragData, shadow, (new Integer(position)), 0);
        }
        else {
            v.startDrag(dragData, shadow, (new Integer(position)),0);

        }
        // The row is dimmed directly here. After the edit-mode refresh, onBindViewHolder applies
        // the same dimmed colors, because isInUse is now true.
        command.setInUse(true);
        holder.icon.setColorFilter(0x26202023, PorterDuff.Mode.SRC_IN);
        holder.title.setTextColor(0x26202023);
        // This refreshes the list only if edit mode was off.
        setEditMode(true);

        if (listener != null) {
            listener.onEditModeChanged(editMode);
            listener.onDragStarted(position);
        }
    }
    @Override
    public int getItemCount() {
        // Example: 20 commands give 21 rows when expanded and 20 when collapsed.
        return toolbarIconRepository.getCommandCount() + // Icon count
                1 - // Including placeholder
                (expanded?0:1) // One less for hidden cell
                ;
    }


    public int getDividerPosition() {
        return dividerPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder branches on these two values: 2 builds the placeholder and anything
        // else builds an icon row.
        if (position == dividerPosition) {
            return 2;
        }
        else  {
            return 1;
        }
    }


    public void setListener(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * Setting the current value does nothing. A change moves the divider and rebinds all rows,
     * because every mapped position past index 8 shifts.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded!=expanded) {
            this.expanded = expanded;
            if (expanded) {
                dividerPosition = 18;
            }
            else {
                dividerPosition = 17;
            }
            this.notifyDataSetChanged();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }

        // The placeholder has no data to bind.
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        ViewHolderContents viewHolderContents = (ViewHolderContents) holder;
        // Holders are recycled, so visibility is reset before the command's own state is applied.
        viewHolderContents.toolbarContentsIcon.setVisibility(View.VISIBLE);
        viewHolderContents.newBadge.setVisibility(View.GONE);
        int mappedPosition = mapPosition(position);

        ToolbarCommand command = toolbarIconRepository.getCommand(mappedPosition);
        // A missing command or ids 100 and 101 leave a blank cell: icon and title are hidden and
        // this branch sets no listeners.
        if (command == null || command.getCommandId() == 101 || command.getCommandId() == 100) {
            viewHolderContents.icon.setVisibility(View.INVISIBLE);
            viewHolderContents.title.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolderContents.icon.setVisibility(View.VISIBLE);
            viewHolderContents.title.setVisibility(View.VISIBLE);
            viewHolderContents.title.setText(command.getTitle());
            viewHolderContents.icon.setImageResource(command.getIconResId());
            final boolean isAdditionalToolbarOpen = command.isAdditionalToolbarOpen();
            // A command is dimmed if its additional toolbar is open, it is in use, or it is
            // disabled; otherwise it is drawn in full color. In edit mode, rows of both kinds
            // start the shake animation.
            if (isAdditionalToolbarOpen || command.isInUse() || !command.isEnabled()) {
                viewHolderContents.icon.setColorFilter(0x26202023, PorterDuff.Mode.SRC_IN);
                viewHolderContents.title.setTextColor(0x26202023);
                if (editMode) {
                    Animation shakeAnimation = AnimationUtils.loadAnimation(viewHolderContents.icon.getContext(), R.anim.shake);
                    viewHolderContents.toolbarContentsIcon.startAnimation(shakeAnimation);
                }
            }
            else {
                viewHolderContents.icon.setColorFilter(0xFF202023, PorterDuff.Mode.SRC_IN);
                viewHolderContents.title.setTextColor(0xFF202023);
                if (editMode) {
                    Animation shakeAnimation = AnimationUtils.loadAnimation(viewHolderContents.icon.getContext(), R.anim.shake);
                    viewHolderContents.toolbarContentsIcon.startAnimation(shakeAnimation);
                }
                viewHolderContents.newBadge.setVisibility(View.GONE);
            }
            // startIconDrag reads this tag back as the drag's clip data.
            viewHolderContents.toolbarContentsIcon.setTag(Integer.toString(command.getCommandId()));
            viewHolderContents.toolbarContentsIcon.setOnClickListener(v -> onIconClick(command,v));
            // The lambda captures mappedPosition, so drags report the repository index rather than
            // the adapter position.
            viewHolderContents.toolbarContentsIcon.setOnTouchListener((v, e) -> onIconTouch(viewHolderContents, command, mappedPosition, v, e));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==2) {
            View placeholderView = inflater.inflate(R.layout.available_toolbar_icons_item_margin_placeholder, parent, false);
            return new PlaceholderViewHolder(placeholderView);
        }
        else while(true) {
            {
                View iconView = inflater.inflate(R.layout.available_toolbar_icons_item, parent, false);
                return new ViewHolderContents(iconView);
            }

        }
    }

    /**
     * Setting the current mode does nothing. A change rebinds all rows so each one picks up or
     * drops the shake in onBindViewHolder.
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }
}
