/*
 * Lists playback rates as text rows and reports a tapped row to a RequestCallback. The adapter
 * never moves the highlight by itself. The caller receives the rate string and position, and must
 * call setSelectedIndex to update the highlighted and prefixed row.
 */
package com.priberio.main.vimain.message.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.easelifeEn.R;

import java.util.ArrayList;

import cloud.melsatia.RequestCallback;

public class PlaybackRateAdapter extends RecyclerView.Adapter<PlaybackRateAdapter.RateViewHolder> {
    private ArrayList<String> speeds;
    private RequestCallback listener;
    /**
     * Starts at 1, so the second entry is selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    PlaybackRateAdapter(ArrayList<String> speeds, RequestCallback listener) {
        this.speeds = speeds;
        this.listener = listener;
        this.selectedIndex = 1;
    }

    private void onItemClicked(int position, View view) {
        // Passes the tapped entry's text and its position; the selection is not changed here.
        listener.onComplete(String.valueOf(speeds.get(position)), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RateViewHolder holder, int position) {
        int index = holder.getAdapterPosition();
        // The "x " prefix is chosen by the bind position, while the selected state uses the
        // holder's adapter position. For example, with selectedIndex 1 and rates "0.5", "1", "2",
        // row 1 reads "x 1".
        holder.label.setText(String.valueOf(position == selectedIndex ? "x " + speeds.get(position) : speeds.get(position)));
        holder.label.setSelected(index == selectedIndex);
        // Captures the position at bind time, so a tap reports the row as it was when last bound.
        holder.label.setOnClickListener(view -> onItemClicked(index, view));
    }

    @NonNull
    @Override
    public RateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_speed, parent, false));
    }

    /**
     * Rebinds all rows so both the prefix and the selected state move to the new position.
     */
    void setSelectedIndex(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    class RateViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        RateViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv);
        }
    }
}
