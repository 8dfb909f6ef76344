/*
 * Binds the nid_activity_one_time_number layout, a ScrollView holding twelve child views, to typed
 * fields. inflate creates the layout and passes its root to bind. bind looks up ten views that
 * must exist and two containers that may be absent, then builds the binding in one constructor
 * call. A missing required view aborts with an exception naming it. The two optional containers
 * are stored as null when not found, so callers must check them before use.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

public final class ActivityOneTimeNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonHelp;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView otn;

  /**
   * May be null: bind stores whatever the lookup returns for this container without checking it.
   */
  @Nullable
  public final LinearLayout otnContainer;

  /**
   * Nullable for the same reason as otnContainer, so code using it needs its own null check.
   */
  @Nullable
  public final LinearLayout otnDescriptionContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textOtnTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final NidFooterView viewFooter;

  @NonNull
  public final LinearLayout viewLanguage;

  /**
   * The parameters come in a different order from the field declarations, with progress and time
   * placed before the optional containers. The positional arguments in bind must keep exactly this
   * order; swapping two TextView arguments would still compile but would bind the wrong views.
   */
  private ActivityOneTimeNumberBinding(@NonNull ScrollView rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonHelp, @NonNull TextView description, @NonNull TextView otn,
      @NonNull ProgressBar progress, @NonNull TextView time,
      @Nullable LinearLayout otnContainer,
      @Nullable LinearLayout otnDescriptionContainer, @NonNull TextView textLanguage,
      @NonNull TextView textOtnTitle, @NonNull NidFooterView viewFooter,
      @NonNull LinearLayout viewLanguage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonHelp = buttonHelp;
    this.description = description;
    this.otn = otn;
    this.progress = progress;
    this.time = time;
    this.otnContainer = otnContainer;
    this.otnDescriptionContainer = otnDescriptionContainer;
    this.textLanguage = textLanguage;
    this.textOtnTitle = textOtnTitle;
    this.viewFooter = viewFooter;
    this.viewLanguage = viewLanguage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneTimeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneTimeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by addView afterwards, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nid_activity_one_time_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneTimeNumberBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Every required lookup assigns id before searching, so a break always leaves the id of the
    // view that was not found.
    missingId: {
      id = R.id.nid_activity_one_time_number_button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.nid_activity_one_time_number_button_help;
      ImageView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.nid_activity_one_time_number_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nid_activity_one_time_number_otn;
      TextView otn = ViewBindings.findChildViewById(rootView, id);
      if (otn == null) {
        break missingId;
      }

      id = R.id.nid_activity_one_time_number_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.nid_activity_one_time_number_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The optional lookups skip both id and the null check. A missing container therefore
      // neither stops binding nor changes the id an exception would report.
      LinearLayout otnContainer = ViewBindings.findChildViewById(rootView, R.id.otn_container);

      LinearLayout otnDescriptionContainer = ViewBindings.findChildViewById(rootView, R.id.otn_description_container);

      id = R.id.text_language;
      TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.text_otn_title;
      TextView textOtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOtnTitle == null) {
        break missingId;
      }

      id = R.id.viewFooter;
      NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.view_language;
      LinearLayout viewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguage == null) {
        break missingId;
      }

      // Reached only when all ten required views were found; the cast expects the root view to be
      // a ScrollView.
      return new ActivityOneTimeNumberBinding((ScrollView) rootView, buttonBack, buttonHelp,
          description, otn, progress, time, otnContainer, otnDescriptionContainer, textLanguage,
          textOtnTitle, viewFooter, viewLanguage);
    }
    // Example: with every required view present except text_otn_title, id holds
    // R.id.text_otn_title here and the message names that resource, whether or not the optional
    // containers were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
