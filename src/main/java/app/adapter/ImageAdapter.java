package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;

import app.image.GlideImageLoader;
import app.imagepicker.IdRes;
import app.imagepicker.LayoutRes;
import app.imagepicker.PickerListener;
import app.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the images of an album cursor (ImageCursorLoader rows): square cells, columns wide, with
 * the given gaps. A tap toggles the image in the selection (kept as file paths), which is reported
 * to the SelectListener, and as uris to the PickerListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public interface SelectListener {
        void onSelectionChanged(ArrayList<String> selectedPaths);
    }

    public final Context context;
    public final int verticalSpacing;
    public final int horizontalSpacing;
    public final GlideImageLoader imageLoader = new GlideImageLoader();
    public Cursor cursor;
    public int columns = 4;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public SelectListener itemClickListener;
    public PickerListener listener;

    public ImageAdapter(Context context, Cursor cursor, int verticalSpacing, int horizontalSpacing) {
        this.context = context;
        this.cursor = cursor;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public void setItemClickListener(SelectListener listener) {
        itemClickListener = listener;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        notifyDataSetChanged();
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        selectedPaths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public ImageItem getItem(int position) {
        cursor.moveToPosition(position);
        return ImageItem.fromCursor(cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.picker_photo_item, parent, false);
        int width = parent.getMeasuredWidth();
        int size = (width - horizontalSpacing * (columns - 1)) / columns;
        if (size > 0) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.bottomMargin = verticalSpacing;
            view.setLayoutParams(params);
        }
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        final ImageItem item = getItem(position);
        if (holder.image != null) {
            imageLoader.loadImage(holder.image, Uri.fromFile(new File(item.path)));
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (params != null) {
            params.leftMargin = position % columns == 0 ? 0 : horizontalSpacing;
        }
        setChecked(holder, selectedPaths.contains(item.path));
        holder.itemView.setOnClickListener(v -> toggle(holder, item.path));
    }

    public void toggle(ImageHolder holder, String path) {
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        setChecked(holder, selectedPaths.contains(path));
        if (itemClickListener != null) {
            itemClickListener.onSelectionChanged(selectedPaths);
        }
        if (listener != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String p : selectedPaths) {
                uris.add(Uri.fromFile(new File(p)));
            }
            listener.onImagesSelected(uris);
        }
    }

    public void setChecked(ImageHolder holder, boolean checked) {
        if (holder.checkbox instanceof Checkable) {
            ((Checkable) holder.checkbox).setChecked(checked);
        } else if (holder.checkbox != null) {
            holder.checkbox.setSelected(checked);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View checkbox;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(IdRes.image);
            checkbox = itemView.findViewById(IdRes.checkbox);
        }
    }
}
