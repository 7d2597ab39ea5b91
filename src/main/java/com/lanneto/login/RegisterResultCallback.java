/*
 * Login callback used right after registration. A successful login opens the user profile screen
 * in a fresh task, marked as coming from registration. A failed login runs the inherited failure
 * handling and then sends the user to the login screen.
 */
package com.lanneto.login;

import android.content.Intent;

import com.lanneto.base.BaseActivity;
import com.lanneto.profile.UserProfileActivity;

public class RegisterResultCallback extends LoginCallback
{
   public RegisterResultCallback( BaseActivity baseActivity )
   {
	  super( baseActivity );
   }

   @Override
   protected void navigateAfterLogin()
   {
      Intent profileIntent = new Intent( activity, UserProfileActivity.class );
      profileIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
         | Intent.FLAG_ACTIVITY_CLEAR_TASK );
      profileIntent.putExtra( "com.lanneto.EXTRA_FROM_REGISTER", true );
      activity.startActivity( profileIntent );
      activity.finish();
   }

   @Override
   public void onFailure( long errorCode, String errorMessage )
   {
      super.onFailure( errorCode, errorMessage );

      Intent loginIntent = new Intent( activity, LoginActivity.class );
      activity.startActivity( loginIntent );
      activity.finish();
   }
}
