/*
 * Loads one adaptive banner ad into a given LinearLayout and shows it only once an ad has actually
 * arrived. load() builds a fresh AdView, picks an ad unit id at random from a string-array
 * resource, sizes the banner to the current screen width in dp and starts the request. The
 * listener's onAdLoaded then swaps the container's contents for the new view, so a failed load
 * leaves whatever the container already held.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.mobile.ncert.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class BannerAdView {

    private Context context;
    LinearLayout container;
    /**
     * Upper bound for the random pick in load(), so the index runs from 0 to 9.
     */
    final int adCount=10;
    Random  random;


    public BannerAdView(Context context,LinearLayout container)
    {
        random = new Random();
        this.context = context;
        this.container = container;
    }

    public void load() {
        // Create a new ad view.
        final AdView adView = new AdView(context);

        // banner_ads_google must hold at least adCount ids.
        int index = random.nextInt(adCount);

        String id = context.getResources().getStringArray(R.array.banner_ads_google)[index];

        adView.setAdUnitId(id);

        // The cast requires the Context given to the constructor to be an Activity; any other
        // Context throws ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive size call takes a width in dp, so pixels are divided by density; e.g. 1080
        // px at density 2.625 gives 411 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Size the banner to the screen width in dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        adView.setAdSize(adSize);


        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                super.onAdFailedToLoad(i);

            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }


            @Override
            public void onAdLoaded() {
                // Clearing first keeps the container to a single banner even when load() is called
                // again.
                container.removeAllViews();
                container.addView(adView);
            }


            @Override
            public void onAdOpened() {
            }
        });
        adView.loadAd(adRequest);
    }


}
