/*
 * Shows a three-column grid of classes for the content type named in the intent, with an optional
 * English/Hindi toggle, and opens the subject screen for the tapped class. onCreate reads the type
 * title and a count extra, loads classes for that title and the current language from the content
 * database, and attaches an adapter that reads the activity's classes list and language field at
 * bind time. Each toggle button, when it switches language, restyles both buttons, reloads the
 * list for the new language and sets a fresh adapter. Rows show the class number in Latin or
 * Devanagari digits depending on the language.
 */
package com.mobile.ncert.Other;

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

import com.amulyakhare.textdrawable.util.ColorGenerator;

import com.mobile.ncert.R;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

import model.ClassItem;

public class OtherClassSelectActivity extends AppCompatActivity {
    /**
     * Holds the type title with every "NCERT" removed and the rest trimmed, e.g. "NCERT Books"
     * becomes "Books"; being static, the last value set outlives this instance and is shared by
     * all instances.
     */
    static String classTitle = "";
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

    Context context;
    ContentDatabase repository;
    ProgressDialog progressDialog;
    ArrayList<ClassItem> classes = new ArrayList<>();
    /**
     * Current content language, starting at English; the two button handlers only switch it
     * between "English" and "Hindi", and the adapter checks it on each bind.
     */
    String language = "English";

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

        repository = new ContentDatabase(this);

        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new GridLayoutManager(this, 3));

        // A missing count defaults to 0; only exactly 2 shows the language toggle, so e.g. 1 or 3
        // hide it and the list stays in English.
        int count = getIntent().getIntExtra("count", 0);
        // The intent must carry a "type" string, since it is dereferenced on the next line and
        // used as the database key for both languages.
        String title = getIntent().getStringExtra("type");
        classTitle = title.replaceAll("NCERT", "").trim();

        if (count == 2) {
            ll_lang.setVisibility(View.VISIBLE);
        } else {
            ll_lang.setVisibility(View.GONE);
        }

        toolbar.setTitle(title);
        classes = repository.listOFirstByLangType(title, language);
        ClassAdapter adapter = new ClassAdapter();
        recyclerList.setAdapter(adapter);

        // The initial look matches the starting English language: the Hindi button is left without
        // a background and with grey text, and the English button gets the tinted left_border
        // shape and white text.
        btnAr.setBackgroundResource(0);
        btnAr.setTextColor(Color.parseColor("#474444"));

        // The tint is applied through a cast, so left_border must inflate as a LayerDrawable or a
        // ClassCastException follows.
        btnEn.setBackground(getResources().getDrawable(R.drawable.left_border));
        ((LayerDrawable) btnEn.getBackground()).setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
        btnEn.setTextColor(Color.parseColor("#FFFFFF"));

        btnAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching away from English, so repeated taps on the already
                // selected button do nothing.
                if (language.equalsIgnoreCase("English")) {
                    btnEn.setBackgroundResource(0);
                    btnEn.setTextColor(Color.parseColor("#474444"));

                    btnAr.setBackground(getResources().getDrawable(R.drawable.right_border));
                    ((LayerDrawable) btnAr.getBackground()).setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
                    btnAr.setTextColor(Color.parseColor("#FFFFFF"));

                    language = "Hindi";

                    // The old list is emptied before the field is replaced by a new query result,
                    // and a new adapter is set so every row is rebound with the new language.
                    classes.clear();
                    classes = repository.listOFirstByLangType(title, language);
                    recyclerList.setAdapter(new ClassAdapter());
                }
            }
        });

        btnEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Hindi handler: acts only when the current language is Hindi,
                // restores the English styling and reloads the classes for English.
                if (language.equalsIgnoreCase("Hindi")) {
                    btnAr.setBackgroundResource(0);
                    btnAr.setTextColor(Color.parseColor("#474444"));

                    btnEn.setBackground(getResources().getDrawable(R.drawable.left_border));
                    ((LayerDrawable) btnEn.getBackground()).setColorFilter(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_IN));
                    btnEn.setTextColor(Color.parseColor("#FFFFFF"));

                    language = "English";

                    classes.clear();
                    classes = repository.listOFirstByLangType(title, language);
                    recyclerList.setAdapter(new ClassAdapter());
                }
            }
        });

        LinearLayout adLayout = findViewById(R.id.adView);
        BannerAdView bannerAdView = new BannerAdView(context, adLayout);
        bannerAdView.load();

    }


    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

        ColorGenerator palette = ColorGenerator.MATERIAL;

        @Override
        public void onBindViewHolder(ClassViewHolder holder, int position) {
            // Language is read here, at bind time, so rows always follow the current value of the
            // field rather than its value when the adapter was made.
            final ClassItem classItem = classes.get(position);
            if (language.equalsIgnoreCase("English")) {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + classItem.getClassNumber(), palette.getRandomColor());
                holder.icon.setImageDrawable(drawable);
                // English rows label the card with the number in Latin digits, e.g. 7 gives "Class
                // 7" and an icon reading 7.
                holder.title.setText("Class " + classItem.getClassNumber());
            } else {
                // Class number written in Devanagari digits
                String hindi = "";
                // Only class numbers 1 to 12 have a mapping; any other number keeps the empty
                // string, so its icon is blank and its title is just the Hindi prefix.
                switch (classItem.getClassNumber()) {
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
                    default:
                        break;
                }

                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(Typeface.DEFAULT)
                        .fontSize(72)
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("" + hindi, palette.getRandomColor());
                holder.icon.setImageDrawable(drawable);
                holder.title.setText("कक्षा " + hindi);
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The class number goes as an int extra with a fixed type "class" and the item
                    // id; neither the title nor the language is forwarded.
                    context.startActivity(new Intent(context, OtherSubjectSelectActivity.class)
                            .putExtra("class", classItem.getClassNumber())
                            .putExtra("type", "class")
                            .putExtra("id", classItem.getId()));
                }
            });
        }

        @Override
        public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use row_class, whose txt_title, row_item and img ids the view holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }

        public class ClassViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            CardView card;
            ImageView icon;

            public ClassViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.txt_title);
                card = itemView.findViewById(R.id.row_item);
                icon = itemView.findViewById(R.id.img);
            }
        }
    }
}
