package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the InMobi ad SDK, which no registry here serves. It only lets the app start.
 */
public class InMobiSdk {

    public enum LogLevel { DEBUG }

    public static void init(Context context, String accountId) {
        Log.i("InMobiSdk", "stand-in SDK started for account " + accountId);
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
