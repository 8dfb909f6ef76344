/*
 * Wraps the views of one inflated camera-crop layout in typed final fields, so callers reach each
 * child without looking it up themselves. inflate builds the view tree from a fixed layout id and
 * hands it to bind. bind resolves eleven child ids in a fixed order and calls the private
 * constructor only after every one of them is found. The ConstraintLayout root doubles as
 * contentLayout, and getRoot returns it for the caller to attach or display.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.activity.settings.mySticker.view_camera.FaceCropGuideView;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_camera.ZoomMoveImageView;

public final class CameraCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FaceCropGuideView cropGuide;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ZoomMoveImageView zoomImage;

  @NonNull
  public final Guideline endGuide;

  private CameraCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView previewImage, @NonNull Guideline topGuide,
      @NonNull Guideline bottomGuide, @NonNull AppCompatImageView leftImage,
      @NonNull AppCompatImageView rightImage, @NonNull ConstraintLayout contentLayout,
      @NonNull FaceCropGuideView cropGuide, @NonNull TextView hintText,
      @NonNull TextView captionText, @NonNull ConstraintLayout overlayLayout,
      @NonNull ZoomMoveImageView zoomImage, @NonNull Guideline endGuide) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.topGuide = topGuide;
    this.bottomGuide = bottomGuide;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentLayout = contentLayout;
    this.cropGuide = cropGuide;
    this.hintText = hintText;
    this.captionText = captionText;
    this.overlayLayout = overlayLayout;
    this.zoomImage = zoomImage;
    this.endGuide = endGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without adding the view yet; the add
    // happens below only when asked. With attachToParent true, a null parent fails at addView, so
    // that case needs a real parent.
    View root = inflater.inflate(2131624244, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child is absent, so a binding returned from here holds every
    // view.
    return bind(root);
  }

  @NonNull
  public static CameraCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // missing. For example, if topGuide is absent, previewImage has already passed and id still
    // holds the second id when control reaches the throw.
    missingId: {
      id = 2131427477;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131427513;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = 2131427588;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = 2131427619;
      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131427659;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root is cast and
      // reused instead of looked up. A root that is not a ConstraintLayout throws
      // ClassCastException before any later lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131427892;
      FaceCropGuideView cropGuide = ViewBindings.findChildViewById(rootView, id);
      if (cropGuide == null) {
        break missingId;
      }

      id = 2131427966;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131427967;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131427975;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131428678;
      ZoomMoveImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = 2131428956;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; returning here skips the throw below the block.
      return new CameraCropBinding((ConstraintLayout) rootView, previewImage, topGuide, bottomGuide,
          leftImage, rightImage, contentLayout, cropGuide, hintText, captionText, overlayLayout,
          zoomImage, endGuide);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
