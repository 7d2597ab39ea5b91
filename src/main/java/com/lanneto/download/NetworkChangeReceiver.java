/*
 * Reacts to connectivity broadcasts by asking DownloadManager to resume work when a network comes
 * up. A mobile connection calls resumeTasksOnMobile and Wi-Fi calls resumeErrorTasks; lost
 * connectivity, missing network info and other network types only log or do nothing.
 */
package com.lanneto.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanneto.util.Logger;
import com.lanneto.download2.DownloadManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Intents with any other action are ignored.
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The extra defaults to false, so a broadcast without it is treated as connected.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if(noConnectivity) {
                Logger.info("noConnectivity exits!");
			} else {
                Logger.info("Connectivity exits!");
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if(networkInfo != null) {
                    Logger.info("networkInfo type:"+networkInfo.getType());
					if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.info("3G is connected");
                        DownloadManager.getInstance(context).resumeTasksOnMobile();
					} else if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Logger.info("WIFI is connected");
                        DownloadManager.getInstance(context).resumeErrorTasks();
					}
				}
			}
		}
	}

}
