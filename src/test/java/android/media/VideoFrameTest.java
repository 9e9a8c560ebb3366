/*
 * Checks VideoThumbnail.createVideoThumbnail against a 200x400 frame that is red except for a
 * green 200x200 band in the middle. The thumbnail must be 96x96 and green at all four corners,
 * which holds only when it comes from the frame's centre square, and a path with no frame must
 * give null.
 */
package android.media;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFrameTest {
    @Test
    public void thumbnailIsTheFramesCentre96SquareAndAMissingFileGivesNull() {
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.RED);
        // The clip covers rows 100 to 300, so only the centred 200x200 square turns green, and any
        // crop reaching beyond it would put red at a corner.
        canvas.clipRect(0, 100, 200, 300);
        canvas.drawColor(Color.GREEN);
        ShadowMediaMetadataRetriever.addFrame("/sdcard/v.mp4", 1, frame); // the host's getFrameAtTime() reads time 1
        Bitmap thumb = VideoThumbnail.createVideoThumbnail("/sdcard/v.mp4", 3);
        assertEquals(96, thumb.getWidth());
        assertEquals(96, thumb.getHeight());
        // The corner pixels are the ones that would turn red first if the crop or scaling strayed
        // outside the green square.
        for (int[] p : new int[][] {{0, 0}, {95, 0}, {0, 95}, {95, 95}}) assertEquals(Color.GREEN, thumb.getPixel(p[0], p[1]));
        assertNull(VideoThumbnail.createVideoThumbnail("/sdcard/missing.mp4", 3));
    }
}
