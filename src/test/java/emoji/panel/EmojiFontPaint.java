package emoji.panel;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The device's emoji font: Robolectric's graphics have none, so Paint.hasGlyph finds no emoji and
 * the panel would list nothing.
 */
@Implements(Paint.class)
public class EmojiFontPaint extends ShadowPaint {
    @Implementation
    protected boolean hasGlyph(String string) {
        return string != null && !string.isEmpty();
    }
}
