/*
 * Parcelable hook given the selected image paths, a final-selection flag, the current count and a
 * SelectionCallback.
 */
package app.imagepicker;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface SelectionHandler extends Parcelable {
    boolean handleSelection(Context context, ArrayList<String> images, boolean finalSelection, int currentSelectionCount, SelectionCallback cb);
}
