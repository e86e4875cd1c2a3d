package app.data;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.mobile.ncert.R;

import f2.l_2;

import java.util.Random;

public class BannerAdView {

    private Context context;
    LinearLayout container;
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
        final f2.h_2 adView = new f2.h_2(context);

        Random random = new Random();
        // The bound 10 ignores adCount and the random field, so banner_ads_google must hold at
        // least ten ids.
        int index = random.nextInt(10);

        String id;
        id = context.getResources().getStringArray(R.array.banner_ads_google)[index];

        adView.setAdUnitId(id);

        // The cast requires the context given to the constructor to be an Activity, or it throws
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Pixels divided by density give the width in dp, truncated. For example, 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Size the banner to the screen width in dp.
        f2.g_2 adSize = f2.g_2.a(context, adWidth);
        adView.setAdSize(adSize);


        // Initiate a generic request to load it with an ad.
        f2.f_2 adRequest = new f2.f_2.a_2().c();
        adView.setAdListener(new f2.c_2() {
            @Override
            public void T() {
            }

            @Override
            public void d() {
            }

            @Override
            public void e(l_2 i) {
                super.e(i);

            }


            @Override
            public void g() {
                super.g();
            }


            @Override
            public void o() {
                // Old views are removed first, so the container holds only this banner.
                container.removeAllViews();
                container.addView(adView);
            }


            @Override
            public void p() {
            }
        });
        adView.b(adRequest);
    }


}
