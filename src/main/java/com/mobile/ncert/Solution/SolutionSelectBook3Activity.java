/*
 * Shows one level of the solutions hierarchy as a two-column card grid, filled from
 * ContentDatabase with the rows for the id that the launching Intent carries. onCreate binds the
 * views, reads the "class" title and "id" extras, replaces items and attaches ClassAdapter, which
 * reads that same items field on every call. Each card shows a round letter badge cut from its
 * title. A tap starts SolutionSelectBook4Activity or SolutionListActivity, passing that row's own
 * title and id under the same two extra keys.
 */
package com.mobile.ncert.Solution;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.mobile.ncert.R;

import java.util.ArrayList;

import model.ClassItem2;

public class SolutionSelectBook3Activity extends AppCompatActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ContentDatabase repository;
    ProgressDialog progressDialog;
    @BindView(R.id.btn_en)
    TextView btnEn;
    @BindView(R.id.btn_ar)
    TextView btnAr;
    @BindView(R.id.ll_lang)
    LinearLayout ll_lang;

    /**
     * Starts empty so getItemCount is 0 until onCreate replaces it with the repository result.
     */
    ArrayList<ClassItem2> items = new ArrayList<ClassItem2>();
    int classId;
    String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        // Must come after setContentView, because the views are looked up in the inflated layout;
        // every @BindView field is null until this runs.
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both extras are set by the previous screen's card click; a missing "id" leaves classId
        // at 0, and a missing "class" leaves the toolbar title null.
        className = getIntent().getStringExtra("class");
        classId = getIntent().getIntExtra("id", 0);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        repository = new ContentDatabase(this);
        recyclerList.setHasFixedSize(true);
        // Two cards per row; the fixed-size flag tells RecyclerView that adapter changes do not
        // resize the list itself.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        // The shared layout's language toggle row is hidden on this screen.
        ll_lang.setVisibility(View.GONE);
        toolbar.setTitle(className);
        // Loaded before the adapter is attached, so the first layout pass already sees the rows
        // for classId.
        items = repository.listSThirdBySid(classId);
        recyclerList.setAdapter(new ClassAdapter());

        LinearLayout adContainer = findViewById(R.id.adView);
        BannerAdView bannerAd = new BannerAdView(context, adContainer);
        // Loads a banner into the adView container of the same layout.
        bannerAd.load();

    }


    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {
        /**
         * getRandomColor is called on every bind, so a card can change colour when it is rebound
         * while scrolling.
         */
        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

        @Override
        public void onBindViewHolder(final ClassViewHolder holder, int position) {
            final ClassItem2 item = items.get(position);
            String title = item.getTitle();
            String label = item.getTitle();
            // Later passes override earlier ones: for "Class 10 Part 2" the first word gives
            // "Class", the Class split gives "10 Part 2", and the Part split leaves "2".
            if (title.contains(" ")) {
                label = title.split(" ")[0];
            }
            if (title.contains("Class ")) {
                label = title.split("Class ")[1];
            }

            if (title.contains("Part ")) {
                label = title.split("Part ")[1];
            }

            // Labels under 3 characters are drawn whole at size 72, labels over 5 are cut to their
            // first character at size 72 ("Science" gives "S"), and labels of 3 to 5 characters
            // are drawn whole at size 50; all are upper-cased, and the row text is always the full
            // title.
            if (label.length() < 3) {
                TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(72).bold().toUpperCase().endConfig().buildRound("" + label, colorGenerator.getRandomColor());
                holder.image.setImageDrawable(drawable);
                holder.title.setText(item.getTitle());
            } else if (label.length() > 5) {
                TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(72).bold().toUpperCase().endConfig().buildRound("" + label.substring(0, 1), colorGenerator.getRandomColor());
                holder.image.setImageDrawable(drawable);
                holder.title.setText(item.getTitle());
            } else {
                TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(50).bold().toUpperCase().endConfig().buildRound("" + label, colorGenerator.getRandomColor());
                holder.image.setImageDrawable(drawable);
                holder.title.setText(item.getTitle());
            }

            // The listener captures this bind's item, so a recycled card always opens the row it
            // currently shows.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items of type 3 open one more book list, the rest open the solutions
                    if (item.getType() == 3) {
                        context.startActivity(new Intent(context, SolutionSelectBook4Activity.class).putExtra("class", item.getTitle()).putExtra("id", item.getId()));
                    }else {
                        context.startActivity(new Intent(context, SolutionListActivity.class).putExtra("class", item.getTitle()).putExtra("id", item.getId()));
                    }
                }
            });
        }

        /**
         * Passing parent with attachToRoot false gives the row its layout params while leaving
         * RecyclerView to attach it.
         */
        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout view you have created for the list rows in recyclerview
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ClassViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            CardView card;
            ImageView image;

            /**
             * The three row views are looked up once per holder, so binding reuses them instead of
             * searching the row each time.
             */
            public ClassViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                image = itemView.findViewById(R.id.img);
            }
        }
    }
}
