/*
 * Runs after the registration request succeeds and logs straight in, using the login name and both
 * password forms that RegisterClickListener stored beforehand; RegisterResultCallback handles that
 * login.
 */
package com.lanneto.login;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;

class RegisterCallback implements SuccessCallback
{
   final RegisterActivity activity;

   RegisterCallback( RegisterActivity activity )
   {
      this.activity = activity;
   }

   @Override
   public void onSuccess( Object result )
   {
      activity.accountApi.login(
	     AppConfig.loginName,
	     activity.pendingMd5Password,
	     activity.pendingBase64Password, new RegisterResultCallback( activity ) );
   }
}
