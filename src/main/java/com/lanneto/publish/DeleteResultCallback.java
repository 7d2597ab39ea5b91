/*
 * After a successful delete, shows a toast, clears the activity's selection, removes the entry
 * from the list and asks the handler to refresh the screen.
 */
package com.lanneto.publish;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;

class DeleteResultCallback implements SuccessCallback {
	final DeleteConfirmListener listener;
	DeleteResultCallback(DeleteConfirmListener listener) {
		this.listener = listener;
	}
	@Override
	public void onSuccess(Object obj) {
		AppUtils.showToast(R.string.delete_success, Toast.LENGTH_SHORT);
		// NextStepClickListener treats an id of 0 as nothing selected.
		listener.activity.selectedId = 0L;
		listener.activity.selectedPosition = -1;
		listener.activity.littdeos.remove(listener.position);
		// Message 3 redraws the grid, or falls back to the empty tip when the list is now empty.
		listener.activity.handler.sendEmptyMessage(3);
	}
}
