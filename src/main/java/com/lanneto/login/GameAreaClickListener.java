/*
 * Opens the game area picker from the registration screen; its result comes back to
 * RegisterActivity under request code 256.
 */
package com.lanneto.login;

import android.content.Intent;
import android.view.View;

class GameAreaClickListener implements View.OnClickListener{
	
	final RegisterActivity activity;

	GameAreaClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, GameAreaActivity.class);
		activity.startActivityForResultWithAnimation(intent, 256);
	}
}
