/*
 * Fills a spinner with album rows from a cursor loader and reports the album chosen to a listener.
 * bind must run before startLoading, because attach sets the LoaderManager that startLoading uses.
 * Each finished cursor is swapped into the adapter, and a selection turns the cursor at that
 * position into an Album.
 */
package app.picker;

import android.app.Activity;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.AlbumAdapter;
import app.loader.AllImagesLoader;
import app.model.Album;

public class AlbumSpinnerPicker extends BaseLoaderController
        implements AdapterView.OnItemSelectedListener {

    public AlbumAdapter adapter;
    public AlbumSelectListener listener;

    public interface AlbumSelectListener {
        void onAlbumSelected(Album album);
    }

    public void bind(Activity activity, AppCompatSpinner spinner, AlbumSelectListener listener) {
        super.attach(activity);

        // The adapter starts with no cursor and gets its data in onLoadFinished.
        this.adapter = new AlbumAdapter(activity, null);
        this.listener = listener;

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    public void startLoading() {
        // initLoader reuses an existing loader with this id, if there is one, and does not create
        // a new one.
        loaderManager.initLoader(getLoaderId(), null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
          return AllImagesLoader.createAllImagesLoader(context);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The spinner item is cast to Cursor, so the adapter must return a cursor as its item.
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            Album album = Album.fromCursor(cursor);
            listener.onAlbumSelected(album);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to a cursor the loader is about to release.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public int getLoaderId() {
        // This differs from RecyclerAlbumPicker's id 1, so both can share one activity's
        // LoaderManager.
        return 2;
    }
}
