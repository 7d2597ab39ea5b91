/*
 * Signals each incoming push in one of two ways, depending on whether the app's package has the
 * top activity. First it loads the default notification ringtone into a shared SoundPool, once a
 * path can be found. It then adds the message type to pushTypes. In the foreground it broadcasts a
 * clear-count action with the tab tag and the type list, and may vibrate and play the sound
 * through alert. Otherwise it builds a single system notification under a fixed id. That
 * notification's text shows NotificationCounter's total, or the type title when the total is 1,
 * and tapping it opens the main activity with the same extras.
 */
package com.lanneto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanneto.LannetoApplication;
import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.setting.MsgNotificationActivity;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

import java.util.ArrayList;

public class NotificationHelper {

  public static Notification notification;
  public static NotificationManager notificationManager;
  public static Vibrator vibrator;
  public static int soundId;
  /**
   * One fixed id, so each notify replaces the previous notification and cancelNotification removes
   * it.
   */
  public static int notificationId = 4386;
  /**
   * At most two sounds play at once, on the notification audio stream.
   */
  public static SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
  public static boolean active = true;
  /**
   * Collects every type shown since NotificationCounter last found a zero total and cleared it; it
   * travels in both the broadcast and the tap intent.
   */
  public static ArrayList<Integer> pushTypes = new ArrayList<Integer>();

  /**
   * Turns a ringtone content URI into a file path by reading the media DATA column. With no cursor
   * it falls back to the URI's own path, and any exception makes it return null.
   */
  private static String getRingtonePath(Uri iRingUri) {
    String ret = null;
    try {
      String[] columns = new String[] { MediaStore.Audio.Media.DATA };
      Cursor ringCursor = LannetoApplication.getContext().getContentResolver()
          .query(iRingUri, columns, null, null, null);
      if (ringCursor != null) {
        try {
          // The moveToFirst result is not checked; on an empty cursor getString throws, and the
          // outer catch turns that into a null result.
          ringCursor.moveToFirst();
          ret = ringCursor.getString(ringCursor.getColumnIndex(columns[0]));
        } finally {
          ringCursor.close();
        }
      } else {
        ret = iRingUri.getPath();
      }
    } catch (Exception ex) {
    }
    return ret;
  }

  public static void cancelNotification(Context context) {
    notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(notificationId);
    NotificationCounter.notificationCount = 0;
  }

  public static void showNotification(NotificationMessage message, Context context) {
    // A soundId of 0 means no sound is loaded yet, so the lookup is retried on each call until
    // load returns an id.
    if (soundId == 0) {
      Uri uri = RingtoneManager.getActualDefaultRingtoneUri(LannetoApplication.getContext(),
          RingtoneManager.TYPE_NOTIFICATION);
      if (uri != null) {
        Logger.warn("dev, sendChatNotification, uri path: " + uri.getPath());
        String path = getRingtonePath(uri);
        Logger.warn("dev, sendChatNotification, sound path: " + path);
        if (path != null) {
          soundId = soundPool.load(path, 1);
        }
      }
    }
    int type = message.getType();
    // Added before the type is checked, so a type outside 1 to 7 still stays in the list.
    pushTypes.add(type);

    String tag = message.getTabTag();
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    if (AppUtils.isTopActivity(context.getPackageName())) {
      Logger.info("dev, 力豆在前台...");
      Intent intent = new Intent();
      intent.putExtra("tab_tag", tag);
      intent.putIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE", pushTypes);
      intent.setAction("com.lanneto.action.ACTION_CLEAR_MSG_COUNT");
      context.getApplicationContext().sendBroadcast(intent);
      if (MsgNotificationActivity.isSettingEnabled(context, "setting_notifications")) {
        alert(context);
      }
    } else {
      if (shouldVibrate(context)
          && MsgNotificationActivity.isSettingEnabled(context, "setting_notifications")
          && MsgNotificationActivity.isSettingEnabled(context, "setting_vibration")) {
        // The first value is the delay: wait 400 ms, buzz 200, pause 400, buzz 200, pause 400.
        builder.setVibrate(new long[] { 400, 200, 400, 200, 400 });
      }
      // The sound plays before the type switch, so an unknown type still plays a sound even though
      // it returns without posting anything.
      playSound(context);
      builder.setSmallIcon(R.drawable.notification);
      Resources res = context.getResources();
      String title = null;
      switch (type) {
      case 1:
        title = res.getString(R.string.notification_str_1);
        break;
      case 2:
        title = res.getString(R.string.notification_str_2);
        break;
      case 3:
        title = res.getString(R.string.notification_str_3);
        break;
      case 4:
        title = res.getString(R.string.notification_str_4);
        break;
      case 5:
        title = res.getString(R.string.notification_str_5);
        break;
      case 6:
        title = res.getString(R.string.notification_str_6);
        break;
      case 7:
        title = res.getString(R.string.notification_str_7);
        break;
      default:
        return;
      }
      if (!TextUtils.isEmpty(title)) {
        builder.setTicker(title);
      }
      Intent intent = new Intent(context, MainActiivity.class);
      intent.putExtra("tab_tag", tag);
      intent.putIntegerArrayListExtra("com.lanneto.extra.EXTRA_PUSH_TYPE", pushTypes);
      intent.setAction("com.lanneto.action.ACTION_CLEAR_MSG_COUNT");
      // FLAG_CANCEL_CURRENT drops any earlier pending intent, so a tap always carries the latest
      // tag and type list.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
          PendingIntent.FLAG_CANCEL_CURRENT);
      builder.setContentIntent(contentIntent);
      String text = null;
      // A total of 1 shows the type title itself; any other total, 0 included, is formatted into
      // notification_content, for example 3 pushes.
      if (NotificationCounter.notificationCount != 1) {
        text = res.getString(R.string.notification_content,
            NotificationCounter.notificationCount);
      } else {
        text = title;
      }
      builder.setContentTitle(res.getString(R.string.app_name)).setContentText(text);

      notification = builder.build();
      // A plain assignment, so it replaces any flags the builder set; the notification clears
      // itself when tapped.
      notification.flags = Notification.FLAG_AUTO_CANCEL;

      notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);

      notificationManager.notify(notificationId, notification);
    }
  }

  public static void vibrate(Context context) {
    if (shouldVibrate(context)
        && MsgNotificationActivity.isSettingEnabled(context, "setting_notifications")
        && MsgNotificationActivity.isSettingEnabled(context, "setting_vibration")) {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      // A repeat index of -1 plays the pattern once.
      vibrator.vibrate(new long[] { 400, 200, 400, 200, 400 }, -1);
    }
  }

  public static void playSound(Context context) {
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // The sound plays only when the system stream volume is not muted and both the notification
    // and sound settings are on.
    if (am.getStreamVolume(AudioManager.STREAM_SYSTEM) != 0
        && MsgNotificationActivity.isSettingEnabled(context, "setting_notifications")
        && MsgNotificationActivity.isSettingEnabled(context, "setting_sound")) {
      if (soundPool != null && soundId != 0) {
        try {
          // Waits 100 ms on the calling thread; play sits in finally, so it still runs if the
          // sleep is interrupted.
          Thread.sleep(100);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
      }
    }
  }

  public static void alert(Context context) {
    vibrate(context);
    playSound(context);

    // In the foreground the user is treated as having seen the push, so the in-memory total starts
    // again from zero.
    NotificationCounter.notificationCount = 0;
  }

  private static boolean shouldVibrate(Context context) {
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    int ringerMode = am.getRingerMode();
    // A vibrate setting of 0 means vibration is off; silent ringer mode also rules vibration out.
    boolean isCanVibrate = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) != 0;
    return isCanVibrate && ringerMode != AudioManager.RINGER_MODE_SILENT;
  }
}
