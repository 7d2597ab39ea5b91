/*
 * Receives the recommended-users response for RecommendUsersActivity. On success it takes the JSON
 * array under "object", turns it into ProfileUser objects through the shared parser and hands them
 * to the activity. On failure it shows a toast and posts message 1 to the activity's handler so
 * the loading view is hidden.
 */
package com.lanneto.login;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.JsonUtils;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.ProfileUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadUsersCallback implements FailureCallback<JSONObject>
{
final RecommendUsersActivity activity;
final ResponseParser parser;

LoadUsersCallback( RecommendUsersActivity activity, ResponseParser parser )
{
   this.activity = activity;
   this.parser = parser;
}

public void onFailure( int errorCode, String errorMessage )
{
   AppUtils.showToast( R.string.load_users_failed, Toast.LENGTH_SHORT );
   activity.uiHandler.sendEmptyMessage( 1 );
}

public void onSuccess( JSONObject response )
{
   JSONArray usersJson = JsonUtils.getJsonArray( response,
      "object" );
   List<ProfileUser> users = parser.parseProfiles(
      usersJson, false );

   activity.setUsers( users );
}
}
