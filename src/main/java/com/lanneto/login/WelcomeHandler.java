/*
 * Routes the welcome screen by message code: 1 opens the wizard, 2 the main screen, 3 login and 4
 * the login history, after which the welcome screen finishes. Any other code leaves it open.
 */
package com.lanneto.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanneto.MainActiivity;

class WelcomeHandler extends Handler
{
   final WelcomeActivity activity;

   WelcomeHandler( WelcomeActivity activity )
   {
      this.activity = activity;
   }

   @Override
   public void handleMessage( Message msg )
   {
      Intent intent = null;
      switch( msg.what )
      {
         case 1 :
            intent = new Intent( activity, WizardActivity.class );
            break;
         case 2 :
            intent = new Intent( activity, MainActiivity.class );
            break;
         case 3 :
            intent = new Intent( activity, LoginActivity.class );
            break;
         case 4 :
            // There is no break here, but default only breaks, so the intent for code 4 is kept.
            intent = new Intent( activity, LoginHistoryActivity.class );
         default :
            break;
      }
      if( intent != null )
      {
         activity.startActivity( intent );
         activity.finish();
      }
   }
}
