/*
 * Binds the nid_logout_popup_content_view layout: inflate creates the tree under a
 * ConstraintLayout root, and bind resolves eight required views beneath it by id and passes them
 * to the private constructor. Callers then reach the four NidRadioButtonView fields, the two
 * LinearLayout groups deleteView and logoutView, and the title and description text views directly
 * through public final fields.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidRadioButtonView;

public final class LogoutPopupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the ids they are bound to: deleteAll comes from deleteAllId and
   * deleteCurrent from deleteCurrentId, so search the layout by the id, not the field name.
   */
  @NonNull
  public final NidRadioButtonView deleteAll;

  @NonNull
  public final NidRadioButtonView deleteCurrent;

  @NonNull
  public final LinearLayout deleteView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final NidRadioButtonView logout;

  @NonNull
  public final LinearLayout logoutView;

  @NonNull
  public final NidRadioButtonView openDelete;

  @NonNull
  public final AppCompatTextView title;

  private LogoutPopupContentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NidRadioButtonView deleteAll,
      @NonNull NidRadioButtonView deleteCurrent,
      @NonNull LinearLayout deleteView,
      @NonNull AppCompatTextView description,
      @NonNull NidRadioButtonView logout,
      @NonNull LinearLayout logoutView,
      @NonNull NidRadioButtonView openDelete,
      @NonNull AppCompatTextView title
  ) {
    this.rootView = rootView;
    this.deleteAll = deleteAll;
    this.deleteCurrent = deleteCurrent;
    this.deleteView = deleteView;
    this.description = description;
    this.logout = logout;
    this.logoutView = logoutView;
    this.openDelete = openDelete;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; with a null parent the inflater does not
   * turn the root's XML layout attributes into layout params.
   */
  @NonNull
  public static LogoutPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because addView is called on it
   * directly after inflating without attaching.
   */
  @NonNull
  public static LogoutPopupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_logout_popup_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutPopupContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // deleteAllId is looked up first, so if it and any later ids are all missing, the exception
      // names deleteAllId.
      id = R.id.deleteAllId;
      NidRadioButtonView deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.deleteCurrentId;
      NidRadioButtonView deleteCurrent = ViewBindings.findChildViewById(rootView, id);
      if (deleteCurrent == null) {
        break missingId;
      }

      id = R.id.deleteView;
      LinearLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logout;
      NidRadioButtonView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.logoutView;
      LinearLayout logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.openDelete;
      NidRadioButtonView openDelete = ViewBindings.findChildViewById(rootView, id);
      if (openDelete == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight lookups have passed.
      return new LogoutPopupContentBinding((ConstraintLayout) rootView, deleteAll, deleteCurrent,
          deleteView, description, logout, logoutView, openDelete, title);
    }
    // id still holds the lookup that failed; its resource name, for example one ending in id/title
    // when the title view is absent, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
