/*
 * Toggles attention for a row's author. Relation 0 or 1 calls addAttention and relation 2 or 3
 * calls removeAttention on the adapter's actionHandler; any other value does nothing. The relation
 * is read when the click happens, not when the listener is built.
 */
package com.lanneto.find;

import android.view.View;

import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

class RelationClickListener implements View.OnClickListener {
    final LannetoInfo lanneto;
    final LannetoItemHolder item;
    final HotLannetoAdapter adapter;

    RelationClickListener(HotLannetoAdapter hotLannetoAdapter, LannetoInfo lanneto, LannetoItemHolder item) {
        this.adapter = hotLannetoAdapter;
        this.lanneto = lanneto;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int relation = lanneto.getRelation();
        switch (relation) {
        case 0:
        case 1:
            adapter.actionHandler.addAttention(item);
            break;
        case 2:
        case 3:
            adapter.actionHandler.removeAttention(item);
            break;
        }
    }
}
