/*
 * Wraps a CoordinatorLayout-rooted layout and exposes typed references to its children: two image
 * views, four text views, a TextView title, a Toolbar and a FrameLayout. The container field is
 * the root itself and is not looked up. inflate creates the view tree and passes its root to bind.
 * bind checks each child in a fixed sequence and either builds the binding or throws naming the
 * first ID it could not resolve.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorContentBinding implements ViewBinding {
  /**
   * Holds the same object as container, because bind assigns both from the root view it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a child lookup: bind casts the root view into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final AppCompatImageView iconA;

  @NonNull
  public final AppCompatImageView iconB;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView textA;

  @NonNull
  public final AppCompatTextView textB;

  @NonNull
  public final AppCompatTextView textC;

  @NonNull
  public final AppCompatTextView textD;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull AppCompatImageView iconA,
      @NonNull AppCompatImageView iconB, @NonNull FrameLayout frame,
      @NonNull AppCompatTextView textA, @NonNull AppCompatTextView textB,
      @NonNull AppCompatTextView textC, @NonNull AppCompatTextView textD,
      @NonNull TextView titleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.iconA = iconA;
    this.iconB = iconB;
    this.frame = frame;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment. The root then gets no layout params
   * from a parent until a caller adds it somewhere.
   */
  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it. Inflation
   * itself never attaches, so the returned view is the layout's root, which is what bind expects.
   * The root is added to parent only afterwards.
   */
  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623990, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorContentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // Each null result breaks out to the error path. id keeps the last ID tried, so only the first
    // missing child is reported even if several are absent.
    missingId: {
      id = 2131427446;
      // The generic lookup returns the declared type through an implicit cast, so a view of
      // another type under this ID throws ClassCastException here, not the missing-view error.
      AppCompatImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = 2131427696;
      AppCompatTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = 2131427768;
      AppCompatTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      // The root stands in for container instead of being searched for. This cast fails with
      // ClassCastException if bind receives anything other than a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = 2131428341;
      AppCompatTextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = 2131428748;
      AppCompatImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      // The ID for this TextView comes from the imported library R class rather than a numeric
      // literal. It is still stored in id so a failure can be reported by name.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428926;
      AppCompatTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Arguments are matched to the constructor by position, so they follow its parameter order,
      // not the lookup order above.
      return new CoordinatorContentBinding((CoordinatorLayout) rootView, container, iconA, iconB,
          frame, textA, textB, textC, textD, titleView, toolbar);
    }
    // Resolves the failed numeric ID to its resource name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
