/*
 * Row for a speciality or symptom. It loads the icon URL into the image with Picasso, shows the
 * lookup value as the label, and reports taps to the OnSymptomClickListener.
 */
package com.tallevan.sehatkahani.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.SpecialitySymptomAdapter;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

public class SpecialityViewHolder  extends RecyclerView.ViewHolder{

    private final TextView labelView;
    private final ImageView iconView;
    private final SpecialitySymptomAdapter.OnSymptomClickListener listener;

    public SpecialityViewHolder(View itemView, SpecialitySymptomAdapter.OnSymptomClickListener listener) {
        super(itemView);
        this.listener = listener;
        iconView = (ImageView) itemView.findViewById(R.id.specialityimage);
        labelView = (TextView) itemView.findViewById(R.id.specialitylabel);
    }

    private void onItemClicked(LookupData lookupData, View view) {
        // With a null listener the row still takes taps, but they have no effect.
        if (listener != null) {
            listener.onSymptomClick(lookupData);
        }
    }

    public void bindLookup(final LookupData lookupData) {
        // The placeholder drawable shows while the image loads. Because Picasso targets the
        // ImageView, a later load for a recycled row replaces the earlier request.
        Picasso.get().load(lookupData.getIcon()).placeholder(R.drawable.ic_home_gp).into(iconView);
        labelView.setText(lookupData.getValue());
        itemView.setOnClickListener(view -> onItemClicked(lookupData, view));
    }
}
