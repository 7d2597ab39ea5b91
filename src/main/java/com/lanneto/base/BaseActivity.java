/*
 * Base activity that gives each start a right-to-left slide and each finish or back press a
 * left-to-right slide. It also listens for close-all and relogin broadcasts only while resumed.
 * The receivers are built fresh in each onResume and unregistered in onPause.
 */
package com.lanneto.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.lanneto.R;

public class BaseActivity extends Activity {

    private BroadcastReceiver closeAllReceiver;
    private BroadcastReceiver reloginReceiver;

    /**
     * A shared listener that subclasses can set on back buttons. It calls finishWithAnimation.
     */
    protected View.OnClickListener backClickListener = new BackClickListener(this);

    public void finishWithAnimation() {
        finish();
        // Called straight after finish, so this transition replaces the default one for the
        // closing activity.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void startActivityForResultWithAnimation(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 后退统一使用相同的动画
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // An exception from unregistering is swallowed, so onPause completes even if
            // unregisterReceiver throws.
            if (closeAllReceiver != null) {
                unregisterReceiver(closeAllReceiver);
            }
            if (reloginReceiver != null) {
                unregisterReceiver(reloginReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 关闭所有页面
        closeAllReceiver = new CloseAllReceiver(this);
        // While resumed, any broadcast with action action_close_all finishes this activity.
        registerReceiver(closeAllReceiver, new IntentFilter("action_close_all"));
        // 重新登录
        reloginReceiver = new ReloginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanneto.action.ACTION_SHOULD_RELOGIN");
        intentFilter.addAction("com.lanneto.action.ACTION_TOKEN_EXPIRED");
        // Only broadcasts from senders holding com.lanneto.permission.INTERNAL_BROADCAST reach the
        // relogin receiver.
        registerReceiver(reloginReceiver, intentFilter, "com.lanneto.permission.INTERNAL_BROADCAST", null);
    }

}
