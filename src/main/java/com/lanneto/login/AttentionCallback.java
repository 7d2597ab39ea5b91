/*
 * Handles the result of the follow request sent by AttentionClickListener. A failure shows the
 * server's message and re-enables the button; a success shows a confirmation and moves the
 * recommend screen on to the main screen.
 */
package com.lanneto.login;

import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;

class AttentionCallback implements FailureCallback
{
   final AttentionClickListener listener;
   final View view;

   AttentionCallback( AttentionClickListener listener, View view )
   {
      this.listener = listener;
      this.view = view;
   }

   @Override
   public void onFailure( int code, String errMsg )
   {
      AppUtils.showToast( errMsg, Toast.LENGTH_SHORT );
      view.setClickable( true );
   }

   @Override
   public void onSuccess( Object response )
   {
      AppUtils.showToast( R.string.attention_success, Toast.LENGTH_LONG );
      listener.activity.goToMain();
   }
}
