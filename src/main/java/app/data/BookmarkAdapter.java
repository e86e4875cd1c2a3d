/*
 * Lists bookmarked page numbers as RecyclerView rows, each with a tappable title and a delete
 * icon. The numbers are held as strings and are only parsed to int when a row is tapped. Tapping
 * the title asks ViewPdfActivity to jump to that page, tapping the icon asks it to remove that
 * bookmark, and both then dismiss the static bookmarkDialog held by ViewPdfActivity.
 */
package app.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ncert.R;
import com.mobile.ncert.ViewPdfActivity;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.PageViewHolder> {


    private LayoutInflater inflater;
    private String[] pageNumbers;

    // data is passed into the constructor
     public BookmarkAdapter(Context context, String[] data) {
        this.inflater = LayoutInflater.from(context);
        // The array is kept as given; its length fixes the row count, and each entry must parse as
        // an int for the click handlers.
        this.pageNumbers = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_dialog, parent, false);
        return new PageViewHolder(view);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return pageNumbers.length;
    }


    // stores and recycles views as they are scrolled off screen
    class PageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView deleteIcon;

        public PageViewHolder(View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(R.id.textView);
            deleteIcon = itemView.findViewById(R.id.imageView);

            // Listeners are set once per holder, and getAdapterPosition() is read at click time,
            // so a recycled holder acts on the row it currently shows.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Integer.parseInt throws NumberFormatException unless the entry is a plain
                    // integer: "12" works, "p12" does not.
                    ViewPdfActivity.goToPage(Integer.parseInt(pageNumbers[getAdapterPosition()]));
                    ViewPdfActivity.bookmarkDialog.dismiss();

                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPdfActivity.removeBookmark(Integer.parseInt(pageNumbers[getAdapterPosition()]));
                    ViewPdfActivity.bookmarkDialog.dismiss();
                    Toast.makeText(v.getContext(),"Bookmark deleted",Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    // convenience method for binding data to a view
    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {

        // Shows the page number string exactly as stored.
        holder.titleView.setText(pageNumbers[position]);
    }
}
