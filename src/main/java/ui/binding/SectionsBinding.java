/*
 * Binds a layout whose LinearLayout root holds three SectionView children, giving callers typed
 * access to each. inflate builds the root from its resource and passes it to bind. bind casts the
 * root, looks up the sections in order, and throws a NullPointerException with the resource name
 * of the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.activity.intro.SectionView;

public final class SectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind passes the cast root for both, so container and getRoot()
   * refer to the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SectionView firstSection;

  @NonNull
  public final SectionView secondSection;

  @NonNull
  public final SectionView thirdSection;

  private SectionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SectionView firstSection, @NonNull SectionView secondSection,
      @NonNull SectionView thirdSection) {
    this.rootView = rootView;
    this.container = container;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when all three sections are present.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Each missing section breaks out with id still set to its ID, so only the first absent
    // section is reported.
    missingId: {
      id = 2131427653;
      SectionView firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = 2131427851;
      SectionView secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = 2131428652;
      SectionView thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      return new SectionsBinding(container, container, firstSection, secondSection,
          thirdSection);
    }
    // getResourceName turns the ID of the failed lookup into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false so that bind receives the root rather than parent; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131623975, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
