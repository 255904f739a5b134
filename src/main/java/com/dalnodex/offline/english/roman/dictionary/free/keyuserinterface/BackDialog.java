/*
 * Builds a fresh AlertDialog from the stored activity on every displayDialog call and keeps no
 * reference to it, so nothing here can dismiss it later. The positive button ends that activity
 * through finish. The negative button carries no listener, which lets the dialog dismiss itself
 * with no other effect.
 */
package com.dalnodex.offline.english.roman.dictionary.free.keyuserinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before leaving: Yes finishes the activity, No only closes the dialog.
 */
public class BackDialog {

    private Activity activity;

    public BackDialog(Activity activity) {
        this.activity = activity;
    }

    public void displayDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
