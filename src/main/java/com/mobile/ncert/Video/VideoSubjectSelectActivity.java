/*
 * Shows the subjects of one class as a two-column grid of cards, each with a round letter icon.
 * onCreate reads the class name and id from the intent, loads the matching topics from
 * ContentDatabase into subjects, and only then sets the adapter that reads that list. Tapping a
 * card opens PlayListActivity for topics of type 0, and VideoSubjectSelectActivity2 for any other
 * type. Both get the topic's name and its other properties as the "name" and "chapter" extras.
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

import app.data.BannerAdView;
import app.data.ContentDatabase;

import model.Topic;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class VideoSubjectSelectActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    String className;
    /**
     * Taken from the "id" extra; 0 when the extra is absent.
     */
    int classId;
    ContentDatabase store;
    ColorGenerator palette=ColorGenerator.MATERIAL;
    ArrayList<Topic> subjects =new ArrayList<>();
    ImageView iconView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_subject_select);
        ButterKnife.bind(this);
        context=this;
        iconView=findViewById(R.id.img);

        className=getIntent().getStringExtra("class");
        toolbar.setTitle(className+" Videos");
        classId=getIntent().getIntExtra("id",0);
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
        // Replaces the empty starting list with the topics the database returns for this class id.
        subjects=store.listVSecondByFid(classId);

        // Set after subjects is filled; the adapter reads the activity's subjects field on every
        // call.
        recyclerList.setAdapter(new SubjectAdapter(context));


        LinearLayout adLayout=findViewById(R.id.adView);
        BannerAdView bannerAdView=new BannerAdView(context,adLayout);
        bannerAdView.load();

    }


    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
        /**
         * Context used to start the next screen from a card's click handler.
         */
        Context context;
        ColorGenerator palette;
        public SubjectAdapter(Context context) {
            palette=ColorGenerator.MATERIAL;
            this.context=context;
        }

        @Override
        public void onBindViewHolder(SubjectViewHolder holder, int position) {
            // A topic with an empty name makes substring(0, 1) below throw.
            final Topic topic=subjects.get(position);

            // round icon with the first letter of the name
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(72)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(""+topic.getName().substring(0, 1), palette.getRandomColor());

            // The colour is drawn at random on every bind, so a reused or rebound row can change
            // colour.
            holder.thumbnail.setImageDrawable(drawable);
            holder.title.setText(topic.getName());

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 0 goes straight to a playlist. Any other type opens a second grid,
                    // which parses the "chapter" extra as a JSON array of titles and properties.
                    if(topic.getType()==0){
                        context.startActivity(new Intent(context,PlayListActivity.class).putExtra("name",topic.getName()).putExtra("chapter",topic.getOtherProperties()));
                    }else{
                        context.startActivity(new Intent(context,VideoSubjectSelectActivity2.class).putExtra("name",topic.getName()).putExtra("chapter",topic.getOtherProperties()));
                    }
                }
            });
        }

        @Override
        public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject,parent,false);
            return new SubjectViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Follows the size of subjects as it stands at each call.
            return subjects.size();
        }

        /**
         * Holds the title, icon and card views of a row_subject row.
         */
        public class SubjectViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView thumbnail;
            CardView card;
            public SubjectViewHolder(View itemView) {
                super(itemView);
                title=itemView.findViewById(R.id.txt_title);
                card=itemView.findViewById(R.id.row_item);
                thumbnail=itemView.findViewById(R.id.img);
            }
        }
    }
}
