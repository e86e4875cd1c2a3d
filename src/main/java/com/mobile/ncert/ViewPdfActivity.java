package com.mobile.ncert;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.data.BookmarkAdapter;
import app.data.InterstitialAdManager;
import app.data.PreferenceStore;

/**
 * Reads a downloaded PDF ("pdf" extra: a file name in getFilesDir(); "name" extra: the title) one
 * page at a time, rendered by pdfbox-android. Page numbers are 1-based everywhere: on screen, in
 * goToPage and in the bookmarks, which PreferenceStore keeps under the file name as a
 * comma-separated list (for example "3,7").
 */
public class ViewPdfActivity extends AppCompatActivity {

    /**
     * The open reader, for the statics that BookmarkAdapter calls.
     */
    static ViewPdfActivity activity;
    /**
     * The bookmark list shown last; BookmarkAdapter dismisses it after a jump or a delete.
     */
    public static Dialog bookmarkDialog;

    Toolbar toolbar;
    ImageView pageView;
    TextView pageText;
    PreferenceStore preferenceStore;
    InterstitialAdManager interstitialAdManager;
    PDDocument document;
    PDFRenderer renderer;
    String pdf;
    int pageCount;
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        activity = this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pageView = findViewById(R.id.img_page);
        pageText = findViewById(R.id.txt_page);

        pdf = getIntent().getStringExtra("pdf");
        preferenceStore = new PreferenceStore(this);
        interstitialAdManager = new InterstitialAdManager(this);
        interstitialAdManager.load();

        // The fonts and glyph lists that rendering needs are read from the app's assets.
        PDFBoxResourceLoader.init(getApplicationContext());
        try {
            document = PDDocument.load(new File(getFilesDir(), pdf));
            renderer = new PDFRenderer(document);
            pageCount = document.getNumberOfPages();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open the PDF", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        showPage(1);

        findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(currentPage - 1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(currentPage + 1);
            }
        });
        findViewById(R.id.btn_add_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookmark();
            }
        });
        findViewById(R.id.btn_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBookmarks();
            }
        });
    }

    /**
     * Renders the given 1-based page and shows "Page X of N"; a page outside the document is
     * ignored.
     */
    void showPage(int page) {
        if (page < 1 || page > pageCount) {
            return;
        }
        try {
            Bitmap bitmap = renderer.renderImage(page - 1, 2f);
            pageView.setImageBitmap(bitmap);
            currentPage = page;
            pageText.setText("Page " + page + " of " + pageCount);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to show page " + page, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This PDF's bookmarks, in the order they were added.
     */
    ArrayList<String> getBookmarks() {
        ArrayList<String> pages = new ArrayList<>();
        for (String page : preferenceStore.getString(pdf).split(",")) {
            if (!page.isEmpty()) {
                pages.add(page);
            }
        }
        return pages;
    }

    void saveBookmarks(ArrayList<String> pages) {
        preferenceStore.putString(pdf, TextUtils.join(",", pages));
    }

    void addBookmark() {
        ArrayList<String> pages = getBookmarks();
        if (pages.contains("" + currentPage)) {
            Toast.makeText(this, "Page " + currentPage + " is already bookmarked", Toast.LENGTH_SHORT).show();
            return;
        }
        pages.add("" + currentPage);
        saveBookmarks(pages);
        Toast.makeText(this, "Bookmark added", Toast.LENGTH_SHORT).show();
    }

    void showBookmarks() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BookmarkAdapter(this, getBookmarks().toArray(new String[0])));
        bookmarkDialog = new AlertDialog.Builder(this)
                .setTitle("Bookmarks")
                .setView(list)
                .create();
        bookmarkDialog.show();
    }

    /**
     * Brings the given 1-based page into view in the open reader.
     */
    public static void goToPage(int page) {
        activity.showPage(page);
    }

    /**
     * Removes the given 1-based page from the open PDF's bookmarks and saves the rest.
     */
    public static void removeBookmark(int page) {
        ArrayList<String> pages = activity.getBookmarks();
        pages.remove("" + page);
        activity.saveBookmarks(pages);
    }

    /**
     * Shows the interstitial ad if one has loaded, then closes the reader.
     */
    @Override
    public void onBackPressed() {
        InterstitialAd interstitialAd = interstitialAdManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (activity == this) {
            activity = null;
        }
    }
}
