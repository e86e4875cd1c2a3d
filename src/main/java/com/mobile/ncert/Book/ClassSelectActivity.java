/*
 * Shows a three-column grid of school classes for the content type passed in the launching intent,
 * loaded from ContentDatabase and filtered by the language that is currently selected. Two toggle
 * buttons switch that language between "English" and "Hindi". Each switch reloads the list and
 * sets a fresh adapter. ClassAdapter reads the activity's classList and language fields directly
 * rather than copies, so any change to either must be followed by a new or refreshed adapter.
 * Tapping a class card opens SubjectSelectActivity with that class's number and id, and a banner
 * ad is loaded into the adView container.
 */
package com.mobile.ncert.Book;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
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

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.ClassItem;

import com.amulyakhare.textdrawable.TextDrawable;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class ClassSelectActivity extends AppCompatActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    @BindView(R.id.ll_lang)
    LinearLayout ll_lang;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_en)
    TextView btnEn;

    @BindView(R.id.btn_ar)
    TextView btnAr;

    @BindView(R.id.adView)
    LinearLayout adView;

    Context context;

    ProgressDialog progressDialog;
    ContentDatabase repository ;

    /**
     * Shared with ClassAdapter, which reads it at bind time. A language switch replaces it with a
     * new query result.
     */
    ArrayList<ClassItem> classList = new ArrayList<>();

    /**
     * Only "English" and "Hindi" are ever assigned. The start value must match the button
     * highlighted in onCreate, where btnEn is styled as selected.
     */
    String language = "English";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        // Fills every @BindView field through the generated binding class, so it must run after
        // setContentView and before any of those views are used, or they are still null.
        ButterKnife.bind(this);
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        repository = new ContentDatabase(this);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(this, 3));

        // A missing extra gives 0. Only a count of exactly 2 shows the language row, so 1 or 3
        // hides it and the list stays in English.
        int count = getIntent().getIntExtra("count", 0);
        // Used both as the toolbar title and as the database filter; a missing extra passes null
        // to both.
        final String type = getIntent().getStringExtra("type");

        if (count == 2) {
            ll_lang.setVisibility(View.VISIBLE);
        } else {
            ll_lang.setVisibility(View.GONE);
        }

        toolbar.setTitle(type);

        classList = repository.listBFirstByLang(type, language);

        recyclerList.setAdapter(new ClassAdapter());

        // Initial styling marks btnEn as selected to agree with language being "English".
        btnAr.setBackgroundResource(0);
        btnAr.setTextColor(Color.parseColor("#474444"));
        btnEn.setBackground(getResources().getDrawable(R.drawable.left_border));
        // The cast needs left_border to inflate as a layer list; the colour filter then tints
        // every layer.
        LayerDrawable layerDrawable =(LayerDrawable) btnEn.getBackground();
        layerDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
        btnEn.setTextColor(Color.parseColor("#FFFFFF"));

        btnAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only when switching away from English, so tapping btnAr again while Hindi
                // is selected does nothing and no reload happens.
                if(language.equalsIgnoreCase("English")){
                    btnEn.setBackgroundResource(0);
                    btnEn.setTextColor(Color.parseColor("#474444"));
                    btnAr.setBackground(getResources().getDrawable(R.drawable.right_border));

                    LayerDrawable layerDrawable = (LayerDrawable) btnAr.getBackground();
                    layerDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
                    btnAr.setTextColor(Color.parseColor("#FFFFFF"));

                    language = "Hindi";

                    classList.clear();

                    // A new adapter is set because the old one has no notify call here; setting it
                    // makes the grid rebind every row from the new list and language.
                    classList = repository.listBFirstByLang(type, language);
                    recyclerList.setAdapter(new ClassAdapter());
                }


            }
        });

        btnEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the btnAr handler: runs only when leaving Hindi, restores the left
                // button's highlight and reloads in English.
                if(language.equalsIgnoreCase("Hindi")){
                    btnAr.setBackgroundResource(0);
                    btnAr.setTextColor(Color.parseColor("#474444"));
                    btnEn.setBackground(getResources().getDrawable(R.drawable.left_border));

                    LayerDrawable layerDrawable = (LayerDrawable) btnEn.getBackground();
                    layerDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
                    btnEn.setTextColor(Color.parseColor("#FFFFFF"));

                    language = "English";

                    classList.clear();

                    classList = repository.listBFirstByLang(type, language);
                    recyclerList.setAdapter(new ClassAdapter());
                }

            }
        });

        // The banner is loaded into the adView container after the grid is set up and does not
        // affect the list.
        BannerAdView bannerAdView = new BannerAdView(context,adView);
        bannerAdView.load();

    }

    /**
     * Holds no data of its own: item count, rows and labels come from the enclosing activity's
     * classList and language at each bind.
     */
    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {
        ColorGenerator palette;

        public ClassAdapter() {
            super();
            // A palette from which onBindViewHolder draws a random colour for each row's circle.
            palette = ColorGenerator.MATERIAL;
        }

        @Override
        public int getItemCount() {
            return classList.size();
        }

        @Override
        public void onBindViewHolder(ClassViewHolder viewHolder, int i) {
            // Position i indexes straight into the shared list, so the list must not change size
            // without resetting the adapter.
            final ClassItem classItem = classList.get(i);
            // The language is checked on every bind. For example, class 7 gives a circle showing
            // "7" and the title "Class 7".
            if (language.equalsIgnoreCase("English")) {
                // getRandomColor is called on every bind, so a row can change colour when it is
                // scrolled off and rebound.
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + classItem.getClassNumber(), palette.getRandomColor());
                viewHolder.image.setImageDrawable(drawable);
                viewHolder.title.setText("Class " + classItem.getClassNumber());
            } else {
                // Class number written in Devanagari digits
                String hindi = "";
                // Numbers outside 1 to 12 leave hindi empty, so the circle and the title then show
                // no number.
                switch (classItem.getClassNumber()){
                    case 1:
                        hindi = "१";
                        break;
                    case 2:
                        hindi = "२";
                        break;
                    case 3:
                        hindi = "३";
                        break;
                    case 4:
                        hindi = "४";
                        break;
                    case 5:
                        hindi = "५";
                        break;
                    case 6:
                        hindi = "६";
                        break;
                    case 7:
                        hindi = "७";
                        break;
                    case 8:
                        hindi = "८";
                        break;
                    case 9:
                        hindi = "९";
                        break;
                    case 10:
                        hindi = "१०";
                        break;
                    case 11:
                        hindi = "११";
                        break;
                     case 12:
                        hindi = "१२";
                        break;
                }
                // Same styling as the English branch, but the circle shows the text from the
                // switch above.
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound(""+hindi, palette.getRandomColor());
                viewHolder.image.setImageDrawable(drawable);
                viewHolder.title.setText("कक्षा "+hindi);
            }
            // A new listener is set on each bind so that it captures this row's classItem rather
            // than one from an earlier bind of a recycled holder.
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the type as the fixed string "class", not the type this activity
                    // received, together with the item's number and id.
                    context.startActivity(new Intent(context, SubjectSelectActivity.class)
                            .putExtra("class", classItem.getClassNumber())
                            .putExtra("type", "class")
                            .putExtra("id", classItem.getId()));
                }
            });
        }

        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row view to the grid itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_class, viewGroup, false);
            return new ClassViewHolder(view);
        }

        public class ClassViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            CardView card;
            ImageView image;

            /**
             * Looks up the three row views once per holder so that binding does not search the
             * view tree again.
             */
            public ClassViewHolder(View view) {
                super(view);

                this.title = view.findViewById(R.id.txt_title);
                this.card = view.findViewById(R.id.row_item);
                this.image = view.findViewById(R.id.img);
            }
        }
    }
}
