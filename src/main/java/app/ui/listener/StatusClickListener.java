/*
 * Dialog click handler that ignores which button was pressed and asks the owning MeFragment to
 * delete the captured status by its statusId.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.ui.fragment.MeFragment;

public class StatusClickListener implements DialogInterface.OnClickListener {
    public final MeFragment owner;
    public final Status status;

    public StatusClickListener(MeFragment owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.deleteStatus(status.statusId);
    }
}
