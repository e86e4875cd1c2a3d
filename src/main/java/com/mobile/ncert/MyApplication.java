package com.mobile.ncert;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.util.Map;

import l2.a_2;
import l2.b_2;
import l2.c_2;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, at application start, before any activity.
        MobileAds.initialize(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
                Map<String, a_2> statusMap = initializationStatus.a();
                // Logs one debug line per adapter in the status map; an empty map logs nothing.
                for (String adapterClass : statusMap.keySet()) {
                    a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(), status.b()));
                }
            }
        });
    }
}
