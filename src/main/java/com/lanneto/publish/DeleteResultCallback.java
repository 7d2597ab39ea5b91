package com.lanneto.publish;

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
		// A duration of 0 equals Toast.LENGTH_SHORT.
		AppUtils.showToast(R.string.delete_success, 0);
		// Clears the selection so publishing is blocked until a new item is picked.
		listener.activity.selectedId = 0L;
		listener.activity.selectedPosition = -1;
		// Removes by the position captured for the dialog. Message 3 then refreshes the grid or
		// shows the empty tip.
		listener.activity.littdeos.remove(listener.position);
		listener.activity.handler.sendEmptyMessage(3);
	}
}
