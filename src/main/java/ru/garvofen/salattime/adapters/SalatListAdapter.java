/*
 * Shows prayers grouped under section headers, built on the sectioned-recyclerview library's
 * adapter, which takes the header list in its constructor and calls the section and child create
 * and bind methods below. Headers only display their text. Children display a prayer name and
 * forward card taps to an optional OnItemClickListener.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.interfaces.OnItemClickListener;
import ru.garvofen.salattime.models.SalatSectionChild;
import ru.garvofen.salattime.models.SalatSectionHeader;

public class SalatListAdapter extends SectionRecyclerViewAdapter<SalatSectionHeader, SalatSectionChild, SalatListAdapter.SalatHeaderViewHolder, SalatListAdapter.SalatItemViewHolder> {

    Context context;
    private OnItemClickListener mOnItemClickListener;

    public SalatListAdapter(Context context, List<SalatSectionHeader> sectionItemList) {
        super(context, sectionItemList);
        this.context = context;
    }

    /**
     * Can be set after rows are bound, since each click reads the field when it happens; until it
     * is set, card taps are ignored.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public SalatHeaderViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_salat_reading_header, sectionViewGroup, false);
        return new SalatHeaderViewHolder(view);
    }

    @Override
    public SalatItemViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_salat_reading_item, childViewGroup, false);
        return new SalatItemViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(SalatHeaderViewHolder sectionViewHolder, int sectionPosition, SalatSectionHeader sectionItem) {
        // Header rows have no click handling; only their label is set.
        sectionViewHolder.name.setText(sectionItem.getSectionText());
    }

    @Override
    public void onBindChildViewHolder(SalatItemViewHolder childViewHolder, int sectionPosition, int childPosition, SalatSectionChild child) {

        childViewHolder.txtSalatName.setText(child.getSalatName());

        // Passes the whole row view rather than the tapped card, with childPosition counted within
        // its section, not across the whole list.
        childViewHolder.cardView.setOnClickListener((view)->{
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(childViewHolder.parentLayout,child,childPosition);
            }
        });
    }

    public class SalatHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        public SalatHeaderViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.section);
        }
    }

    public class SalatItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtSalatName;
        private CardView cardView;
        private View parentLayout;

        public SalatItemViewHolder(View itemView) {
            super(itemView);

            // Kept so clicks can hand the listener the row's root view.
            parentLayout=itemView;
            txtSalatName = itemView.findViewById(R.id.txtSalatName);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

}
