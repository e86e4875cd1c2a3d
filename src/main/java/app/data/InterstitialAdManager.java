/*
 * Loads an interstitial ad in the background and holds it for a caller to fetch later. Each load
 * picks an ad unit id at random from a string-array resource; the callback stores the ad on
 * success and nulls the field on failure, so getInterstitialAd() returns null until a load
 * succeeds or after clear().
 */
package app.data;

import android.content.Context;

import com.mobile.ncert.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class InterstitialAdManager {

    private Context context;
    public InterstitialAd interstitialAd;

    public InterstitialAdManager(Context context)
    {
        this.context=context;
    }


    public void load()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadAd(adRequest);
    }

    public void loadAd(AdRequest adRequest)
    {
        // pick one of the configured ad unit ids at random
        Random random = new Random();
        // nextInt(7) yields 0 to 6, so only the first seven ids of the array are ever picked.
        int index = random.nextInt(7);
        String id = context.getResources().getStringArray(R.array.interstitial_ads_google)[index];

        InterstitialAd.load(context, id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {

                interstitialAd = ad;

            }
        });
    }

    public InterstitialAd getInterstitialAd()
    {
        return interstitialAd;
    }

    public void clear()
    {
        interstitialAd = null;
    }

}
