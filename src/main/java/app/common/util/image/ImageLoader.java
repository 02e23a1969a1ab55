/*
 * Declares the image-loading calls the app uses. Each takes a context, a target ImageView and a
 * URL, and some variants add a placeholder resource id or a rotate flag.
 */
package app.common.util.image;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadDefault(Context context, ImageView imageView, String url);

    void loadWithCrop(Context context, String url, ImageView target);

    void loadCircle(Context context, ImageView imageView, String url);

    void loadPlaceholder(Context context, String url, ImageView target);

    void loadWithPlaceholder(Context context, int placeholderId, ImageView target, String url);

    /**
     * The Activity and Fragment variants take the screen itself rather than a plain Context, and
     * isRotate selects the rotated load.
     */
    void loadIntoActivity(Activity context, int placeholderId, ImageView target, String url, boolean isRotate);

    void loadIntoFragment(Fragment context, int placeholderId, ImageView target, String url, boolean isRotate);

    void loadCenterCrop(Context context, String url, ImageView target);
}
