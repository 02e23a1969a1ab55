/*
 * Callback that receives the chosen image URIs, or learns the picker closed.
 */
package app.imagepicker;

import android.net.Uri;

import java.util.ArrayList;

public interface PickerListener {
    void onImagesSelected(ArrayList<Uri> uris);

    void onClosed();
}
