/*
 * Tests with a default Paint whether its typeface has a glyph for the given string.
 */
package app.util;

import android.graphics.Paint;

public class FontUtil {

	public static boolean hasGlyph2(String oneBlock) {
		Paint paint = new Paint();
		if (paint.hasGlyph(oneBlock)) {
			return (true);
		}
		return (false);
	}
}
