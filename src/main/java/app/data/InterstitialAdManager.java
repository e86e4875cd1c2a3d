package app.data;

import android.content.Context;

import com.mobile.ncert.R;

import f2.l_2;

import java.util.Random;

public class InterstitialAdManager {

    private Context context;
    public q2.a_2 interstitialAd;

    public InterstitialAdManager(Context context)
    {
        this.context=context;
    }


    public void load()
    {
        f2.f_2 adRequest = new f2.f_2.a_2().c();
        loadAd(adRequest);
    }

    public void loadAd(f2.f_2 adRequest)
    {
        // pick one of the configured ad unit ids at random
        Random r = new Random();
        // The bound 7 assumes interstitial_ads_google holds at least seven ids; any entries past
        // the seventh are never picked.
        int i = r.nextInt(7);
        String id = context.getResources().getStringArray(R.array.interstitial_ads_google)[i];

        q2.a_2.b(context, id, adRequest, new q2.b_2() {
            @Override
            public void a(l_2 loadAdError) {
                // A failed load leaves no ad, so getInterstitialAd can return null.
                interstitialAd = null;
            }

            @Override
            public void b(q2.a_2 ad) {

                interstitialAd = ad;

            }
        });
    }

    public q2.a_2 getInterstitialAd()
    {
        return interstitialAd;
    }

    public void clear()
    {
        interstitialAd = null;
    }

}
