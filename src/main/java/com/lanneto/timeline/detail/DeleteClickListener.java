/*
 * Deletes one comment when the confirm button in its dialog is clicked, passing this listener to
 * DeleteCallback, which reads the activity and comment back from it.
 */
package com.lanneto.timeline.detail;

import android.app.Dialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    DeleteClickListener(final LannetoDetailActivity activity, final Comment item, final Dialog deleteDialog)
    {
        this.activity = activity;
        this.item = item;
        this.dialog = deleteDialog;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.lannetoService.deleteComment(new DeleteCallback(this), this.item.getId(), this.activity.detailId);
        // The dialog closes right away, without waiting for the server's answer.
        this.dialog.dismiss();
    }

    final LannetoDetailActivity activity;
    final Comment item;
    final Dialog dialog;
}
