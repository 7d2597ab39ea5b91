/*
 * Turns timestamps into display strings. formatRelativeTime picks a form by age: a fixed "just
 * now" style text under five minutes, minutes under an hour, then today or yesterday labels, or a
 * month and day name with the year added for earlier years. Each form past the hour ends in HH:mm.
 * Month and day names come from numbered string resources. formatDate wraps SimpleDateFormat with
 * a default pattern.
 */
package com.lanneto.util2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanneto.LannetoApplication;
import com.lanneto.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {

  /**
   * Static and kept between calls, so a number outside the switch returns the previous call's
   * name, or null if there was none.
   */
  private static String monthName = null;
  private static String dayName = null;
  private static Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

  private static String twoDigits(int n) {
    // Pads single digits: 7 gives "07", 12 stays "12".
    return (n < 10) ? "0" + n : "" + n;
  }

  /**
   * Expects a month from 1 to 12; callers add 1 to Calendar's 0-based MONTH.
   */
  public static String getMonthName(int month) {
    Context context = LannetoApplication.getContext();
    Resources res = context.getResources();
    switch (month) {
      case 1:
        monthName = res.getString(R.string.Month_java_1);
        break;
      case 2:
        monthName = res.getString(R.string.Month_java_2);
        break;
      case 3:
        monthName = res.getString(R.string.Month_java_3);
        break;
      case 4:
        monthName = res.getString(R.string.Month_java_4);
        break;
      case 5:
        monthName = res.getString(R.string.Month_java_5);
        break;
      case 6:
        monthName = res.getString(R.string.Month_java_6);
        break;
      case 7:
        monthName = res.getString(R.string.Month_java_7);
        break;
      case 8:
        monthName = res.getString(R.string.Month_java_8);
        break;
      case 9:
        monthName = res.getString(R.string.Month_java_9);
        break;
      case 10:
        monthName = res.getString(R.string.Month_java_10);
        break;
      case 11:
        monthName = res.getString(R.string.Month_java_11);
        break;
      case 12:
        monthName = res.getString(R.string.Month_java_12);
        break;
    }
    return monthName;
  }

  /**
   * Expects a day of the month from 1 to 31, read from Calendar.DAY_OF_MONTH.
   */
  public static String getDayName(int day) {
    Context context = LannetoApplication.getContext();
    Resources res = context.getResources();
    switch (day) {
      case 1:
        dayName = res.getString(R.string.Day_java_1);
        break;
      case 2:
        dayName = res.getString(R.string.Day_java_2);
        break;
      case 3:
        dayName = res.getString(R.string.Day_java_3);
        break;
      case 4:
        dayName = res.getString(R.string.Day_java_4);
        break;
      case 5:
        dayName = res.getString(R.string.Day_java_5);
        break;
      case 6:
        dayName = res.getString(R.string.Day_java_6);
        break;
      case 7:
        dayName = res.getString(R.string.Day_java_7);
        break;
      case 8:
        dayName = res.getString(R.string.Day_java_8);
        break;
      case 9:
        dayName = res.getString(R.string.Day_java_9);
        break;
      case 10:
        dayName = res.getString(R.string.Day_java_10);
        break;
      case 11:
        dayName = res.getString(R.string.Day_java_11);
        break;
      case 12:
        dayName = res.getString(R.string.Day_java_12);
        break;
      case 13:
        dayName = res.getString(R.string.Day_java_13);
        break;
      case 14:
        dayName = res.getString(R.string.Day_java_14);
        break;
      case 15:
        dayName = res.getString(R.string.Day_java_15);
        break;
      case 16:
        dayName = res.getString(R.string.Day_java_16);
        break;
      case 17:
        dayName = res.getString(R.string.Day_java_17);
        break;
      case 18:
        dayName = res.getString(R.string.Day_java_18);
        break;
      case 19:
        dayName = res.getString(R.string.Day_java_19);
        break;
      case 20:
        dayName = res.getString(R.string.Day_java_20);
        break;
      case 21:
        dayName = res.getString(R.string.Day_java_21);
        break;
      case 22:
        dayName = res.getString(R.string.Day_java_22);
        break;
      case 23:
        dayName = res.getString(R.string.Day_java_23);
        break;
      case 24:
        dayName = res.getString(R.string.Day_java_24);
        break;
      case 25:
        dayName = res.getString(R.string.Day_java_25);
        break;
      case 26:
        dayName = res.getString(R.string.Day_java_26);
        break;
      case 27:
        dayName = res.getString(R.string.Day_java_27);
        break;
      case 28:
        dayName = res.getString(R.string.Day_java_28);
        break;
      case 29:
        dayName = res.getString(R.string.Day_java_29);
        break;
      case 30:
        dayName = res.getString(R.string.Day_java_30);
        break;
      case 31:
        dayName = res.getString(R.string.Day_java_31);
        break;
    }
    return dayName;
  }

  public static String formatRelativeTime(long millis) {
    // Zero is read as no time at all and gives an empty string.
    if (millis == 0) {
      return "";
    }
    Context context = LannetoApplication.getContext();
    Resources res = context.getResources();
    StringBuffer text = new StringBuffer();

    long now = System.currentTimeMillis();
    // A future timestamp makes span negative, which lands in the first branch.
    long span = now - millis;

    // 300 * 1000 ms is five minutes.
    if (span < 300 * 1000) {
      text.append(res.getString(R.string.DateFormat_java_1));
    } else if (span < 60 * 60 * 1000) {
      // Whole minutes, rounded down: a span of 1,500,000 ms gives 25.
      long minutes = span / 1000 / 60;
      text.append(minutes + res.getString(R.string.DateFormat_java_2));
    } else {
      Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
      calendar.setTimeInMillis(now);
      // Sets today's midnight in the default zone; milliseconds are not reset.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      long today = calendar.getTimeInMillis();
      // Keeps the same midnight time of day and moves to 1 January, giving the start of the
      // current year.
      calendar.set(Calendar.DAY_OF_YEAR, 1);
      long firstDayOfYear = calendar.getTimeInMillis();

      // The same calendar is reused to read the fields of the target time.
      calendar.setTimeInMillis(millis);
      if (millis > today) {
        text.append(res.getString(R.string.DateFormat_java_3));
      } else if (millis > today - 24 * 3600 * 1000) {
        text.append(res.getString(R.string.DateFormat_java_4));
      } else {
        // The year is added only for times before this year, followed by DateFormat_java_31.
        if (millis < firstDayOfYear) {
          text.append(calendar.get(Calendar.YEAR));
          text.append(res.getString(R.string.DateFormat_java_31));
        }
        text.append(getMonthName(calendar.get(Calendar.MONTH) + 1));
        // A space separates the day name from the time that follows.
        text.append((getDayName(calendar.get(Calendar.DAY_OF_MONTH)) + " "));
      }
      // For example 9:05 becomes "09:05".
      text.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
      text.append(":");
      text.append(twoDigits(calendar.get(Calendar.MINUTE)));
    }
    return text.toString();
  }

  public static String formatDate(Date date, String pattern) {
    if (TextUtils.isEmpty(pattern)) {
      pattern = "yyyy-MM-dd HH:mm:ss";
    }
    // A new formatter is built on each call, using the default locale.
    return new SimpleDateFormat(pattern).format(date);
  }

}
