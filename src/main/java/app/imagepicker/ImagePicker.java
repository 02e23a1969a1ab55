/*
 * Holds an image picker's settings: a context, an image loader and a selection limit. Builder
 * collects them through chained setters, and build passes itself to the constructor, which copies
 * each value; anything never set stays null or zero.
 */
package app.imagepicker;

import android.content.Context;

public class ImagePicker {
    public ImageLoader imageLoader;
    public Context context;
    public int limit;

    public static class Builder {
        public ImageLoader imageLoader;
        public Context context;
        public int limit;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setImageLoader(ImageLoader loader) {
            this.imageLoader = loader;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }

    /**
     * The values are read once here, so later calls on the same builder do not change this picker.
     */
    public ImagePicker(Builder builder) {
        imageLoader = builder.imageLoader;
        context = builder.context;
        limit = builder.limit;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getLimit() {
        return limit;
    }
}
