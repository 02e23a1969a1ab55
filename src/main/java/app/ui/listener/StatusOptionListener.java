/*
 * Dialog click handler that forwards any button index to MeFragment0.deleteStatus with the
 * statusId of the status given at construction.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.ui.fragment.MeFragment0;

public class StatusOptionListener implements DialogInterface.OnClickListener {
    public final MeFragment0 owner;
    public final Status status;

    public StatusOptionListener(MeFragment0 owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.deleteStatus(status.statusId);
    }
}
