/*
 * Paint subclass used for drawing. Its setAlpha keeps the value in 0..255 before applying it, and
 * setTextLocales is overridden to do nothing. Two constructors also install a PorterDuffXfermode
 * built from the given blend mode.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

/**
 * Paint that clamps alpha values to 0..255 and ignores text locale changes.
 *
 */
public class AlphaClampedPaint extends Paint {
  public AlphaClampedPaint() {
    super();
  }

  public AlphaClampedPaint(int flags) {
    super(flags);
  }

  public AlphaClampedPaint(PorterDuff.Mode porterDuffMode) {
    super();
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(porterDuffMode);
    setXfermode(porterDuffXfermode);
  }

  public AlphaClampedPaint(int flags, PorterDuff.Mode porterDuffMode) {
    super(flags);
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(porterDuffMode);
    setXfermode(porterDuffXfermode);
  }

  @Override
  public void setAlpha(int a) {
    // Below Android R, alpha is set by replacing the top byte of the current color. For example,
    // a=300 clamps to 255, and color 0x80112233 becomes 0xFF112233.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int oldColor = getColor();
      int rgb = (oldColor & 0x00FFFFFF);
      int alpha = MathUtils.clamp(a, 0, 255);
      setColor(rgb | alpha << 24);
    } else {
      // From Android R on, the clamped value goes to the platform's own setAlpha.
      int alpha = MathUtils.clamp(a, 0, 255);
      super.setAlpha(alpha);
    }
  }

  /**
   * Ignores text locale changes.
   */
  @Override
  public void setTextLocales(@NonNull LocaleList locales) {
  }
}
