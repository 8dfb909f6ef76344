/*
 * Binds a RelativeLayout root to a dot indicator, a ViewPager2, three text labels and an inner
 * RelativeLayout, so callers can set up the pager and its indicator together. Either inflate
 * overload inflates the layout resource and calls bind. bind looks up each child in a fixed order
 * and either returns a complete instance or throws naming the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.v4.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.android.smartboard.components.dotindictor.ResizableDotIndicator;

public final class PagerIndicatorBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull
  public final ResizableDotIndicator dotIndicator;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ViewPager2 pager;

  /**
   * An inner RelativeLayout found by ID, unlike layout, which is the root itself.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout layout;

  private PagerIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ResizableDotIndicator dotIndicator, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull ViewPager2 pager,
      @NonNull RelativeLayout content, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.pager = pager;
    this.content = content;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching happens below, and attachToParent as
    // true requires a non-null parent.
    View root = inflater.inflate(2131623974, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131427528;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131427791;
      ResizableDotIndicator dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      // The root cast sits between lookups. If content or dotIndicator is missing, the
      // missing-view exception comes first; otherwise a root of the wrong type throws
      // ClassCastException here, before the label lookups.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = 2131428343;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131428742;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // This ID comes from the imported library R class rather than a literal. It is still looked
      // up under rootView and reported by resource name if absent.
      id = R.id.start;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131429005;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // layout and rootView are the same object, passed once as the root and once as a field.
      return new PagerIndicatorBinding((RelativeLayout) rootView, dotIndicator, label1, label2,
          label3, pager, content, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
