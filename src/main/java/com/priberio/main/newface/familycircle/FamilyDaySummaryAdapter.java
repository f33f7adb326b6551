/*
 * Lists days as MM.DD chips, newest first, and highlights the chip at selectedIndex. A tap on any
 * other chip reports its position and date to the ItemActionListener. The adapter does not move
 * the highlight itself; the caller moves it with setSelectedIndex. setDays replaces the whole
 * list. getDays returns the same list the adapter displays, so callers that change it must notify
 * the adapter.
 */
package com.priberio.main.newface.familycircle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.faces.ItemActionListener;

public class FamilyDaySummaryAdapter extends RecyclerView.Adapter<FamilyDaySummaryAdapter.DaySummaryViewHolder> {
    private ArrayList<EventsEachDay> days = new ArrayList();
    private ItemActionListener listener;
    private int selectedIndex = 0;

    FamilyDaySummaryAdapter(ItemActionListener listener, TimeZone timeZone) {
        this.listener = listener;
    }

    /**
     * Sorts after adding, so a batch given in any order ends up newest first.
     */
    private void addDays(List<EventsEachDay> days) {
        this.days.addAll(days);
        Collections.sort(this.days, (lhs, rhs) -> {
            return compareDays(lhs, rhs);
        });
        this.notifyDataSetChanged();
    }

    /**
     * Expects dates shaped as YYYY-MM-DD, with separators at indexes 4 and 7, and strips them to
     * an eight-digit integer before comparing. Comparing right against left gives descending
     * order.
     */
    private static int compareDays(EventsEachDay lhs, EventsEachDay rhs) {
        int rightDate = Integer.parseInt(rhs.getDate().substring(0, 4) + rhs.getDate().substring(5, 7) + rhs.getDate().substring(8, 10));
        int leftDate = Integer.parseInt(lhs.getDate().substring(0, 4) + lhs.getDate().substring(5, 7) + lhs.getDate().substring(8, 10));
        return Integer.compare(rightDate, leftDate);
    }

    /**
     * A tap on the chip that is already selected is ignored, so the listener only hears about
     * changes.
     */
    private void onDayClick(int position, EventsEachDay item, View view) {
        if (position == this.selectedIndex) {
            return;
        }

        this.listener.onAction(position, item.getDate());
    }

    ArrayList<EventsEachDay> getDays() {
        return this.days;
    }

    EventsEachDay getSelectedDay() {
        // Returns null when the list is empty or shorter than the stored index, for example after
        // setDays with fewer days.
        return this.selectedIndex < this.days.size() ? this.days.get(this.selectedIndex) : null;
    }

    int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    @Override
    public void onBindViewHolder(DaySummaryViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        EventsEachDay item = this.days.get(pos);
        // setSelected lets the chip's background or text selector show the highlighted state.
        if (this.selectedIndex == pos) {
            holder.dayText.setSelected(true);
        } else {
            holder.dayText.setSelected(false);
        }

        // Takes the month at indexes 5 to 7 and the day at indexes 8 to 10, and pads each to two
        // digits; for month "3" parsed from "03" and day "07", the text is 03.07.
        holder.dayText.setText(String.format(Locale.getDefault(), "%02d.%02d", Integer.parseInt(item.getDate().substring(5, 7)), Integer.parseInt(item.getDate().substring(8, 10))));
        holder.dayText.setOnClickListener((view) -> {
            this.onDayClick(pos, item, view);
        });
    }

    @Override
    public DaySummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_layout, parent, false);
        return new DaySummaryViewHolder(view);
    }

    public void setDays(List<EventsEachDay> data) {
        this.days.clear();
        this.addDays(data);
    }

    /**
     * Rebinds every chip, so the old highlight is cleared and the new one drawn.
     */
    void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    static class DaySummaryViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;

        DaySummaryViewHolder(View itemView) {
            super(itemView);
            this.dayText = itemView.findViewById(R.id.tv_day);
        }
    }
}
