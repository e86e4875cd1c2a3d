// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
// here: no network; initialization reports one local adapter as ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final AdapterStatus local = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "Local stand-in, no network";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        final Map<String, AdapterStatus> map =
                Collections.singletonMap("com.google.android.gms.ads.MobileAds", local);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return map;
                    }
                });
            }
        });
    }
}
