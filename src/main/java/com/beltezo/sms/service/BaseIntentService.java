/*
 * Base IntentService that ignores incoming intents and writes a tagged log line on creation,
 * tagged with the running subclass's simple name so each subclass is identified.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.TLogWrapper;

public class BaseIntentService extends IntentService {
    protected BaseIntentService() {
        super(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLogWrapper.logTagged(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }
}
