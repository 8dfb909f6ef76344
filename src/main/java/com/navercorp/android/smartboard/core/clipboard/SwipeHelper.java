/*
 * Adds swipe-to-reveal buttons to RecyclerView rows. A left swipe reveals buttons that subclasses
 * supply through createButtons, and they are painted behind the item as it slides. The constructor
 * attaches an ItemTouchHelper with this callback and installs a touch listener on the
 * RecyclerView. onChildDraw builds or reuses each position's buttons in buttonBuffer. onSwiped
 * makes the swiped position's buttons the active set and queues the earlier row for redraw. Later
 * taps on the swiped row are matched against button rectangles, while touches elsewhere restore
 * the row through the adapter.
 */
package com.navercorp.android.smartboard.core.clipboard;

import app.util.GraphicUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Width of one button in pixels; it scales the swipe distance and decides whether an icon is
     * drawn.
     */
    public static final int BUTTON_WIDTH = GraphicUtil.dpToPxInt(68);

    private RecyclerView recyclerView;
    private List<SwipeButton> buttons;
    private GestureDetector gestureDetector;
    /**
     * Adapter position of the row left open, or a negative value when none is open.
     */
    private int swipedPosition = -1;
    private float swipeThreshold = 0.1f;
    /**
     * Button lists created during drags, keyed by adapter position; cleared on every completed
     * swipe.
     */
    private Map<Integer, List<SwipeButton>> buttonBuffer;
    /**
     * Positions waiting for notifyItemChanged so their rows are redrawn closed.
     */
    private Queue<Integer> recoverQueue;
    private int buttonMargin = GraphicUtil.dpToPxInt(4);
    private long lastDrawTime = 0;


    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Stops at the first button whose rectangle holds the tap. Each miss before that calls
            // recoverSwipedItem, and later buttons are still checked. An empty list does nothing.
            for (SwipeButton button : buttons) {
                if (button.handleClick(event.getX(), event.getY()))
                    break;
                recoverSwipedItem();
            }

            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            // With no open row, touches pass straight through.
            if (swipedPosition < 0) return false;
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(swipedPosition);
            if (holder!=null) {
                final View itemView = holder.itemView;
                int padding = 0;
                if (swipedPosition == 0) {
                    // the first item is shifted down by the button margin
                    padding = buttonMargin;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Only the vertical position is checked: the raw screen y, less the first
                    // row's shift, against the row's on-screen top and bottom.
                    if (isTouchInView(itemView, (int) event.getRawY() - padding))
                        gestureDetector.onTouchEvent(event);
                    else {
                        // only recover when the last draw was more than 30 ms ago
                        if (Calendar.getInstance().getTimeInMillis() - lastDrawTime > 30) {
                            // The position is cleared before flushing, so hasSwipedItem already
                            // reports false while the row is rebound.
                            recoverQueue.add(swipedPosition);
                            swipedPosition = -1;
                            flushRecoverQueue();
                        }
                    }
                }
                // Always returns false, so the RecyclerView and the ItemTouchHelper keep receiving
                // every event.
                return false;
            }
            return false;
        }
    };

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // Both drag and swipe directions are limited to LEFT.
        super(ItemTouchHelper.LEFT, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.recyclerView.setOnTouchListener(touchListener);

        buttonBuffer = new HashMap<>();
        recoverQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer item) {
                // prevent duplicates
                if (contains(item))
                    return false;
                return super.add(item);
            }
        };

        // Runs last, after every field the callbacks use has been assigned.
        attachItemTouchHelper();
    }

    private boolean isTouchInView(final View itemView, final int y) {
        // check if y is within the vertical bounds of the view
        final int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        final int top = location[1];
        final int bottom = top + itemView.getHeight();
        // Bounds are inclusive: a row at screen top 300 with height 100 matches y from 300 to 400.
        return y >= top && y <= bottom;
    }

    /**
     * Drains the whole queue. Entries of -1, queued by onSwiped when no row was open, are skipped.
     */
    private synchronized void flushRecoverQueue() {
        while (!recoverQueue.isEmpty()) {
            final int p = recoverQueue.poll();
            if (p > -1) {
                recyclerView.getAdapter().notifyItemChanged(p);
            }
        }
    }

    /**
     * Each button gets an equal share of the revealed width and is laid out right to left from the
     * row's right edge, inset by buttonMargin on its left. With dX -272, two buttons and a right
     * edge at 1080, the width is 136, giving rectangles 948 to 1080 and 816 to 948.
     */
    private void drawButtons(Canvas c, View itemView, List<SwipeButton> buttons, int position, float dX) {
        float right = itemView.getRight();
        final float width = dX * -1f / buttons.size();
        for (SwipeButton button : buttons) {
            final float left = right - width + buttonMargin;
            int topShift = 0;
            if (position == 0) {
                topShift = buttonMargin;
            }
            // The first row's buttons start lower by buttonMargin, matching the padding used by
            // the touch listener.
            final int top = itemView.getTop() + topShift;
            button.draw(c, new RectF(left, top, right, itemView.getBottom()), position, width);
            right = left;
        }
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Halving the escape velocity makes a shorter fling enough to complete a swipe.
        return defaultValue * 0.5f;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A drag past 10% of the row's width counts as a swipe.
        return swipeThreshold;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on the velocity the ItemTouchHelper will compute tenfold.
        return defaultValue * 10.0f;
    }

    public void attachItemTouchHelper() {
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public boolean hasSwipedItem() {
        return swipedPosition > -1;
    }

    /**
     * Rebinding the row through the adapter is how an open row is closed here.
     */
    public void recoverSwipedItem() {
        if (swipedPosition > -1) {
            recyclerView.getAdapter().notifyItemChanged(swipedPosition);
            swipedPosition = -1;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        final View itemView = viewHolder.itemView;

        // A row no longer bound to an adapter position is neither drawn nor translated, and its
        // negative position marks that no row is open.
        if (position < 0) {
            swipedPosition = position;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE || actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (dX < 0.0f) {
                List<SwipeButton> buttonList = new ArrayList<>();
                // Buttons for a position are created once per drag and reused on every later frame
                // until the next swipe completes.
                if (!buttonBuffer.containsKey(position)) {
                    createButtons(viewHolder, buttonList);
                    buttonBuffer.put(position, buttonList);
                } else {
                    buttonList = buttonBuffer.get(position);
                }
                // scale the swipe distance to the total width of the buttons
                dX = dX * buttonList.size() * BUTTON_WIDTH / itemView.getWidth();
                drawButtons(c, itemView, buttonList, position, dX);
                // This timestamp lets the touch listener ignore touches that arrive while the row
                // is still being drawn.
                lastDrawTime = Calendar.getInstance().getTimeInMillis();
            }
        }
        // The item is translated by the scaled dX, not by the finger's real distance.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView clipboardHistory, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means rows are never reordered.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        // The previously open row, or -1 when none was open, is queued so that it closes.
        if (swipedPosition != position)
            recoverQueue.add(swipedPosition);

        swipedPosition = position;
        // The swiped row's buffered buttons become the active set; without them, the current list
        // is emptied in place.
        if (buttonBuffer.containsKey(swipedPosition))
            buttons = buttonBuffer.get(swipedPosition);
        else
            buttons.clear();

        // Clearing the buffer makes the next swipe call createButtons again.
        buttonBuffer.clear();
        flushRecoverQueue();
    }

    /**
     * Subclasses fill the given list; the first entry is drawn at the far right.
     */
    public abstract void createButtons(RecyclerView.ViewHolder viewHolder, List<SwipeButton> buttons);

    public interface ButtonClickListener {
        void onButtonClick(int position);
    }

    /**
     * A button's rectangle and position are assigned only when it is drawn, so it can be clicked
     * only after a draw.
     */
    public static class SwipeButton {

        private String title;
        private Drawable backgroundDrawable;
        private Drawable iconDrawable;
        private int position;
        private RectF rect;
        private ButtonClickListener listener;

        public SwipeButton(String title, Drawable iconDrawable, Drawable backgroundDrawable,
                           ButtonClickListener listener) {
            this.title = title;
            this.backgroundDrawable = backgroundDrawable;
            this.iconDrawable = iconDrawable;
            this.listener = listener;
        }

        public boolean handleClick(float x, float y) {
            // Returns false before the first draw. On a hit, the listener gets the position from
            // the most recent draw.
            if (rect != null && rect.contains(x, y)) {
                listener.onButtonClick(position);
                return true;
            }
            return false;
        }

        public void draw(Canvas canvas, RectF rect, int position, float savedWidth) {

            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                backgroundDrawable.draw(canvas);
            }

            // The icon appears only when the button's share is strictly wider than BUTTON_WIDTH,
            // and it is then centred in the rectangle. An odd size loses a pixel: an intrinsic
            // width of 25 is drawn 24 wide.
            if (savedWidth > BUTTON_WIDTH) {
                int w = iconDrawable.getIntrinsicWidth();
                int h = iconDrawable.getIntrinsicHeight();
                int left = w / 2;
                int top = h / 2;
                int centerX = (int) rect.centerX();
                int centerY = (int) rect.centerY();
                iconDrawable.setBounds(centerX - left, centerY - top, centerX + left, centerY + top);
                iconDrawable.draw(canvas);
            }
            this.rect = rect;
            this.position = position;
        }
    }
}
