/*
 * Shows a two-column grid of fixed CBSE paper categories and opens the subject chooser for the
 * tapped one. onCreate binds the views, hides the language bar, fills classItems with five
 * hardcoded entries and attaches ClassAdapter. The adapter only reads that list and draws a round
 * letter icon and a title for each entry. The tapped entry's title, not its class number, is what
 * the next screen receives.
 */
package com.mobile.ncert.CBSE;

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
import model.ClassItem3;

import java.util.ArrayList;

public class CBSEPaperSelectActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.btn_en)
    TextView btnEn;
    @BindView(R.id.btn_ar)
    TextView btnAr;
    @BindView(R.id.ll_lang)
    LinearLayout ll_lang;
    ProgressDialog progressDialog;
    ArrayList<ClassItem3> classItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(CBSEPaperSelectActivity.this, 2));
        // The language buttons are bound but their bar is hidden on this screen.
        ll_lang.setVisibility(View.GONE);
        toolbar.setTitle("CBSE Papers");
        // The number is only drawn in the round icon. Classes 12 and 10 each appear twice, so the
        // title is what tells the board and sample entries apart.
        classItems.add(new ClassItem3(12, "Class 12 Board Papers"));
        classItems.add(new ClassItem3(12, "Class 12 Sample Papers"));
        classItems.add(new ClassItem3(10, "Class 10 Board Papers"));
        classItems.add(new ClassItem3(10, "Class 10 Sample Papers"));
        classItems.add(new ClassItem3(11, "Class 11 Sample Papers"));
        recyclerList.setAdapter(new ClassAdapter());
        LinearLayout bannerAd = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(this, bannerAd);
        bannerAdView.load();
    }

    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

        /**
         * Material palette that supplies the icon background colours.
         */
        ColorGenerator palette = ColorGenerator.MATERIAL;

        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ClassViewHolder holder, int position) {
            final ClassItem3 item = classItems.get(position);
            // Each bind picks a new random colour, so an icon's colour can change when its row is
            // scrolled back into view. The drawn text is the class number, for example 12.
            TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(72).bold().toUpperCase().endConfig().buildRound(item.getId() + "", palette.getRandomColor());
            holder.iconView.setImageDrawable(drawable);
            holder.titleText.setText(item.getTitle());
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the full title is sent under the class extra, for example Class 10
                    // Board Papers. The class number and the Board or Sample kind therefore reach
                    // the next screen only as text inside it.
                    context.startActivity(new Intent(context, CBSEPaperSubjectSelectActivity.class)
                            .putExtra("class", item.getTitle()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return classItems.size();
        }

        /**
         * Looks up the title, card and icon views of a row_class row once, when the holder is
         * created.
         */
        public class ClassViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            CardView card;
            ImageView iconView;

            public ClassViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.txt_title);
                card = view.findViewById(R.id.row_item);
                iconView = view.findViewById(R.id.img);

            }
        }

    }
}
