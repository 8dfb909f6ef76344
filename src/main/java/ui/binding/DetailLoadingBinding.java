/*
 * Binds a ConstraintLayout-rooted layout to typed references for twenty-three views: a Barrier,
 * text views, three LinearLayouts, two RecyclerViews, a NestedScrollView, a Toolbar, a
 * FrameLayout, and the custom DetailErrorView and LoadingIndicatorView types. inflate produces the
 * view tree and hands its root to bind. bind resolves twenty-two children by ID and uses the root
 * itself as loadingContainer. The private constructor stores them all as final fields. An instance
 * exists only when every lookup has succeeded. Otherwise bind throws a NullPointerException naming
 * the first ID that was not found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.DetailErrorView;
import com.navercorp.android.smartboard.themev2.settings.components.LoadingIndicatorView;

public final class DetailLoadingBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; loadingContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout container;

  /**
   * Resolved through the same generic lookup as the platform widgets. A view of a different class
   * under its ID throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final DetailErrorView errorView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout listLayoutA;

  @NonNull
  public final LinearLayout listLayoutB;

  @NonNull
  public final LinearLayout listLayoutC;

  /**
   * Not a child lookup: bind assigns the root view here, so this field and getRoot return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  /**
   * Like recyclerB, this is only a reference to the view. Nothing in this class sets an adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerA;

  @NonNull
  public final RecyclerView recyclerB;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind. It just copies the twenty-four references into
   * final fields and performs no checks of its own.
   */
  private DetailLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FrameLayout container,
      @NonNull DetailErrorView errorView, @NonNull TextView footerText,
      @NonNull LinearLayout listLayoutA, @NonNull LinearLayout listLayoutB,
      @NonNull LinearLayout listLayoutC, @NonNull ConstraintLayout loadingContainer,
      @NonNull LoadingIndicatorView loadingView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView subtitleText, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull RecyclerView recyclerA,
      @NonNull RecyclerView recyclerB, @NonNull TextView textA, @NonNull TextView textB,
      @NonNull TextView textC, @NonNull TextView textD, @NonNull AppCompatTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.container = container;
    this.errorView = errorView;
    this.footerText = footerText;
    this.listLayoutA = listLayoutA;
    this.listLayoutB = listLayoutB;
    this.listLayoutC = listLayoutC;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.labelA = labelA;
    this.labelB = labelB;
    this.recyclerA = recyclerA;
    this.recyclerB = recyclerB;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with no parent and no attachment, leaving the root
   * detached.
   */
  @NonNull
  public static DetailLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since addView is called on it.
   * Inflation is never asked to attach, because then LayoutInflater would return the parent
   * instead of the layout root that bind must receive. Attachment happens afterwards through
   * addView.
   */
  @NonNull
  public static DetailLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailLoadingBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // Each of the twenty-two lookups sets id before searching. A null result breaks out of this
    // block with id naming the failed view, and later lookups are skipped.
    missingId: {
      id = 2131427444;
      // The generic lookup's result is implicitly cast to the declared local type. A mismatched
      // view type under this ID throws ClassCastException, not the missing-view error.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427490;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131427580;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = 2131427583;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = 2131427715;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131427788;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131427789;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131427877;
      DetailErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The root serves as this field without a lookup. The cast throws ClassCastException if bind
      // is given a root that is not a ConstraintLayout.
      ConstraintLayout loadingContainer = (ConstraintLayout) rootView;

      id = 2131428212;
      // The custom indicator type is located like any other view. Only its presence and class are
      // checked here.
      LoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131428617;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131428635;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = 2131428636;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = 2131428637;
      LinearLayout listLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutA == null) {
        break missingId;
      }

      id = 2131428676;
      LinearLayout listLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutB == null) {
        break missingId;
      }

      id = 2131428757;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = 2131428758;
      LinearLayout listLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutC == null) {
        break missingId;
      }

      id = 2131428759;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = 2131428894;
      RecyclerView recyclerA = ViewBindings.findChildViewById(rootView, id);
      if (recyclerA == null) {
        break missingId;
      }

      id = 2131428899;
      RecyclerView recyclerB = ViewBindings.findChildViewById(rootView, id);
      if (recyclerB == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428951;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order, which differs
      // from the lookup order. Swapping two same-typed arguments, such as the TextView fields,
      // would compile but bind the wrong views. The first cast repeats the one for
      // loadingContainer on the same root.
      return new DetailLoadingBinding((ConstraintLayout) rootView, barrier, container,
          errorView, footerText, listLayoutA, listLayoutB, listLayoutC, loadingContainer,
          loadingView, scrollView, subtitleText, divider1, divider2, labelA, labelB, recyclerA,
          recyclerB, textA, textB, textC, textD, titleText, toolbar);
    }
    // Converts the failed numeric ID to its resource name so the thrown message identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
