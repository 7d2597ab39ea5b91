/*
 * Sign-up form with account, password, nickname, gender and game area. The area is chosen on
 * another screen and comes back through onActivityResult under request code 256. isAccountValid
 * and isPasswordValid check lengths and send the user to the bad field. submitRegister sends the
 * data through NetworkManager, and RegisterCallback receives the reply.
 */
package com.lanneto.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.util2.LengthLimitFilter;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.TitleModeBuilder;

public class RegisterActivity extends BaseActivity {
	EditText accountEdit;
	EditText passwordEdit;
	private TextView gameAreaText;
	/**
	 * Stays 0 until an area is picked, and is also set to 0 when the result lacks the extra.
	 */
	int gameAreaId;
	
	NetworkManager accountApi;

	String pendingMd5Password;
	String pendingBase64Password;
	
	/**
	 * Built during construction with this activity and reused for every submit.
	 */
	private SuccessCallback registerCallback = new RegisterCallback(this);

	//设置成我们定义好的过滤器，在输入的时候就过滤掉了
	private void setMaxLength(EditText editText, int maxLen) {
		// Replaces any filters the EditText already had with a single LengthLimitFilter.
		editText.setFilters(new InputFilter[] { 
				new LengthLimitFilter(maxLen) });
	}

	final void submitRegister(String account, String md5Password, String nick,
			int gameAreaId, String gender, String base64Password) {
		// The NetworkManager is fetched again on each submit and kept in accountApi.
		accountApi = (NetworkManager) ParserRegistry.getInstance().getPayload();
		accountApi.register(account, md5Password, nick, gameAreaId, gender, base64Password, registerCallback);
	}

	boolean isAccountValid(String account) {
		boolean valid = false;
		// Accepts 4 to 20 characters inclusive: a length of 3 or 21 fails, while 4 and 20 pass. On
		// failure the account field takes focus and a toast appears.
		if (account.length() > 20 || account.length() < 4) {
			accountEdit.requestFocus();
			AppUtils.showToast(R.string.error_account_len, Toast.LENGTH_SHORT);
		} else {
			valid = true;
		}
		return valid;
	}

	final boolean isPasswordValid(String password) {
		boolean valid = false;
		// Accepts 6 to 20 characters; for example, a 5-character password fails and moves focus to
		// the password field.
		if (password.length() > 20 || password.length() < 6) {
			passwordEdit.requestFocus();
			AppUtils.showToast(R.string.error_pwd_max_len,Toast.LENGTH_SHORT);
		} else {
			valid = true;
		}
		return valid;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, so an earlier area choice stays.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 256:
				gameAreaId=data.getIntExtra("game_area_id", 0);
				String gameAreaName=data.getStringExtra("game_area_name");
				gameAreaText.setText(gameAreaName);
				break;
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder().setBackVisible(true)
				.setBackListener(backClickListener)
				.setTitle(getString(R.string.register)).build());

		accountEdit = (EditText) findViewById(R.id.account_edit_text);
		passwordEdit = (EditText) findViewById(R.id.password_edit_text);
		EditText nickEdit = (EditText) findViewById(R.id.nickname_edit_text);
		// Nickname input is capped at 40 by the filter.
		setMaxLength(nickEdit, 40);

		RadioButton maleButton = (RadioButton) findViewById(R.id.register_male_btn);
		RadioButton femaleButton = (RadioButton) findViewById(R.id.register_female_btn);

		gameAreaText=(TextView)findViewById(R.id.game_area_textview);
		findViewById(R.id.game_area_layout).setOnClickListener(new GameAreaClickListener(this));
		
		findViewById(R.id.register_btn).setOnClickListener(new RegisterClickListener(this, nickEdit, maleButton, femaleButton));
	}

}
