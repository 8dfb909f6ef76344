/*
 * A keyboard drawing panel where the user sketches on a DrawingView. The user picks one of nine
 * pen colors and one of three stroke sizes, erases, undoes, clears, and then sends the drawing or
 * brings in an image from the camera or gallery. initState restores the last pen color and size
 * from PreferenceStore and pushes them to the canvas, and onOpen puts the panel back into drawing
 * mode. The mode field (DRAWING, ERASER, CAMERA) steers onToolClick, which shows and hides the pen
 * panel and the camera toolbar with animators, and a weakly held Handler hides the pen panel 4000
 * ms after its last use. Sending goes either to a host ButtonListener or to ScreenshotSaver, whose
 * callbacks toggle the processing flag and insert the saved file into the current editor.
 */
package com.navercorp.android.smartboard.core.draw;

import app.util.GraphicUtil;
import app.util.PencilColors;
import app.util.PermissionUtil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import analytics.Analytics;

import app.capture.ContentImageInserter;
import app.capture.ScreenshotSaver;
import app.theme.ThemeManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.camera.CameraActivity;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import com.navercorp.android.smartboard.core.EditorProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarCallback;

import prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public class DrawingFeatureView extends BaseFeatureView implements ToolbarCallback, DrawingView.ImageStateListener, ScreenshotSaver.SaveCallback {
    /**
     * Looks up the skin's views and wires their click handlers. Pen buttons and pen dots are added
     * in the same 1-to-9 order, so index i in penButtons, penDots and colors always refers to the
     * same pen. initState reads these fields, so they must be filled before it runs.
     */
    @Override
    protected void initViewItems(ViewGroup skinView) {
        closeButton = skinView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(view -> onClickClose());
        drawingView = skinView.findViewById(R.id.canvas);
        previewImage = skinView.findViewById(R.id.preview_image);
        penScroll = skinView.findViewById(R.id.pen_scroll);
        toolbarLayout = skinView.findViewById(R.id.toolbar_layout);
        // Camera Panel Options View
        cameraContainer = skinView.findViewById(R.id.camera_option);
        // The camera and gallery containers share one handler, which tells them apart by view id.
        cameraContainer.setOnClickListener(this::onCameraOptionClick);
        cameraLabel = skinView.findViewById(R.id.draw_camera);
        cameraIcon = skinView.findViewById(R.id.camera_icon);

        galleryContainer = skinView.findViewById(R.id.button_gallery);
        galleryContainer.setOnClickListener(this::onCameraOptionClick);
        galleryLabel = skinView.findViewById(R.id.draw_gallery);
        galleryIcon = skinView.findViewById(R.id.gallery_icon);
        // To Keyboard button
        keyboardButton = skinView.findViewById(R.id.button_exit);
        keyboardButton.setOnClickListener(view -> showKeyboard());
        toolbarBackground = skinView.findViewById(R.id.toolbar_background);
        divider = skinView.findViewById(R.id.divider);
        footer = skinView.findViewById(R.id.footer);
        bottomMenuStub = skinView.findViewById(R.id.stub_bottom_menu);
        bottomBar = skinView.findViewById(R.id.bottom_bar);
        penPanel = skinView.findViewById(R.id.pens);
        // Pen color buttons
        penButtons = new ArrayList<>();
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_1));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_2));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_3));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_4));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_5));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_6));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_7));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_8));
        penButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_pencil_9));

        // Each pen button shares onPenSelected, which finds the tapped pen by its position in
        // penButtons.
        for (int i = 0; i < penButtons.size(); i ++) {
            penButtons.get(i).setOnClickListener(this::onPenSelected);
        }

        penDots = new ArrayList<>();
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_1));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_2));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_3));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_4));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_5));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_6));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_7));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_8));
        penDots.add((AppCompatImageView) skinView.findViewById(R.id.dot_9));

        sizeButtons = new ArrayList<>();
        sizeButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_bold));
        sizeButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_thin));
        sizeButtons.add((AppCompatImageView) skinView.findViewById(R.id.button_thick));

        // The order bold, thin, thick must match the order in which initState fills strokeWidths,
        // because onSizeSelected uses the same index for both lists.
        for (int i = 0; i < sizeButtons.size(); i ++) {
            sizeButtons.get(i).setOnClickListener(this::onSizeSelected);
        }

        // initState indexes penButtons and penDots with every index of this array, so it must hold
        // no more than nine colors.
        colors = getResources().getIntArray(R.array.drawingColors);
        // Kept apart from strokeWidth so that leaving eraser mode can restore the pen width that
        // was in use before.
        eraserStrokeWidth = getResources().getDimension(R.dimen.drawing_thickness_eraser);
        disabledColor = getResources().getColor(R.color.themev2_black_30);
        secondaryColor = getResources().getColor(R.color.color_007AFF);
    }

    /**
     * 선 굵기 변경하기.
     *
     * @param width 새로 설정될 선 굵기
     */
    private void setStrokeWidth(int width) {
        this.strokeWidth = width;
        drawingView.setDrawingStrokeWidth(width);
    }

    /**
     * Each constructor calls this once. It reads the system animation setting, tints the pen
     * buttons, builds the stroke width table and restores the saved pen color and size. It also
     * reads colorPreview through setSelectedColor and sizeButtons, which must already be assigned.
     */
    private void initState() {
        // Dismiss panels
        penPanel.setVisibility(View.GONE);
        // An animator duration scale of 0 means system animations are off; hideToolbar and
        // showToolbar then skip their animators. If the setting is missing, the exception is
        // swallowed and the flag keeps its default of false.
        try {
            animationsDisabled = Settings.Global.getFloat(
                    context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE
            ) == 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        for (int i = 0; i < colors.length; i ++) {
            // Pen 0 is treated differently. Its drawable must be a LayerDrawable with contour and
            // fill layers: the contour gets a 1dp grey stroke, only the fill layer is tinted with
            // the pen color, and its dot is grey. Every other pen tints its whole button and dot
            // with its own color.
            if (i == 0) {
                int grey = Color.parseColor("#B6B6B6");
                android.graphics.drawable.LayerDrawable drawable = (android.graphics.drawable.LayerDrawable) penButtons.get(i).getDrawable();
                GradientDrawable border = (GradientDrawable) drawable.findDrawableByLayerId(R.id.contour);
                border.setStroke(GraphicUtil.dpToPxInt(1), grey);
                Drawable fill = drawable.findDrawableByLayerId(R.id.fill);
                fill.setColorFilter(new PorterDuffColorFilter(colors[i], PorterDuff.Mode.SRC_ATOP));
                penDots.get(i).setColorFilter(grey);
            } else {
                penButtons.get(i).setColorFilter(colors[i]);
                penDots.get(i).setColorFilter(colors[i]);
            }
        }

        // The list is created only when absent, and the three widths are appended in the same
        // bold, thin, thick order as sizeButtons.
        if (strokeWidths == null) {
            strokeWidths = new ArrayList<>();
        }
        strokeWidths.add((int) getResources().getDimension(R.dimen.drawing_thickness_bold));
        strokeWidths.add((int) getResources().getDimension(R.dimen.drawing_thickness_thin));
        strokeWidths.add((int) getResources().getDimension(R.dimen.drawing_thickness_thick));

        drawingView.setListener(this);
        // reset indicator state
        for (int i = 0; i < penDots.size(); i ++) {
            penDots.get(i).setVisibility(View.GONE);
        }
        // The size defaults to index 1 (thin). A color index of -1 means no drawing color has been
        // saved yet.
        int lastSelectedSize = PreferenceStore.getInt(getResources().getString(R.string.key_selected_pen_size), 1);
        selectedColorIndex = PreferenceStore.getInt(getResources().getString(R.string.key_selected_pen_color), -1);

        // A saved size beyond the three buttons falls back to index 0, the bold width.
        if (lastSelectedSize >= sizeButtons.size()) {
            lastSelectedSize = 0;
        }

        // With no saved drawing color, the keyboard's pen preference (default 1) is mapped to a
        // color index by PencilColors.toColorIndex. A saved index past the ninth pen falls back to
        // 1.
        if (selectedColorIndex == -1) {
            int keyboardPenColor = PreferenceStore.getInt(getResources().getString(R.string.key_selected_pen), 1);
            selectedColorIndex = PencilColors.toColorIndex(keyboardPenColor);
        } else if (selectedColorIndex >= penButtons.size()) {
            selectedColorIndex = 1;
        }
        disabledIconColor = ContextCompat.getColor(context, R.color.toolbar_icon_color_disabled);

        setPenColor(colors[selectedColorIndex]);
        setSelectedColor(selectedColorIndex);
        setStrokeWidth(strokeWidths.get(lastSelectedSize));
        // All size buttons are first tinted as unselected, then the restored one is tinted as
        // selected.
        tintSizeButtons();
        setFocus(sizeButtons.get(lastSelectedSize));
        mode = Mode.DRAWING;
        // Every dot was hidden just above, so after this only the current pen shows its dot.
        penDots.get(selectedColorIndex).setVisibility(View.VISIBLE);
        // Case where device doesn't have a camera
        if (!PermissionUtil.hasCameraFeature(getContext())) {
            cameraContainer.setClickable(false);
            cameraLabel.setTextColor(disabledIconColor);
            cameraIcon.setColorFilter(disabledIconColor, PorterDuff.Mode.SRC_ATOP);
        }
        // The keyboard button is tinted with colorPattern50 of theme 0, using SRC_IN so that only
        // the icon's opaque pixels take the color.
        Theme theme = ThemeManager.getInstance().createTheme(0);
        @ColorInt int colorPattern50 = theme.getColorPattern50();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colorPattern50, PorterDuff.Mode.SRC_IN);
        keyboardButton.setColorFilter(colorFilter);
    }

    /**
     * Set to the defaults values for the drawing board when opened.
     */
    private void resetState() {
        // reset drawing state
        mode = Mode.DRAWING;
        setButtonEnable(false);
        updateModeIcons();
        drawingView.setDrawingColor(penColor);
        drawingView.setDrawingStrokeWidth(strokeWidth);
        drawingView.setDimmed(false);
        // reset pen scroll state
        penScroll.setAlpha(0f);
        penScroll.setVisibility(View.GONE);
        // Scrolling the pen row clears every pending message and restarts the 4000 ms auto-hide,
        // so the panel stays open while the user browses it.
        penScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oX, int oY) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, DISMISS_PANEL_DELAY);
            }
        });
        // reset drawing panel state
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void compositeBottomMenu() {
        super.compositeBottomMenu();
        bottomMenuStub.setLayoutResource(R.layout.bottom_menu_draw);
        View skinView = bottomMenuStub.inflate();
        bottomBar.setBackgroundColor(Color.WHITE);
        // Tool buttons
        modeButtons = new ArrayList<>();
        // updateModeIcons and resetDrawing reach these buttons by index 0, 1 and 2, so this draw,
        // eraser, camera order must stay as it is.
        int[] buttons = { R.id.button_draw, R.id.button_eraser, R.id.button_camera};
        for (int i = 0; i < buttons.length; i++) {
            AppCompatImageView button = skinView.findViewById(buttons[i]);
            modeButtons.add(button);
            // Every tool button goes through onToolClick, which chooses its branch from the view
            // id.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onToolClick(button);
                }
            });
        }

        // This is the same view as modeButtons.get(0), kept in a field so that handleBackKey,
        // onCameraOptionClick and fadeInCameraButton can reach it directly.
        drawButton = skinView.findViewById(R.id.button_draw);

        colorPreview = skinView.findViewById(R.id.preview_color);

        // Send Button
        sendButton = skinView.findViewById(R.id.button_send);
        sendButton.setOnClickListener(this::onSendClick);
        trashButton = skinView.findViewById(R.id.button_trash);
        trashButton.setOnClickListener(this::onTrashButtonClick);

        eraserButton = skinView.findViewById(R.id.button_eraser);
        undoButton = skinView.findViewById(R.id.button_undo);
        undoButton.setOnClickListener(this::onUndoClick);
        // Camera Button
        cameraButton = skinView.findViewById(R.id.button_camera);

        // Hard-coded ARGB light grey for the toolbar background and divider, with full alpha.
        toolbarBackground.setBackgroundColor(0xFFE2E5EA);
        divider.setBackgroundColor(0xFFE2E5EA);
    }

    /**
     * Repaints the bottom-bar color swatch for pen index. For a GradientDrawable, pen 0 gets a 1dp
     * outline in 30% black, and any other pen clears the outline with a zero-width stroke, so
     * moving off pen 0 removes the outline. A background of any other drawable type is left
     * unchanged.
     */
    private void setSelectedColor(int index) {
        Drawable drawable = colorPreview.getBackground();
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(colors[index]);
        } else if (drawable instanceof GradientDrawable) {
            if (index == 0) {
                ((GradientDrawable) drawable).setStroke(GraphicUtil.dpToPxInt(1), PredefinedColor.COLOR_BLACK_30P);
            } else {
                ((GradientDrawable) drawable).setStroke(0, 0);
            }
            ((GradientDrawable) drawable).setColor(colors[index]);
        } else if  (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(colors[index]);
        }
    }

    /**
     * The stored color is what leaving eraser or camera mode re-applies to the canvas.
     */
    private void setPenColor(int color) {
        this.penColor= color;
        drawingView.setDrawingColor(color);
    }

    /**
     * 선 굵기 버튼의 색상 설정.
     */
    private void tintSizeButtons() {
        for (int i = 0; i < sizeButtons.size(); i ++) {
            sizeButtons.get(i).setColorFilter(disabledIconColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 그림판 내용 초기화
     */
    private void resetDrawing() {
        setButtonEnable(false);
        drawingView.clearDrawing();
        if (mode != Mode.DRAWING) {
            onToolClick(modeButtons.get(0));
        }
    }

    public DrawingView getCanvasView() { return drawingView; }

    /**
     * 입력된 그림을 Bitmap 형식으로 반환.
     * @return 입력된 그림의 Bitmap
     */
    public Bitmap getDrawing() {
        // Returns the canvas bitmap that DrawingView holds, with no copy made here.
        return drawingView.getmBitmap();
    }

    /**
     * 그림이 유효한지 확인.
     * @return 그림이 유효하면 true, 그렇지 않으면 false
     */
    public boolean hasDrawing() {
        return drawingView.hasImage();
    }

    /**
     * Tints only the given view; earlier selections stay highlighted unless tintSizeButtons has
     * been called first.
     */
    public void setFocus(AppCompatImageView focusedView) {
        focusedView.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_icon_color_selected));
    }

    /**
     * Set bitmap on canvas
     * @param bitmap bitmap shown on the canvas and in the preview
     */
    public void setImageBitmap(Bitmap bitmap) {
        setButtonEnable(false);
        drawingView.clearDrawing();
        drawingView.setImageBitmap(bitmap);
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * 버튼 클릭 리스너 등록
     * @param listener 클릭 이벤트를 받을 리스너
     */
    public void setOnButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    /**
     * 사진 촬영 화면으로 전환.
     */
    public void setCameraMode(boolean isCamera) {
        cameraMode = isCamera;
        toolbarBackground.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_unchecked_highcontrast);
        closeButton.setBackgroundDrawable(d);
        cameraButton.setImageResource(R.drawable.ic_camera_highcontrast_s);
        drawingView.setBackgroundColor(getResources().getColor(R.color.highcontrast_canvas_background));
        registerImageListener();
    }

    /**
     * Registers this class as an event listener for drawing state changes.
     */
    private void registerImageListener() {
        drawingView.setOnImageListener(this);
    }

    /**
     * 발송 버튼 처리.
     * @param view 발송 버튼 뷰
     */
    private void onSendClick(View view) {
        send();
    }

    /**
     * Click-listener adapter that forwards to onTrashClick.
     */
    private void onTrashButtonClick(View view) {
        onTrashClick();
    }

    /**
     * 한 단계 전의 그림으로 되돌리는 이벤트 처리.
     *
     * @param view 되돌리기 버튼
     */
    private void onUndoClick(View view) {
        undo();
    }

    public interface ProcessListener {
    }

    /**
     * 저장 경과 상태 리스너. 전달된 리스너는 사용되지 않는다.
     */
    public void setOnProcessListener(ProcessListener listener) {

    }

    /**
     * Returns true when it consumed the back press. In CAMERA mode a camera tap closes the camera
     * toolbar. In DRAWING mode with the pen panel open, a draw tap hides it. Otherwise it returns
     * false so the caller handles back.
     */
    public boolean handleBackKey() {
        // close camera panel
        if (mode == Mode.CAMERA) {
            onToolClick(cameraButton);
            return true;
        }

        if (mode == Mode.DRAWING && penScroll.getVisibility() == View.VISIBLE) {
            onToolClick(drawButton);
            return true;
        }

        return false;
    }

    /**
     * 버튼 클릭           시 토글 버튼 아이콘 업데이트
     */
    private void updateModeIcons() {
        switch (mode) {
            case DRAWING:
                modeButtons.get(0).setImageResource(R.drawable.ic_pen_s);
                modeButtons.get(1).setImageResource(R.drawable.ic_eraser);
                if (cameraMode) {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_highcontrast_s);
                } else {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_s);
                }
                break;
            case CAMERA:
                modeButtons.get(0).setImageResource(R.drawable.ic_pen);
                modeButtons.get(1).setImageResource(R.drawable.ic_eraser);
                if (cameraMode) {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_highcontrast_s_on);
                } else {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_s_on);
                }
                break;
            case ERASER:
                modeButtons.get(0).setImageResource(R.drawable.ic_pen);
                modeButtons.get(1).setImageResource(R.drawable.ic_eraser_s);
                if (cameraMode) {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_highcontrast_s);
                } else {
                    modeButtons.get(2).setImageResource(R.drawable.ic_camera_s);
                }
                break;
        }
    }

    /**
     * 툴바 요소 클릭 핸들러
     *
     * @param view 클릭된 버튼의 뷰
     */
    public void onToolClick(View view) {
        int drapId = view.getId();

        switch (drapId) {
            case R.id.button_draw:
                Analytics.trackAction(analyticsScreen, "v2_draw", "tap");
                // Show Pen Panel
                if (mode == Mode.DRAWING) {
                    if (penScroll.getVisibility() == View.GONE) {
                        showPenScroll();
                    } else {
                        hidePenScroll();
                    }
                } else {
                    fadeInCameraButton();
                    if (toolbarLayout.getVisibility() == View.VISIBLE) {
                        hideToolbar();
                    }
                    drawingView.setDrawingColor(penColor);
                    drawingView.setDrawingStrokeWidth(strokeWidth);
                }
                mode = Mode.DRAWING;
                drawingView.setDimmed(false);
                updateModeIcons();
                break;
            case R.id.button_eraser:
                Analytics.trackAction(analyticsScreen, "v2_erase", "tap");
                mode = Mode.ERASER;
                hidePenScroll();
                hideToolbar();
                // Only the canvas gets the eraser width; strokeWidth keeps the pen width so that a
                // later draw tap can restore it.
                drawingView.enableEraser();
                drawingView.setDrawingStrokeWidth(eraserStrokeWidth);
                drawingView.setDimmed(false);
                updateModeIcons();
                break;
            case R.id.button_camera:
                Analytics.trackAction(analyticsScreen, "v2_call_camera", "tap");
                hidePenScroll();
                // The camera button toggles: the first tap opens the camera/gallery toolbar and
                // dims the canvas, and a second tap closes it and restores the pen settings.
                if (mode != Mode.CAMERA) {
                    mode = Mode.CAMERA;
                    showToolbar();
                    drawingView.setDimmed(true);
                } else {
                    mode = Mode.DRAWING;
                    hideToolbar();
                    drawingView.setDrawingColor(penColor);
                    drawingView.setDrawingStrokeWidth(strokeWidth);
                    drawingView.setDimmed(false);
                }
                updateModeIcons();
                break;
        }
    }

    /**
     * Each option first taps the draw button, which leaves camera mode, hides the toolbar and
     * undims the canvas. The request then goes to the host listener if one is set; otherwise
     * CameraActivity starts with type 1 for the camera option or type 2 for the gallery.
     */
    public void onCameraOptionClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.camera_option:
                Analytics.trackAction("v2_draw_camera", "v2_call_camera", "tap");
                onToolClick(drawButton);
                if (buttonListener != null) {
                    buttonListener.onCameraRequested();
                } else {
                    startCameraActivity(1);
                }
                break;
            case R.id.button_gallery:
                Analytics.trackAction("v2_draw_camera", "v2_call_gallery", "tap");
                onToolClick(drawButton);
                if (buttonListener != null) {
                    buttonListener.onGalleryRequested();
                } else {
                    startCameraActivity(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts SHOW_LETTERS on the default EventBus for whichever subscriber handles switching back
     * to letters; this view makes no other change.
     */
    public void showKeyboard() {
        EventBus.getDefault().post(Action.SHOW_LETTERS);
        Analytics.trackAction(analyticsScreen, "v2_draw_exit_keyboard", "tap");
    }

    /**
     * Set pen color and update color indicator
     * @param view selected pen button
     */
    public void onPenSelected(View view) {
        Analytics.trackAction(analyticsScreen, "v2_pen_tool", "tap");
        handler.removeCallbacksAndMessages(null);
        int newSelected = penButtons.indexOf(view);
        if (newSelected < 0 || newSelected >= colors.length) {
            newSelected = 0;
        }
        PreferenceStore.putInt(context.getString(R.string.key_selected_pen_color), newSelected);

        setPenColor(colors[newSelected]);
        switchPenIndicator(selectedColorIndex, newSelected);
        setSelectedColor(newSelected);
        selectedColorIndex = newSelected;
        handler.sendEmptyMessageDelayed(0, DISMISS_PANEL_DELAY);
    }

    /**
     * Set pen stroke width
     * @param view selected size button
     */
    public void onSizeSelected(View view) {
        Analytics.trackAction(analyticsScreen, "v2_pen_tool", "tap");
        handler.removeCallbacksAndMessages(null);
        int newSelected = sizeButtons.indexOf(view);
        if (newSelected < 0 || newSelected >= sizeButtons.size()) {
            newSelected = 0;
        }
        PreferenceStore.putInt(context.getString(R.string.key_selected_pen_size), newSelected);
        setStrokeWidth(strokeWidths.get(newSelected));
        // reset stroke width focus
        tintSizeButtons();
        if (view instanceof AppCompatImageView) {
            setFocus((AppCompatImageView) view);
        }
        handler.sendEmptyMessageDelayed(0, DISMISS_PANEL_DELAY);
    }

    /**
     * 그림 전송.
     */
    public void send() {
        if (buttonsEnabled || drawingView.hasImage()) {
            Analytics.trackAction(analyticsScreen, "v2_send", "tap");
            if (buttonListener != null) {
                buttonListener.onSendRequested();
            } else {
                boolean processed = sendBitmap();
                if (processed && !cameraMode) {
                    resetDrawing();
                }
            }
        }
    }

    /**
     * processing is set by onSaveStarted and cleared by onSaved. While a save is in flight this shows a
     * toast and returns false, so send keeps the drawing instead of resetting it.
     */
    public boolean sendBitmap() {
        if (processing) {
            Toast.makeText(getContext(), R.string.x_keyboard_draw_sending_draw, Toast.LENGTH_SHORT).show();
            return false;
        }
        Bitmap bitmap = drawingView.getmBitmap();
        ScreenshotSaver.getInstance(getContext()).save(bitmap, this);
        return true;
    }

    /**
     * 되돌리기 버튼 처리
     */
    public void undo() {
        drawingView.undo();
        Analytics.trackAction(analyticsScreen, "v2_undo", "tap");
    }

    /**
     * Clears the canvas, which also disables the trash button, and then plays the pulse that
     * lights the button briefly.
     */
    public void onTrashClick() {
        Analytics.trackAction(analyticsScreen, "v2_trash", "tap");
        resetDrawing();
        pulseTrashButton();
    }

    /**
     * Without a host listener, only the analytics event is recorded and the panel stays as it is.
     */
    public void onClickClose() {
        if (buttonListener != null) {
            buttonListener.onCloseRequested();
        }
        Analytics.trackAction("v2_draw_overlay", "v2_draw_exit", "tap");
    }

    /**
     * Turns off eraser, trash and undo, and also the send button outside camera mode.
     */
    @Override
    public void disableButtons() {
        setButtonEnable(false);
    }

    /**
     * Drops any strokes on close. The check guards against drawingView not having been assigned
     * yet.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (drawingView != null) {
            drawingView.clearDrawing();
        }
    }

    /**
     * The base class runs first, then this panel returns to its drawing-mode defaults.
     */
    @Override
    public void onOpen() {
        super.onOpen();

        resetState();
    }

    /**
     * Called by DrawingView through the listener set in registerImageListener. It changes only the
     * send button, not eraser, trash or undo.
     */
    @Override
    public void onImageStateChanged(boolean hasImage) {
        setSendButtonEnable(hasImage);
    }

    /**
     * 버튼 클릭에 대한 처리를 할 인터페이스.
     */
    public interface ButtonListener {
        void onSendRequested();

        void onCameraRequested();

        void onGalleryRequested();

        void onCloseRequested();
    }

    /**
     * Exactly one tool is active; CAMERA means the camera/gallery toolbar is shown over a dimmed
     * canvas.
     */
    private enum Mode {
        DRAWING,
        ERASER,
        CAMERA
    }

    /**
     * The view is held through a WeakReference, so a delayed auto-hide message still in the queue
     * holds no strong reference to it. Once the view has been collected, the message is ignored.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<DrawingFeatureView> viewRef;

        public MessageHandler(DrawingFeatureView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage (Message msg) {
            DrawingFeatureView target = viewRef.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

    /**
     * Every message is posted with what = 0 and treated the same way: it is the auto-hide signal,
     * and it closes the pen panel if it is showing.
     */
    public void handleMessage(Message msg) {
        if (penScroll.getVisibility() == View.VISIBLE) {
            hidePenScroll();
        }
    }

    /**
     * Set button state of Eraser, Trash can and Undo
     * @param enabled true to enable the buttons
     */
    private void setButtonEnable(boolean enabled) {
        buttonsEnabled = enabled;
        // Eraser and trashcan are disabled, undo is only dimmed
        eraserButton.setEnabled(enabled);
        trashButton.setEnabled(buttonsEnabled);

        if (buttonsEnabled) {
            eraserButton.setAlpha(1f);
            trashButton.setAlpha(1f);
            undoButton.setAlpha(1f);
        } else {
            eraserButton.setAlpha(0.2f);
            trashButton.setAlpha(0.2f);
            undoButton.setAlpha(0.2f);
        }

        if (!cameraMode) {
            setSendButtonEnable(enabled);
        }
    }

    /**
     * Icon, tint and alpha change together. Enabled uses the arrow icon, 80% black and full alpha;
     * disabled uses the plain send icon, 30% black and alpha 0.2.
     */
    private void setSendButtonEnable(boolean enabled) {
        sendButton.setEnabled(enabled);
        if (enabled) {
            sendButton.setImageResource(R.drawable.ic_send_arrow);
            sendButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.themev2_black_80), PorterDuff.Mode.SRC_IN));
            sendButton.setAlpha(1F);
        } else {
            sendButton.setImageResource(R.drawable.ic_send_button);
            sendButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.themev2_black_30), PorterDuff.Mode.SRC_IN));
            sendButton.setAlpha(0.2F);
        }
    }

    // Animation View
    private void hideToolbar() {
        if (!animationsDisabled) {
            if (hideToolbarAnimator == null) {
                int start = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height)
                        - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_slide_offset) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                int end = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                hideToolbarAnimator = ObjectAnimator.ofFloat(toolbarLayout, "y", start, end).setDuration(240);
                hideToolbarAnimator.setInterpolator(new FastOutSlowInInterpolator());

                hideToolbarAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toolbarLayout.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }
            hideToolbarAnimator.start();
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar is made visible before animating so that the slide can be seen. This reverses
     * hideToolbar: y moves up by the slide offset over 300 ms. With animations off, it simply
     * appears at its layout position. The animator, with its y values, is built once and reused.
     */
    private void showToolbar() {
        if (toolbarLayout.getVisibility() != View.VISIBLE) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        if (!animationsDisabled) {
            if (showToolbarAnimator == null) {
                int start = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                int end = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height)
                        - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_slide_offset) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                showToolbarAnimator = ObjectAnimator.ofFloat(toolbarLayout, "y", start, end).setDuration(300);
                showToolbarAnimator.setInterpolator(new FastOutSlowInInterpolator());
            }
            showToolbarAnimator.start();
        }
    }

    // Animation View
    private void fadeInCameraButton() {
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(drawButton, "alpha", 0f, 1f);
            fadeAnimator.setDuration(300);
            fadeAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    drawButton.setImageResource(R.drawable.ic_pen_s);
                }
                @Override
                public void onAnimationEnd(Animator animation) {}
                @Override
                public void onAnimationRepeat(Animator animation) {}
                @Override
                public void onAnimationCancel(Animator animation) {}
            });
        }
        fadeAnimator.start();
    }

    // Animation View
    private void switchPenIndicator(int oldIndex, int newIndex) {
        List<Animator> animators = new ArrayList<>();
        if (oldIndex != newIndex) {
            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(penDots.get(oldIndex), "scaleX", 1F, 0F);
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(penDots.get(oldIndex), "scaleY", 1F, 0F);
            scaleDownX.setDuration(100);
            scaleDownY.setDuration(100);
            animators.add(scaleDownX);
            animators.add(scaleDownY);
        }
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(penDots.get(newIndex), "scaleX", 0F, 1F);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(penDots.get(newIndex), "scaleY", 0F, 1F);
        scaleUpX.setDuration(200);
        scaleUpY.setDuration(200);
        animators.add(scaleUpX);
        animators.add(scaleUpY);

        swapIndicatorAnimator = new AnimatorSet();
        swapIndicatorAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        swapIndicatorAnimator.playTogether(animators);
        swapIndicatorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                penDots.get(newIndex).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (oldIndex != newIndex) {
                    penDots.get(oldIndex).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        swapIndicatorAnimator.start();
    }

    // Animation View
    private void showPenScroll() {
        handler.removeCallbacksAndMessages(null);
        showPanelAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        int start = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height_with_margin) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
        int end = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height_with_margin)
                - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_slide_offset) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(penScroll, "y", start, end).setDuration(300);
        Animator fadeIn = ObjectAnimator.ofFloat(penScroll, "alpha", 0f, 1f).setDuration(200);
        // Start fading in once the move up is under way
        fadeIn.setStartDelay(150);
        animators.add(moveUp);
        animators.add(fadeIn);

        showPanelAnimator.playTogether(animators);
        showPanelAnimator.setInterpolator(new FastOutSlowInInterpolator());
        showPanelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                penScroll.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(0, DISMISS_PANEL_DELAY);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        showPanelAnimator.start();
    }

    // Animation view
    private void hidePenScroll() {
        if (penScroll.getVisibility() != View.GONE) {
            if (hidePanelAnimator == null || !hidePanelAnimator.isRunning()) {
                handler.removeCallbacksAndMessages(null);
                hidePanelAnimator = new AnimatorSet();
                List<Animator> animators = new ArrayList<>();
                int start = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height_with_margin)
                        - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_slide_offset) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                int end = getHeight() - (int) getResources().getDimension(R.dimen.themev2_keyboard_draw_item_height_with_margin) - (int) getResources().getDimension(R.dimen.themev2_keyboard_toolbar_height);
                ObjectAnimator moveDown = ObjectAnimator.ofFloat(penScroll, "y", start, end).setDuration(240);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(penScroll, "alpha", 1f, 0f).setDuration(150);
                animators.add(moveDown);
                animators.add(fadeOut);
                hidePanelAnimator.playTogether(animators);
                hidePanelAnimator.setInterpolator(new FastOutSlowInInterpolator());
                hidePanelAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        penScroll.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                hidePanelAnimator.start();
            }
        }
    }

    /**
     * Scales the trash button through 1, 1.3, 1.1 and back to 1 over 200 ms. It is shown at full
     * alpha during the pulse, even though resetDrawing has just disabled it, and is dimmed back to
     * 0.2 at the end if the buttons are still disabled. The animator is built once.
     */
    private void pulseTrashButton() {
        if (trashPulseAnimator == null) {
            trashPulseAnimator = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(trashButton, "scaleX", 1f, 1.3f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(trashButton, "scaleY", 1f, 1.3f, 1.1f, 1f);
            trashPulseAnimator.setDuration(200);
            trashPulseAnimator.play(scaleX).with(scaleY);
            trashPulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    trashButton.setAlpha(1F);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!buttonsEnabled) {
                        trashButton.setAlpha(0.2F);
                    }
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        trashPulseAnimator.start();
    }

    /**
     * True after setCameraMode; it selects the high-contrast icons and changes how send and
     * setButtonEnable behave.
     */
    private boolean cameraMode;
    /**
     * The last pen color and width chosen here, re-applied to the canvas whenever the panel leaves
     * eraser or camera mode.
     */
    private int penColor;
    private int strokeWidth;
    int[] colors;
    /**
     * Index into colors, penButtons and penDots of the current pen; onPenSelected uses it as the
     * old index for the dot animation.
     */
    private int selectedColorIndex;
    int disabledColor;
    int secondaryColor;
    float eraserStrokeWidth;

    private ButtonListener buttonListener;
    ConstraintLayout toolbarLayout;
    HorizontalScrollView penScroll;
    DrawingView drawingView;
    AppCompatImageView previewImage;
    View colorPreview;
    List<AppCompatImageView> penDots;
    List<AppCompatImageView> penButtons;
    List<AppCompatImageView> sizeButtons;
    List<AppCompatImageView> modeButtons;
    /**
     * Pixel widths in bold, thin, thick order, matching sizeButtons.
     */
    private List<Integer> strokeWidths;
    View toolbarBackground;
    ViewStub bottomMenuStub;
    View divider;
    View footer;
    View bottomBar;
    View penPanel;
    RelativeLayout cameraContainer;
    TextView cameraLabel;
    AppCompatImageView cameraIcon;
    RelativeLayout galleryContainer;
    TextView galleryLabel;
    AppCompatImageView galleryIcon;
    AppCompatImageButton closeButton;
    AppCompatImageView sendButton;
    AppCompatImageView eraserButton;
    AppCompatImageView trashButton;
    AppCompatImageView drawButton;
    AppCompatImageView undoButton;
    AppCompatImageView keyboardButton;
    AppCompatImageView cameraButton;
    private Mode mode;
    /**
     * Carries the auto-hide messages for the pen panel; every show or selection clears and
     * re-posts them.
     */
    private final MessageHandler handler;
    private static final int DISMISS_PANEL_DELAY = 4000;
    /**
     * Screen name for most analytics calls; the camera option and close handlers pass their own
     * literal screen names.
     */
    private final String analyticsScreen = "v2_toolbar_draw";
    private boolean animationsDisabled = false;
    private int disabledIconColor;
    private boolean buttonsEnabled = false;
    /**
     * Set from onSaveStarted to onSaved; while true, sendBitmap refuses a new save.
     */
    private boolean processing;

    // Animators
    private ObjectAnimator showToolbarAnimator;
    private ObjectAnimator hideToolbarAnimator;
    private AnimatorSet showPanelAnimator;
    private AnimatorSet hidePanelAnimator;
    private AnimatorSet swapIndicatorAnimator;
    private AnimatorSet trashPulseAnimator;
    private ObjectAnimator fadeAnimator;

    /**
     * Source of the current editor's package name for the camera intent, and passed to
     * ContentImageInserter. Only the three-argument constructor sets it.
     */
    private EditorProvider hostListener;

    /**
     * The activity is started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     * CLEAR_TASK clears any existing task for it, and EXCLUDE_FROM_RECENTS keeps it out of the
     * recents list. The package extra is added only when a host listener exists.
     */
    private void startCameraActivity(int type) {
        Intent cameraIntent = new Intent(getContext().getApplicationContext(), CameraActivity.class);
        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        cameraIntent.putExtra("type", type);
        if (hostListener != null) {
            cameraIntent.putExtra("package", hostListener.getEditorInfo().packageName);
        }
        getContext().startActivity(cameraIntent);
    }

    /**
     * The base class inflates the panel layout. The handler is created before initState, and this
     * is the only constructor that stores context and hostListener.
     */
    public DrawingFeatureView(Context context, Theme theme, EditorProvider hostListener) {
        super(context, R.layout.layout_drawing_panel_v2, theme);
        this.handler = new MessageHandler(this);
        this.context = context;
        this.hostListener = hostListener;

        initState();
    }

    public DrawingFeatureView(Context context, AttributeSet attrs) {
        super(context, R.layout.layout_drawing_panel_v2, attrs);
        this.handler = new MessageHandler(this);
        initState();
    }

    /**
     * attrs and defStyle are not passed on; the base class gets only the layout.
     */
    public DrawingFeatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, R.layout.layout_drawing_panel_v2);
        this.handler = new MessageHandler(this);
        initState();
    }

    /**
     * Clears processing so the next send is allowed. A null path means the save failed and shows a
     * toast; otherwise the saved image is inserted into the editor through ContentImageInserter.
     */
    @Override
    public void onSaved(String path) {
        processing = false;
        if (path == null) {
            Toast.makeText(getContext(), R.string.skin_render_failed, Toast.LENGTH_SHORT).show();
        } else {
            ContentImageInserter.getInstance(getContext(), hostListener).insertImage(path);
        }
    }

    /**
     * Re-enables the edit buttons first, then ends any trash pulse. end() fires onAnimationEnd,
     * which now leaves the button bright because buttonsEnabled is true. An open pen panel is
     * hidden and the method returns. Otherwise an open camera toolbar is closed and drawing mode
     * is restored with the stored pen settings.
     */
    @Override
    public void onRestore() {
        setButtonEnable(true);
        if (trashPulseAnimator != null) {
            trashPulseAnimator.end();
        }
        if (penScroll.getVisibility() == View.VISIBLE) {
            hidePenScroll();
            return;
        }
        if (toolbarLayout.getVisibility() == View.VISIBLE) {
            hideToolbar();
            drawingView.setDrawingColor(penColor);
            drawingView.setDrawingStrokeWidth(strokeWidth);
            drawingView.setDimmed(false);
            mode = Mode.DRAWING;
            updateModeIcons();
        }
    }

    @Override
    public void onSaveStarted() {
        processing = true;
    }

    @Override
    public void onDismiss() {
    }

}
