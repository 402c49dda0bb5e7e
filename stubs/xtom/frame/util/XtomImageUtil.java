/* Stand-in for the app's base framework xtom.frame (no registry serves it), written from how the app calls it. */
package xtom.frame.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class XtomImageUtil {

	/**
	 * Writes a JPEG copy of a picture, scaled down (keeping its proportions) to fit in
	 * maxWidth x maxHeight, into saveDir. Pictures that already fit keep their size.
	 * 
	 * @return the path of the new file
	 * @throws IOException if the picture cannot be decoded or the copy cannot be written
	 */
	public static String compressPictureWithSaveDir(String path, int maxWidth,
			int maxHeight, int quality, String saveDir, Context context)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int w = options.outWidth;
		int h = options.outHeight;
		if (w <= 0 || h <= 0)
			throw new IOException("cannot decode " + path);

		float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
		int width = Math.max(1, Math.round(w * scale));
		int height = Math.max(1, Math.round(h * scale));
		// Decode at the smallest power-of-two size that is still at least the target size.
		int sample = 1;
		while (w / (sample * 2) >= width && h / (sample * 2) >= height)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
			throw new IOException("cannot decode " + path);
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
		}

		File dir = new File(saveDir);
		dir.mkdirs();
		File file = File.createTempFile("compress_", ".jpg", dir);
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out))
				throw new IOException("cannot write " + file);
		} finally {
			out.close();
			bitmap.recycle();
		}
		return file.getPath();
	}

	/**
	 * @return a copy of the bitmap with its corners rounded by radius pixels
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
