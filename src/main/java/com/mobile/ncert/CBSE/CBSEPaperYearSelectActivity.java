/*
 * Lists the years available for one subject within a paper type and class, in a two-column grid,
 * and opens the paper list for the tapped year. The type, class and subject arrive as intent
 * extras from the subject screen, are kept in activity fields, and are used once for the database
 * query and again by each row's click handler. The adapter reads the activity's years list
 * directly; each tap forwards all three values plus the year title. A banner ad is loaded below
 * the grid.
 */
package com.mobile.ncert.CBSE;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import com.mobile.ncert.R;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

import model.ClassItem3;

public class CBSEPaperYearSelectActivity extends AppCompatActivity {
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    ContentDatabase repository;
    ImageView imageView;

    String paperType = "", classLevel = "", subject = "";
    ColorGenerator palette = ColorGenerator.MATERIAL;
    ArrayList<ClassItem3> years = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the subject screen's layout, which provides the recycler list, toolbar and ad
        // container this screen binds.
        setContentView(R.layout.activity_subject_select);
        ButterKnife.bind(this);

        context = this;
        imageView = findViewById(R.id.img);

        // These three extras, set by the previous screen, key the year query; a missing one
        // arrives as null, and the title would then read "null Papers".
        paperType = getIntent().getStringExtra("type");
        classLevel = getIntent().getStringExtra("cls");
        subject = getIntent().getStringExtra("sub");

        toolbar.setTitle(subject + " Papers");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        repository = new ContentDatabase(this);

        // Loaded before the adapter is attached because the adapter keeps no copy and reads this
        // field on every count and bind.
        years = repository.listYearsBySubject(paperType, classLevel, subject);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        YearAdapter adapter = new YearAdapter(context);
        recyclerList.setAdapter(adapter);

        LinearLayout adLayout = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, adLayout);
        bannerAdView.load();
    }

    public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
        Context context;
        ColorGenerator palette = ColorGenerator.MATERIAL;

        public YearAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(YearViewHolder holder, int position) {
            // Characters 2 and 3 of the title form the icon text, e.g. "2019" gives 19, so each
            // year title needs at least four characters or substring throws
            // StringIndexOutOfBoundsException.
            final ClassItem3 item = years.get(position);

            // Round icon showing the last two digits of the year
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(72)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound("" + item.getTitle().substring(2, 4), palette.getRandomColor());
            holder.icon.setImageDrawable(drawable);
            holder.title.setText(item.getTitle());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the type, class and subject this screen received, adding the tapped
                    // row's title as the year extra; the subject screen's non-Board path sends the
                    // same keys without a year.
                    context.startActivity(new Intent(context, CBSEPaperListActivity.class)
                            .putExtra("type", paperType)
                            .putExtra("cls", classLevel)
                            .putExtra("sub", subject)
                            .putExtra("year", item.getTitle()));
                }
            });
        }

        @Override
        public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Shares row_subject with the subject grid, so the holder reads the same txt_title,
            // row_item and img ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);
            return new YearViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return years.size();
        }

        public class YearViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            CardView card;
            ImageView icon;

            public YearViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                icon = itemView.findViewById(R.id.img);
            }
        }
    }
}
