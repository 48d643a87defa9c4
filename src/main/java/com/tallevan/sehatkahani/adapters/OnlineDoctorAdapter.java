/*
 * Lists online doctors in a RecyclerView built on ShimmerAdapter. ShimmerAdapter is given a
 * DiffUtil callback and the count 5, and it calls back here for the shimmer layout,
 * createPlaceholder, and the content holders. Each content row is a data-bound
 * OnlineDoctorViewHolder. It shows a circular profile picture, the full name, a years and months
 * experience label, and the first listed speciality. The consult button gets green styling and
 * forwards taps to OnDoctorClickListener only when instant consultation is enabled and the doctor
 * is online.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter;
import com.tallevan.sehatkahani.databinding.VhOnlineDoctorBinding;
import com.tallevan.sehatkahani.entities.OnlineDoctor;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class OnlineDoctorAdapter extends ShimmerAdapter<OnlineDoctor> {
    /**
     * Rows count as the same item when their shimmer ids are equal, and as unchanged when equals
     * holds. This lets DiffUtil turn a refreshed doctor into a content update rather than a remove
     * and insert.
     */
    private static final DiffUtil.ItemCallback<OnlineDoctor> DIFF_CALLBACK = new DiffUtil.ItemCallback<OnlineDoctor>() {
        @Override
        public boolean areContentsTheSame(@NonNull OnlineDoctor oldItem, @NonNull OnlineDoctor newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull OnlineDoctor oldItem, @NonNull OnlineDoctor newItem) {
            return Objects.equals(oldItem.getShimmerId(), newItem.getShimmerId());
        }
    };
    private final OnDoctorClickListener listener;

    public OnlineDoctorAdapter(OnDoctorClickListener listener) {
        super(DIFF_CALLBACK, 5);
        this.listener = listener;
    }

    @Override
    protected void bindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createContentHolder always producing an OnlineDoctorViewHolder for
        // content rows.
        OnlineDoctorViewHolder viewHolder = (OnlineDoctorViewHolder) holder;
        viewHolder.bind(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new OnlineDoctorViewHolder(VhOnlineDoctorBinding.inflate(inflater, parent, false));
    }

    @Override
    protected int getShimmerLayoutId() {
        return R.layout.shimmer_vh_online_doctor;
    }

    @Override
    protected OnlineDoctor createPlaceholder() {
        return new OnlineDoctor();
    }

    public class OnlineDoctorViewHolder extends RecyclerView.ViewHolder {
        private final VhOnlineDoctorBinding binding;

        public OnlineDoctorViewHolder(VhOnlineDoctorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onConsultClick(OnlineDoctor lookupData, View v) {
            Log.d("--buttonConsultMe2", "bindWith:  called");
            // This repeats the condition used for the button styling, so a grey button does
            // nothing when tapped.
            if (lookupData.getSettings().getInstantConsultation() && lookupData.isUserOnline()) {
                listener.onDoctorClick(lookupData);
            }
        }

        public void bind(OnlineDoctor lookupData) {
            CircleTransformation transformation = new CircleTransformation();
            String imgUrl = lookupData.getImgUrl();
            // Picasso shows ic_placeholder until the image loads, then applies the circular crop.
            Picasso.get().load(imgUrl).transform(transformation).placeholder(R.drawable.ic_placeholder).into(binding.ivProfilePic2);
            binding.tvProfileName2.setText(String.format("%s %s", lookupData.getFirstName(), lookupData.getLastName()));

            binding.btnConsultMe2.setBackgroundResource(lookupData.getSettings().getInstantConsultation() && lookupData.isUserOnline() ? R.drawable.s_round_green : R.drawable.button_greyborder);

            binding.btnConsultMe2.setTextColor(lookupData.getSettings().getInstantConsultation() && lookupData.isUserOnline() ? ContextCompat.getColor(itemView.getContext(), R.color.white) : ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));

            // Example: years "3" and months "1" give the label_years_format text, then the
            // label_month_format text, then " +". With only months set, the empty years part
            // leaves a leading space, which trim removes. With only years set, no "+" is added.
            String experience = "";
            if (StringUtils.isNotBlank(lookupData.getExperienceYears())) {
                String format;
                if (Integer.parseInt(lookupData.getExperienceYears()) > 1) {
                    format = getContext().getString(R.string.label_years_format);
                } else {
                    format = getContext().getString(R.string.label_year_format);
                }
                experience = String.format(format, lookupData.getExperienceYears());
            }

            if (StringUtils.isNotBlank(lookupData.getExperienceMonths())) {
                String monthFormat;
                if (Integer.parseInt(lookupData.getExperienceMonths()) > 1) {
                    monthFormat = getContext().getString(R.string.label_months_format);
                } else {
                    monthFormat = getContext().getString(R.string.label_month_format);
                }
                experience = String.format("%s %s +", experience, String.format(monthFormat, lookupData.getExperienceMonths())).trim();
            }

            if (!experience.isEmpty()) {
                binding.experience2.setText(String.format("%s ", experience));
                binding.experience2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space in the layout, so rows with and without
                // experience line up the same way.
                binding.experience2.setVisibility(View.INVISIBLE);
            }

            // The specialities string is comma-separated and only the first entry is shown. For
            // example, "Cardiology,Medicine" shows "Cardiology", and an empty string shows "-".
            binding.tvMedicalSpecaility2.setText(lookupData.getSpecialities().isEmpty() ? "-" : lookupData.getSpecialities().split(",")[0]);

            binding.btnConsultMe2.setOnClickListener(v -> onConsultClick(lookupData, v));

            // The animation is started or stopped on every bind, so a recycled holder does not
            // keep the previous doctor's online ripple.
            if (lookupData.isUserOnline()) {
                binding.imageUserProfile.startRippleAnimation();
            } else {
                binding.imageUserProfile.stopRippleAnimation();
            }
        }

        /**
         * This is the item view's context, used to resolve the year and month format strings.
         */
        public Context getContext() {
            return itemView.getContext();
        }

    }

    public interface OnDoctorClickListener {
        void onDoctorClick(OnlineDoctor lookupData);
    }
}
