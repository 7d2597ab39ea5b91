/*
 * Handles messages posted to RecommendUsersActivity's handler. Message 1 hides the loading view
 * and, if the activity holds a user list, gives that list to the adapter. Message 2 shows the
 * loading view, and other codes are ignored.
 */
package com.lanneto.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecommendUsersHandler extends Handler {
final RecommendUsersActivity activity;

RecommendUsersHandler( RecommendUsersActivity activity )
{
   this.activity = activity;
}

public void handleMessage( Message msg )
{
   switch( msg.what )
   {
      case 1 :
         activity.loadingView.setVisibility( View.GONE );
         if( activity.users != null )
            activity.userAdapter.setUsers( activity.users );
         break;

      case 2 :
         activity.loadingView.setVisibility( View.VISIBLE );
         break;

      default :
         break;
   }
}
}
