/*
 * Wraps a ConstraintLayout-rooted layout and holds typed references to its eight required
 * children, among them a Barrier, two image views and two text views. Callers either go through
 * inflate, which hands the new root to bind, or pass an already inflated root to bind directly.
 * bind resolves every child before the private constructor runs, so a returned binding never holds
 * a null reference, and a missing child raises an exception instead.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintBarrierBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to ConstraintLayout; it is exposed only through
   * getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View viewA;

  @NonNull
  public final AppCompatImageView iconA;

  @NonNull
  public final View viewB;

  @NonNull
  public final AppCompatTextView textA;

  @NonNull
  public final AppCompatImageView iconB;

  @NonNull
  public final AppCompatTextView textB;

  @NonNull
  public final View viewC;

  /**
   * Private, so instances come only from bind after all eight lookups have succeeded.
   */
  private ConstraintBarrierBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View viewA, @NonNull AppCompatImageView iconA, @NonNull View viewB,
      @NonNull AppCompatTextView textA, @NonNull AppCompatImageView iconB,
      @NonNull AppCompatTextView textB, @NonNull View viewC) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.viewA = viewA;
    this.iconA = iconA;
    this.viewB = viewB;
    this.textA = textA;
    this.iconB = iconB;
    this.textB = textB;
    this.viewC = viewC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it. The
   * inflater is told never to attach: with attachment LayoutInflater returns the parent, not the
   * layout's own root, and bind needs the latter. parent is still passed so the root gets matching
   * layout params.
   */
  @NonNull
  public static ConstraintBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624080, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintBarrierBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried, so
    // the code after the block can name it. Reaching the return means all eight were found.
    missingId: {
      id = 2131427490;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131427517;
      View viewA = ViewBindings.findChildViewById(rootView, id);
      if (viewA == null) {
        break missingId;
      }

      id = 2131427862;
      AppCompatImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = 2131428575;
      View viewB = ViewBindings.findChildViewById(rootView, id);
      if (viewB == null) {
        break missingId;
      }

      id = 2131428706;
      AppCompatTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = 2131428709;
      AppCompatImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = 2131428721;
      AppCompatTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = 2131428957;
      View viewC = ViewBindings.findChildViewById(rootView, id);
      if (viewC == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ConstraintBarrierBinding((ConstraintLayout) rootView, barrier, viewA, iconA, viewB,
          textA, iconB, textB, viewC);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
