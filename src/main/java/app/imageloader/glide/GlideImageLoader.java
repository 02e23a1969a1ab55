/*
 * Implements ImageLoader with Glide, loading a URL into an ImageView. The constructor builds
 * shared RequestOptions, all without animation and with DiskCacheStrategy.ALL, and most methods
 * apply one of these unchanged. The three methods that take a placeholder id instead clone or
 * build options per call. The Activity and Fragment methods also request a thumbnail from a URL
 * that OssUtils derives, and can optionally add RotateTransformation.
 */
package app.imageloader.glide;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import app.common.util.image.ImageLoader;
import app.util2.OssUtils;
import app.util2.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dratetia.encounter.App;
import com.dratetia.encounter.widget.glidetransformations.RotateTransformation;
import com.dratetia.wheeldatepicker.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {
    /**
     * Base options with no animation and DiskCacheStrategy.ALL, which caches both the fetched data
     * and the decoded result. loadDefault applies these as they are, and loadWithPlaceholder
     * clones them.
     */
    public RequestOptions defaultOptions = new RequestOptions()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public RequestOptions circleOptions;

    public RequestOptions placeholderOptions;

    public RequestOptions centerCropOptions;

    public GlideImageLoader() {
        new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // circleCrop crops the image to a circle; loadCircle uses these options.
        circleOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();

        // Shows R.color.mid while loading and center-crops to fill the view; loadWithCrop and
        // loadPlaceholder share these options.
        placeholderOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.mid)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop());

        // Same settings as placeholderOptions, held separately for loadCenterCrop.
        centerCropOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.mid)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop());

        // 圆角配置，构建后未保存使用
        new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.mid)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(UiUtils.dpToPx(App.getAppContext(), 2.0F), 0, RoundedCornersTransformation.CornerType.ALL)));

        new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.mid)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(UiUtils.dpToPx(App.getAppContext(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL)));
    }

    @Override
    public void loadWithPlaceholder(Context context, int placeholderId, ImageView target, String url) {
        Glide.with(context)
                .load(url)
                .apply(defaultOptions.clone()
                        .placeholder(placeholderId)
                )
                .into(target);
    }

    @Override
    public void loadWithCrop(Context context, String url, ImageView target) {
        Glide.with(context)
                .load(url)
                .apply(placeholderOptions)
                .into(target);
    }

    @Override
    public void loadCircle(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(circleOptions)
                .into(imageView);
    }

    @Override
    public void loadPlaceholder(Context context, String url, ImageView target) {
        Glide.with(context)
                .load(url)
                .apply(placeholderOptions)
                .into(target);
    }

    @Override
    public void loadIntoActivity(Activity context, int placeholderId, ImageView target, String imgUrl, boolean isRotate) {
        // Built fresh for each call, so the rotation transform added below stays local to this
        // request.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The application context feeds the rotation transformation and the thumbnail request.
        // Glide.with on it ties the thumbnail to the app's lifecycle rather than the activity's.
        Context appContext = context.getApplicationContext();

        if (isRotate) {
            Glide.with(context)
                    .load(imgUrl)
                    .apply(requestOptions.transform(new RotateTransformation(appContext, 90)))
                    .thumbnail(Glide.with(appContext).load(OssUtils.getRotateThumbnailUrl(imgUrl)))
                    .into(target);
        } else {
            // The unrotated branch also starts the main request from the application context and
            // uses the plain thumbnail URL.
            Glide.with(appContext)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(appContext).load(OssUtils.getThumbnailUrl(imgUrl)))
                    .into(target);
        }
    }
    @Override
    public void loadIntoFragment(Fragment context, int placeholderId, ImageView target, String imgUrl, boolean isRotate) {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Fragment.getContext() is null while the fragment is not attached, so this method needs
        // an attached fragment; that context feeds the transformation and the thumbnail.
        Context appContext = context.getContext();

        if (isRotate) {
            Glide.with(context)
                    .load(imgUrl)
                    .apply(requestOptions.transform(new RotateTransformation(appContext, 90)))
                    .thumbnail(Glide.with(appContext).load(OssUtils.getRotateThumbnailUrl(imgUrl)))
                    .into(target);
        } else {
            // Both branches bind the main request to the fragment, so Glide clears it with the
            // fragment's lifecycle.
            Glide.with(context)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(appContext).load(OssUtils.getThumbnailUrl(imgUrl)))
                    .into(target);
        }
    }
    @Override
    public void loadDefault(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(defaultOptions)
                .into(imageView);
    }

    @Override
    public void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(centerCropOptions)
                .into(imageView);
    }
}
