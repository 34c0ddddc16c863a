package app.welberix.fragment;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final ProfileFragment owner;

    public DialogCancelListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        ProfileFragment.openAppSettings(owner);

    }
}
