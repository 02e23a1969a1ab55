/*
 * Drives an image grid. Setup attaches to the activity and creates an ImageAdapter, wrapped under
 * a camera-capture header when a CameraCapture is given. loadAlbum and reload put an Album into a
 * Bundle, and onCreateLoader turns it into an ImageCursorLoader query. The resulting cursor is
 * swapped into the adapter, which also keeps the selected paths. A setup method must run before
 * any load or selection call.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.imagepicker.CameraCapture;
import app.imagepicker.LayoutRes;
import app.imagepicker.PickerListener;
import app.adapter.HeaderAdapter;
import app.adapter.ImageAdapter;
import app.loader.ImageCursorLoader;
import app.model.Album;

import java.util.ArrayList;

/**
 * image picker controller
 */

public class RecyclerAlbumPicker extends BaseLoaderController {

    /**
     * Set in setupWithHeader; every method below that uses it fails if called before then.
     */
    public ImageAdapter adapter;

    public void setup(Activity activity, RecyclerView recyclerView, ImageAdapter.SelectListener listener, int numColumn, int hSpacing, int vSpacing) {
        // A null CameraCapture means no header row.
        setupWithHeader(activity, recyclerView, listener, numColumn, hSpacing, vSpacing, null);
    }


    public void setupWithHeader(Activity activity, RecyclerView recyclerView, ImageAdapter.SelectListener listener,
                                final int numColumn, int hSpacing, int vSpacing, final CameraCapture cameraCapture) {
        super.attach(activity);

        adapter = new ImageAdapter(activity, null, vSpacing, hSpacing);
        adapter.setItemClickListener(listener);
        adapter.setColumns(numColumn);

        if (cameraCapture == null) {
            recyclerView.setAdapter(adapter);

        } else {
            HeaderAdapter headerAdapter = new HeaderAdapter();
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; inflating
            // with attachToRoot false leaves adding the view to the RecyclerView.
            RecyclerView.ViewHolder view = new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_picker_capture, recyclerView, false)) {
            };

            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cameraCapture.takePhoto();
                }
            });

            // Only the inflated itemView is passed to the header adapter; the holder serves just
            // to inflate it.
            headerAdapter.addHeaderView(view.itemView);

            // wrap the image adapter behind the capture header
            headerAdapter.setInnerAdapter(adapter);
            recyclerView.setAdapter(headerAdapter);
        }
    }

    public void loadAllImages(Context context) {
        // The album is built from Album.ALL_ID and a localized name. It goes through initLoader,
        // so if loader 1 already exists, this album is ignored.
        loadAlbum(new Album(Album.ALL_ID, -1L, context.getString(Album.ALL_NAME_RES), 0));
    }

    /**
      * restarts the image loader for the given album
      * @param albumId: album to load
      */
    public void reload(Album albumId) {
        Bundle args = new Bundle();
        args.putParcelable("ARGS_ALBUM", albumId);
        // restartLoader discards any existing loader, so the new album's query takes effect.
        // loadAlbum's initLoader would keep an existing loader and ignore the new args.
        loaderManager.restartLoader(getLoaderId(), args, this);
    }

    public void loadAlbum(Album album) {
        Bundle args = new Bundle();
        args.putParcelable("ARGS_ALBUM", album);
        // If loader 1 already exists, these args are ignored and its latest cursor is delivered
        // again.
        loaderManager.initLoader(getLoaderId(), args, this);
    }

    public void setSelectedItems(ArrayList<String> selectionPaths) {
        adapter.setSelectedPaths(selectionPaths);
    }

    public void setDisplayOptions(PickerListener listener) {
        adapter.setListener(listener);
    }

    public ArrayList<String> getSelection() {
        return adapter.getSelectedPaths();
    }

    @Override
    public int getLoaderId() {
        // Loader id for the grid; it must differ from AlbumSpinnerPicker's 2.
        return 1;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The key must match the one used by loadAlbum and reload.
        Album albumId = args.getParcelable("ARGS_ALBUM");
        if (albumId == null) {
            return null;
        }

        // Uses the size threshold 0, so images with zero size are left out.
        return ImageCursorLoader.createImageLoader(context, albumId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
