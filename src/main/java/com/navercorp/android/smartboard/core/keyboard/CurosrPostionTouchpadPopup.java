/*
 * Overlay popup that hosts a cursor touchpad and turns its direction events into key codes sent
 * through the service connector. The popup is placed through its parent container. show moves that
 * container and hands the popup to an overlay listener, dismiss asks that listener to remove it,
 * and isShowing checks whether the container is attached. Each scroll direction first reports
 * touchpad activity to the service and then sends its key code. Touches on the popup other than
 * moves close it, and the touchpad's own timer closes it after a stretch without moves.
 */
package com.navercorp.android.smartboard.core.keyboard;

import app.overlay.OverlayController;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DebugLog;
import app.util.GraphicUtil;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;

/**
 * 커서 이동용 터치패드 팝업이다.
 * 화면에 팝업으로 동작하도록 구현된다.
 * 터치패드 사용자와의 인터렉션을 처리하고 서비스 객체에 전달한다
 */
public class CurosrPostionTouchpadPopup extends FrameLayout implements OverlayController {
    private Context context;
    private static final String TAG = CurosrPostionTouchpadPopup.class.getSimpleName();

    private CursorPositionTouchpadView touchpadView;

    private LinearLayout contentLayout;
    private AppCompatImageView icon;

    /** 키패드가 보여지는 팝업 부모 */
    private OverlayListener popupListener = OverlayController.NO_OP_LISTENER;

    /** 키 이벤트를 전달하는 코어 서비스 커넥터 */
    private KeyEventSender serviceConnector;

    private final int padding = GraphicUtil.dpToPxInt(10);
    private final int margin = GraphicUtil.dpToPxInt(5);


    public CurosrPostionTouchpadPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setServiceConnector(KeyEventSender serviceConnector){
        this.serviceConnector=serviceConnector;
    }
    /**
     * Tells the connector the touchpad was used. The scroll callbacks call this before each key,
     * and the dismiss callback calls it before closing.
     */
    private void notifyServiceDismiss() {
        if(serviceConnector!=null){
            serviceConnector.onTouchpadAction();
        }
    }

    /**
     * The popup sits inside a container view, and that container is what gets added to and removed
     * from the overlay, so positioning and attachment act on the parent.
     */
    private View getContainerView(){
            return (View)getParent();
    }

    /**
     * Key events are dropped silently when no connector is set.
     */
    private void sendKeyCode(int code) {
        if(serviceConnector!=null) {
            serviceConnector.sendKeyCode(code);
        }
    }

    private void initViews(){
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.cursorpostion_touchpad_popup, this);

        touchpadView = (CursorPositionTouchpadView) findViewById(R.id.cursor_positon_touchpad);
        // Each direction maps to a fixed negative key code. Up only sends its code and does not
        // report activity first.
        touchpadView.setOnTouchpadMoveListener(new CursorPositionTouchpadView.TouchpadMoveListener() {
            @Override
            public void onScrollDown() {
                notifyServiceDismiss();
                sendKeyCode(-24);
            }

            @Override
            public void onScrollLeft() {
                notifyServiceDismiss();
                sendKeyCode(-21);
            }

            @Override
            public void onScrollRight() {
                notifyServiceDismiss();
                sendKeyCode(-22);
            }

            @Override
            public void onDismiss() {
                notifyServiceDismiss();
                dismiss();
            }

            @Override
            public void onUp() {
                sendKeyCode(-23);
            }
        });

        contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        icon = (AppCompatImageView)findViewById(R.id.cursor_postion_touchpad_image);
    }

    @Override
    public void attachTo(ViewGroup parent){
            // Detaches the container from any earlier parent first, because a view can have only
            // one parent and addView would otherwise throw.
            detachFromParent();
            parent.addView(this.getContainerView());
    }

    public Drawable getTintedDrawable(int drawableId, int color) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableId);
        // SRC_IN keeps the drawable's shape and replaces its colors with the given one.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        popupListener.dismissPopup();
    }

    public void updateLayout(int x, int y, int width, int height){
        // Subtracts the padding once from each side size. Example: if 10 dp is 30 px, a height of
        // 130 gives a content height of 100 and an icon of 60 by 60.
        int size = height-padding;

        icon.getLayoutParams().height = (int)(size*0.6);
        icon.getLayoutParams().width = (int)(size*0.6);
        icon.requestLayout();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

        layoutParams.width = width- padding;
        layoutParams.height = size;

        // Places the content at the given point plus a margin inside this frame, then restarts the
        // touchpad's auto-dismiss countdown.
        layoutParams.setMargins(x+ margin, y+ margin, 0, 0);
        contentLayout.setLayoutParams(layoutParams);

        touchpadView.resetTimer();
    }

    public boolean isShowing() {
        // True while the container is attached to some parent, which is the state attachTo and
        // detachFromParent change.
        return getContainerView().getParent()!=null;
    }

    public void hide(){
        dismiss();
    }
    public void detachFromParent(){
        View view = this.getContainerView();
        ViewGroup container = (ViewGroup) view.getParent();
        if (container != null) {
            container.removeView(view);
        }
    }
    public void show(View anchorView, OverlayListener listener, int x, int y){
        // The listener is stored first, so a later dismiss goes to the overlay that showed the
        // popup.
        this.popupListener=listener;

        View conatiner = this.getContainerView();

        conatiner.setX(x);
        conatiner.setY(y);

        listener.showPopup(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, up and cancel on the popup all close it, and only moves reach the touchpad.
        if(event.getAction() !=MotionEvent.ACTION_MOVE){
            DebugLog.debugObjects(TAG,"find onTouch Exit", event.getAction());
            dismiss();
            return true;
        }

        return touchpadView.onTouchEvent(event);
    }

    public void setCursorMovingThreshold(int cursorPositionTouchpadSensitivity) {
        if(touchpadView!=null){
            touchpadView.setCursorMovingThreshold(cursorPositionTouchpadSensitivity);
        }

    }

    public void setTheme(Theme theme){
        // Has to run after initViews, since it tints the content layout and icon found there.
        this.setBackground(new ColorDrawable(theme.getColorPattern44Alpha80()));
        contentLayout.setBackground(getTintedDrawable(R.drawable.background_popup_panel, theme.getColorPattern29()));
        icon.setColorFilter(theme.getColorPattern74Alpha80(), PorterDuff.Mode.SRC_IN);
    }
}
