/*
 * Screen listing recommended users to follow, with select-all, refresh and skip buttons. onCreate
 * builds the views, then requestUsers posts message 2 to RecommendUsersHandler and asks
 * NetworkManager for users through LoadUsersCallback. setUsers stores a nonempty result and posts
 * message 1. The adapter reports selection changes back through onSelectionCountChanged, which
 * keeps the select-all button's label in step.
 */
package com.lanneto.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.ProfileUser;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecommendUsersActivity extends BaseActivity implements View.OnClickListener,SelectionListener{
	RecommendUserAdapter userAdapter;
	List<ProfileUser> users;
	
	private ListView recommendList;
	private Button chooseAllButton;
	private Button changeAllButton;
	private Button omitButton;
	
	View loadingView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_users_layout);
        
        initViews();
        initData();
    }
    
    private void initViews(){
    	CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        titleView.setMode(new TitleModeBuilder().setBackVisible(false)
                .setTitle(getString(R.string.recommend_users))
                .setRightVisible(true)
                .setRightText(getString(R.string.profile_followed), 0)
                .setRightListener(followedListener)
                .build());
        recommendList=(ListView) findViewById(R.id.recommend_list_view);
        userAdapter=new RecommendUserAdapter(this,this);
        recommendList.setAdapter(userAdapter);
        
        // The adapter also serves as the row click listener.
        recommendList.setOnItemClickListener(userAdapter);
        
        loadingView=findViewById(R.id.loading);
        chooseAllButton=(Button) findViewById(R.id.choose_all_btn);
        // Starts with the unselect-all label, the one onSelectionCountChanged sets when the
        // selected count equals the row count.
        chooseAllButton.setText(R.string.unselect_all);
        changeAllButton=(Button) findViewById(R.id.change_all_btn);
        omitButton=(Button) findViewById(R.id.omit_btn);
        
        chooseAllButton.setOnClickListener(this);
        changeAllButton.setOnClickListener(this);
        omitButton.setOnClickListener(this);
    }
    
    private void initData(){
    	users=new ArrayList<ProfileUser>();
    	
    	requestUsers();
    }
    
    private void requestUsers(){
    	uiHandler.sendEmptyMessage(2);
    	
    	NetworkManager api = (NetworkManager) ParserRegistry.getInstance().getPayload();
    	ResponseParser parser=(ResponseParser)ParserRegistry.getInstance().getRequest();
    	
    	api.registerRecommendUser(new LoadUsersCallback(this,parser));
    }
    
    void setUsers(List<ProfileUser> users){
    	// A null or empty result is ignored: the current list stays and no message is sent.
    	if(users==null||users.size()<=0){
    		return;
    	}
    	
    	// The old list is emptied, then the field takes the caller's list by reference.
    	this.users.clear();
    	this.users=users;
    	
    	uiHandler.sendEmptyMessage(1);
    }
    
	/**
	 * Created during construction, so it already exists when onCreate reaches requestUsers.
	 */
	Handler uiHandler=new RecommendUsersHandler(this);

    /**
     * Handles the title bar's right-hand action; it is initialized at construction, before
     * initViews reads it.
     */
    private View.OnClickListener followedListener = new AttentionClickListener(this);
    /**
     * Starts the main screen with an animation and finishes this one, so back will not return
     * here.
     */
    final void goToMain() {
        Intent goToMain = new Intent(this, MainActiivity.class);
        startActivityWithAnimation(goToMain);
        this.finish();
    }
    
    //关注人的选择监听器
	@Override
	public void onSelectionCountChanged(int selectedCount) {
		// Example: with 5 rows, 5 selected shows unselect-all and 4 selected shows select-all. An
		// empty adapter with 0 selected also shows unselect-all.
		if(selectedCount==userAdapter.getCount()){
			chooseAllButton.setText(R.string.unselect_all);
		}else{
			chooseAllButton.setText(R.string.select_all);
		}
	}
	
	//三个按钮的监听器
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.choose_all_btn:
			// userAdapter is assigned in initViews, so this check only matters for a click that
			// comes before it.
			if(userAdapter!=null){
				userAdapter.toggleSelectAll();
			}
			break;
		case R.id.change_all_btn:
			// Refresh reruns the request; the list is replaced only if the new result is nonempty.
			requestUsers();
			break;
		case R.id.omit_btn:
			goToMain();
			break;
		}
	}
}
