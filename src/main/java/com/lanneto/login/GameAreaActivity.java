/*
 * Screen that lists game areas and returns the one the user picks to the activity that started it.
 * onCreate gives the title bar a back button and binds a GameAreaAdapter over the areas from
 * GameAreaManager. It then installs GameAreaItemClickListener, which puts the chosen area's id and
 * name into the result and finishes the screen.
 */
package com.lanneto.login;

import android.os.Bundle;
import android.widget.ListView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.favorite.LannetoTag;
import com.lanneto.util2.GameAreaManager;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

import java.util.List;

public class GameAreaActivity extends BaseActivity {

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.gamearea_layout);
		 
		 CommonTitleView titleView=(CommonTitleView)findViewById(R.id.title_layout);
        titleView.setMode(new TitleModeBuilder().setBackVisible(true)
        		.setBackListener(this.backClickListener)
                .setTitle(getString(R.string.select_game_area))
                .build());
        
        List<LannetoTag> gameareas= GameAreaManager.getInstance().getAreas();
        ListView gameareaList=(ListView)findViewById(R.id.game_area_listview);
        // The activity is passed twice: once as the owner and once as the Context used to inflate
        // each row.
        GameAreaAdapter adapter=new GameAreaAdapter(this,this,gameareas);
        gameareaList.setAdapter(adapter);
        
        gameareaList.setOnItemClickListener(new GameAreaItemClickListener(this,adapter));      
	}
}
