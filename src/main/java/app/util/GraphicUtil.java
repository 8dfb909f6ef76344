/*
 * Image and drawing helpers. The decode paths turn a Uri or file into a bitmap held near a target
 * pixel count, and encodeImageToBase64 builds on them to produce Base64 PNG text. Blurring,
 * tinting, rounded backgrounds and color state lists style views, saveViewAsPng writes a view
 * snapshot on a background task, and setCursorColor picks its approach by API level.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.crashlog.CrashLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class GraphicUtil {

	/**
	 * Uses the system display density and truncates toward zero: 10 dp at density 2.75 gives 27.5,
	 * returned as 27.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int dpToPxInt(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Unlike dpToPx, this uses the given context's display metrics, which can differ from the
	 * system ones.
	 */
	public static int contextDpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int contextDpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Only the three plain rotation codes map to degrees; every other orientation, flips included,
	 * gives 0.
	 */
	public static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		}
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		}
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	/**
	 * Reads the Uri twice, first for bounds only and then for pixels, so a large image is decoded
	 * already subsampled; an IOException or a failed decode gives null.
	 */
	public static Bitmap decodeSampledBitmap(Context ctx, int targetPixels,	final Uri uri) {
		final ContentResolver contentResolver = ctx.getContentResolver();
		if (targetPixels == 0) {
			targetPixels = 1200000; // 1.2M pixels
		}

		try {
			InputStream inputStream = contentResolver.openInputStream(uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			// Find the smallest sample level that brings the image under the target pixel count
			int levels = 1;
			// For a 4000x3000 image (12,000,000 pixels) and the default target, levels 1, 2 and 3
			// give 12M, 3M and about 1.33M, all above target, and level 4 gives 750,000, so the
			// loop stops at 4.
			while (true) {
				double resizedPixels = ((options.outWidth * options.outHeight) * (1.0 / Math.pow(levels, 2)));

				if (resizedPixels > targetPixels) {
					++levels;
				}	else {
					break;
				}
			}

			InputStream inputStream2 = contentResolver.openInputStream(uri);
			Bitmap resultBitmap;
			if (levels > 1) {
				// Stepping back one level keeps the sampled image above the target, so the later
				// scale only shrinks it; in the example the level becomes 3, which BitmapFactory
				// rounds down to the power of two 2, decoding 2000x1500.
				levels--;
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				bfo.inSampleSize = levels;
				Bitmap dummyBitmap = BitmapFactory.decodeStream(inputStream2, null, bfo);

				if (dummyBitmap == null) {
					inputStream2.close();
					return (null);
				}

				int w = dummyBitmap.getWidth();
				int h = dummyBitmap.getHeight();

				// Scale to exactly the target pixel count, keeping the aspect ratio
				double ratio = (double) w / h;
				// Solves w*h = targetPixels with w/h = ratio: for 2000x1500 and the default
				// target, height is sqrt(1,200,000 / 1.333), about 948.7, and width about 1264.9,
				// truncated to 1264x948.
				double finalHeight = Math.sqrt(targetPixels / ratio);
				double finalWidth = (finalHeight / h) * w;

				resultBitmap = Bitmap.createScaledBitmap(dummyBitmap, (int) finalWidth, (int) finalHeight, true);
				dummyBitmap.recycle();
			} else {
				// At or under the target the image is decoded at full size with no scaling.
				resultBitmap = BitmapFactory.decodeStream(inputStream2);
			}
			inputStream2.close();
			return resultBitmap;
		} catch (IOException e) {
			DebugLog.error("GraphicUtil", CrashLogger.getStackTraceString(e));
		}
		return null;
	}

	public static Bitmap decodeSampledBitmapFromFile(Context context, File file, int targetPixels) {
		final Uri uri = Uri.fromFile(file);
		return decodeSampledBitmap(context, targetPixels, uri);
	}

	public static Bitmap decodeBase64Bitmap(String base64Str) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not a decodable image.
		byte[] decodedBytes = Base64.decode(base64Str, 0);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}

	/**
	 * Works on a mutable copy, so src is left untouched: src's pixels feed the input allocation
	 * and the blurred output is copied into the copy. radius must lie in the range
	 * ScriptIntrinsicBlur accepts, above 0 and at most 25.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap src, int radius) {
		Bitmap blurredBitmap = src.copy(src.getConfig(), true);

		RenderScript rs = RenderScript.create(context);

		Allocation input = Allocation.createFromBitmap(rs, src,
				Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation output = Allocation.createTyped(rs, input.getType());

		ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		script.setRadius(radius);
		script.setInput(input);
		script.forEach(output);

		output.copyTo(blurredBitmap);

		// Releases the native RenderScript resources; the result already lives in blurredBitmap.
		script.destroy();
		input.destroy();
		output.destroy();
		rs.destroy();

		return blurredBitmap;
	}

	/**
	 * Builds an 18 dp rounded rectangle with a 1 dp border, both sized through the system density
	 * in dpToPxInt.
	 */
	public static GradientDrawable createRoundedBackground(Context context, int borderColor, int bgColor) {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(dpToPxInt(18));
		gd.setColor(bgColor);
		gd.setStroke(dpToPxInt(1), borderColor);
		return gd;
	}


	/**
	 * Returns 0 when the descriptor cannot be opened, and passes on -1 when the provider reports
	 * an unknown length.
	 */
	public static long getFileSize(Context context, Uri stickerUri) {
		long fileSize = 0;
		try {
			AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(stickerUri, "r");
			fileSize = fd.getLength();
			fd.close();
		} catch (Exception e) {
			CrashLogger.logError("UTIL", "stikcer" + CrashLogger.getStackTraceString(e));
		}
		return fileSize;
	}

	public static Drawable getDrawable(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}

	public static Drawable getTintedDrawable(Context context, int id, @ColorInt int color) {
		Drawable drawable = getDrawable(context, id);
		if (drawable != null) {
			// SRC_IN keeps the drawable's alpha shape and replaces its colors with the given one.
			drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}
		return drawable;
	}

	public static String getMimeType(Context context, Uri uri) {
		ContentResolver cr = context.getContentResolver();
		return cr.getType(uri);
	}

	/**
	 * Returns null for a missing or empty file or a failed decode; otherwise the image is reduced
	 * to about 400,000 pixels before PNG encoding.
	 */
	public static String encodeImageToBase64(Context context, File file) {
		if (file.exists() && file.length() > 0) {
			Bitmap bitmap = decodeSampledBitmapFromFile(context, file.getAbsoluteFile(), 400000);
			if (bitmap == null) {
				return null;
			}
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream.toByteArray();

			String encoded = Base64.encodeToString(byteArray, 0);
			bitmap.recycle();
			return encoded;
		}
		return null;
	}

	public static ColorStateList createColorStateList(int defaultColor, int pressColor) {
		// ColorStateList picks the first row whose states match, so the empty default row must
		// stay last.
		final int[][] states = new int[][]{
				new int[]{android.R.attr.state_pressed}, // pressed
				new int[]{android.R.attr.state_selected}, // selected
				new int[]{} // default
		};

		final int[] colors = new int[]{
				pressColor,
				pressColor,
				defaultColor
		};

		return new ColorStateList(states, colors);
	}

	/**
	 * A 90 or 270 degree turn swaps the stored width and height.
	 */
	public static boolean isRotatedOrientation(int orientation) {
		return (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270);
	}

	/**
	 * The file is written on an AsyncTask, so this returns before the PNG exists; nothing is saved
	 * if the view yields no drawing cache bitmap.
	 */
	public static void saveViewAsPng(View target, File file) {
		target.setDrawingCacheEnabled(true);
		Bitmap bitmap = target.getDrawingCache();
		if (bitmap == null) {
			return;
		}

		File fileDir = file.getParentFile();
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}

		PngSaveTask saveTask = new PngSaveTask(file);
		saveTask.execute(bitmap);
	}


	/**
	 * From Q the public cursor drawable API is used; below it, internal TextView and editor fields
	 * are reached by reflection. Any exception, such as a renamed field, is swallowed and the
	 * cursor keeps its color.
	 */
	public static void setCursorColor(EditText view, int color) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				Drawable drawable = view.getTextCursorDrawable();
				if (drawable != null) {
					drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					view.setTextCursorDrawable(drawable);
				}
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
				// Get the cursor resource id
				Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
				field.setAccessible(true);
				int drawableResId = field.getInt(view);

				// Get the cursor drawable
				field = TextView.class.getDeclaredField("mEditor");
				field.setAccessible(true);
				Object editor = field.get(view);
				Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

				// Set the drawables
				field = editor.getClass().getDeclaredField("mDrawableForCursor");
				field.setAccessible(true);
				field.set(editor, drawable);
			} else {
				Field field;

				// Get the cursor resource id
				field = TextView.class.getDeclaredField("mCursorDrawableRes");
				field.setAccessible(true);
				int drawableResId = field.getInt(view);

				// Get the editor
				field = TextView.class.getDeclaredField("mEditor");
				field.setAccessible(true);
				Object editor = field.get(view);

				// Get the drawable and set a color filter
				Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
				// The editor field is set to a two-element array, with both slots holding the same
				// tinted drawable.
				Drawable[] drawables = {drawable, drawable};

				// Set the drawables
				field = editor.getClass().getDeclaredField("mCursorDrawable");
				field.setAccessible(true);
				field.set(editor, drawables);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Writes the bitmap as PNG in doInBackground; only the first parameter is used, and IO
	 * failures are logged rather than reported to the caller.
	 */
	private static class PngSaveTask extends AsyncTask<Bitmap, Void, Void> {

		File file;

		public PngSaveTask(File file) {
			this.file = file;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {
			Bitmap bm = params[0];

			if (bm != null) {
				FileOutputStream fileos;
				try {
					fileos = new FileOutputStream(file);
					bm.compress(Bitmap.CompressFormat.PNG, 100, fileos);
					fileos.close();
				} catch (IOException e) {
					DebugLog.error("GraphicUtil", CrashLogger.getStackTraceString(e));
				}
			}
			return null;
		}
	}
}
