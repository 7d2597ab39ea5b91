// Stand-in for the Baidu push SDK's PushManager (the SDK and its push service cannot be had here):
// start and stop answer at once with a bind or unbind result sent to the app's own push receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = result(context, "bind");
        intent.putExtra("appid", apiKey);
        intent.putExtra("user_id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())));
        intent.putExtra("channel_id", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits())));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(result(context, "unbind"));
    }

    private static Intent result(Context context, String method) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("error_code", 0);
        intent.putExtra("request_id", UUID.randomUUID().toString());
        return intent;
    }
}
