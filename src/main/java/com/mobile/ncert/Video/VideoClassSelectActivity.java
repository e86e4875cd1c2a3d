/*
 * Shows the video classes from the local ContentDatabase as a three-column grid of coloured round
 * tiles and opens the subject list for a tapped class. onCreate gets the list from listVFirst and
 * hands it to ClassAdapter, which reads the activity's classes field on every call. Each tile's
 * text and font size depend on the class title. A tap passes the title and id on to
 * VideoSubjectSelectActivity.
 */
package com.mobile.ncert.Video;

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

import app.data.BannerAdView;
import app.data.ContentDatabase;

import java.util.ArrayList;

import model.ClassItem3;

public class VideoClassSelectActivity extends AppCompatActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * Rows shown by ClassAdapter; onCreate replaces this list with the database result.
     */
    ArrayList<ClassItem3> classes = new ArrayList<>();
    ProgressDialog progressDialog;
    ContentDatabase classRepository;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Reads the outer classes field directly, so getItemCount and each bind follow whatever list
     * that field holds.
     */
    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {
        ColorGenerator palette = ColorGenerator.MATERIAL;

        public class ClassViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView imageView;
            CardView rowItem;

            public ClassViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.txt_title);
                rowItem = view.findViewById(R.id.row_item);
                imageView = view.findViewById(R.id.img);
            }
        }


        @Override
        public void onBindViewHolder(final ClassViewHolder holder, int position) {
            // The three branches differ only in the text drawn and the number passed to fontSize: 72
            // for "Class " names, 24 for "Solutions" names and 50 for all others. The tile colour is
            // picked again on every bind.
            final ClassItem3 item = classes.get(position);
            String name = item.getTitle();

            // The checks run in order, so a title containing both "Class " and "Solutions" takes
            // this branch.
            if (name.contains("Class ")) {
                // Every "Class " is removed, so "Class 10" is drawn as just "10".
                String cls = name.replaceAll("Class ", "");
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + cls, palette.getRandomColor());
                holder.imageView.setImageDrawable(drawable);
                holder.titleView.setText(item.getTitle());
            } else if (name.contains("Solutions")) {
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(24)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + name, palette.getRandomColor());
                holder.imageView.setImageDrawable(drawable);
                holder.titleView.setText(item.getTitle());
            } else {
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(50)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + name, palette.getRandomColor());
                holder.imageView.setImageDrawable(drawable);
                holder.titleView.setText(item.getTitle());
            }

            holder.rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the subject list, passing the class title as "class" and the item id
                    // as "id".
                    context.startActivity(new Intent(context, VideoSubjectSelectActivity.class)
                            .putExtra("class", item.getTitle())
                            .putExtra("id", item.getId())
                    );
                }
            });
        }

        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class_select);
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(VideoClassSelectActivity.this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        classRepository = new ContentDatabase(getApplicationContext());
        recyclerList.setHasFixedSize(true);
        // Three tiles per row.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 3));
        toolbar.setTitle("NCERT Video");

        classes.clear();
        // The adapter is set only after this assignment and reads the field on each call, so it
        // shows the list returned here.
        classes = classRepository.listVFirst();
        recyclerList.setAdapter(new ClassAdapter());

        LinearLayout adLayout = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, adLayout);
        bannerAdView.load();
    }
}
