/*
 * Abstracts image display: callers obtain views from the two factory methods, then fill them from
 * a URI, optionally resized in dp.
 */
package app.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    ImageView createImageView(Context context);

    void loadImage(ImageView imageView, Uri imageUri);

    void loadResizedImage(ImageView imageView, Uri imageUri, int widthDp, int heightDp);

    ImageView createThumbnailView(Context context);
}
