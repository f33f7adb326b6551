/*
 * Lists playback speeds as text rows, marks one as selected and reports a tapped row to a
 * RequestCallback. The caller gets the speed text and position, and must call setSelectedIndex to
 * move the highlight. The last entry always carries an "x " prefix, whichever row is selected.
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

public class PlaybackSpeedAdapter extends RecyclerView.Adapter<PlaybackSpeedAdapter.SpeedViewHolder> {
    private ArrayList<String> speeds;
    private RequestCallback listener;
    /**
     * Set to the second-to-last entry at construction. For example, five speeds give index 3. An
     * empty list gives -2 and one entry gives -1.
     */
    private int selectedIndex;

    PlaybackSpeedAdapter(ArrayList<String> speeds, RequestCallback listener) {
        this.speeds = speeds;
        this.listener = listener;
        this.selectedIndex = speeds.size() - 2;
    }

    private void onItemClicked(int position, View view) {
        // Passes the tapped entry's text and position; selection is left to the caller.
        listener.onComplete(String.valueOf(speeds.get(position)), position);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
        int index = holder.getAdapterPosition();
        // The prefix depends only on being the last row. For example, with "0.5", "1", "2" the
        // last row reads "x 2" while row 1 is the one initially selected.
        holder.label.setText(String.valueOf(position == speeds.size() - 1 ? "x " + speeds.get(position) : speeds.get(position)));
        holder.label.setSelected(index == selectedIndex);
        // Captures the adapter position at bind time for the click report.
        holder.label.setOnClickListener(view -> onItemClicked(index, view));
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_speed, parent, false));
    }

    /**
     * Rebinds every row so the selected state follows the new index; the prefix stays on the last
     * row.
     */
    void setSelectedIndex(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        SpeedViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv);
        }
    }
}
