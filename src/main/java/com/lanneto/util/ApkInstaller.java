/*
 * Download listener that hands the finished file to the system package installer by opening it
 * with the APK MIME type. Any failure to start the installer is swallowed without notice.
 */
package com.lanneto.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanneto.util2.download.DownloadListener;

import java.io.File;

final class ApkInstaller implements DownloadListener {

    final Context ctx;
    
    ApkInstaller(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onFileReady(String fileName) {
        Logger.debug("xyz, @downloadAndInstallApk, fileName=" + fileName);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because ctx may be a non-Activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(fileName)),
                    "application/vnd.android.package-archive");
            ctx.startActivity(intent);
        } catch (Exception x) {
        }
        
    }

}
