package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.imagepicker.IdRes;
import app.imagepicker.LayoutRes;
import app.model.Album;

/**
 * Rows of the album spinner (one per AllImagesLoader row): "name (count)"; the closed spinner shows
 * the chosen album's name.
 */
public class AlbumAdapter extends CursorAdapter {

    public AlbumAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_album_selected, parent, false);
        view.setTag(Boolean.TRUE);
        return view;
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutRes.album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);
        TextView name = (TextView) view.findViewById(IdRes.album_name);
        if (name != null) {
            if (Boolean.TRUE.equals(view.getTag())) {
                name.setText(album.displayName);
            } else {
                name.setText(album.displayName + " (" + album.count + ")");
            }
        }
    }
}
