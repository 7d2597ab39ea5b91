/*
 * Keeps a running total of unread pushes, stored in shared preferences, and hands each increment
 * to NotificationHelper to display. The constructor loads the saved total into the static field.
 * When that total is zero, it empties NotificationHelper's shared push-type list. addCount adds to
 * the total, saves it, then wraps the tab tag, type and count in a NotificationMessage and shows
 * it.
 */
package com.lanneto.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class NotificationCounter {

  /**
   * Static and shared with NotificationHelper, whose cancelNotification and alert set it back to
   * 0.
   */
  public static int notificationCount = 0;
  private Context context;
  private SharedPreferences preferences;

  public NotificationCounter(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences("CreateNotification",
        Context.MODE_MULTI_PROCESS);
    notificationCount = preferences.getInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", 0);
    // A saved total of zero starts a fresh batch, so types left over from earlier pushes are
    // dropped.
    if (notificationCount == 0) {
      if (NotificationHelper.pushTypes == null) {
        NotificationHelper.pushTypes = new ArrayList<Integer>();
      }
      NotificationHelper.pushTypes.clear();
    }
  }

  public static String tagForType(int type) {
    String tag;
    // Types 2 to 4 go to the message tab and 5 to 6 to the profile tab; 1, 7 and any other value
    // fall to the timeline tag.
    switch (type) {
    case 2:
    case 3:
    case 4:
      tag = "com.lanneto.TAG_MESSAGE";
      break;
    case 5:
    case 6:
      tag = "com.lanneto.TAG_PROFILE";
      break;
    case 1:
    default:
      tag = "com.lanneto.TAG_TIMELINE";
      break;
    }
    return tag;
  }

  public synchronized void addCount(String tabTag, int type, int count) {
    notificationCount += count;
    // commit writes synchronously before the notification is built, so the stored total matches
    // the count that is shown.
    preferences.edit().putInt("com.lanneto.notification.KEY_NOTIFICATION_COUNT", notificationCount)
        .commit();
    NotificationMessage message = new NotificationMessage();
    message.update(null, null, tabTag, type, count);
    NotificationHelper.showNotification(message, context);
  }

}
