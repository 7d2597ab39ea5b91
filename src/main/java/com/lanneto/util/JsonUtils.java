/*
 * Wrappers over org.json getters that catch a JSONException, raised for a missing key or a value
 * of the wrong type, print its stack trace and return a fallback. The two-argument forms pass 0,
 * 0.0 or null as the fallback, and the object and array getters return null. A null JSONObject or
 * JSONArray argument throws NullPointerException, which is not caught.
 */
package com.lanneto.util;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JsonUtils {
    
    public static final long optLong(JSONObject object, String key) {
        return optLong(object, key, 0L);
    }

    public static final long optLong(JSONObject object, String key, long fallback) {
        long value = fallback;
        try {
            value = object.getLong(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }
    
    public static final double optDouble(JSONObject object, String key) {
        return optDouble(object, key, 0.0);
    }
    
    public static final double optDouble(JSONObject object, String key, double fallback) {
        double value = fallback;
        try {
            value = object.getDouble(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }

    public static final String optString(JSONObject object, String key) {
        return optString(object, key, null);
    }
    
    /**
     * getString also converts non-string values to text, so a stored number 3 comes back as "3".
     */
    public static final String optString(JSONObject object, String key, String fallback) {
        String value = fallback;
        try {
            value = object.getString(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }

    public static final int optInt(JSONObject object, String key) {
        return optInt(object, key, 0);
    }
    
    /**
     * Numbers are coerced where org.json allows it: {"n":"7"} read with optInt(obj, "n", 5) yields
     * 7, while an absent "n" yields 5.
     */
    public static final int optInt(JSONObject object, String key, int fallback) {
        int value = fallback;
        try {
            value = object.getInt(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }
    
    public static final JSONObject getJsonObject(JSONObject object, String key) {
        JSONObject value = null;
        try {
            value = object.getJSONObject(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }
    
    public static final JSONArray getJsonArray(JSONObject object, String key) {
        JSONArray value = null;
        try {
            value = object.getJSONArray(key);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }
    
    public static final JSONObject toJsonObject(String text) {
        // Null text fails fast with NullPointerException, while malformed text returns null.
        if(text == null) throw new NullPointerException();
        JSONObject value = null;
        try {
            value = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public static final JSONObject getObjectAt(JSONArray array, int index) {
        JSONObject value = null;
        try {
            // An index outside the array, or an element that is not an object, yields null.
            value = array.getJSONObject(index);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return value;
    }

}
