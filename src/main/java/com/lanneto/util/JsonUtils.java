package com.lanneto.util;

import android.annotation.SuppressLint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JsonUtils {
    
    public static final long optLong(JSONObject t, String a) {
        return optLong(t, a, 0L);
    }

    public static final long optLong(JSONObject t, String a, long m) {
        long h = m;
        try {
            h = t.getLong(a);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return h;
    }
    
    public static final double optDouble(JSONObject t, String a) {
        return optDouble(t, a, 0.0);
    }
    
    public static final double optDouble(JSONObject t, String a, double m) {
        double d = m;
        try {
            d = t.getDouble(a);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return d;
    }

    public static final String optString(JSONObject t, String a) {
        return optString(t, a, null);
    }
    
    public static final String optString(JSONObject t, String a, String m) {
        String s = m;
        try {
            s = t.getString(a);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return s;
    }

    public static final int optInt(JSONObject t, String a) {
        return optInt(t, a, 0);
    }
    
    public static final int optInt(JSONObject t, String a, int m) {
        int h = m;
        try {
            h = t.getInt(a);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return h;
    }
    
    public static final JSONObject getJsonObject(JSONObject _this, String s) {
        JSONObject t = null;
        try {
            t = _this.getJSONObject(s);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return t;
    }
    
    public static final JSONArray getJsonArray(JSONObject _this, String s) {
        JSONArray t = null;
        try {
            t = _this.getJSONArray(s);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return t;
    }
    
    public static final JSONObject toJsonObject(String _this) {
        if(_this == null) throw new NullPointerException();
        JSONObject t = null;
        try {
            t = new JSONObject(_this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }
    
    public static final JSONObject getObjectAt(JSONArray _this, int i) {
        JSONObject t = null;
        try {
            t = _this.getJSONObject(i);
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return t;
    }

}
