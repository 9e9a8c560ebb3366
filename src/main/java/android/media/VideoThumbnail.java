/*
 * Takes one frame from a video file and, for the micro kind, cuts it down to a small square by
 * scaling and then cropping the center. createVideoThumbnail reads the frame with
 * MediaMetadataRetriever and hands it to extractThumbnail. extractThumbnail passes it on to
 * transform, which resamples the frame, crops a box-sized middle and recycles the bitmaps it no
 * longer needs. The retriever is always released, and a failure anywhere gives null instead of an
 * exception.
 */
package android.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.provider.MediaStore;

public class VideoThumbnail {

	/**
	 * Returns one frame of the video at path, or null below SDK 10 or when the retriever fails;
	 * MICRO_KIND also shrinks the frame to a 96x96 crop.
	 */
	public static Bitmap createVideoThumbnail(String path, int type) {
		Bitmap bmp = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// Both catch blocks leave bmp null, so a bad path or a file that cannot be decoded
			// ends in a null return rather than a thrown exception.
			try {
				retriever.setDataSource(path);
				bmp = retriever.getFrameAtTime();
			} catch (IllegalArgumentException e) {

			} catch (RuntimeException e) {

			} finally {
				// A failing release is ignored so that a frame already captured is still returned.
				try {
					retriever.release();
				} catch (Exception ex) {

				}
			}

			// Other kinds return the full-size frame. OPTIONS_RECYCLE_INPUT sets bit 2, so
			// transform frees the decoded frame once a thumbnail has been made from it.
			if(type == MediaStore.Video.Thumbnails.MICRO_KIND && bmp!=null)
			{
				bmp = extractThumbnail(bmp, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);			}
		}

		return bmp;

	}
	/**
	 * The shorter side is fitted to its bound and the rest is cropped from the center. For
	 * example, a 200x400 bitmap in a 96x96 box scales by 0.48 to 96x192, then the middle 96x96 is
	 * kept.
	 */
	public static Bitmap extractThumbnail(Bitmap bitmap, int maxWidth, int maxHeight, int options) {
		if (bitmap == null) {
			return null;
		}

		float scale;
		if (bitmap.getWidth() < bitmap.getHeight()) {
			scale = maxWidth / (float) bitmap.getWidth();
		} else {
			scale = maxHeight / (float) bitmap.getHeight();
		}

		Matrix matrix = new Matrix();
		// This matrix only carries the scale. transform sets its own scale on it before using it,
		// and leaves it unused when no resampling is needed.
		matrix.setScale(scale, scale);

		// Bit 1 is always set here, so the unscaled canvas path below is never taken from this
		// method.
		options |= 1;
		return transform(matrix, bitmap, maxWidth, maxHeight, options);
	}
	private static Bitmap transform(Matrix matrix, Bitmap bitmap, int maxWidth, int maxHeight, int options) {
		// bit 1: scale instead of centering on a canvas, bit 2: recycle the source bitmap
		boolean scaleUp = (options & 1) != 0;
		boolean recycle = (options & 2) != 0;
		// A negative value means the source is smaller than the box in that direction. Both values
		// are computed again after scaling, for the crop.
		int width = bitmap.getWidth() - maxWidth;
		int height = bitmap.getHeight() - maxHeight;

		// The source is smaller than the box in some direction, so it is drawn unscaled and
		// centered on a transparent box-sized bitmap.
		if (!scaleUp && (width < 0 || height < 0)) {
			Bitmap canvasBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(canvasBitmap);

			int left = Math.max(0, width / 2);
			int top = Math.max(0, height / 2);

			Rect srcRect = new Rect(left, top, left + Math.min(maxWidth, bitmap.getWidth()), top + Math.min(maxHeight, bitmap.getHeight()));

			int x = (maxWidth - srcRect.width()) / 2;
			int y = (maxHeight - srcRect.height()) / 2;
			Rect desRect = new Rect(x, y, maxWidth - x, maxHeight - y);

			canvas.drawBitmap(bitmap, srcRect, desRect, null);

			if (recycle)
				bitmap.recycle();
			return canvasBitmap;
		}

		// A bitmap that is relatively wider than the box is fitted by height, so its extra width
		// is cropped; any other bitmap is fitted by width. For a 96x96 box, a 300x200 bitmap has
		// ratio 1.5 > 1, so it scales by 96/200 = 0.48 to 144x96.
		float widthRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		float maxWidthRatio = (float) maxWidth / (float) maxHeight;

		Matrix mtx = null;
		if (widthRatio > maxWidthRatio) {
			float scale = maxHeight / (float) bitmap.getHeight();
			// Factors from 0.9 to 1 skip resampling. The bitmap is cropped instead, losing up to a
			// tenth of each side.
			if (scale < 0.9F || scale > 1F) {
				matrix.setScale(scale, scale);
				mtx = matrix;
			}
		} else {
			// A 100x100 bitmap in a 96x96 box lands here with scale 0.96. It is not resampled, and
			// the crop starts at (2, 2).
			float scale = maxWidth / (float) bitmap.getWidth();
			if (scale < 0.9F || scale > 1F) {
				matrix.setScale(scale, scale);
				mtx = matrix;
			}
		}

		Bitmap bm;
		if (mtx != null) {
			// The last argument turns on filtering, which smooths the resampled pixels.
			bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		} else {
			bm = bitmap;
		}

		// The source is freed here only if a new scaled bitmap was made. When bm is the source
		// itself, it is still needed for the crop below.
		if (recycle && bm != bitmap)
			bitmap.recycle();

		// These are twice the crop offset. For a 96x192 bitmap in a 96x96 box the crop starts at
		// (0, 48).
		width = Math.max(0, bm.getWidth() - maxWidth);
		height = Math.max(0, bm.getHeight() - maxHeight);

		Bitmap result = Bitmap.createBitmap(bm, width / 2, height / 2, maxWidth, maxHeight);

		// createBitmap may hand back bm itself when the crop covers it whole, and that bitmap must
		// not be recycled.
		if (result != bm) {
			// An intermediate scaled bitmap is always freed; the caller's bitmap is freed only
			// when bit 2 is set.
			if (recycle || bm != bitmap)
				bm.recycle();
		}
		return result;
	}

}
