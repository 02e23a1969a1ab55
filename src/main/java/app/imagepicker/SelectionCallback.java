package app.imagepicker;

import java.util.ArrayList;

/**
 * Answer of a SelectionHandler that checks the selection asynchronously: the images to keep
 * selected, or a refusal with its reason.
 */
public interface SelectionCallback {

    void onAccepted(ArrayList<String> images);

    void onRejected(String reason);
}
