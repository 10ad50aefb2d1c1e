/*
 * Shows each entry of a list of the names of Allah as a single text line in a RecyclerView row,
 * holding the list by reference.
 */
package ru.garvofen.salattime.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.NamesOfAllahModel;

public class NamesOfAllahAdapter extends RecyclerView.Adapter<NamesOfAllahAdapter.NamesOfAllahViewHolder> {
    private ArrayList<NamesOfAllahModel> mNamesList;

    /**
     * Static because it never uses the adapter's fields; it keeps the one text view of the row.
     */
    public static class NamesOfAllahViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public NamesOfAllahViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.names99);
        }
    }

    /**
     * The list is not copied, so changes to it show only after the caller notifies the adapter.
     */
    public NamesOfAllahAdapter(ArrayList<NamesOfAllahModel> namesList) {
        mNamesList = namesList;
    }

    @Override
    public NamesOfAllahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_names_of_allah, parent, false);
        return new NamesOfAllahViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NamesOfAllahViewHolder holder, int position) {
        NamesOfAllahModel model = mNamesList.get(position);
        // Each row shows only the model's getText value.
        holder.mTextView.setText(model.getText());
    }

    @Override
    public int getItemCount() {
        return mNamesList.size();
    }
}
