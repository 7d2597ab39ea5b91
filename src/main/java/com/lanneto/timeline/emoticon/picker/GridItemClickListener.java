/*
 * Forwards grid taps to EmoticonController.onEmoticonClick along with the grid it was built for.
 * The controller compares the position with that grid's cell count to spot the delete cell.
 */
package com.lanneto.timeline.emoticon.picker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	final EmoticonController controller;
	final GridView gridView;

	GridItemClickListener(EmoticonController controller, GridView gridView){
		this.controller = controller;
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		controller.onEmoticonClick(gridView, view, position);
	}
}
