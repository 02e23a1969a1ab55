/*
 * Implements ImageLoader with Glide, loading URIs into ImageViews with one shared placeholder that
 * is also shown on error, and creating plain or center-cropped views.
 */
package app.image;

import com.dratetia.encounter.R;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.imagepicker.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratetia.encounter.App;

/**
 * 使用Glide的图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    public RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder)
            .error(R.drawable.ic_image_placeholder);

    @Override
    public void loadResizedImage(ImageView view, Uri imageUri, int width, int height) {
        // Clones the shared options before override, so a thumbnail's width and height do not
        // stick to later loads. Requests are bound to the application context, not to the screen
        // that holds the view.
        Glide.with(App.getAppContext()).load(imageUri).apply(options.clone().override(width, height).dontAnimate()).into(view);
    }

    @Override
    public ImageView createThumbnailView(Context context) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return img;
    }

    @Override
    public void loadImage(ImageView view, Uri imageUri) {
        Glide.with(App.getAppContext()).load(imageUri).apply(options.dontAnimate())
                .into(view);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
