/*
 * Connects the OCR selection screen's views to fields on an OCRSelectionActivity and routes its
 * button clicks to the activity's handler methods, using ButterKnife's binding helpers. The
 * constructor looks up every view from one source view. Where a view is both a field and a click
 * target, the constructor looks it up once, casts it into the field and attaches a listener. The
 * binding keeps its own references to the clicked views. unbind() uses them to detach every
 * listener and null every field, and it may run only once.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.zoom.ZoomLayout;

public class OCRSelectionActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled first thing in unbind(), so a null here marks the binding as
   * already released.
   */
  private OCRSelectionActivity activity;

  /**
   * Each clicked view is kept here so that unbind() can remove its listener. For the back and
   * cancel buttons, these fields are the only references, because the activity has no field for
   * them.
   */
  private View selectAllButtonView;

  private View confirmButtonView;

  private View backButtonView;

  private View backButton2View;

  private View cancelButtonView;

  private View cancelButton2View;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type. The quoted
   * description, naming the field or method, goes into that error message, so a layout mismatch
   * fails here rather than later.
   */
  @UiThread
  public OCRSelectionActivity_ViewBinding(final OCRSelectionActivity target,
      View source) {
    this.activity = target;
    target.langSelectionView = Utils.findRequiredViewAsType(source, 2131428432, "field 'langSelectionView'",
        LangSelectionView.class);
    target.zoomLayout = Utils.findRequiredViewAsType(source, 2131429068, "field 'zoomLayout'", ZoomLayout.class);
    target.detectedImage = Utils.findRequiredViewAsType(source, 2131428849, "field 'detectedImage'", AppCompatImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, 2131428485, "field 'overlay'", OcrImageView.class);
    target.overlayFilter = Utils.findRequiredView(source, 2131428486, "field 'overlayFilter'");
    target.errorMsgLayout = Utils.findRequiredView(source, 2131427879, "field 'errorMsgLayout'");
    target.ocrBottomSheet = Utils.findRequiredView(source, 2131428431, "field 'ocrBottomSheet'");
    target.errorText = Utils.findRequiredViewAsType(source, 2131427880, "field 'errorText'", TextView.class);
    target.textScroll = Utils.findRequiredViewAsType(source, 2131427776, "field 'textScroll'", ScrollView.class);
    target.detectedText = Utils.findRequiredViewAsType(source, 2131427775, "field 'detectedText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, 2131428055, "field 'infoText'", TextView.class);
    target.layoutBottomtoolbar = Utils.findRequiredView(source, 2131428169, "field 'layoutBottomtoolbar'");
    // The view is fetched once as a plain View, so the same instance serves both the cast field
    // below and the click listener.
    this.selectAllButtonView = Utils.findRequiredView(source, 2131427555, "field 'selectAllBtn' and method 'onClickSelectAll'");
    target.selectAllBtn = Utils.castView(this.selectAllButtonView, 2131427555, "field 'selectAllBtn'", AppCompatButton.class);
    // A DebouncingOnClickListener ignores a click that arrives before the main thread has run its
    // re-enable post, so a fast double tap calls onClickSelectAll() once.
    this.selectAllButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickSelectAll();
      }
    });
    this.confirmButtonView = Utils.findRequiredView(source, 2131427544, "field 'confirmBtn' and method 'onClickConfirm'");
    target.confirmBtn = Utils.castView(this.confirmButtonView, 2131427544, "field 'confirmBtn'", AppCompatImageButton.class);
    this.confirmButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickConfirm();
      }
    });
    target.layoutUnderDetection = Utils.findRequiredView(source, 2131428180, "field 'layoutUnderDetection'");
    target.blurredImage = Utils.findRequiredViewAsType(source, 2131427492, "field 'blurredImage'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, 2131428203, "field 'loadingView'", AppCompatImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, 2131427760, "field 'desc'", TextView.class);
    // This view is bound only for its click; the activity keeps no field for it, so onClickBack()
    // is its only link to the activity.
    this.backButtonView = Utils.findRequiredView(source, 2131427536, "method 'onClickBack'");
    this.backButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickBack();
      }
    });
    this.backButton2View = Utils.findRequiredView(source, 2131427537, "method 'onClickBack2'");
    this.backButton2View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickBack2();
      }
    });
    this.cancelButtonView = Utils.findRequiredView(source, 2131427538, "method 'onClickCancel'");
    this.cancelButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickCancel();
      }
    });
    // The second cancel view gets its own handler, onClickCancel2(), separate from
    // onClickCancel(), so the two buttons can act differently.
    this.cancelButton2View = Utils.findRequiredView(source, 2131427539, "method 'onClickCancel2'");
    this.cancelButton2View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickCancel2();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because activity is already null. The activity
   * fields are nulled before the listeners are removed. All six click views are still non-null at
   * that point, since the constructor either set each of them or threw.
   */
  @Override
  @CallSuper
  public void unbind() {
    OCRSelectionActivity ocrSelectionActivity = this.activity;
    if (ocrSelectionActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    ocrSelectionActivity.langSelectionView = null;
    ocrSelectionActivity.zoomLayout = null;
    ocrSelectionActivity.detectedImage = null;
    ocrSelectionActivity.overlay = null;
    ocrSelectionActivity.overlayFilter = null;
    ocrSelectionActivity.errorMsgLayout = null;
    ocrSelectionActivity.ocrBottomSheet = null;
    ocrSelectionActivity.errorText = null;
    ocrSelectionActivity.textScroll = null;
    ocrSelectionActivity.detectedText = null;
    ocrSelectionActivity.infoText = null;
    ocrSelectionActivity.layoutBottomtoolbar = null;
    ocrSelectionActivity.selectAllBtn = null;
    ocrSelectionActivity.confirmBtn = null;
    ocrSelectionActivity.layoutUnderDetection = null;
    ocrSelectionActivity.blurredImage = null;
    ocrSelectionActivity.loadingView = null;
    ocrSelectionActivity.desc = null;
    // Clearing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep the activity alive after unbinding.
    this.selectAllButtonView.setOnClickListener(null);
    this.selectAllButtonView = null;
    this.confirmButtonView.setOnClickListener(null);
    this.confirmButtonView = null;
    this.backButtonView.setOnClickListener(null);
    this.backButtonView = null;
    this.backButton2View.setOnClickListener(null);
    this.backButton2View = null;
    this.cancelButtonView.setOnClickListener(null);
    this.cancelButtonView = null;
    this.cancelButton2View.setOnClickListener(null);
    this.cancelButton2View = null;
  }
}
