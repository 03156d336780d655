package com.meldevo.okoa.cash.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service BudgetingActivity starts when it is not already running. It is started, never bound,
 * and asks to be kept running.
 */
public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
