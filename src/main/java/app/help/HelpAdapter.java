/*
 * Feeds a RecyclerView with one header row followed by help entries. Position 0 uses the upper
 * layout and is filled from the two-element header array of title and body. Every later position
 * uses the lower layout and reads the Summary at that same index of items. The list is expected to
 * hold a placeholder at index 0, as HelpContent.buildItems produces, so item indexes line up with
 * positions.
 */
package app.help;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Summary;

import com.meldevo.okoa.cash.app.R;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Summary> items;
    public String[] header;

    /**
     * The context is not kept; only the list and the header are stored.
     */
    public HelpAdapter(Context context, ArrayList<Summary> data, String[] help) {

        items = data;
        header = help;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header type 0, and all others are type 1, matching the
        // branch in onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class LowerViewHolder extends RecyclerView.ViewHolder  {
        public TextView titleText, bodyText;
        public ImageView imageView;

        public LowerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_helpListTitle);
            bodyText = itemView.findViewById(R.id.txt_helpListBody);
            imageView = itemView.findViewById(R.id.img_helpListImage);
        }
    }

    public class UpperViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView bodyText;
        public TextView getStartedText;

        public UpperViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_helpTitle);
            bodyText = itemView.findViewById(R.id.txt_helpBody);
            getStartedText = itemView.findViewById(R.id.txt_getStarted);

        }
    }

    @Override
    public int getItemCount() {
        // The placeholder is counted too, so a list built from two entries, [null, a, b], yields
        // three rows.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {

            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_dialogfrag_help_upper, parent, false);
            return new UpperViewHolder(listItem);

        } else {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_adapter_dialogfrag_help_lower, parent, false);
            return new LowerViewHolder(listItem);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UpperViewHolder) {
            UpperViewHolder headerHolder = (UpperViewHolder) holder;
            headerHolder.titleText.setText(header[0]);
            headerHolder.bodyText.setText(header[1]);
            // Reuses the header title, for example "Get Started with Budget planning".
            headerHolder.getStartedText.setText("Get Started with "+header[0]);

        } else {
            LowerViewHolder bodyHolder = (LowerViewHolder) holder;

            bodyHolder.titleText.setText(items.get(position).label);
            // Bodies are parsed as HTML, so tags such as <br/>, <b> and <u> in the help text
            // render as formatting.
            bodyHolder.bodyText.setText(Html.fromHtml(items.get(position).value));
            // A resource id of 0 means the entry has no picture, so the image view is left as the
            // layout defines it.
            if (items.get(position).getImageResId() != 0){
                bodyHolder.imageView.setImageResource(items.get(position).getImageResId());
            }
        }
    }
}
