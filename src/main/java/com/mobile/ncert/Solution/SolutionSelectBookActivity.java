/*
 * Shows the top level of the reference book solutions as a two-column card grid. Unlike the deeper
 * levels, it reads no Intent extras: it sets a fixed toolbar title, loads every first-level row
 * with listSFirst and attaches BookAdapter over the items field. Each card shows a round letter
 * badge from the first word of its title. A tap starts SolutionSelectBook2Activity, passing the
 * row's title as "class" and its id as "id".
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

import model.ClassItem3;

public class SolutionSelectBookActivity extends AppCompatActivity {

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
     * Stays empty until onCreate assigns the repository list, giving the adapter 0 rows before
     * then.
     */
    ArrayList<ClassItem3> items = new ArrayList<ClassItem3>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        // setContentView must run first, because the @BindView fields are filled from the inflated
        // layout.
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

        repository = new ContentDatabase(this);
        recyclerList.setHasFixedSize(true);
        // Two cards per row; fixed size means adapter updates do not resize the list view.
        recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        // The language row of the shared layout is hidden on this screen.
        ll_lang.setVisibility(View.GONE);
        toolbar.setTitle("Reference Book Solutions");
        // No filter id is used here, unlike the deeper screens that pass classId.
        items = repository.listSFirst();
        recyclerList.setAdapter(new BookAdapter());

        LinearLayout adContainer = findViewById(R.id.adView);
        BannerAdView bannerAd = new BannerAdView(context, adContainer);
        // Loads a banner into the layout's adView container.
        bannerAd.load();

    }


    public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
        /**
         * getRandomColor runs at every bind, so a card's colour can differ after it scrolls away
         * and back.
         */
        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

        @Override
        public void onBindViewHolder(final BookViewHolder holder, int position) {
            final ClassItem3 item = items.get(position);
            String title = item.getTitle();
            String label = item.getTitle();
            // Only the first word is kept, with no Class or Part pass: "Hindi Grammar" gives
            // "Hindi".
            if (title.contains(" ")) {
                label = title.split(" ")[0];
            }
            // Under 3 characters: whole label at 72; over 5: first letter only at 72
            // ("Mathematics" gives "M"); 3 to 5 characters: whole label at 50, so "Hindi" shows as
            // "HINDI".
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

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The next screen reads "class" as its toolbar title and "id" as the filter
                    // for its list.
                    context.startActivity(new Intent(context, SolutionSelectBook2Activity.class).putExtra("class", item.getTitle()).putExtra("id", item.getId()));
                }
            });
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses row_state rather than the row_class layout of the deeper levels; attachToRoot
            // is false because RecyclerView attaches the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_state, parent, false);
            return new BookViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BookViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            CardView card;
            ImageView image;

            /**
             * Looks up the row's views once, so binding reuses them.
             */
            public BookViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                image = itemView.findViewById(R.id.img);
            }
        }
    }
}
