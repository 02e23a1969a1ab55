/*
 * Shared base for loader-driven pickers: attach stores the activity as context and takes its
 * LoaderManager. attach must be called before stopLoading or any loader call, because before that
 * loaderManager is null.
 */
package app.picker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;

public abstract class BaseLoaderController implements LoaderManager.LoaderCallbacks<Cursor> {

    public Context context;
    public LoaderManager loaderManager;

    public abstract int getLoaderId();

    public void attach(Activity activity) {
        this.context = activity;
        this.loaderManager = activity.getLoaderManager();
    }

    public void stopLoading() {
        // Removes only the loader under the subclass's id.
        loaderManager.destroyLoader(getLoaderId());
    }
}
