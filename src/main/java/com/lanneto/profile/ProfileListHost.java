package com.lanneto.profile;

/**
 * Host of a profile list. It gets the list offset computed after a relation change.
 */
public interface ProfileListHost {
    
    void setSelection(int offset);
    
    long getUserId();
    
}
