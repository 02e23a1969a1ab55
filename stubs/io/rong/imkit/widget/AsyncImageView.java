// Stand-in for the Rong IM SDK's io.rong.imkit.widget.AsyncImageView (not the vendor's code): an
// ImageView that shows a placeholder resource and loads a picture from a url (through Glide), a
// "drawable://<id>" resource or a local uri.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(String url, int defaultResId) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("drawable://")) {
            setImageResource(Integer.parseInt(url.substring("drawable://".length())));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            RequestOptions options = defaultResId != 0 ? RequestOptions.placeholderOf(defaultResId) : new RequestOptions();
            Glide.with(getContext().getApplicationContext()).load(url).apply(options).into(this);
        } else {
            setImageURI(Uri.parse(url));
        }
    }
}
