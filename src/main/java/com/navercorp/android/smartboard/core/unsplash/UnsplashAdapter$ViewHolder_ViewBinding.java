/*
 * Connects a ViewHolder's image field to the background_image view in its inflated card and later
 * releases it; the constructor does the lookup and unbind reverses it, so they run in that order,
 * once each.
 */
package com.navercorp.android.smartboard.core.unsplash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class UnsplashAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnsplashAdapter.ViewHolder target;

  @UiThread
  public UnsplashAdapter$ViewHolder_ViewBinding(UnsplashAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mContentView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsplashAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
