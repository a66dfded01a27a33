/*
 * Initialises the ad SDK with debug logging when the process starts, before any activity builds
 * ads.
 */
package dev.priya.kids.dinonames;

import android.app.Application;

import com.inmobi.sdk.InMobiSdk;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
    }
}
