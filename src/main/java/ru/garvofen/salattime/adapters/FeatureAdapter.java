/*
 * Shows feature cards with an icon, title and subtitle, and opens the activity class each
 * FeatureModel carries when its card is tapped. Icons come from a fixed array indexed by position,
 * not from the model, so the list order must match the icon order.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.FeatureModel;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {

    private Context context;
    private List<FeatureModel> featureList;
    /**
     * Icons are matched to features by position: compass, clock, calendar. Only positions 0 to 2
     * have one, so the list can hold at most three features.
     */
    private int icons[] = new int[]{
            R.drawable.ic_feature_compass,
            R.drawable.ic_feature_clock,
            R.drawable.ic_feature_calendar
    };

    public FeatureAdapter(Context context, List<FeatureModel> featureList) {
        this.context = context;
        this.featureList = featureList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_feature_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final FeatureModel feature = featureList.get(i);

        // Item i always gets the icon at index i.
        viewHolder.imgFeature.setImageResource(icons[i]);
        viewHolder.txtFeatureTitle.setText(feature.getFeatureTitle());
        viewHolder.txtFeatureSubtitle.setText(feature.getFeatureSubtitle());

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card view's own context starts the activity, and the target class is
                // whatever getCls returns for this item.
                v.getContext().startActivity(new Intent(v.getContext(), feature.getCls()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return featureList.size();
    }

    /**
     * Holds the icon, both text views and the clickable card of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFeature;
        private TextView txtFeatureTitle;
        private TextView txtFeatureSubtitle;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFeature = itemView.findViewById(R.id.imgFeature);
            txtFeatureTitle = itemView.findViewById(R.id.txtFeatureTitle);
            txtFeatureSubtitle = itemView.findViewById(R.id.txtFeatureSubtitle);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
