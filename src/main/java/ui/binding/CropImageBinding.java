/*
 * Gives typed access to an image-cropping screen under a FrameLayout root, with a CropImageView,
 * several image buttons, and two text labels plus an origin-size row. inflate builds the layout
 * and passes it to bind. bind resolves eight children in a fixed order and aborts at the first one
 * absent with its resource name. Otherwise it returns a binding that keeps references into that
 * same view tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView buttonCrop;

  @NonNull
  public final AppCompatImageView buttonViewGroup;

  @NonNull
  public final AppCompatImageView cancelCheckButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final AppCompatImageView cropRegionButton;

  @NonNull
  public final LinearLayout layoutOriginSize;

  @NonNull
  public final TextView textCrop;

  @NonNull
  public final TextView textOriginSize;

  /**
   * Parameters follow bind's lookup order, not the order the fields are declared in, and arguments
   * are matched by position in that order.
   */
  private CropImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView buttonCrop,
      @NonNull AppCompatImageView cancelCheckButton, @NonNull AppCompatImageView cropRegionButton,
      @NonNull CropImageView cropImageView, @NonNull AppCompatImageView buttonViewGroup,
      @NonNull LinearLayout layoutOriginSize, @NonNull TextView textCrop,
      @NonNull TextView textOriginSize) {
    this.rootView = rootView;
    this.buttonCrop = buttonCrop;
    this.cancelCheckButton = cancelCheckButton;
    this.cropRegionButton = cropRegionButton;
    this.cropImageView = cropImageView;
    this.buttonViewGroup = buttonViewGroup;
    this.layoutOriginSize = layoutOriginSize;
    this.textCrop = textCrop;
    this.textOriginSize = textOriginSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so layout params come from parent without adding the view;
    // addView below then attaches it and requires a non-null parent.
    View root = inflater.inflate(2131623970, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: if both buttonCrop
      // and textCrop are missing, only buttonCrop's name appears.
      id = 2131427477;
      AppCompatImageView buttonCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = 2131427570;
      AppCompatImageView cancelCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCheckButton == null) {
        break missingId;
      }

      id = 2131427693;
      AppCompatImageView cropRegionButton = ViewBindings.findChildViewById(rootView, id);
      if (cropRegionButton == null) {
        break missingId;
      }

      id = 2131427692;
      // findChildViewById is generic, so the result is assigned without an explicit cast; a view
      // of another class under this id fails with ClassCastException at this assignment.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = 2131428211;
      AppCompatImageView buttonViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewGroup == null) {
        break missingId;
      }

      id = 2131428991;
      LinearLayout layoutOriginSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginSize == null) {
        break missingId;
      }

      id = 2131428992;
      TextView textCrop = ViewBindings.findChildViewById(rootView, id);
      if (textCrop == null) {
        break missingId;
      }

      id = 2131428993;
      TextView textOriginSize = ViewBindings.findChildViewById(rootView, id);
      if (textOriginSize == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is reached only after all eight children were found.
      return new CropImageBinding((FrameLayout) rootView, buttonCrop, cancelCheckButton,
          cropRegionButton, cropImageView, buttonViewGroup, layoutOriginSize, textCrop,
          textOriginSize);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
