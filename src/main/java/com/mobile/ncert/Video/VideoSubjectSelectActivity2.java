/*
 * Shows a second grid level, built from the JSON array passed in the "chapter" extra rather than
 * from the database. onCreate parses each element into a Topic with a cleaned title and its
 * "other_properties" string, then sets the adapter that reads the chapters list. Each card shows a
 * round icon of the whole name, sized by the name's length. Tapping any card opens
 * PlayListActivity with that entry's name and properties, whatever the topic's type.
 */
package com.mobile.ncert.Video;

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

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.Topic;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class VideoSubjectSelectActivity2 extends AppCompatActivity {
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    /**
     * Both are set from the intent; the loop below declares locals with the same names, so these
     * fields keep the intent values.
     */
    String name, chapter;
    ContentDatabase store;
    ColorGenerator palette=ColorGenerator.MATERIAL;
    ArrayList<Topic> chapters =new ArrayList<>();
    ImageView iconView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_subject_select);
        ButterKnife.bind(this);
        context=this;
        iconView=findViewById(R.id.img);

        name=getIntent().getStringExtra("name");
        toolbar.setTitle(name+" Videos");
        // JSON text parsed below into chapters.
        chapter=getIntent().getStringExtra("chapter");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerList.setHasFixedSize(true);
        // Two cards per row.
        recyclerList.setLayoutManager(new GridLayoutManager(this,2));

        store = new ContentDatabase(this.getApplicationContext());
         try{
                 // The grid is built from chapters only once, here.
                 chapters.clear();
                 // Each element needs "title" and "other_properties" strings. A null or malformed
                 // extra, or a missing key, stops parsing and leaves an empty or partial grid; the
                 // error is printed.
                 JSONArray array=new JSONArray(chapter);
                 for (int i = 0; i <array.length() ; i++) {
                     JSONObject object=array.getJSONObject(i);
                     // An ordinal "th" after a number is removed: "10th" becomes "10", and "Maths"
                     // stays as it is.
                     String name=object.getString("title").replaceAll("(\\d)th","$1");
                     String chapter=object.getString("other_properties");

                     // Every parsed entry gets the same fixed numbers around its name and
                     // properties; the click handler ignores the topic's type.
                     Topic section=new Topic(1,name,chapter,0);

                     chapters.add(section);
                 }

         }catch (Exception e){
             e.printStackTrace();
         }

        // Set after parsing, so the grid shows whatever was added before any exception.
        recyclerList.setAdapter(new Subject2Adapter(context));

        LinearLayout adLayout=findViewById(R.id.adView);
        BannerAdView bannerAdView=new BannerAdView(context,adLayout);
        bannerAdView.load();

    }


    public class Subject2Adapter extends RecyclerView.Adapter<Subject2Adapter.Subject2ViewHolder> {
        ColorGenerator palette;
        Context context;
        public Subject2Adapter(Context context) {
            palette= ColorGenerator.MATERIAL;
            this.context=context;
        }

        @Override
        public void onBindViewHolder(Subject2ViewHolder holder, int position) {

            final Topic topic= chapters.get(position);
            // round icon with the name; longer names get a smaller text size
            TextDrawable drawable = null;
            // Example: "10th" was cleaned to "10", which has 2 characters, so it gets size 72 and
            // the title "Class 10". "Maths" has 5 characters and gets size 36. A name of 7 or more
            // characters gets size 30. Only the shortest names get the "Class " prefix.
            if(topic.getName().length()<4){
                drawable=TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(72).bold().toUpperCase().endConfig().buildRound(""+topic.getName(), palette.getRandomColor());
                holder.title.setText("Class "+topic.getName());
            }else if(topic.getName().length()<7){
                drawable=TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(36).bold().toUpperCase().endConfig().buildRound(""+topic.getName(), palette.getRandomColor());
                holder.title.setText(topic.getName());
            }else{
                drawable=TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).fontSize(30).bold().toUpperCase().endConfig().buildRound(""+topic.getName(), palette.getRandomColor());
                holder.title.setText(topic.getName());

            }

            // The colour is drawn at random on every bind, so a rebound row can change colour.
            holder.thumbnail.setImageDrawable(drawable);


            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every card leads to PlayListActivity with the entry's cleaned name and its
                    // "other_properties" string.
                    context.startActivity(new Intent(context,PlayListActivity.class).putExtra("name",topic.getName()).putExtra("chapter",topic.getOtherProperties()));
                }
            });
        }
        @Override
        public Subject2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject,parent,false);
            return new Subject2ViewHolder(itemView);
        }
        @Override
        public int getItemCount() {
            // Matches the number of entries that parsed.
            return  chapters.size();
        }
        /**
         * Holds the title, icon and card views of a row_subject row.
         */
        public class Subject2ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView thumbnail;
            CardView card;
            public Subject2ViewHolder(View itemView) {
                super(itemView);
                title=itemView.findViewById(R.id.txt_title);
                card=itemView.findViewById(R.id.row_item);
                thumbnail=itemView.findViewById(R.id.img);
            }
        }
    }
}
