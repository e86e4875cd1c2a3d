/*
 * Shows a two-column grid of book items for one class or group and opens ListActivity for the
 * tapped item. onCreate titles the toolbar from the intent's "type" and "class" extras, loads the
 * items by the intent's "id" through listBSecondByFid, and hands them to SubjectAdapter, which
 * draws each item as a round letter tile with its title. The tapped item's id and title become the
 * "id" and "chapter" extras that ListActivity reads.
 */
package com.mobile.ncert.Book;

import android.annotation.SuppressLint;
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

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import com.mobile.ncert.R;

import java.util.ArrayList;

import model.ClassItem3;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class SubjectSelectActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    ImageView iconView;

    @BindView(R.id.adView)
    LinearLayout adView;

    ColorGenerator palette = ColorGenerator.MATERIAL;

    Context context;

    ContentDatabase database;

    /**
     * Filled in onCreate; SubjectAdapter reads this field directly for binding and for the item
     * count.
     */
    ArrayList<ClassItem3> subjects = new ArrayList<ClassItem3>();

    int classNumber;
    int subjectId;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_select);
        ButterKnife.bind(this);

        context = this;

        iconView = findViewById(R.id.img);


        // The caller must supply "type", since its absence makes this call throw. With "class" the
        // "class" extra is read as an int, so 9 gives "Class 9 Books"; otherwise the same extra is
        // read as a String and used as the title unchanged.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("class")) {
            classNumber = getIntent().getIntExtra("class", 0);
            toolbar.setTitle("Class " + classNumber + " Books");
        } else {
            toolbar.setTitle(getIntent().getStringExtra("class"));
        }

        // Parent id for listBSecondByFid; 0 when the extra is missing.
        subjectId = getIntent().getIntExtra("id", 0);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        // Two columns; each cell is one row_subject card.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));

        database = new ContentDatabase(this);

        // Loaded before the adapter is attached, so the first layout pass already sees the full
        // list.
        subjects = database.listBSecondByFid(subjectId);

        recyclerList.setAdapter(new SubjectSelectActivity.SubjectAdapter(context));

        new BannerAdView(context, adView).load();

    }

    /**
     * Binds the outer activity's subjects list; the context passed in is used to start
     * ListActivity.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

        public class SubjectViewHolder extends RecyclerView.ViewHolder {
            CardView rowCard;
            TextView titleView;

            ImageView iconView;


            public SubjectViewHolder(View view) {
                super(view);

                titleView = view.findViewById(R.id.txt_title);
                rowCard = view.findViewById(R.id.row_item);

                iconView = view.findViewById(R.id.img);
            }
        }

        ColorGenerator palette = ColorGenerator.MATERIAL;

        Context context;

        public SubjectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SubjectSelectActivity.SubjectAdapter.SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);

            return new SubjectSelectActivity.SubjectAdapter.SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubjectSelectActivity.SubjectAdapter.SubjectViewHolder holder, int position) {

            // Per-item lines: substring(0, 1) below needs a non-empty title.
            final ClassItem3 item = subjects.get(position);

            // letter tile built from the first character of the name
            TextDrawable avatar = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(72)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound("" + item.getTitle().substring(0, 1), palette.getRandomColor());

            holder.iconView.setImageDrawable(avatar);
            holder.titleView.setText(item.getTitle());

            holder.rowCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id becomes ListActivity's b_third filter and the title becomes its
                    // toolbar text.
                    context.startActivity(new Intent(context, ListActivity.class).putExtra("id", item.getId()).putExtra("chapter", item.getTitle()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Size of the list loaded in onCreate; it stays 0 if that load returned no items.
            return subjects.size();
        }
    }

}
