/*
 * Click handler for the follow button on the recommend screen. It collects the selected user ids
 * from the adapter and refuses to send when none are selected; otherwise it disables the button
 * and sends one follow request, whose outcome AttentionCallback handles.
 */
package com.lanneto.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;

class AttentionClickListener implements View.OnClickListener
{
   final RecommendUsersActivity activity;

   AttentionClickListener( RecommendUsersActivity activity )
   {
      this.activity = activity;
   }

   public void onClick( View view )
   {
      // With no adapter yet there are no selections to read.
      if( activity.userAdapter == null )
         return;
      String attetionUserIds = activity.userAdapter.getSelectedUserIds();
      if( TextUtils.isEmpty( attetionUserIds ) )
      {
         AppUtils.showToast( R.string.select_attentions_first, Toast.LENGTH_SHORT );
         return;
      }

      // 设置关注按钮不可点
      view.setClickable( false );

      NetworkManager networkManager = (NetworkManager)ParserRegistry.getInstance()
         .getPayload();
      networkManager.addAttention( new AttentionCallback( this, view ),
         attetionUserIds );
   }
}
