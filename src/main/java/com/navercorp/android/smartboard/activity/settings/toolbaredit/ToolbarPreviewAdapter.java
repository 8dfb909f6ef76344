/*
 * Renders each toolbar page from ToolbarManager as a ViewPager page of slot views and lets the
 * user rearrange items by drag and drop or remove them by tapping in edit mode. instantiateItem
 * inflates a page, caches one SlotHolder per slot and attaches a drag listener to each slot, while
 * refreshSlot redraws a slot from the manager's current contents and rebinds its touch and click
 * listeners. A drag starts either from a long press on a filled slot, which records the source
 * page and slot, or from outside through startAvailableDrag, which records an index instead.
 * Dropping onto an empty slot places the item there and removes it from its source slot, and
 * resetDragState clears the shared drag fields after each gesture. setListener must be called
 * before any edit, because several paths call the listener without a null check.
 */
package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import app.util.DebugLog;
import app.util.GraphicUtil;

import analytics.Analytics;

import app.theme.ThemeManager;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSlot;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.Calendar;

/**
 * 툴바 편집 화면에서 사용되는 툴바 아이템들의 어댑터
 */
public class ToolbarPreviewAdapter extends PagerAdapter {
    private static String logTag = "f";
    /**
     * Passed to Analytics.trackAction when a tap in edit mode removes an item.
     */
    private static String eventName = "toobar_edit";
    /**
     * Sentinel stored in the drag fields, and also in touchDownTime, to mean "none".
     */
    private final int INVALID_INDEX = -1;
    /**
     * Index i of this array, secondaryIconIds and slotViewIds belongs to the same slot;
     * instantiateItem reads them up to getItemsPerPage(), so that count must not exceed six.
     */
    private static int[] primaryIconIds = {
            R.id.iv_00, R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.iv_04, R.id.iv_05 };

    /**
     * Passed to SlotHolder as the badge view id for each slot.
     */
    private static int[] secondaryIconIds = {
            R.id.iv_10, R.id.iv_11, R.id.iv_12, R.id.iv_13, R.id.iv_14, R.id.iv_15 };

    /**
     * onSlotClick finds the tapped slot index by its position in this array.
     */
    private static int[] slotViewIds = {
            R.id.cl_tb_item_00, R.id.cl_tb_item_01, R.id.cl_tb_item_02, R.id.cl_tb_item_03,
            R.id.cl_tb_item_04, R.id.cl_tb_item_05 };

    /**
     * Keyed by itemsPerPage * page + slot; with six items per page, page 2 slot 3 is key 15.
     */
    private SparseArray<SlotHolder> holders = new SparseArray<>();
    /**
     * Controls badge visibility, the shake animation and whether tapping a slot removes its item.
     */
    private boolean editMode = false;

    /**
     * Set from outside through setCurrentPage; tap removal and unmarkPage act on this page.
     */
    private int currentPage = 0;

    /**
     * Source page and slot of a drag started by long press; they stay -1 when the drag comes
     * through startAvailableDrag.
     */
    private int dragPage = INVALID_INDEX;
    private int dragSlot = INVALID_INDEX;
    /**
     * Index set by startAvailableDrag and resolved with findItemType.
     */
    private int dragAvailableIndex = INVALID_INDEX;
    /**
     * Code of the item dragged from a slot; ACTION_DRAG_ENTERED uses it before dragAvailableIndex.
     */
    private int dragItemType = INVALID_INDEX;
    /**
     * Time of ACTION_DOWN in milliseconds; -1 means the current gesture can no longer start a
     * long-press drag.
     */
    private long touchDownTime;
    // 20dp, in pixels
    private static int touchSlop = GraphicUtil.dpToPxInt(20);

    /**
     * Window x thresholds for the edge-hover timer, computed in the constructor.
     */
    private int leftEdge;
    private int rightEdge;
    private int windowX; // 윈도우상에서 x 좌표

    /**
     * Set when the drag pointer passes an edge and reset to -1 when it returns between the edges.
     */
    private long hoverStartTime = 0;

    private Theme theme;

    /**
     * One listener shared by every filled slot, so onSlotClick works out the slot from the view
     * id.
     */
    private View.OnClickListener clickListener = (v) -> { onSlotClick(v); };
    private Context context;
    private boolean dragging = false;
    /**
     * Position of ACTION_DOWN, compared with later moves against touchSlop.
     */
    private float[] touchDownXY = new float[2]; // x, y 터치 하강 위치
    private ToolbarEditListener listener;
    private ToolbarManager toolbarLayout;

    /**
     * View references for one slot, looked up once when its page is inflated.
     */
    protected class SlotHolder {
        AppCompatImageView iconView;
        AppCompatImageView badgeView;
        ConstraintLayout itemLayout;
        int iconViewId;
        int badgeViewId;
        int containerViewId;
        public SlotHolder(View rootView, int iconViewId, int badgeViewId, int containerViewId) {
            this.iconViewId = iconViewId;
            this.badgeViewId = badgeViewId;
            this.containerViewId = containerViewId;
            this.iconView = rootView.findViewById(iconViewId);
            this.badgeView = rootView.findViewById(badgeViewId);
            this.itemLayout = rootView.findViewById(containerViewId);
        }
    }

    /**
     * refreshSlot creates a new instance on every redraw, so the captured item and icon match the
     * slot's contents at that redraw.
     */
    private class SlotTouchListener implements View.OnTouchListener {
        private SlotHolder holder;
        private ToolbarSlot item;
        private ToolbarItem icon;
        private int page;
        private int slot;

        public SlotTouchListener(SlotHolder holder, ToolbarSlot item, ToolbarItem icon, int page, int slot) {
            this.holder = holder;
            this.item = item;
            this.icon = icon;
            this.page = page;
            this.slot = slot;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start of a possible long press.
                    touchDownTime = Calendar.getInstance().getTimeInMillis();
                    touchDownXY[0] = event.getX();
                    touchDownXY[1] = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    DebugLog.debugObjects(logTag, "action move", touchDownTime);
                    if (touchDownTime > 0) {
                        // Moving more than touchSlop (20dp) on either axis clears the drag fields
                        // and sets touchDownTime to -1, so the check below fails for the rest of
                        // the gesture.
                        if (Math.abs(touchDownXY[0] - event.getX()) > touchSlop ||
                                Math.abs(touchDownXY[1] - event.getY()) > touchSlop) {
                            dragSlot = INVALID_INDEX;
                            dragPage = INVALID_INDEX;
                            dragAvailableIndex = INVALID_INDEX;
                            dragItemType = INVALID_INDEX;
                            touchDownTime = INVALID_INDEX;
                        }
                    }
                    long touchEndTime = Calendar.getInstance().getTimeInMillis();
                    // Long press rule: down at 1000 ms and a move at 1260 ms within the slop gives
                    // 260 >= 250, so a drag starts; after a cancel, touchDownTime is -1 and fails
                    // the >= 0 test.
                    if (touchDownTime >= 0 && touchEndTime - touchDownTime >= 250) {
                        // The dragging flag keeps further moves in the same gesture from starting
                        // a second drag.
                        if (!dragging) {
                            DebugLog.debugObjects(logTag, "start-drag", dragPage, dragSlot, touchDownTime);
                            setEditMode(true, true);
                            // The tag is the item code string set by refreshSlot, so the clip
                            // carries the code as plain text.
                            ClipData.Item dragItem = new ClipData.Item((CharSequence) v.getTag());
                            String[] stringArray = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                            ClipData dragData = new ClipData(v.getTag().toString(), stringArray, dragItem);
                            // Marking the icon pressed makes the refreshSlot call below draw the
                            // source slot with the pressed filter and no badge.
                            icon.setPressed(true);
                            // The item code is passed as local state; ACTION_DROP and
                            // ACTION_DRAG_ENDED test that local state for null.
                            v.startDragAndDrop(dragData,
                                    new ToolbarDragShadowBuilder(holder.iconView, icon.getPressedIconResId()),
                                    item.getCode(), 0);
                            refreshSlot(page, slot);
                            // Records the source so that the drop can remove the item from it and
                            // ACTION_DRAG_ENTERED can preview the same item.
                            dragSlot = slot;
                            dragPage = page;
                            dragItemType = item.getCode();
                            dragging = true;
                        }

                    } else {
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    DebugLog.debug(logTag, "action up");
                    // A release that started no drag still clears the state; a null icon makes it
                    // clear the selection and unmark the current page.
                    resetDragState(null);
                    break;
                default:
                    // Any other action disables the long press until the next ACTION_DOWN.
                    touchDownTime = INVALID_INDEX;
            }
            // Returning false leaves the event unconsumed, so the shared click listener still gets
            // taps.
            return false;
        }
    }

    /**
     * Attached to every slot, so each slot reacts to the drag as a possible target.
     */
    private class SlotDragListener implements View.OnDragListener {

        private int page;
        private int slot;

        public SlotDragListener(int page, int slot) {
            this.page = page;
            this.slot = slot;
        }

        @Override
        public boolean onDrag(View targetView, DragEvent dragEvent) {
            DebugLog.debugObjects(logTag, "onDrag-action", dragEvent.getAction(), "dragStartIndexInAvailableList", dragAvailableIndex);
            int[] locationInWindow = new int[2];
            float totalX;
            long currentTime;
            ToolbarSlot item;
            ToolbarSlot sourceItem;
            ToolbarItem icon;
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    item = toolbarLayout.getItemAt(page, slot);
                    // Only empty targets show a preview, where code 100 counts as empty; the
                    // dragged item comes from dragItemType for slot drags and from the index for
                    // outside drags.
                    if (item == null || item.getCode() == 100) {
                        if (dragItemType >= 0) {
                            icon = toolbarLayout.getItemTypeOrNull(dragItemType);
                        } else {
                            icon = toolbarLayout.findItemType(dragAvailableIndex);
                        }
                        previewHover(page, slot, icon);
                        notifyDataSetChanged();
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    // Leaving a slot redraws its real contents, which removes any hover preview.
                    refreshSlot(page, slot);
                    notifyDataSetChanged();
                    listener.onDataChanged();
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    targetView.getLocationInWindow(locationInWindow);
                    windowX = locationInWindow[0];
                    // Pointer x in window coordinates is the view's window x plus the event x,
                    // which is relative to the view.
                    totalX = windowX + dragEvent.getX();

                    // Past either edge, the timer starts and restarts every 700 ms; between the
                    // edges it resets to -1.
                    if (rightEdge < totalX) {
                        currentTime = Calendar.getInstance().getTimeInMillis();
                        if (hoverStartTime < 0) {
                            hoverStartTime = currentTime;
                        } else{
                            if (currentTime - hoverStartTime > 700) {
                                hoverStartTime = currentTime;
                            }
                        }
                    } else if (leftEdge > totalX) {
                        currentTime = Calendar.getInstance().getTimeInMillis();
                        if (hoverStartTime < 0) {
                            hoverStartTime = currentTime;
                        } else{
                            if (currentTime - hoverStartTime > 700) {
                                hoverStartTime = currentTime;
                            }
                        }
                    } else {
                        hoverStartTime = INVALID_INDEX;
                    }

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // ACTION_DRAG_ENDED reaches every slot, because each returned true for
                    // ACTION_DRAG_STARTED; once the first slot resets the fields, the rest resolve
                    // a null icon and take the clear-selection path.
                    if (dragSlot < 0 && dragEvent.getLocalState() != null) {
                        icon = toolbarLayout.findItemType(dragAvailableIndex);
                    } else {
                        icon = null;
                    }
                    if (icon == null) {
                        item = toolbarLayout.getItemAt(dragPage, dragSlot);
                        if (item != null) {
                            icon = toolbarLayout.getItemTypeOrNull(item.getCode());
                        }
                    }
                    // The resolved icon lets resetDragState clear only that icon's pressed flag.
                    resetDragState(icon);
                    refreshSlot(page, slot);
                    notifyDataSetChanged();
                    listener.onDataChanged();

                    break;

                case DragEvent.ACTION_DROP:
                    DebugLog.debugObjects(logTag, "drag_drop", dragPage, dragSlot);
                    item = toolbarLayout.getItemAt(page, slot);
                    if (dragSlot < 0 && dragEvent.getLocalState() != null) {
                        icon = toolbarLayout.findItemType(dragAvailableIndex);
                    } else {
                        icon = null;
                    }
                    if (icon == null) {
                        sourceItem = toolbarLayout.getItemAt(dragPage, dragSlot);
                        if (sourceItem != null) {
                            icon = toolbarLayout.getItemTypeOrNull(sourceItem.getCode());
                        }
                    }
                    // The drop applies only to an empty target and only when the dragged id
                    // differs from the target code, taken as 100 when the target is null.
                    if (item == null || item.getCode() == 100) {
                        if (icon != null && icon.getId() != (item != null ? item.getCode() : 100)) {
                            if (listener != null) {
                                // For outside drags dragPage is -1 here; removeItem then returns
                                // at once, so that kind of drag only places the item.
                                listener.onItemDropped(icon.getId(), dragPage);
                            }
                            toolbarLayout.placeItem(page, slot, icon.getId());
                            // Removal comes after placement; the source slot is cleared only once
                            // the item sits in the target slot.
                            removeItem(dragPage, dragSlot);
                        }
                    }

                    resetDragState(icon);
                    refreshSlot(page, slot);
                    notifyDataSetChanged();
                    listener.onDataChanged();

                    break;
            } // end of switch (dragEvent.getAction())
            return true;
        } // end of onDrag
    }
    /**
     * Example for a 1080 px wide display: leftEdge is 135 and rightEdge 945, then leftEdge becomes
     * 270 minus 4dp, so the left edge zone is wider than the right one.
     */
    public ToolbarPreviewAdapter(Context context) {
        this.toolbarLayout = ToolbarManager.getInstance();
        this.context = context;
        theme = ThemeManager.getInstance().getCurrentTheme(context);
        if (OptionsManager.displayHelper == null) {
            OptionsManager.createDisplayHelper(context);
        }
        leftEdge = OptionsManager.displayHelper.getDisplayWidth() / 8;
        rightEdge = OptionsManager.displayHelper.getDisplayWidth() - leftEdge;
        leftEdge = leftEdge * 2 - GraphicUtil.dpToPxInt(4);
    }

    /**
     * Clears every drag field; with an icon only that icon's pressed flag is reset, without one
     * the whole selection is cleared and the current page's icons are unpressed.
     */
    private void resetDragState(ToolbarItem icon) {
        dragSlot = INVALID_INDEX;
        dragPage = INVALID_INDEX;
        dragAvailableIndex = INVALID_INDEX;
        dragItemType = INVALID_INDEX;
        touchDownTime = -1;
        dragging = false;
        if (icon == null) {
            DebugLog.debug(logTag,
                    "initDragSetting all");
            toolbarLayout.clearSelection();
            unmarkPage(currentPage);
        } else {
            DebugLog.debug(logTag,
                    "initDragSetting " + icon.getId());
            icon.setPressed(false);
        }
    }

    private void unmarkPage(int page) {
        // The page is scanned with a fixed count of six slots.
        for (int i = 0; i< 6; i++) {
            ToolbarSlot item = toolbarLayout.getItemAt(page, i);
            if (item != null) {
                toolbarLayout.getItemTypeOrNull(item.getCode()).setPressed(false);
            }
        }
    }

    /**
     * itemPosition is a page index; the item is removed through removeItemWithFlag with true,
     * unlike dropItem, which uses removeItem.
     */
    private void removeItem(int itemPosition, int slot) {
        if (itemPosition < 0 || slot < 0) {
            // INVALID_INDEX 인 경우 삭제 루틴 수행 안함
            return;
        }
        ToolbarSlot item = toolbarLayout.getItemAt(itemPosition, slot);
        if (item == null) {
            refreshAllSlots();
            this.notifyDataSetChanged();
            return;
        }
        toolbarLayout.removeItemWithFlag(itemPosition, slot, true);
        refreshAllSlots();
        listener.onDataChanged();
    }

    private void onSlotClick(View view) {
        // Taps act only in edit mode and always on currentPage.
        if (editMode) {
            for (int i = 0; i < slotViewIds.length; i++) {
                if (view.getId() == slotViewIds[i]) {
                    dropItem(currentPage, i);
                    break;
                }
            }
        }
    }

    /**
     * Removes the item at page and slot and records the removal in analytics; an empty slot only
     * triggers a full redraw.
     */
    public void dropItem(int page, int slot) {
        if (page < 0 || slot < 0) {
            // INVALID_INDEX 인 경우 삭제 루틴 수행 안함
            return;
        }

        refreshSlot(page, slot);
        ToolbarSlot item = toolbarLayout.getItemAt(page, slot);
        if (item == null) {
            refreshAllSlots();
            this.notifyDataSetChanged();
            return;
        }
        // The analytics label is the removed icon's tag.
        ToolbarItem icon = toolbarLayout.getItemTypeOrNull(item.getCode());
        Analytics.trackAction(eventName, icon.getTag(), "drop");
        toolbarLayout.removeItem(page, slot);
        refreshAllSlots();
        listener.onDataChanged();
    }

    /**
     * Setting dragging to true and touchDownTime to -1 keeps slot touch handling from starting a
     * competing drag.
     */
    public void startAvailableDrag(int index) {
        dragAvailableIndex = index;
        dragging = true;
        touchDownTime = INVALID_INDEX;
    }

    /**
     * Redraws every slot so that badges and the shake animation follow the new mode; the listener
     * hears of the change only when notifyChanged is true.
     */
    public void setEditMode(boolean editMode, boolean notifyChanged) {
        this.editMode = editMode;
        this.refreshAllSlots();
        if(notifyChanged) {
            listener.onEditModeChanged(editMode);
        }
    }

    public void setListener(ToolbarEditListener l) {
        listener = l;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void refreshAllSlots() {
        // Covers every page from getCount() with six slots each; slots of pages that are not
        // inflated have no holder and are skipped.
        for(int page = 0; page < getCount(); page++) {
            for(int slot = 0; slot < 6 ; slot++) {
                this.refreshSlot(page, slot);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing before any page is inflated, for a negative slot, or when that slot's page has
     * no holder.
     */
    public void refreshSlot(int page, int slot) {
        if (this.holders == null || this.holders.size() <= 0 || slot < 0) {
            return;
        }
        SlotHolder slotHolder = holders.get(toolbarLayout.getItemsPerPage() * page + slot);
        if (slotHolder == null) {
            return;
        }
        ToolbarSlot item = toolbarLayout.getItemAt(page, slot);
        // Stops any running shake before the mode decides whether to start it again.
        slotHolder.itemLayout.clearAnimation();
        if (item != null && item.getCode() != 100) {
            ToolbarItem icon = toolbarLayout.getItemTypeOrNull(item.getCode());
            DebugLog.debugObjects(logTag,
                    "updateDataChanged page", page, "position", slot, "icon type", icon.getId(), "icon focus", icon.isPressed());
            // The tag becomes the drag clip text when a drag starts from this slot.
            slotHolder.itemLayout.setTag(Integer.toString(item.getCode()));
            slotHolder.itemLayout.setOnTouchListener(new SlotTouchListener(slotHolder, item, icon, page, slot));
            slotHolder.itemLayout.setOnClickListener(clickListener);
            slotHolder.iconView.setImageResource(icon.getDimmedIconResId());
            // A pressed icon gets a different color filter from the normal one.
            if (icon.isPressed()) {
                slotHolder.iconView.setColorFilter(0x26202023, PorterDuff.Mode.SRC_IN);
            } else {
                slotHolder.iconView.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
            }
            if (editMode) {
                // In edit mode, unpressed items show a badge tinted with the theme color and
                // shake.
                if (icon.isPressed()) {
                    slotHolder.badgeView.setVisibility(View.GONE);
                } else {
                    slotHolder.badgeView.setVisibility(View.VISIBLE);
                }
                slotHolder.badgeView.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
                if(icon.getId() != 100) {
                     Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_for_edit_shake);
                     slotHolder.itemLayout.startAnimation(shakeAnimation);
                }
            } else {
                slotHolder.badgeView.setVisibility(View.GONE);
            }

            // Code 101 takes the theme color, merged with PredefinedColor.ALPHA_20P in edit mode,
            // instead of the filter set above.
            if (item.getCode() == 101) {
                if (editMode) {
                    slotHolder.iconView.setColorFilter(PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_20P,
                            theme.getColorPattern73()), PorterDuff.Mode.SRC_IN);
                } else {
                    slotHolder.iconView.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
                }
            }
        } else {
            // 아이콘이 없는 경우
            slotHolder.iconView.setImageResource(R.drawable.tool_slot_empty);
            // Empty slots get the placeholder image and no listeners, and their tag becomes "100",
            // the same code that marks an empty slot elsewhere.
            slotHolder.iconView.setColorFilter(0xFF9096A2);
            slotHolder.badgeView.setVisibility(View.GONE);
            slotHolder.itemLayout.setTag(Integer.toString(100));
            slotHolder.itemLayout.setOnTouchListener(null);
            slotHolder.itemLayout.setOnClickListener(null);
        }
    }

    /**
     * Draws a hover preview only on the slot's views; the manager's contents stay unchanged until
     * a drop.
     */
    public void previewHover(int page, int slot, ToolbarItem icon) {
        if (this.holders == null || this.holders.size() <= 0 || slot < 0) {
            return;
        }

        SlotHolder holder = holders.get(toolbarLayout.getItemsPerPage() * page + slot);
        if (holder == null) {
            return;
        }

        ToolbarSlot item = toolbarLayout.getItemAt(page, slot);

        // An empty target shows the dragged icon without a badge; a filled one is drawn as an
        // empty placeholder.
        if (item == null || item.getCode() == 100) {
            if (icon != null) {
                holder.iconView.setImageResource(icon.getDimmedIconResId());
                holder.iconView.setColorFilter(0xFF000000);
                holder.badgeView.setVisibility(View.GONE);
                DebugLog.debugObjects(logTag, "updateDataHover", icon.getId());
            }
        } else {
            holder.iconView.setImageResource(R.drawable.tool_slot_empty);
            holder.iconView.setColorFilter(0xFF9096A2);
            holder.badgeView.setVisibility(View.GONE);
            if (icon != null) {
                DebugLog.debugObjects(logTag, "updateDataHover - none", item.getCode(), icon.getId());
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the holders for that page stay in the map.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Returns zero pages when there is no manager.
        if (toolbarLayout == null) {
            return 0;
        }
        return toolbarLayout.countPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page layout holds the six slot views that the id arrays refer to.
        View view = inflater.inflate(R.layout.item_listview_toolbar_edit_05, container, false);
        for(int slot=0; slot<toolbarLayout.getItemsPerPage(); slot++) {
            SlotHolder slotHolder = new SlotHolder(view,
                    primaryIconIds[slot],
                    secondaryIconIds[slot],
                    slotViewIds[slot]);
            // A recreated page overwrites its old holders under the same keys.
            holders.put(toolbarLayout.getItemsPerPage() * position + slot, slotHolder);
            refreshSlot(position, slot);
            // The drag listener keeps this page and slot as the drop target.
            slotHolder.itemLayout.setOnDragListener(new SlotDragListener(position, slot));
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View) object;
    }

    public interface ToolbarEditListener {

        /**
         * 툴바 아이템이 드랍되어, 편집 중인 툴바 아이템셋에 적용될 때 호출됩니다.
         *
         * @param iconType {@link ToolbarItem} 아이콘 타입
         * @param page     드래그가 시작된 페이지 번호
         */
        void onItemDropped(int iconType, int page);

        /**
         * 툴바 편집 상태가 변경되었을 때 호출됩니다. (편집 상태가 시작되거나 종료됨을 의미합니다.)
         *
         * @param isEditMode 툴바 편집 상태 여부
         */
        void onEditModeChanged(boolean isEditMode);

        /**
         * 툴바 편집 중에 툴바 설정이 변경되었을 때 호출됩니다.
         */
        void onDataChanged();
    }
}
