package mars.nomad.com.blinddate2018.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for devices whose image loader cannot blur by itself (before Android 12).
 */
public class ImageUtil {

    /**
     * Blurs by shrinking the bitmap to a sixteenth of its size and scaling it back up with
     * filtering; the result has the input's size.
     */
    public static Bitmap createBlurredBitmap(Bitmap input) {
        int width = Math.max(1, input.getWidth() / 16);
        int height = Math.max(1, input.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(input, width, height, true);
        return Bitmap.createScaledBitmap(small, input.getWidth(), input.getHeight(), true);
    }
}
