/*
 * Watches the stored settings and, when mobile-network downloads become allowed, moves tasks in
 * state 5 back to pending and reschedules.
 */
package com.lanneto.download2;

import android.content.SharedPreferences;

import com.lanneto.util.Logger;

class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    final DownloadManager manager;

    PreferenceListener(DownloadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
    {
        if(key.equals("Is2G3GDownload"))
        {
            Logger.info("Is2G3GDownload preference changed");
            // resumeTasksOnMobile checks the same setting again, so switching it off does nothing
            // here.
            if(manager.isDownloadAllowedOnMobile())
                manager.resumeTasksOnMobile();
        }
    }
}
