/*
 * Binds a coordinator-layout form screen: fifteen child views are found under the root and stored
 * in final fields, among them seven EditText fields, a Toolbar and several panels. Both inflate
 * overloads end in bind, and the one-argument form inflates without a parent. bind checks ids in
 * the order they are declared and throws, naming the first one absent, so a returned binding has
 * no null field. The title lookup uses an id from a library R class rather than a literal.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FormLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout formPanel;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final EditText zipInput;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final EditText extraInput;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout bottomFrame;

  private FormLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout topPanel, @NonNull TextView labelText,
      @NonNull LinearLayout formPanel, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull EditText phoneInput,
      @NonNull EditText addressInput, @NonNull EditText cityInput, @NonNull EditText zipInput,
      @NonNull EditText noteInput, @NonNull EditText extraInput,
      @NonNull LinearLayout footerPanel, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.labelText = labelText;
    this.formPanel = formPanel;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.noteInput = noteInput;
    this.extraInput = extraInput;
    this.footerPanel = footerPanel;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params; use the three-argument form
    // when the view goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment as separate
    // steps; a true flag with a null parent fails at addView.
    View root = inflater.inflate(2131623984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block works as a forward-only exit: the first failed lookup breaks out with id
    // still set to that view's id, skipping the remaining lookups and the return.
    missingId: {
      id = 2131427820;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = 2131427889;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131427909;
      LinearLayout formPanel = ViewBindings.findChildViewById(rootView, id);
      if (formPanel == null) {
        break missingId;
      }

      // The seven input fields are checked one by one in this order. If, say, zipInput is the
      // first missing one, the message names its id even when noteInput and extraInput are missing
      // too.
      id = 2131428089;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131428090;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131428091;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131428092;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = 2131428093;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = 2131428094;
      EditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = 2131428095;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = 2131428096;
      EditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = 2131428641;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      // This id comes from a library resource class, so the layout's title view must use that
      // shared id rather than one of its own.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a CoordinatorLayout.
      return new FormLayoutBinding((CoordinatorLayout) rootView, topPanel, labelText, formPanel,
          nameInput, emailInput, phoneInput, addressInput, cityInput, zipInput, noteInput,
          extraInput, footerPanel, titleText, toolbar, bottomFrame);
    }
    // getResourceName converts the numeric id into its named form, so the exception reports a
    // readable view name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
