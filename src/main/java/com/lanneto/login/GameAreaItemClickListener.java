/*
 * Click handler for the game area list. It looks up the tapped LannetoTag through the adapter,
 * returns its id and name as the extras game_area_id and game_area_name with RESULT_OK, and closes
 * the screen with an animation.
 */
package com.lanneto.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanneto.favorite.LannetoTag;

class GameAreaItemClickListener implements AdapterView.OnItemClickListener {
	final GameAreaAdapter adapter;
	final GameAreaActivity activity;
	
	GameAreaItemClickListener(GameAreaActivity activity,GameAreaAdapter adapter){
		this.activity=activity;
		this.adapter=adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LannetoTag lannetoTag=(LannetoTag)adapter.getItem(position);
		
		Intent data=new Intent();
		data.putExtra("game_area_id", lannetoTag.getId());
		data.putExtra("game_area_name", lannetoTag.getName());
		// RegisterActivity's onActivityResult reads these two keys back under request code 256.
		activity.setResult(Activity.RESULT_OK, data);
        activity.finishWithAnimation();
	}

}
