/*
 * Opens the delete confirmation for the item the grid last selected, reading its id and position
 * from the activity at click time rather than when this listener was created.
 */
package com.lanneto.publish;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ItemClickListener itemListener;
	DeleteClickListener(ItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	@Override
	public void onClick(View v) {
		itemListener.activity.showDeleteDialog(itemListener.activity.selectedId, itemListener.activity.selectedPosition);
	}
}
