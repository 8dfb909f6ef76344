/*
 * Wraps the crop screen layout, whose root view is itself a CropImageView, so callers reach it
 * through a typed field. Both inflate overloads inflate the root without attaching it, add it to
 * the parent only when asked, and then hand it to bind, which builds the binding.
 */
package app.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.R;

/** A data class containing references to the views of this layout. */
public final class CropImageBinding implements ViewBinding {
  @NonNull private final CropImageView root;

  @NonNull public final CropImageView cropImageView;

  private CropImageBinding(@NonNull CropImageView root, @NonNull CropImageView cropImageView) {
    this.root = root;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return root;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crop_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so bind throws ClassCastException when given any view that is not
    // a CropImageView; both fields then hold that same view.
    CropImageView cropImageView = (CropImageView) rootView;

    return new CropImageBinding((CropImageView) rootView, cropImageView);
  }
}
