/*
 * Shows the children of the class id passed in the "id" extra as a two-column grid of cards, each
 * with a round coloured badge and the item title. The items come from
 * database.listClassesByFid(classId), read once in onCreate. Tapping a card opens
 * SolutionListActivity when the item's type is 3, and SolutionSelectBook3Activity otherwise. Both
 * get the title and id under "class" and "id", the same extras this screen reads.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.mobile.ncert.R;

import java.util.ArrayList;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.ClassItem2;

public class SolutionSelectBook2Activity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Context context;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.ll_lang)
    LinearLayout ll_lang;
    @BindView(R.id.btn_en)
    TextView btnEn;
    @BindView(R.id.btn_ar)
    TextView btnAr;
    ProgressDialog progressDialog;

    String className;
    ArrayList<ClassItem2> classes = new ArrayList<>();
    ContentDatabase database;
    int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        ButterKnife.bind(this);
        context = this;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // "class" becomes the toolbar title and "id" selects the children; the id defaults to 0
        // when absent.
        className = getIntent().getStringExtra("class");
        classId = getIntent().getIntExtra("id", 0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        database = new ContentDatabase(SolutionSelectBook2Activity.this);
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(SolutionSelectBook2Activity.this, 2));

        // The language switch in the shared layout is hidden on this screen.
        ll_lang.setVisibility(View.GONE);

        toolbar.setTitle(className);
        classes = database.listClassesByFid(classId);

        recyclerList.setAdapter(new ClassAdapter());

        LinearLayout adContainer = findViewById(R.id.adView);
        new BannerAdView(this, adContainer).load();


    }

    /**
     * Binds classes to row_class cards. The list is assigned only in onCreate, so the item count
     * stays fixed for the life of the screen.
     */
    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {
        ColorGenerator palette = ColorGenerator.MATERIAL;

        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }

        @Override
        public void onBindViewHolder(ClassViewHolder holder, int position) {
            ClassItem2 item = classes.get(position);
            String name = item.getTitle();
            // Later rules override earlier ones: first the first word if the title has a space,
            // then the text after "Class ", then the text after "Part ". Example: "Class 10"
            // becomes "Class" and then "10"; "Part Science" becomes "Part" and then "Science".
            // split keeps only the piece between the first and second match.
            String label = item.getTitle();
            TextDrawable drawable;

            // short label drawn in the round avatar
            if (name.contains(" ")) {
                String[] parts = name.split(" ");
                label = parts[0];
            }
            if (name.contains("Class ")) {
                String[] parts = name.split("Class ");
                label = parts[1];
            }
            if (name.contains("Part ")) {
                String[] parts = name.split("Part ");
                label = parts[1];
            }

            // A new random material colour is picked on each bind, so a badge may change colour
            // when its row is rebound.
            int color = palette.getRandomColor();
            // The label length decides what is drawn. Under 3 characters the whole label is drawn
            // at size 72; over 5, only its first letter at size 72; 3 to 5, the whole label at
            // size 50. All badge text is upper-cased. Example: "10" gives "10", "Science" gives
            // "S", "Maths" gives "MATHS" at 50.
            if (label.length() < 3) {
                drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound(label + "", color);
                holder.avatarImage.setImageDrawable(drawable);
                holder.titleText.setText(item.getTitle());
            } else {
                if (label.length() > 5) {
                    drawable = TextDrawable.builder().beginConfig()
                            .textColor(Color.WHITE)
                            .useFont(Typeface.DEFAULT)
                            .fontSize(72)
                            .bold()
                            .toUpperCase()
                            .endConfig()
                            .buildRound(label.substring(0, 1) + "", color);

                    holder.avatarImage.setImageDrawable(drawable);
                    holder.titleText.setText(item.getTitle());
                } else {
                    drawable = TextDrawable.builder().beginConfig()
                            .textColor(Color.WHITE)
                            .useFont(Typeface.DEFAULT)
                            .fontSize(50)
                            .bold()
                            .toUpperCase()
                            .endConfig()
                            .buildRound(label + "", color);

                    holder.avatarImage.setImageDrawable(drawable);
                    holder.titleText.setText(item.getTitle());
                }
            }

            holder.rowCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type 3 opens the PDF list for this id; any other type opens
                    // SolutionSelectBook3Activity with the same extras.
                    if (item.getType() == 3) {
                        context.startActivity(new Intent(context, SolutionListActivity.class)
                                .putExtra("class", item.getTitle())
                                .putExtra("id", item.getId())
                        );
                    } else {
                        context.startActivity(new Intent(context, SolutionSelectBook3Activity.class)
                                .putExtra("class", item.getTitle())
                                .putExtra("id", item.getId())
                        );
                    }
                }
            });
        }

        public class ClassViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            CardView rowCard;
            ImageView avatarImage;

            public ClassViewHolder(View itemView) {
                super(itemView);

                titleText = itemView.findViewById(R.id.txt_title);
                rowCard = itemView.findViewById(R.id.row_item);
                avatarImage = itemView.findViewById(R.id.img);
            }
        }
    }

}
