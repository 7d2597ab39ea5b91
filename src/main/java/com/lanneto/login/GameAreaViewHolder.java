/*
 * Caches a row's name TextView so getView can skip looking it up again on reuse.
 */
package com.lanneto.login;

import android.widget.TextView;

class GameAreaViewHolder{
	final GameAreaAdapter owner;

	TextView nameText;
	GameAreaViewHolder(GameAreaAdapter owner){
		this.owner=owner;
	}
}
