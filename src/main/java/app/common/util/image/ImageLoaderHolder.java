/*
 * Lazily creates a GlideImageLoader on the first getInstance call and returns that same instance
 * afterwards.
 */
package app.common.util.image;

import app.imageloader.glide.GlideImageLoader;

public class ImageLoaderHolder {

    public static ImageLoader instance;

    public static ImageLoader getInstance(){
        if (instance == null){
            instance = new GlideImageLoader();
        }
        return instance;
    }

}
