/*
 * Callbacks the update dialog receives through setUpdateDialogListener, reporting the user's
 * choice.
 */
package com.lanneto.setting;

public interface UpdateDialogListener {
	void onUpdateLater();

	void onUpdateConfirmed();
}
