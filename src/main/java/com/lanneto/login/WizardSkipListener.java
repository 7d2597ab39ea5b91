/*
 * Leaves the wizard screen. When fromAbout is false, it looks up the cached account and starts the
 * main screen in a new cleared task if that account has status 1; otherwise it starts the login
 * screen. In every case the wizard finishes.
 */
package com.lanneto.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanneto.MainActiivity;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

class WizardSkipListener implements View.OnClickListener 
{
final WizardActivity activity;
final boolean fromAbout;

WizardSkipListener( WizardActivity activity,
	      boolean fromAbout )
	  {
	   this.activity = activity;
	   this.fromAbout = fromAbout;
	  }

   public void onClick( View view )
   {
	  Context context = this.activity;
      if( !this.fromAbout )
      {
         Intent intent = null;
         UserManager userManager = (UserManager)ParserRegistry.getInstance()
            .getSession();
         Account account = userManager
            .getCachedUser( context );
         // A missing cached account also leads to login.
         if( account != null && account.getStatus() == 1 )
         {
            intent = new Intent( context, MainActiivity.class );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
               | Intent.FLAG_ACTIVITY_CLEAR_TASK );
         }
         else
         {
            intent = new Intent( context, LoginActivity.class );
         }
         context.startActivity( intent );
      }
      activity.finish();
   }
}
