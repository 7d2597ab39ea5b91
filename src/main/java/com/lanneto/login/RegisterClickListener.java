/*
 * Validates the registration form and submits it. Checks run in order (account, password,
 * nickname, game area) and stop at the first one that fails. When all pass and a network is
 * available, it stores the login name, nickname and two encodings of the password, which
 * RegisterCallback later reads, and then calls submitRegister.
 */
package com.lanneto.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;

class RegisterClickListener implements View.OnClickListener
{
final RegisterActivity activity;
final EditText nickEdit;
final RadioButton maleButton;
final RadioButton femaleButton;

RegisterClickListener( RegisterActivity activity,
	      EditText nickEdit, RadioButton maleButton,
	      RadioButton femaleButton ) 
{
	   this.activity = activity;
	   this.nickEdit = nickEdit;
	   this.maleButton = maleButton;
	   this.femaleButton = femaleButton;
}

	@Override
	public void onClick(View view) {
		String account = activity.accountEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		String nick = this.nickEdit.getText().toString().trim();
		if( !activity.isAccountValid( account ) )
			activity.accountEdit.requestFocus();
		else if( !activity.isPasswordValid( password ) )
		{
		}
		else if( TextUtils.isEmpty( nick ) )
			this.nickEdit.requestFocus();
		else if( activity.gameAreaId <= 0 )
		{
			AppUtils.showToast( R.string.error_gamearea_empty, Toast.LENGTH_SHORT );
		}
		else
		{
			// Male sends "1" and female sends "0"; with neither button checked, the gender is sent
			// as an empty string.
			String genderStr = "";
			if( this.maleButton.isChecked() )
				genderStr = "1";
			else if( this.femaleButton.isChecked() )
				genderStr = "0";

			if( AppUtils.isNetworkAvailable( activity ) )
			{
				// These must be set before submitRegister, since RegisterCallback reads
				// AppConfig.loginName and the pending passwords once registration succeeds.
				AppConfig.loginName = account;
				AppConfig.nickName = nick;

				activity.pendingMd5Password = Md5Util.md5(password).toUpperCase();
				activity.pendingBase64Password = Base64Encoder
						.asString(Base64Encoder.encode(password.getBytes()));

				activity.submitRegister( account, activity.pendingMd5Password, nick, activity.gameAreaId,
					genderStr, activity.pendingBase64Password );
			}
			else
			{
				AppUtils.showToast( R.string.prompt_net, Toast.LENGTH_LONG );
			}
		}
	}
}
