/*
 * Stateless helpers used across the app: preference reads and writes, toasts, keyboard control,
 * bitmap decoding, device and network queries, text formatting, hashing to ids, and server
 * error-code handling. Helpers without a Context parameter that touch preferences, toasts, the
 * keyboard or resources use LannetoApplication.getContext(), so the application must be
 * initialised first. Preference writes use commit, which writes synchronously on the calling
 * thread.
 */
package com.lanneto.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.util2.LinkSpan;
import com.lanneto.util2.download.FileDownloader;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {
    
    /**
     * Returns true once for each new versionCode: it stores the current code and reports true
     * whenever the stored one is lower. A fresh install, read with the default 0, therefore also
     * counts. Any exception yields false.
     */
    public static boolean isFirstRunAfterUpdate(Context context) {
        boolean firstLaunch = false;
        try {
            SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(context);
            int lastVersionCode = store.getInt("lastVersionCode", 0);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(lastVersionCode < packageInfo.versionCode) {
                SharedPreferences.Editor editor = store.edit();
                editor.putInt("lastVersionCode", packageInfo.versionCode);
                editor.commit();
                firstLaunch = true;
            }
        } catch (Exception x) {
        }
        return firstLaunch;
    }
    
    /**
     * True only on the first call: that call sets the flag, so every later call returns false,
     * even across restarts.
     */
    public static boolean isFirstLaunch(Context context) {
        boolean firstLaunch = false;
        try {
            SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(context);
            if(!store.getBoolean("showIntroduction", false)) {
                SharedPreferences.Editor editor = store.edit();
                editor.putBoolean("showIntroduction", true);
                editor.commit();
                firstLaunch = true;
            }
        } catch (Exception x) {
        }
        return firstLaunch;
    }

    /**
     * Builds the count in bold followed by a resource suffix; the bold span covers only the
     * digits, so 12 spans characters 0 to 2.
     */
    public static SpannableStringBuilder buildTimelineText(Context context, int count) {
        SpannableStringBuilder span = new SpannableStringBuilder(String.valueOf(count));
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(context.getString(R.string.timeline_lanneto_browser));
        return span;
    }
    
    /**
     * Byte length in GBK, where ASCII takes one byte and Chinese characters take two, so "ab中"
     * gives 4. A null input or an encoding failure gives 0.
     */
    public static int gbkLength(CharSequence str) {
        int len = 0;
        if(str != null) {
            try {
                byte[] bytes = str.toString().getBytes("GBK");
                len = bytes.length;
            } catch (UnsupportedEncodingException e) {
            } catch (Exception e) {
            }
        }
        return len;
    }
    
    public static SpannableStringBuilder buildClickableLink(
            Context context, View.OnClickListener listener) {
        String subString = context.getString(R.string.click_here);
        String fullString = context.getString(R.string.load_failed, subString);
        SpannableStringBuilder span = new SpannableStringBuilder(fullString);
        // The link span covers the first occurrence of the click-here text inside the formatted
        // message.
        int startIdx = fullString.indexOf(subString);
        int endIdx = startIdx + subString.length();
        span.setSpan(new LinkSpan(context.getResources().getColor(R.color.tab_text_select), listener), startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static boolean getBoolPref(String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).getBoolean(key, def);
    }

    public static String getStringPref(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).getString(key, def);
    }
    
    public static long getLongPref(String key, long def) {
        return PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).getLong(key, def);
    }

    public static void putBoolPref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).edit().putBoolean(key, value).commit();
    }

    public static void putStringPref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).edit().putString(key, value).commit();
    }
    
    public static void putLongPref(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(LannetoApplication.getContext()).edit().putLong(key, value).commit();
    }
    
    public static void showToast(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(LannetoApplication.getContext(), msg, duration).show();
        }
    }

    public static void showToast(int resMessage, int duration) {
        // Zero or negative resource ids are skipped.
        if (resMessage > 0) {
            Toast.makeText(LannetoApplication.getContext(), resMessage, duration).show();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns null when bytes is null, when the data is not an image, or when decoding runs out of
     * memory; each of these failures is caught here.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            recycleBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            recycleBitmap(bitmap);
        }
        return bitmap;
    }
    
    public static void toggleKeyboard(View view) {
        // performClick runs first, so the view's click handling happens before the soft keyboard
        // is toggled.
        view.performClick();
        ((InputMethodManager) LannetoApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);
    }
    
    public static void hideKeyboard(View view) {
        ((InputMethodManager) LannetoApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
    
    /**
     * 获取手机设备的唯一ID
     * 
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        String deviceId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
        // A missing IMEI, or one shorter than 15 characters, triggers the fallback built from
        // model, device and manufacturer.
        if (deviceId == null || deviceId.length() < 15) {
            // can not get IMEI, use other method
            String mDeviceInfo = Build.MODEL + Build.DEVICE + Build.MANUFACTURER;
            try {
                MessageDigest mMessageDigest = MessageDigest.getInstance("sha-1");
                mMessageDigest.update(mDeviceInfo.getBytes());
                byte[] sha1hash = mMessageDigest.digest();
                String mSha1 = "";
                for (int i = 0; i < sha1hash.length; i++) {
                    // Each byte becomes two uppercase hex digits, so the 20-byte SHA-1 gives 40
                    // characters and passes the length check below.
                    mSha1 += String.format("%02X", sha1hash[i] & 0xFF);
                }
                if (mSha1.length() > 30)
                    // we got sha1
                    deviceId = mSha1;
                else
                    // sha1 fail, use device info
                    deviceId = mDeviceInfo;
            } catch (Exception e) {
                // If hashing throws, the raw concatenated device info is used as the id.
                deviceId = mDeviceInfo;
            }
        }
        return deviceId;
    }
    
    public static boolean isValidEmail(String strEmail) {
        String strPattern = "^[a-z0-9A-Z]([-_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        // Because the pattern has ^ and $, find succeeds only when the whole string matches.
        return m.find();
    }

    /**
     * A null context, a missing service or no active network all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                isAvailable = false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info == null) {
                    isAvailable = false;
                } else {
                    isAvailable = info.isConnected();
                }
            }
        }
        return isAvailable;
    }
    
    public static void openInBrowser(String url, Context context, boolean showError) {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-Activity context start the browser.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
        } catch (Exception e) {
            Logger.info("Erro Methods.java startDownloadWithBrowser:: No Activity to handle the URI");
            if (showError) {
                AppUtils.showToast(R.string.error_open_url_failue, Toast.LENGTH_LONG);
            }
        }
    }

    public static void downloadAndInstall(String url, Context ctx) {
        // Downloads on a new thread, with ApkInstaller as the listener that opens the finished
        // file for installation.
        new Thread(new FileDownloader(url, new ApkInstaller(ctx))).start();
    }
    
    public static String trimNewlines(String str) {
        String tem = str;
        if (!TextUtils.isEmpty(tem))
            tem = tem.replaceAll("\\n", " ").trim();
        return tem;
    }

    /**
     * A negative distance gives an empty string. Below 1000 the value stays in meters; from 1000
     * up it is divided by 1000. For example, 850 gives "850.00" plus the meter suffix, 1500 gives
     * "1.50" plus the kilometer suffix, and 0 gives "0".
     */
    public static String formatDistance(double distance) {
        String stringDistance = "";
        if(distance < 0) {
            return stringDistance;
        }
        
        StringBuilder sb = new StringBuilder();
        Context ctx = LannetoApplication.getContext();
        if (distance < 1000) {
            sb.append(distance == 0 ? "0" : String.format("%.2f", distance))
                    .append(ctx.getString(R.string.loaction_meter));
        } else {
            sb.append(String.format("%.2f", distance / 1000.0)).append(ctx.getString(R.string.location_kilometer));
        }
        stringDistance = sb.toString();
        return stringDistance;
    }

    public static boolean isTopActivity(String packageName) {
        ActivityManager am = (ActivityManager) LannetoApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and the package of its base activity is compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && tasks.size() > 0 && tasks.get(0).baseActivity.getPackageName().equals(packageName);
    }

    /**
     * Hashes the input with MD5, reads the ASCII bytes of its hex text as a signed big-endian
     * integer, and prints the absolute value in base 36.
     */
    public static String toBase36Id(String src) {
        byte[] bytes = Md5Util.md5(src).getBytes();
        BigInteger big = new BigInteger(bytes);
        return big.abs().toString(36);
    }
    
    public static boolean handleErrCode(JSONObject obj) {
        int errCode = 0;
        boolean ok = false;
        try {
            // A missing or non-numeric errCode leaves errCode at 0, which the switch treats as
            // success.
            errCode = Integer.valueOf(JsonUtils.optString(obj, "errCode"));
        } catch (Exception e) {
        }

        switch(errCode) {
        case 0:
            ok = true;
            break;
        // 1000 and 1111 both broadcast a relogin request and 3333 broadcasts token expiry; every
        // non-zero code returns false.
        case 1000:
        case 1111:
            Intent internal = new Intent("com.lanneto.action.ACTION_SHOULD_RELOGIN");
            LannetoApplication.getContext().sendBroadcast(internal);
            break;
        case 3333:
            internal = new Intent("com.lanneto.action.ACTION_TOKEN_EXPIRED");
            LannetoApplication.getContext().sendBroadcast(internal);
            break;
        default:
            Logger.warn("xyz, @noError, errDesc: " + JsonUtils.optString(obj, "errDesc"));
            break;
        }
        
        return ok;
    }

}
