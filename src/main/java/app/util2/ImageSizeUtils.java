package app.util2;

import android.graphics.BitmapFactory;

public class ImageSizeUtils {

    /**
     * Reads only the bounds of the image file: {width, height} in pixels, {-1, -1} when the file
     * cannot be decoded.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
