/*
 * Finds the sound-theme ListView in the source view and stores it in SoundThemeActivity's listView
 * field; unbind nulls that field and throws IllegalStateException if called again.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class SoundThemeActivity_ViewBinding implements Unbinder {
  private SoundThemeActivity target;

  @UiThread
  public SoundThemeActivity_ViewBinding(SoundThemeActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewSoundTheme, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
