/*
 * Holds typed references into a coordinator layout screen with a toolbar, a title, two text
 * buttons and a frame area. inflate builds the view tree and hands its root to bind. bind looks up
 * each child by id, stops at the first one absent and reports it by resource name. Otherwise it
 * returns a binding whose fields all point into that same tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout appBarContent;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final TextView oneButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView twoButton;

  private CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout appBarContent, @NonNull CoordinatorLayout content,
      @NonNull FrameLayout frameContent, @NonNull TextView oneButton, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView twoButton) {
    this.rootView = rootView;
    this.appBarContent = appBarContent;
    this.content = content;
    this.frameContent = frameContent;
    this.oneButton = oneButton;
    this.title = title;
    this.toolbar = toolbar;
    this.twoButton = twoButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when requested, attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(2131623971, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the variable still holds the id that
      // failed; with oneButton found and twoButton absent, the message names twoButton's id.
      id = 2131427543;
      TextView oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = 2131427554;
      TextView twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      // content is the root itself, taken by cast, because findChildViewById searches only the
      // root's descendants; a root of another class throws ClassCastException here.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = 2131428708;
      LinearLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      // This id comes from a library R class constant rather than a numeric literal, and the
      // layout must use that same id for the lookup to succeed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, appBarContent, content,
          frameContent, oneButton, title, toolbar, twoButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
