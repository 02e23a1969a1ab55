/*
 * Shows up to nine picked photos in a RecyclerView, followed by an add cell while fewer than nine
 * are held. Photo cells load a rounded thumbnail through Glide and carry a delete button. A delete
 * edits the list handed to the constructor in place and then sends the matching change notices.
 * Add clicks, photo clicks and removals go to an optional PhotoPickerListener set with
 * setCallback.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util2.UiUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dratetia.encounter.App;
import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {

    /**
     * Same list object the caller passed in, so a delete here also removes the photo from the
     * caller's list; a null list is shown as the add cell alone.
     */
    public List<Photo> photos;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public final RequestOptions requestOptions;
    /**
     * Stays null until setCallback is called, and every click checks for null, so clicks before
     * that do nothing beyond the list edit.
     */
    public PhotoPickerListener callback;

    public PhotoPickerAdapter(List<Photo> data, Context context, RequestManager requestManager) {
        this.photos = data;
        this.requestManager = requestManager;
        inflater = LayoutInflater.from(context);
        // Built once and reused for every bind: a placeholder while loading, a center crop, then
        // RoundedCornersTransformation with 2 dp converted to pixels.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.bg_default_image)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(UiUtils.dpToPx(App.getAppContext(), 2.0F), 0, RoundedCornersTransformation.CornerType.ALL)));
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo_picker, parent, false);
        return new PhotoViewHolder(itemView);
    }

    // Up to 9 photos; while there is room an extra cell holds the add button
    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 items (the last is the add cell), and 9 photos give 9 items
        // with no add cell.
        int size = photos == null ? 0 : photos.size();
        if (size < 9) {
            size++;
        }
        return size;
    }

    // 0: photo cell, 1: add button cell
    @Override
    public int getItemViewType(int position) {
        int size = photos == null ? 0 : photos.size();
        int type = 0;
        // The add cell is always the index just past the last photo: with 3 photos, position 3 is
        // type 1 and positions 0 to 2 are type 0.
        if (size < 9 && position == size) {
            type = 1;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        final ImageView ivThumbnail = holder.thumbnail;
        ImageView ivDelete = holder.deleteButton;
        if (holder.getItemViewType() == 0) {
            Photo photo = photos.get(position);
            requestManager
                    .load(!TextUtils.isEmpty(photo.url) ? photo.url : photo.path)
                    .apply(requestOptions)
                    .into(holder.thumbnail);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when this cell was bound. For 5 photos, deleting
                    // position 1 leaves 4, and the range change rebinds positions 1 to 3 so their
                    // listeners take their new indices.
                    photos.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, photos.size() - position);
                    // A full list had no add cell; it comes back after the last photo.
                    if (photos.size() == 8) {
                        notifyItemInserted(photos.size());
                    }
                    if (callback != null) {
                        callback.remove();
                    }
                }
            });
            ivThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPhotoClick(position);
                    }
                }
            });

        } else {
            // Reused holders may have shown a photo before, so the image, the hidden delete button
            // and the click listener are all reset here.
            ivThumbnail.setImageResource(R.drawable.icon_add_photo);
            ivDelete.setVisibility(View.INVISIBLE);
            ivThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAddClick();
                    }
                }
            });
        }
    }

    public void setCallback(PhotoPickerListener callback) {
        this.callback = callback;
    }

    /**
     * onPhotoClick gets the adapter position, which matches the photo's index in the list; remove
     * is called after the list and the notifications are updated.
     */
    public interface PhotoPickerListener {
        void onAddClick();
        void onPhotoClick(int pos);
        void remove();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
