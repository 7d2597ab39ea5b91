package com.lanneto.session;

import com.lanneto.http.Preferences;

public class SessionManager {

    private static SessionManager instance;
    
    private Preferences settings;
    
    private SessionManager() {
    	settings = new Preferences();
    }
    
    /**
     * Created on first call without locking, so the first call should come from a single thread.
     */
    public static SessionManager getInstance() {
    	if (instance == null) {
    		instance = new SessionManager();
    	}
    	return instance;
    }
    
    public Preferences getSettings() {
    	return settings;
    }
}
