/*
 * Shows the photos of one chosen directory in a RecyclerView grid, optionally preceded by a camera
 * tile at position 0, and tracks which photos the user has checked. setCurrentDirectoryIndex picks
 * the directory, and getItemCount, getItemViewType and onBindViewHolder all shift positions by one
 * when the camera tile is on. Selection is kept twice, as Photo objects in selectedList and as
 * paths in selectedPhotos; toggleSelection and clearSelection update both together, while paths
 * passed to the constructor seed only the path list. Taps go to caller-set listeners: a camera
 * listener, a check listener that can refuse a toggle, and a photo click listener used when
 * preview is enabled.
 */
package com.dratetia.encounter.widget.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.util.image.ImageLoaderHolder;

import com.bumptech.glide.RequestManager;
import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.event.OnItemCheckListener;
import com.dratetia.encounter.widget.photopicker.event.OnPhotoClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> implements Selectable {
    /**
     * View type returned for position 0 when the camera tile is shown; every other position is
     * ITEM_TYPE_PHOTO.
     */
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    public final LayoutInflater inflater;
    public View.OnClickListener onCameraClickListener = null;
    public OnItemCheckListener onItemCheckListener = null;
    public OnPhotoClickListener onPhotoClickListener = null;
    public boolean previewEnable;
    public Context context;
    public boolean hasCamera;
    /**
     * Index into photoDirectories; it must be in range whenever the directory list is non-empty,
     * or getCurrentDirPhotos throws.
     */
    public int currentDirectoryIndex = 0;
    public RequestManager mGlideRequestManager;
    public ArrayList<PhotoDirectory> photoDirectories;
    public ArrayList<Photo> list;
    /**
     * Selected photo paths, seeded from the constructor's originalPhotos and kept in step with
     * selectedList by toggleSelection.
     */
    public ArrayList<String> selectedPhotos;
    /**
     * Selected Photo objects; isSelected and getSelectedItemCount read only this list.
     */
    public ArrayList<Photo> selectedList;


    public PhotoGridAdapter(Context context, RequestManager glideRequestManager,
                            ArrayList<PhotoDirectory> photoDirectories,
                            ArrayList<String> originalPhotos) {

        this.context = context;
        this.mGlideRequestManager = glideRequestManager;
        this.inflater = LayoutInflater.from(context);
        this.photoDirectories = photoDirectories;
        this.selectedPhotos = new ArrayList<>();
        this.selectedList = new ArrayList<>();
        // A null originalPhotos leaves the path selection empty.
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    private boolean showCamera() {
        return hasCamera;
    }

    @Override
    public void clearSelection() {
        selectedList.clear();
        selectedPhotos.clear();
    }


    /**
     * Collects paths in the directory's own order, without the camera offset.
     */
    public List<String> getCurrentDirPhotoPaths() {
        List<String> list = new ArrayList<>(getCurrentDirPhotos().size());
        for (Photo photo : getCurrentDirPhotos()) {
            list.add(photo.getPath());
        }
        return list;
    }

    public ArrayList<Photo> getCurrentDirPhotos() {
        // Has no guard of its own: an empty photoDirectories throws here, which is why
        // getItemCount checks the size first.
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    @Override
    public int getItemCount() {
        // For example, 10 photos with the camera on gives 11 items, and no directories with the
        // camera on gives 1, the camera tile alone.
        int count = photoDirectories.size() == 0 ? 0 : getCurrentDirPhotos().size();
        if (showCamera()) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera() && position == 0 ?
                ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public int getSelectedItemCount() {
        return selectedList.size();
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return selectedList;
    }

    public ArrayList<String> getSelectedPhotosPath() {
        return selectedPhotos;
    }

    @Override
    public boolean isSelected(Photo photo) {
        // Membership follows the list's contains, so it depends on Photo's equals.
        return getSelectedPhotos().contains(photo);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_PHOTO) {
            List<Photo> photos = getCurrentDirPhotos();
            final Photo photo;
            if (showCamera()) {
                // With the camera on, adapter position 3 maps to photos index 2.
                photo = photos.get(position - 1);
            } else {
                photo = photos.get(position);
            }

            // 加载图片
            ImageLoaderHolder.getInstance().loadWithPlaceholder(context, R.drawable.bgt, holder.ivPhoto,
                    photo.getPath());

            // Recycled holders keep their old checked state, so it is reset from the selection on
            // every bind.
            final boolean isChecked = isSelected(photo);
            holder.vSelected.setSelected(isChecked);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPhotoClickListener != null) {
                        // Reads the position at click time, so it reflects moves since binding; it
                        // still counts the camera tile, and showCamera is passed so the listener
                        // can subtract it.
                        int index = holder.getAdapterPosition();
                        if (previewEnable) {
                            onPhotoClickListener.onClick(view, index, showCamera());
                        } else {
                            // When preview is off, tapping the image behaves like tapping the
                            // check mark, but only if a photo click listener is set.
                            holder.vSelected.performClick();
                        }
                    }
                }
            });
            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = holder.getAdapterPosition();
                    // Re-reads the selection at click time rather than using the value captured at
                    // bind.
                    boolean isChecked = isSelected(photo);
                    boolean enable = true;
                    if (onItemCheckListener != null) {
                        // The listener sees the state before the toggle and the current count;
                        // returning false leaves the selection unchanged.
                        enable = onItemCheckListener.OnItemCheck(index, photo, isChecked,
                                getSelectedPhotos().size());
                    }
                    if (enable) {
                        toggleSelection(photo);
                        // Updates the check mark directly instead of notifying the adapter, so
                        // other cells are not rebound.
                        holder.vSelected.setSelected(!isChecked);
                    }
                }
            });


        } else {
            // Camera tile: only the icon is set, since its click handling was attached when the
            // holder was created.
            holder.ivPhoto.setImageResource(R.drawable.ic_take_photo);
        }

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // load item layout
        View itemView = inflater.inflate(R.layout.item_grid_image, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(itemView);
        // A holder's view type is fixed, so camera-specific setup is done once here rather than on
        // every bind.
        if (viewType == ITEM_TYPE_CAMERA) {
            // vSelected隐藏掉
            holder.vSelected.setVisibility(View.GONE);
            // CENTER keeps the camera icon at its own size instead of scaling it to the cell.
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCameraClickListener != null) {
                        onCameraClickListener.onClick(view);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void toggleSelection(Photo photo) {
        // Removing drops both the object and its path; adding appends the object and adds the path
        // only if absent, so a path seeded by the constructor is not duplicated.
        if (selectedList.contains(photo)) {
            selectedList.remove(photo);
            selectedPhotos.remove(photo.getPath());
        } else {
            selectedList.add(photo);
            if (!selectedPhotos.contains(photo.getPath())) {
                selectedPhotos.add(photo.getPath());
            }
        }
    }


    /**
     * Changes only the field; the caller must refresh the adapter to show the new directory.
     */
    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setPreviewEnable(boolean previewEnable) {
        this.previewEnable = previewEnable;
    }

    /**
     * Like setCurrentDirectoryIndex, this does not notify the adapter, and positions shift by one
     * once it is refreshed.
     */
    public void setShowCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
    }

    /**
     * Both views come from item_grid_image and are shared by camera and photo cells.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView ivPhoto;
        public final View vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.fivPhoto);
            vSelected = itemView.findViewById(R.id.tvSelected);
        }
    }
}
