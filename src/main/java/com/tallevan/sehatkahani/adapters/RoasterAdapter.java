/*
 * Shows a week as a list of day headers, where the one day at index expandedDay can be expanded to
 * show its roster entries as child rows beneath it. setWeekDays copies the days, and rebuildRows
 * regenerates the parallel headerFlags and rows lists with one full notification. toggleDay then
 * collapses and expands days by editing those lists in place with range notifications. Headers
 * bind through RosterDayViewHolder and children through RoasterChildViewHolder, and both receive
 * the DateRange callback.
 */
package com.tallevan.sehatkahani.adapters;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.RoasterData;
import com.tallevan.sehatkahani.entities.WeekDayData;
import com.tallevan.sehatkahani.interfaces.DateRange;
import com.tallevan.sehatkahani.viewholders.RosterDayViewHolder;
import com.tallevan.sehatkahani.viewholders.RoasterChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoasterAdapter extends RecyclerView.Adapter {

    /**
     * headerFlags and rows are parallel lists with one entry per visible row. headerFlags is true
     * for a day header. rows holds (day index, day), plus (item index, item) for child rows or
     * null for headers. Every insert or remove must touch both lists at the same index.
     */
    private ArrayList<Boolean> headerFlags = new ArrayList<Boolean>();
    private ArrayList<Pair<Pair<Integer,WeekDayData>,Pair<Integer, RoasterData>>> rows = new ArrayList<Pair<Pair<Integer,WeekDayData>,Pair<Integer, RoasterData>>>();
    private ArrayList<WeekDayData> weekDays = new ArrayList<WeekDayData>();
    private DateRange callback;
    /**
     * Index into weekDays of the expanded day, or -1 for none; only toggleDay and setWeekDays
     * change it.
     */
    private int expandedDay = -1;

    private int findDayRow(int day){
        for (int i = 0; i < rows.size(); i++) {
            if(rows.get(i).first.first==day)
                return i;
        }
        return -1;
    }

    private WeekDayData findWeekDay(int day){
        for(Pair<Pair<Integer, WeekDayData>,Pair<Integer, RoasterData>> p: rows){
            if(p.first.first==day)
                return p.first.second;
        }
        return null;
    }

    private void onDayClick(int day, View v){
        // Clicking the expanded day passes -1, which collapses it; clicking any other day moves
        // the expansion there.
        toggleDay(expandedDay==day?-1:day);
    }
    /**
     * A full rebuild with one notifyDataSetChanged, used when the whole week is replaced;
     * toggleDay edits rows in place instead.
     */
    private void rebuildRows(){
        headerFlags.clear();
        rows.clear();
        // Iterate over week days and add them as rows. If a day is also expanded
        // add items for that day.
        for(int i=0;i<weekDays.size();i++){
            WeekDayData day = weekDays.get(i);
           headerFlags.add(true);
            rows.add(new Pair<Pair<Integer,WeekDayData>, Pair<Integer, RoasterData>>(
                            new Pair<Integer, WeekDayData>(i,day),null
                    )
            );
            if(i==expandedDay && day.getItems()!=null){
                for(int j =0;j<day.getItems().size();j++){
                    headerFlags.add(false);
                    RoasterData roaster = (RoasterData) day.getItems().get(j);
                    rows.add(new Pair<>(new Pair<>(i,day),new Pair<>(j,roaster)));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void toggleDay(int day){
        if(expandedDay==day)
            return;
        // Get the weekday object that is being expanded
        WeekDayData data = findWeekDay(day);
        // A day without items cannot be expanded
        if(data!=null && data.getItems()==null)
            return;
        // If a day is already expanded remove its items
        if(expandedDay!=-1){
            WeekDayData prevData =findWeekDay(expandedDay);
            int dayRow = findDayRow(expandedDay);
            // Each removal shifts later rows up, so index dayRow+1 is removed once per item; a
            // header at row 2 with 3 items loses rows 3, 4 and 5.
            for(int i=0;i<prevData.getItems().size();i++){
                headerFlags.remove(dayRow+1);
                rows.remove(dayRow+1);
            }
            notifyItemChanged(dayRow);
            notifyItemRangeRemoved(dayRow+1,prevData.getItems().size());
        }
        // If the new day has items add them below the header of the day's row
        if(data!=null){
            // findDayRow runs after the collapse above, so it matches the shortened list. If day 1
            // at row 1 had 3 items and day 3 is opened, day 3 is found at row 3, not 6.
            int dayRow = findDayRow(day);
            for(int i=0;i<data.getItems().size();i++){
                RoasterData roaster = (RoasterData) data.getItems().get(i);
                headerFlags.add(dayRow+i+1,false);
                rows.add(dayRow+i+1,new Pair<>(new Pair<>(day,data),new Pair<>(i,roaster)));
            }
            // Headers are rebound on a later layout pass, when expandedDay below already holds the
            // new value, so each header is bound with the current expansion.
            notifyItemChanged(dayRow);
            notifyItemRangeInserted(dayRow+1,data.getItems().size());
        }
        expandedDay=day;

    }

    /**
     * Copies the given list. expandedDay is kept as an index into the new list while that day
     * exists and has items.
     */
    public void setWeekDays(List<WeekDayData> weekDays){
        this.weekDays.clear();
        this.weekDays.addAll(weekDays);
        // For example, with day 5 expanded and a new list of 3 days, or with a day whose items are
        // null, the expansion drops to -1 before the rows are rebuilt.
        if(expandedDay>=this.weekDays.size() || (expandedDay!=-1 && this.weekDays.get(expandedDay).getItems()==null))
            expandedDay=-1;
        rebuildRows();
    }



    public RoasterAdapter(DateRange callback) {
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        return headerFlags.size();
    }

    @Override
    public int getItemViewType(int position) {
        return headerFlags.get(position)?0:1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekDayData data = rows.get(position).first.second;
        int day = rows.get(position).first.first;
        // Child rows end up with no click listener; headers get one bound to this row's day index.
        holder.itemView.setOnClickListener(null);
        if(holder.getItemViewType()==0){
            holder.itemView.setOnClickListener(v -> {onDayClick(day,v);});
            ((RosterDayViewHolder)holder).bind(data, day, callback, expandedDay);
        }else{
            RoasterData roaster = rows.get(position).second.second;
            int i = rows.get(position).second.first;
            ((RoasterChildViewHolder)holder).bind(roaster, data,day,i, callback);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==0)
            return new RosterDayViewHolder(parent);
        else
            return new RoasterChildViewHolder(parent);
    }

}
