package com.lanneto.login;

import android.view.View;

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
      AppUtils.showToast( errMsg, 0 );
      view.setClickable( true );
   }

   @Override
   public void onSuccess( Object response )
   {
      AppUtils.showToast( R.string.attention_success, 1 );
      listener.activity.goToMain();
   }
}
