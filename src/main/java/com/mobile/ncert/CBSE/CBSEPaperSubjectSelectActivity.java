/*
 * Shows a three-column grid of subjects for one paper category picked on the previous screen, and
 * opens the next screen for the tapped subject. onCreate maps the incoming title to a paper type
 * and class level, loads the matching subjects from the content database into the activity's list,
 * then attaches an adapter that reads that list and those two fields directly. Tapping a Board
 * subject leads to a year picker, while any other type goes straight to the paper list; both
 * receive type, class and subject as extras. A banner ad is loaded at the bottom.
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

public class CBSEPaperSubjectSelectActivity extends AppCompatActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    ImageView imageView;
    ContentDatabase repository;
    ColorGenerator palette = ColorGenerator.MATERIAL;

    ArrayList<ClassItem3> subjects = new ArrayList<>();

    /**
     * Filled in by the switch in onCreate and read later by the adapter's click handler; they stay
     * empty if the title matched no case.
     */
    String paperType = "", classLevel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_select);
        ButterKnife.bind(this);

        context = this;

        imageView = findViewById(R.id.img);

        repository = new ContentDatabase(this);

        // The intent must carry a "class" string, because a switch on a null String throws
        // NullPointerException.
        String title = getIntent().getStringExtra("class");
        toolbar.setTitle(title);

        // Only these five exact titles are recognised; e.g. "Class 12 Board Papers" gives type
        // Board and level 12, while any other title leaves the subject list empty and the grid
        // blank.
        switch (title) {
            case "Class 10 Sample Papers":
                paperType = "Sample";
                classLevel = "10";
                subjects = repository.listSubjectsByTypeClass("Sample", "10");
                break;

            case "Class 12 Board Papers":
                paperType = "Board";
                classLevel = "12";
                subjects = repository.listSubjectsByTypeClass("Board", "12");
                break;

            case "Class 11 Sample Papers":
                paperType = "Sample";
                classLevel = "11";
                subjects = repository.listSubjectsByTypeClass("Sample", "11");
                break;

            case "Class 10 Board Papers":
                paperType = "Board";
                classLevel = "10";
                subjects = repository.listSubjectsByTypeClass("Board", "10");
                break;

            case "Class 12 Sample Papers":
                paperType = "Sample";
                classLevel = "12";
                subjects = repository.listSubjectsByTypeClass("Sample", "12");
                break;

            default:
                break;
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps no copy of the data and reads the outer subjects field at bind time,
        // so the list has to be loaded before this point.
        SubjectAdapter adapter = new SubjectAdapter(context);
        recyclerList.setAdapter(adapter);

        LinearLayout adLayout = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, adLayout);
        bannerAdView.load();
    }

    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
        Context context;
        ColorGenerator palette = ColorGenerator.MATERIAL;

        public SubjectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(SubjectViewHolder holder, int position) {
            // The icon shows the subject's first character, e.g. "Physics" gives P, so every title
            // must be non-empty or substring throws; the circle takes a random palette color on
            // every bind, so a recycled row may change color.
            final ClassItem3 item = subjects.get(position);

            // Round icon showing the first letter of the subject
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(72)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound("" + item.getTitle().substring(0, 1), palette.getRandomColor());
            holder.icon.setImageDrawable(drawable);
            holder.title.setText(item.getTitle());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Board subjects pass through the year picker first; any other type, including
                    // Sample and an unmatched empty type, opens the paper list directly with no
                    // year extra.
                    if (paperType.equalsIgnoreCase("Board")) {
                        context.startActivity(new Intent(context, CBSEPaperYearSelectActivity.class)
                                .putExtra("type", paperType)
                                .putExtra("cls", classLevel)
                                .putExtra("sub", item.getTitle()));
                    } else {
                        context.startActivity(new Intent(context, CBSEPaperListActivity.class)
                                .putExtra("type", paperType)
                                .putExtra("cls", classLevel)
                                .putExtra("sub", item.getTitle()));
                    }
                }
            });
        }

        @Override
        public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the row_subject layout, whose txt_title, row_item and img ids the view
            // holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        public class SubjectViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            CardView card;
            ImageView icon;

            public SubjectViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                icon = itemView.findViewById(R.id.img);
            }
        }
    }
}
