/*
 * Resolves a Lottie Font to an Android Typeface by loading font files from the hosting view's
 * assets and applying a bold or italic style inferred from the font name. Two caches work
 * together. One cache, keyed by family, holds loaded base typefaces. The other, keyed by the
 * family and name pair, holds the styled results that getTypeface returns.
 */
package lottie.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.FontAssetDelegate;

public class FontManager {

  /**
   * A single reusable lookup key, overwritten on every getTypeface call instead of allocating a
   * new pair per lookup.
   */
  private final MutablePair<String> fontFamilyKey = new MutablePair<>();
  private final Map<MutablePair<String>, Typeface> typefaceCacheByKey = new HashMap<>();
  private final Map<String, Typeface> typefaceCacheByFamily = new HashMap<>();
  private final AssetManager assetManager;
  private String fontExtension = ".ttf";

  public FontManager(Drawable.Callback rootDrawable, @Nullable FontAssetDelegate textDelegate) {
    // Without a hosting View there is no Context to read assets from, so assetManager stays null.
    if (!(rootDrawable instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assetManager = null;
      return;
    }

    assetManager = ((View) rootDrawable).getContext().getAssets();

  }

  /**
   * Lookups happen in this order: the family cache, then a typeface carried by the font, then the
   * asset file. For example, family "Roboto" with the default extension reads fonts/Roboto.ttf and
   * caches the result under "Roboto".
   */
  private Typeface loadTypeface(Font font) {
    String family = font.getFamily();
    Typeface typeface = typefaceCacheByFamily.get(family);
    if (typeface != null) {
      return typeface;
    }

    String name = font.getName();
    String style = font.getStyle();
    // A typeface supplied by the font itself is returned without caching
    if (font.getTypeface() != null) {
      return font.getTypeface();
    }
    String fontPath = "fonts/" + family + fontExtension;
    typeface = Typeface.createFromAsset(assetManager, fontPath);
    typefaceCacheByFamily.put(family, typeface);
    return typeface;
  }

  private Typeface applyStyle(Typeface typeface, String name) {
    // Style comes from case-sensitive substrings of the font name: "Bold Italic" gives
    // BOLD_ITALIC, "Light Italic" gives ITALIC, "Bold" gives BOLD, and "Regular" gives NORMAL.
    boolean isItalic = name.contains("Italic");
    boolean isBold = name.contains("Bold");
    int style = Typeface.NORMAL;
    if (isItalic && isBold) {
      style = Typeface.BOLD_ITALIC;
    } else if (isItalic) {
      style = Typeface.ITALIC;
    } else if (isBold) {
      style = Typeface.BOLD;
    }
    // When the base typeface already has the wanted style, it is reused instead of deriving a new
    // one.
    if (typeface.getStyle() == style) {
      return typeface;
    }
    return Typeface.create(typeface, style);
  }

  public Typeface getTypeface(Font font) {
    fontFamilyKey.set(font.getFamily(), font.getName());
    Typeface typeface = typefaceCacheByKey.get(fontFamilyKey);
    if (typeface != null) {
      return typeface;
    }
    typeface = loadTypeface(font);
    typeface = applyStyle(typeface, font.getName());
    typefaceCacheByKey.put(fontFamilyKey, typeface);
    return typeface;
  }

  public void setTextDelegate(@Nullable FontAssetDelegate textDelegate) {
  }

  /**
   * This affects only families loaded after the change. Families already in the cache keep the
   * file they were first loaded from.
   */
  public void setFontExtension(String extension) {
    fontExtension = extension;
  }
}
