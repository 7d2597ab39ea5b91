/*
 * Lazily created singleton that builds one Preferences object from the application context in its
 * private constructor and hands that same instance out through getRequestQueue.
 */
package com.lanneto.session;

import com.lanneto.LannetoApplication;
import com.lanneto.http.Preferences;
import com.lanneto.prefs.impl.PreferenceFactory;

public class SessionManager {

    private static SessionManager instance;
    
    private Preferences requestQueue;
    
    private SessionManager() {
    	requestQueue = PreferenceFactory.create(LannetoApplication.getContext());
    }
    
    public static SessionManager getInstance() {
    	if (instance == null) {
    		instance = new SessionManager();
    	}
    	return instance;
    }
    
    public Preferences getRequestQueue() {
    	return requestQueue;
    }
}
