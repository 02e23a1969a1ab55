package app.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * dialog with a custom layout that is not canceled on outside touch
 */
public class CustomDialog extends Dialog {

    /**
     * Touches outside never dismiss this dialog. The back key still cancels it by default.
     */
    public CustomDialog(Context context, int themeResId, int layout) {
        super(context, themeResId);
        this.setContentView(layout);
        this.setCanceledOnTouchOutside(false);

    }

}
