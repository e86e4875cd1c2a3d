/*
 * The screen queries the stored entries for the "type" extra once in onCreate, then shows them as
 * a two-column grid of round letter icons. The entries live in the activity's items list, which
 * the inner adapter reads directly for its count and rows. A tap hands the type, title and id on
 * to the next screen. A banner ad is loaded under the list.
 */
package com.mobile.ncert;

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
import com.mobile.ncert.Other.OtherSubjectSelectActivity;

import java.util.ArrayList;

import model.ClassItem3;

/**
 * Lists the entries stored for one home tile's type (the "type" extra: "States UT Book" or "School
 * Kits & Lab Manual"), titled with that type. Each tap opens OtherSubjectSelectActivity with the
 * entry's title as "class" and its id as "id".
 */
public class StateSelectActivity extends AppCompatActivity {

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, which fills them
     * through StateSelectActivity_ViewBinding.
     */
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * Set to the activity in onCreate; the adapter uses it to start the next screen.
     */
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ContentDatabase repository;
    @BindView(R.id.ll_lang)
    LinearLayout ll_lang;

    /**
     * Replaced in onCreate by the query result, so an empty query leaves an empty grid.
     */
    ArrayList<ClassItem3> items = new ArrayList<ClassItem3>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        // Has to run before the toolbar and other bound views are touched below, or they are still
        // null.
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        repository = new ContentDatabase(this);
        recyclerList.setHasFixedSize(true);
        // Two tiles per row.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        // The shared layout's language row has no use here.
        ll_lang.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("type");
        toolbar.setTitle(type);
        // The rows of o_first whose type equals the extra, in id order.
        items = repository.listOFirstByType(type);
        recyclerList.setAdapter(new StateAdapter());

        LinearLayout adContainer = findViewById(R.id.adView);
        BannerAdView bannerAd = new BannerAdView(context, adContainer);
        bannerAd.load();

    }


    public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {
        /**
         * A new random material colour is picked on every bind, so a tile's colour can change when
         * it scrolls back into view.
         */
        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

        @Override
        public void onBindViewHolder(final StateViewHolder holder, int position) {
            final ClassItem3 item = items.get(position);
            String title = item.getTitle();
            String label = item.getTitle();
            // The first word is the icon label: under 3 characters it is shown whole, over 5 only
            // its first character, and 3 to 5 whole but smaller.
            if (title.contains(" ")) {
                label = title.split(" ")[0];
            }
            // Worked cases: "UP" has 2 characters and shows "UP" at size 72. "Andhra Pradesh"
            // gives "Andhra", 6 characters, which shows "A" at 72. "Goa" has 3 and shows "GOA" at
            // 50. A title with a leading space splits to an empty first word, which lands here and
            // draws an empty circle.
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

            // Not "class" as "type", so OtherSubjectSelectActivity titles itself with the entry.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getIntent() is the activity's own intent, so the type extra is passed on
                    // unchanged; the id goes as an int extra.
                    context.startActivity(new Intent(context, OtherSubjectSelectActivity.class).putExtra("type", getIntent().getStringExtra("type")).putExtra("class", item.getTitle()).putExtra("id", item.getId()));
                }
            });
        }

        @Override
        public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The RecyclerView attaches the row itself, so attachToRoot must be false.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_state, parent, false);
            return new StateViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class StateViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            CardView card;
            ImageView image;

            /**
             * The views are looked up once per holder and reused on every bind.
             */
            public StateViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                image = itemView.findViewById(R.id.img);
            }
        }
    }
}
