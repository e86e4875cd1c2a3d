/*
 * Lists the subjects stored under the "id" extra in a two-column grid and opens OtherListActivity
 * for the one tapped. The toolbar title depends on the "type" extra: for "class" it is built from
 * "Class", the int "class" extra and OtherClassSelectActivity.classTitle; otherwise it is the
 * "class" extra as text. Each card shows the subject title with any "Class N", or "Class" plus a
 * Roman numeral, removed, next to a round drawable holding its first letter.
 */
package com.mobile.ncert.Other;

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

import com.mobile.ncert.R;

import java.util.ArrayList;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.ClassItem3;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class OtherSubjectSelectActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    ImageView logoView;
    ColorGenerator palette = ColorGenerator.MATERIAL;

    ArrayList<ClassItem3> subjects = new ArrayList<>();
    ContentDatabase db;
    Context context;
    /**
     * Stays 0 unless "type" is "class"; onBindViewHolder uses it to strip the class from each
     * title.
     */
    int classNumber;
    int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_select);
        ButterKnife.bind(this);
        context = this;

        logoView = findViewById(R.id.img);

        // The "type" extra must be present; it is compared ignoring case, so "Class" also matches.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("class")) {
            classNumber = getIntent().getIntExtra("class", 0);
            toolbar.setTitle("Class " + classNumber + " " + OtherClassSelectActivity.classTitle);
        } else {
            toolbar.setTitle(getIntent().getStringExtra("class"));
        }
        // Key for listOSecondByFid, 0 when the extra is absent.
        id = getIntent().getIntExtra("id", 0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));

        db = new ContentDatabase(this);
        subjects = db.listOSecondByFid(id);
        // subjects is loaded before the adapter is set, so the first layout already has its rows.
        recyclerList.setAdapter(new SubjectAdapter(context));

        LinearLayout adView = findViewById(R.id.adView);
        new BannerAdView(context, adView).load();
    }

    /**
     * Reads the activity's subjects list and classNumber when binding each card.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

        Context context;
        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

        public SubjectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SubjectAdapter.SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubjectAdapter.SubjectViewHolder holder, int position) {
            final ClassItem3 item = subjects.get(position);
            String name;
            // With classNumber 10, "Science Class 10" contains "Class 10", so it becomes "Science"
            // after the removal and trim. replaceAll takes a regex, but these patterns hold only
            // letters, a space and digits.
            if (item.getTitle().contains("Class " + classNumber) || item.getTitle().contains("class " + classNumber)) {
                name = item.getTitle().replaceAll("Class " + classNumber, "").trim().replaceAll("class " + classNumber, "").trim();
            } else {

                // class number written in Roman numerals
                String roman = "";
                // Only 1 to 12 map to a numeral. Any other value leaves roman empty, so a name
                // containing "Class " loses just that word.
                switch (classNumber) {
                    case 1:
                        roman = "I";
                        break;
                    case 2:
                        roman = "II";
                        break;
                    case 3:
                        roman = "III";
                        break;
                    case 4:
                        roman = "IV";
                        break;
                    case 5:
                        roman = "V";
                        break;
                    case 6:
                        roman = "VI";
                        break;
                    case 7:
                        roman = "VII";
                        break;
                    case 8:
                        roman = "VIII";
                        break;
                    case 9:
                        roman = "IX";
                        break;
                    case 10:
                        roman = "X";
                        break;
                    case 11:
                        roman = "XI";
                        break;
                    case 12:
                        roman = "XII";
                        break;
                }

                // With classNumber 9, "Maths Class IX" becomes "Maths"; a title with neither form
                // is kept whole.
                if (item.getTitle().contains("Class " + roman) || item.getTitle().contains("class " + roman)) {
                    name = item.getTitle().replaceAll("Class " + roman, "").trim().replaceAll("class " + roman, "").trim();
                } else {
                    name = item.getTitle();
                }
            }
            // The letter is the first character of the stripped name, upper-cased, on a color
            // drawn at random on each bind, so a card's color can change when it is rebound.
            TextDrawable drawable = TextDrawable
                    .builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(72)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(name.substring(0, 1) + "", colorGenerator.getRandomColor());
            holder.image.setImageDrawable(drawable);
            holder.title.setText(name);

            holder.rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the original, unstripped title as "chapter" and the subject's id as
                    // "id", which OtherListActivity uses as its toolbar title and list key.
                    context.startActivity(new Intent(context, OtherListActivity.class).putExtra("id", item.getId()).putExtra("chapter", item.getTitle()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        public class SubjectViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            ImageView image;
            CardView rowItem;

            public SubjectViewHolder(View itemView) {

                super(itemView);
                title = itemView.findViewById(R.id.txt_title);
                rowItem = itemView.findViewById(R.id.row_item);
                image = itemView.findViewById(R.id.img);
            }
        }
    }
}
