/*
 * Lists subscription doctors in a RecyclerView, one card per SubscriptionDoctorsData showing name,
 * experience, photo, speciality tags and two action buttons. bindDoctor fills each card. The
 * consult button is enabled and coloured only when the doctor's session exists and is online. A
 * consult-now tap goes to the callback's onAccept and a book tap to onReject. The constructor's
 * Context is used for all inflation and colour lookups.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.components.PlaceHolderView;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;
import com.tallevan.sehatkahani.interfaces.SubscriptionDoctorsCallback;
import com.sehatkahani.app.R;

import java.util.List;

public class SubscriptionDoctorsAdapter extends RecyclerView.Adapter {

    /**
     * Child views are looked up once here and filled again by bindDoctor on every bind.
     */
    public static class DoctorViewHolder extends RecyclerView.ViewHolder {
        PlaceHolderView photoView;
        TextView doctorNameView;
        TextView experienceView;
        LinearLayout specialitiesLayout;
        Button consultNowButton, bookButton;

        public DoctorViewHolder(View itemView) {
            super(itemView);

            doctorNameView = itemView.findViewById(R.id.subscribe_doctor_name);
            experienceView = itemView.findViewById(R.id.subscribe_doctor_exp);
            specialitiesLayout = itemView.findViewById(R.id.sub_flSpecialities);
            consultNowButton = itemView.findViewById(R.id.subs_consult_now_btn);
            bookButton = itemView.findViewById(R.id.subs_book_btn);
            photoView = itemView.findViewById(R.id.subscribe_doctor_pic);
        }

    }

    private final Context context;

    private final List items;

    /**
     * Boxed, but unboxed in bindDoctor, so it must not be null. When it is false, the buttons keep
     * whatever visibility the layout gives them.
     */
    private final Boolean showActions;
    /**
     * May be null; both click handlers then do nothing.
     */
    private final SubscriptionDoctorsCallback listener;

    public SubscriptionDoctorsAdapter(Context context, List items, Boolean showActions, SubscriptionDoctorsCallback sdCallBack) {
        this.context = context;
        this.items = items;
        this.showActions = showActions;
        listener = sdCallBack;
    }

    public void bindDoctor(DoctorViewHolder holder, int position) {
        SubscriptionDoctorsData item = (SubscriptionDoctorsData) items.get(position);

        // The displayed name is first name, a single space, then last name.
        holder.doctorNameView.setText(TextUtils.concat(
                item.getFirstName(),
                " ",
                item.getLastName()
        ));

        int expYrs = item.getExperienceYears();
        // The plural is used only above one year: 1 gives "1 YEAR EXPERIENCE", 0 gives "0 YEAR
        // EXPERIENCE", and 5 gives "5 YEARS EXPERIENCE".
        String years = (expYrs > 1) ? expYrs + " YEARS EXPERIENCE" : expYrs + " YEAR EXPERIENCE";
        holder.experienceView.setText(years);
        holder.photoView.loadImage(item.getPhoto(), "");

        // In the first branch the session is missing or offline, so the flag it receives is
        // always false there and the button is disabled and greyed.
        if (item.getUserSession() == null || !item.getUserSession().isOnline()){
            styleButton(holder.consultNowButton, item.getUserSession() != null && item.getUserSession().isOnline());
        } else {
            styleButton(holder.consultNowButton, true);
        }

        if (showActions){
            holder.consultNowButton.setVisibility(View.VISIBLE);
            holder.bookButton.setVisibility(View.VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // Holders are recycled, so tags from the previous doctor are removed before new ones are
        // added; otherwise they would pile up.
        holder.specialitiesLayout.removeAllViews();

        // One tag is added for each lookup detail of each speciality. A doctor with two
        // specialities of two details each shows four tags.
        for (SubscriptionDoctorsData.DoctorSpeciality doctorSpeciality : item.doctorSpecialities) {
            for (SubscriptionDoctorsData.LookupDetail lookupDetail : doctorSpeciality.speciality.lookupDetails) {
                // Inflated without attaching so the tag takes its layout params from the
                // container, then it is added explicitly.
                TextView tv = (TextView) inflater.inflate(R.layout.tv_tag_two, holder.specialitiesLayout, false);
                tv.setText(lookupDetail.value);
                holder.specialitiesLayout.addView(tv);
            }
        }

        // Listeners are set again on every bind so that they capture the item now shown in this
        // recycled holder.
        holder.consultNowButton.setOnClickListener(v -> onConsultNowClick(item,v));

        holder.bookButton.setOnClickListener(v -> onBookClick(item, v));
    }

    private void onConsultNowClick(SubscriptionDoctorsData subscriptionDoctorsData, View itemView){
        if (listener!=null)
            listener.onAccept(subscriptionDoctorsData);
    }

    private void onBookClick(SubscriptionDoctorsData item, View v){
        if (listener!=null)
            listener.onReject(item);
    }

    /**
     * The flag also sets the text colour: white on an enabled button, requestBackgroundColor on a
     * disabled one.
     */
    private void styleButton(Button btn, boolean enabled){
        btn.setEnabled(enabled);

        btn.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context,((enabled) ? R.color.colorPrimary : R.color.border_color_grey))));
        // A disabled button gets the grey border colour as its background.
        btn.setTextColor(androidx.core.content.ContextCompat.getColor(context, ((enabled) ? R.color.white : R.color.requestBackgroundColor)));
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DoctorViewHolder(
                LayoutInflater.from(context).inflate(R.layout.subscription_doctors_layout, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position
    ) {
        // The cast holds because onCreateViewHolder only ever creates DoctorViewHolder.
        bindDoctor((DoctorViewHolder) holder, position);
    }
}
