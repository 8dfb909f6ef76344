/*
 * Connects the OCR activity's view fields to the views in the inflated layout, and routes the
 * gallery, shutter and cancel buttons to startGallery, takePicture and onClickCancel. The three
 * clickable views are kept so that unbind can remove their listeners and null every field again.
 * unbind works once; a second call throws.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OCRPreviewActivity_ViewBinding implements Unbinder {
  private OCRPreviewActivity target;

  private View galleryBtnView;

  private View photoBtnView;

  private View cancelBtnView;

  /**
   * Each lookup uses findRequiredView, so a layout missing any of these IDs fails at bind time
   * rather than leaving a null field.
   */
  @UiThread
  public OCRPreviewActivity_ViewBinding(OCRPreviewActivity target, View source) {
    this.target = target;

    target.langSelectionView = Utils.findRequiredViewAsType(source, 2131428432, "field 'langSelectionView'", LangSelectionView.class);
    target.layoutPreview = Utils.findRequiredView(source, 2131428176, "field 'layoutPreview'");
    target.cameraPreview = Utils.findRequiredViewAsType(source, 2131427570, "field 'cameraPreview'", CameraPreview.class);
    View view;
    view = Utils.findRequiredView(source, 2131427549, "field 'galleryBtn' and method 'startGallery'");
    target.galleryBtn = Utils.castView(view, 2131427549, "field 'galleryBtn'", AppCompatImageButton.class);
    galleryBtnView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGallery();
      }
    });
    view = Utils.findRequiredView(source, 2131427551, "field 'photoBtn' and method 'takePicture'");
    target.photoBtn = Utils.castView(view, 2131427551, "field 'photoBtn'", AppCompatImageButton.class);
    photoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, 2131427538, "field 'cancelBtn' and method 'onClickCancel'");
    target.cancelBtn = Utils.castView(view, 2131427538, "field 'cancelBtn'", AppCompatImageButton.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OCRPreviewActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.langSelectionView = null;
    target.layoutPreview = null;
    target.cameraPreview = null;
    target.galleryBtn = null;
    target.photoBtn = null;
    target.cancelBtn = null;

    // Listeners are removed so the views no longer reach the activity through the click handlers.
    galleryBtnView.setOnClickListener(null);
    galleryBtnView = null;
    photoBtnView.setOnClickListener(null);
    photoBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
