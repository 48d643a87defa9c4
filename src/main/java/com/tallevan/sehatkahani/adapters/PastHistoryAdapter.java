/*
 * Shows a mixed past-history list in one RecyclerView, choosing each row's view holder from the
 * runtime type of its item. getItemViewType maps FamilyHistory, SurgicalTreatment, PastDisease and
 * Immunization to codes 0 to 3 and anything else to 4. onCreateViewHolder maps those codes back to
 * the matching holder, with code 4 going to AllergyViewHolder. All types share one layout and the
 * same SelectionListener.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.entities.FamilyHistory;
import com.tallevan.sehatkahani.entities.Immunization;
import com.tallevan.sehatkahani.entities.PastDisease;
import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.listeners.SelectionListener;
import com.tallevan.sehatkahani.viewholders.AllergyViewHolder;
import com.tallevan.sehatkahani.viewholders.FamilyHistoryViewHolder;
import com.tallevan.sehatkahani.viewholders.ImmunizationViewHolder;
import com.tallevan.sehatkahani.viewholders.PastDiseaseViewHolder;
import com.tallevan.sehatkahani.viewholders.SurgicalTreatmentViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class PastHistoryAdapter extends ItemListAdapter {

    private SelectionListener listener;
    public PastHistoryAdapter(List items, SelectionListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    /**
     * Always builds a family-history holder; the per-type choice is made in the onCreateViewHolder
     * override below.
     */
    @Override
    public BaseViewHolder createItemHolder(View view) {
        return new FamilyHistoryViewHolder(view, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_patient_past_history_proto;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same layout; only the holder class that binds it differs.
        View view = inflateView(R.layout.item_patient_past_history_proto, parent, viewType);

        // These codes must stay in step with the values returned by getItemViewType, or rows would
        // be bound by the wrong holder.
        switch (viewType) {
            case 0:
                return new FamilyHistoryViewHolder(view, listener);
            case 1:
                return new SurgicalTreatmentViewHolder(view, listener);
            case 2:
                return new PastDiseaseViewHolder(view, listener);
            case 3:
                return new ImmunizationViewHolder(view,listener);
            default:
                return new AllergyViewHolder(view, listener);
        }
    }

    /**
     * No header row is counted, matching hasHeader returning false.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The checks run in order and the first match wins. For example, a PastDisease item returns 2,
     * which onCreateViewHolder turns into a PastDiseaseViewHolder. Any item matching none of the
     * four types gets 4 and so an AllergyViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof FamilyHistory){
            return 0;
        }
        else if (items.get(position) instanceof SurgicalTreatment){
            return 1;
        }
        else if (items.get(position) instanceof PastDisease){
            return 2;
        }
        else if (items.get(position) instanceof Immunization){
            return 3;
        }
        else{
            return 4;
        }
    }
}
