/*
 * Lists schedule sections, each row showing the section name above a three-column grid of its time
 * slots. Each grid is driven by a nested TimeSlotAdapter that receives this adapter as its
 * ActionListener. Selection state lives on the ScheduleSlots objects themselves. perform clears
 * every selection in every section, redraws, and then calls slotClickListener. getSelectedSlot
 * scans sections and slots in order and returns the first selected slot, or null.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.models.Section;
import com.tallevan.sehatkahani.listeners.ActionListener;
import com.sehatkahani.app.R;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter implements ActionListener {
    private final List<Section> sections;
    private final View.OnClickListener slotClickListener;
    private final Context context;

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView slotsList;
        TextView sectionName;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.sectionName);
            slotsList = itemView.findViewById(R.id.childRecyclerview);
        }
    };

    @Override
    public void perform() {
        // Resets every slot in every section, not only one grid. After this, getSelectedSlot
        // returns null until a slot is selected again.
        for(Section section : sections) {
            for(ScheduleSlots scheduleSlots : section.getScheduleSlotsList()) {
                scheduleSlots.setSlotSelected(false);
            }
        }

        notifyDataSetChanged();
        // The listener receives a null view, so its onClick must not use the view argument.
        slotClickListener.onClick(null);
    }

    public ScheduleSlots getSelectedSlot() {
        for(Section section : sections) {
            for(ScheduleSlots scheduleSlots : section.getScheduleSlotsList()) {
                if(scheduleSlots.isSlotSelected()) {
                    return scheduleSlots;
                }
            }
        }

        return null;
    };

    public SectionAdapter(Context context, List<Section> sections, View.OnClickListener slotClickListener) {
        this.context = context;
        this.sections = sections;
        this.slotClickListener = slotClickListener;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_row, parent, false);
        return new SectionViewHolder(view);
    }

    public void bindSection(SectionViewHolder holder, int position) {
        Section section = sections.get(position);

        String sectionName = section.getSectionName();
        List<ScheduleSlots> scheduleSlotsList =  section.getScheduleSlotsList();

        holder.sectionName.setText(sectionName);

        // A new child adapter is built on each bind. Passing this lets any slot grid call perform
        // on the parent.
        TimeSlotAdapter adapter = new TimeSlotAdapter(context,  scheduleSlotsList, this);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        holder.slotsList.setLayoutManager(manager);
        holder.slotsList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSection((SectionViewHolder)holder, position);
    }
}
