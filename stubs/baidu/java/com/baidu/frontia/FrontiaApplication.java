// Stand-in for the Baidu Frontia SDK's application base class (the SDK cannot be had here).
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
