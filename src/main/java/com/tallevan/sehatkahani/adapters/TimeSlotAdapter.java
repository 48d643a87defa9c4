/*
 * Renders schedule slots as tappable cards showing each slot's start time, highlighted in the
 * primary colour when the slot is flagged selected. A tap calls the ActionListener, marks that
 * slot selected in the list and redraws all rows. The adapter keeps the caller's list rather than
 * a copy, so changes the caller makes show after refresh.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.ScheduleSlots;
import com.tallevan.sehatkahani.entities.SimpleTime;
import com.tallevan.sehatkahani.listeners.ActionListener;
import com.sehatkahani.app.R;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.SlotViewHolder> {
    private final Context context;
    /**
     * A raw list; bindSlot casts each element to ScheduleSlots, so it must hold only those.
     */
    private final List slots;
    private int selectedPosition = -1;
    private final ActionListener listener;


    public TimeSlotAdapter(Context context, List slots,ActionListener listener){
        this.context=context;
        this.slots=slots;
        this.listener=listener;
    }
    private void onSlotClick(ScheduleSlots slot, View view){
        // The listener runs first; then only the clicked slot is flagged and every row is rebound,
        // so each card's colours follow its slot's flag.
        listener.perform();
        slot.setSlotSelected(true);
        refresh();

    }
    public void bindSlot(SlotViewHolder holder, int position){
        ScheduleSlots slot = (ScheduleSlots) slots.get(position);
        // The card text is the toString of a SimpleTime built from the slot's start time.
        SimpleTime slotTime = new SimpleTime(slot.getTimeStart());
        SlotViewHolder.getTimeView(holder).setText(slotTime.toString());
        SlotViewHolder.getCard(holder).setOnClickListener((v -> {onSlotClick(slot,v);}));
        // Both branches set the card and the text colour, so a recycled card never keeps the other
        // state's colours.
        if(slot.isSlotSelected()){
            SlotViewHolder.getCard(holder).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            SlotViewHolder.getTimeView(holder).setTextColor(Color.WHITE);
        }
        else{
            SlotViewHolder.getCard(holder).setCardBackgroundColor(Color.WHITE);
            SlotViewHolder.getTimeView(holder).setTextColor(ContextCompat.getColor(context, R.color.fontDarkGrey));
        }
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_section_item, parent, false);
        return new SlotViewHolder(view);
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        bindSlot(holder,position);
    }




    public static class SlotViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final CardView cardView;

        public SlotViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.txt_slot);
            cardView = itemView.findViewById(R.id.card_slot);
        }

        /**
         * Static accessors let the adapter reach the holder's private views.
         */
        static CardView getCard(SlotViewHolder holder){
            return holder.cardView;
        }
        static TextView getTimeView(SlotViewHolder holder){
            return holder.timeView;
        }
    }
}
