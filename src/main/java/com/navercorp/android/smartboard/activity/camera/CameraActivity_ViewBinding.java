/*
 * Connects a CameraActivity to its inflated layout. The constructor looks up the required drawing
 * view by id and stores it in the activity's field, and unbind clears that field. Each binding can
 * be unbound once.
 */
package com.navercorp.android.smartboard.activity.camera;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.draw.DrawingFeatureView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mDrawingFeatureView = Utils.findRequiredViewAsType(source, R.id.activity_feature_camera, "field 'mDrawingFeatureView'", DrawingFeatureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // The first call nulls target, so any later call to unbind reaches this check and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawingFeatureView = null;
  }
}
