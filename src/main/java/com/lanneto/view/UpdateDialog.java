/*
 * The constructor fills the update_dialog layout from UpdateInfo, and a single onClick handles
 * both buttons. It always dismisses first, then either starts the download or records the pending
 * version, and tells the optional UpdateDialogListener in each case.
 */
package com.lanneto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.setting.UpdateDialogListener;
import com.lanneto.setting.UpdateInfo;
import com.lanneto.util.AppUtils;

/**
 * Offers a new version: "update" downloads and installs it, "later" keeps the new-version red
 * point. A forced update (type 2) has no "later" button.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final UpdateInfo updateInfo;
    private UpdateDialogListener listener;

    public UpdateDialog(Context context, int theme, UpdateInfo updateInfo) {
        super(context, theme);
        this.updateInfo = updateInfo;
        setContentView(R.layout.update_dialog);
        TextView titleText = (TextView) findViewById(R.id.update_dialog_title);
        // The version name fills the format argument of the update_dialog_title string.
        titleText.setText(context.getString(R.string.update_dialog_title, updateInfo.versionName));
        TextView despText = (TextView) findViewById(R.id.update_dialog_desp);
        despText.setText(updateInfo.description);
        findViewById(R.id.update_dialog_update_btn).setOnClickListener(this);
        View laterButton = findViewById(R.id.update_dialog_later_btn);
        laterButton.setOnClickListener(this);
        // Hiding this button leaves update as the only button; every other type value shows both.
        if (updateInfo.updateType == 2) {
            laterButton.setVisibility(View.GONE);
        }
    }

    public void setUpdateDialogListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any click that is not the update button is taken as "later"; only the two buttons have
        // this listener.
        if (v.getId() == R.id.update_dialog_update_btn) {
            AppUtils.downloadAndInstall(updateInfo.downloadUrl, getContext());
            // The listener is optional; without one, only the download or the stored flag takes
            // effect.
            if (listener != null) {
                listener.onUpdateConfirmed();
            }
        } else {
            AppUtils.putBoolPref("has_new_version", true);
            if (listener != null) {
                listener.onUpdateLater();
            }
        }
    }
}
