/*
 * Home screen of ten cards. Each card first clears download state in the local ContentDatabase,
 * then opens a selection screen, in most cases with "type" and "count" extras. On creation the
 * activity also asks Play for an immediate app update, and it asks again whenever the update flow
 * returns without RESULT_OK. A banner ad is loaded into the adView container last. The native key
 * getters come from a library loaded in the static initializer.
 */
package com.mobile.ncert;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mobile.ncert.Book.ClassSelectActivity;
import com.mobile.ncert.CBSE.CBSEPaperSelectActivity;
import com.mobile.ncert.Other.OtherClassSelectActivity;
import com.mobile.ncert.Solution.SolutionSelectBookActivity;
import com.mobile.ncert.Video.VideoClassSelectActivity;

import app.data.BannerAdView;
import app.data.ContentDatabase;

public class HomeActivity extends AppCompatActivity {

    /**
     * Passed to startUpdateFlowForResult and compared in onActivityResult to recognise the update
     * flow's result.
     */
    public static int updateRequestCode = 91;
    Context activityContext;
    ProgressDialog progressDialog;
    ContentDatabase database;

    @BindView(R.id.row_item1)
    CardView rowItem1;
    @BindView(R.id.row_item2)
    CardView rowItem2;
    @BindView(R.id.row_item3)
    CardView rowItem3;
    @BindView(R.id.row_item4)
    CardView rowItem4;
    @BindView(R.id.row_item5)
    CardView rowItem5;
    @BindView(R.id.row_item6)
    CardView rowItem6;
    @BindView(R.id.row_item7)
    CardView rowItem7;
    @BindView(R.id.row_item8)
    CardView rowItem8;
    @BindView(R.id.row_item9)
    CardView rowItem9;
    @BindView(R.id.row_item10)
    CardView rowItem10;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout adView;

    static {
        // Runs when the class is initialized, so the library is loaded before any of the three
        // native getters below can be called. Those getters have no Java bodies and resolve
        // against this library.
        System.loadLibrary("api-keys");
    }

    public static native String getKeys();
    public static native String getDKeys();
    public static native String getGKeys();

    private void launchUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // Starts the blocking full-screen update only when an update is available and the
        // IMMEDIATE type is allowed; otherwise the method does nothing. The result comes back to
        // onActivityResult under updateRequestCode, and a SendIntentException is only logged.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void resetDatabase() {
        // Called before every card's navigation. When isOutdated reports true, upgradeIfOutdated
        // runs instead of the clearing statements, so that tap clears nothing.
        if (database.isOutdated()) {
            database.upgradeIfOutdated();
        } else {
            // The condition 1=1 matches every row, so b_four, o_four, s_six and p_four are
            // emptied. Each paired table then has rows with status '1', '2' or '99' set to '0',
            // and rows with other statuses are left unchanged.
            database.execSql("delete from b_four where 1=1;");
            database.execSql("update b_third set status='0' where status='1' OR status='2' OR status='99'");
            database.execSql("delete from o_four where 1=1;");
            database.execSql("update o_third set status='0' where status='1' OR status='2' OR status='99'");
            database.execSql("delete from s_six where 1=1;");
            database.execSql("update s_four set status='0' where status='1' OR status='2' OR status='99'");
            database.execSql("delete from p_four where 1=1;");
            database.execSql("update p_data set status='0' where status='1' OR status='2' OR status='99'");
        }
    }

    public void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activityContext);
        // The lookup is asynchronous and only a success listener is attached, so a failed lookup
        // simply produces no prompt.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> launchUpdate(appUpdateManager, appUpdateInfo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == updateRequestCode) {
            // Any result other than RESULT_OK, such as the user cancelling, repeats the check, so
            // the immediate update is offered again for as long as Play reports it available.
            if (resultCode != RESULT_OK) {
                checkForUpdate();
            }
        }
        // super receives every result, including update-flow results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // setContentView must come first, because bind finds the annotated views in the inflated
        // layout; the fields are null before this call.
        ButterKnife.bind(this);
        // activityContext and database are assigned before checkForUpdate and the click listeners,
        // which both read them.
        activityContext = this;
        database = new ContentDatabase(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        checkForUpdate();

        // All ten cards follow the same pattern. OtherClassSelectActivity serves four of them,
        // differing only in "type" and "count", which is 1 for Exemplar Solution and 2 for the
        // others. StateSelectActivity serves two with different "type" values.
        rowItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, ClassSelectActivity.class).putExtra("count", 2).putExtra("type", "NCERT Books"));
            }
        });
        rowItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, OtherClassSelectActivity.class).putExtra("count", 2).putExtra("type", "NCERT Solution"));
            }
        });
        rowItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, OtherClassSelectActivity.class).putExtra("count", 2).putExtra("type", "NCERT Notes"));
            }
        });
        rowItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                // This card, like those for SolutionSelectBookActivity and
                // CBSEPaperSelectActivity, starts its screen with no extras.
                activityContext.startActivity(new Intent(activityContext, VideoClassSelectActivity.class));
            }
        });
        rowItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, OtherClassSelectActivity.class).putExtra("count", 2).putExtra("type", "Exemplar Books"));
            }
        });
        rowItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, OtherClassSelectActivity.class).putExtra("count", 1).putExtra("type", "Exemplar Solution"));
            }
        });

        rowItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, SolutionSelectBookActivity.class));
            }
        });
        rowItem8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, CBSEPaperSelectActivity.class));
            }
        });
        rowItem9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, StateSelectActivity.class).putExtra("type", "States UT Book"));
            }
        });
        rowItem10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDatabase();
                activityContext.startActivity(new Intent(activityContext, StateSelectActivity.class).putExtra("type", "School Kits & Lab Manual"));
            }
        });

        // Loaded after the views are bound, into the adView container.
        new BannerAdView(activityContext,adView).load();
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the toolbar's navigation icon end here, and the activity
        // finishes without the superclass's default handling.
        finish();
    }
}
