/*
 * Decodes an image from the app's assets and resizes it in one step.
 */
package com.ixsafen.dznews.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

	/** The asset image scaled to width x height; null when it cannot be read. */
	public static Bitmap getBitmap(Context context, String path, int width, int height) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null for data that is not an image; the true argument turns on
			// filtering, and width and height must be positive.
			return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (IOException e) {
			return null;
		}
	}
}
