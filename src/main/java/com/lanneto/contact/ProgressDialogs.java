/*
 * Builds progress dialogs that never close on an outside touch, either a non-cancelable spinner by
 * default or a horizontal bar starting at 0, and dismisses dialogs while ignoring failures.
 */
package com.lanneto.contact;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.lanneto.view.ProgressDialogCompat;

public class ProgressDialogs {
	public static ProgressDialogCompat createProgressDialog(Context context) {
		return createProgressDialog(context, false, false);
	}

	public static ProgressDialogCompat createProgressDialog(Context context, boolean horizontal, boolean cancelable) {
		ProgressDialogCompat dialog = new ProgressDialogCompat(context, horizontal);
		if (horizontal) {
			dialog.setProgressStyle(ProgressDialogCompat.STYLE_HORIZONTAL);
			dialog.setProgress(0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dialog.setProgressNumberFormat("");
			}
		} else {
			dialog.setProgressStyle(ProgressDialogCompat.STYLE_SPINNER);
		}
		if (cancelable) {
			dialog.setCancelable(true);
		} else {
			dialog.setCancelable(false);
		}
		// Set in both modes, even when the dialog is cancelable.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static void dismissSafely(Dialog dialog) {
		// Does nothing for a null or hidden dialog, and any exception thrown by dismiss is
		// swallowed, so callers need no checks of their own.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
			} catch (Exception e) {
			} finally {
			}
		}
	}
}
