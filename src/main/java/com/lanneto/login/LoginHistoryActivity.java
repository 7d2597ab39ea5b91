/*
 * Quick re-login screen for the last saved user. It shows the user's avatar and name and asks only
 * for the password, with options to switch account or register. When UserManager has no saved
 * user, it starts LoginActivity and finishes.
 */
package com.lanneto.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.image.ImageLoader;

public class LoginHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_history_layout);

		ImageView headImageView=(ImageView)findViewById(R.id.user_head_img);
		TextView nameText=(TextView)findViewById(R.id.user_name_text);

		UserManager userManager = (UserManager) ParserRegistry.getInstance().getSession();
		Account user = userManager.loadUser(this);
		// Without a saved user, no listeners are attached.
		if (user == null) {
			Intent goToLogin = new Intent(this, LoginActivity.class);
			startActivity(goToLogin);
			this.finish();
		} else {
			ImageLoader.getInstance().displayUserFace(user.getAvatarUrl(), headImageView);
			nameText.setText(user.getName());
			
		    // Switching account opens LoginActivity with the back-button extra and keeps this
		    // screen on the stack.
		    findViewById(R.id.switch_account_textview)
		    .setOnClickListener(new SwitchAccountListener(this));
		    
		    // The login name read here is the one HistoryLoginListener will log in with.
		    final String loginName = user.getLoginName();
		    EditText passwordEdit=(EditText)findViewById(R.id.password_edit_text);
		    findViewById(R.id.login_btn).setOnClickListener(new HistoryLoginListener(this,passwordEdit,loginName));
		    
		    findViewById(R.id.register_btn).setOnClickListener(new HistoryRegisterListener(this));
		    
		}
	}
}
