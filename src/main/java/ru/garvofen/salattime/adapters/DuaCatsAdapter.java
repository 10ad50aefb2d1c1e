/*
 * Binds a list of dua categories to cards in a RecyclerView, each showing a name and an asset
 * image, and opens DuaCatsActivity for the tapped category. The list is kept by reference, not
 * copied, so later changes to it appear only after the caller notifies the adapter.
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
import ru.garvofen.salattime.activities.DuaCatsActivity;
import ru.garvofen.salattime.models.DuaCatsModel;
import ru.garvofen.salattime.utils.CommonUtils;

public class DuaCatsAdapter extends RecyclerView.Adapter<DuaCatsAdapter.ViewHolder> {

    private List<DuaCatsModel> duaCatList;

    /**
     * Used only to start DuaCatsActivity; because the intent sets no FLAG_ACTIVITY_NEW_TASK, it
     * needs to be an Activity context.
     */
    Context context;

    public DuaCatsAdapter(Context context, List<DuaCatsModel> duaCatList) {
        this.context = context;
        this.duaCatList = duaCatList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_dua_cat_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final DuaCatsModel dua = duaCatList.get(i);

        viewHolder.txtDuaCatName.setText(dua.getDuaCatName());
        // The image is decoded from assets on every bind, using the file name held by the model.
        viewHolder.imgIconDua.setImageBitmap(CommonUtils.getBitmapFromAsset(dua.getDuaCatImage()));

        viewHolder.cardDuaCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the category id and name under "id" and "name"; the listener is set again
                // on each bind, so it always captures the model now bound to this row.
                Intent intent = new Intent(context, DuaCatsActivity.class);
                intent.putExtra("id", dua.getId());
                intent.putExtra("name", dua.getDuaCatName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return duaCatList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIconDua;
        private TextView txtDuaCatName;
        private CardView cardDuaCat;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIconDua = itemView.findViewById(R.id.imgIconDua);
            txtDuaCatName = itemView.findViewById(R.id.txtDuaCatName);
            cardDuaCat = itemView.findViewById(R.id.cardDuaCat);
        }
    }
}
