/*
 * Renders searched doctors as cards on a shimmer base adapter, which receives the diff callback
 * below and 10. Each card's bind fills the photo, name, rating, qualifications, consult and book
 * buttons, availability dot, experience, fee, specialty tags and favourite icon, then wires five
 * tap targets to a DoctorActionListener. The free-mode flag is fixed at construction and changes
 * fee and booking display for every card. The specialty from setSpecialty is moved to the front of
 * each card's tag list.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter;
import com.tallevan.sehatkahani.databinding.SearchDoctorProtoBinding;
import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class SearchedDoctorAdapter extends ShimmerAdapter {

    /**
     * Card actions go back to the screen through this interface. Only the favourite callback also
     * receives the card's adapter position, so the caller can update that one card.
     */
    public interface DoctorActionListener {
        void onChatClick(SearchedDoctor doctor);
        void onVideoClick(SearchedDoctor doctor);
        void onCallClick(SearchedDoctor doctor);
        void onFavouriteClick(SearchedDoctor doctor, int position);
        void onBookClick(SearchedDoctor doctor);
    }

    private class SearchedDoctorViewHolder extends RecyclerView.ViewHolder {

        private final SearchDoctorProtoBinding binding;

        public SearchedDoctorViewHolder(SearchDoctorProtoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private String getString(int id) {
            return itemView.getContext().getString(id);
        }

        private void onChatClick(SearchedDoctor doctor, View view) {
            listener.onChatClick(doctor);
        }

        private void onVideoClick(SearchedDoctor doctor, View view) {
            listener.onVideoClick(doctor);
        }

        private void onCallClick(SearchedDoctor doctor, View view) {
            listener.onCallClick(doctor);
        }

        private void onBookClick(SearchedDoctor doctor, View view) {
            listener.onBookClick(doctor);
        }

        private void onFavouriteClick(SearchedDoctor doctor, View view) {
            // The position is read at tap time, not bind time, so it reflects moves made since
            // binding. RecyclerView gives NO_POSITION (-1) if the item is gone.
            listener.onFavouriteClick(doctor, getAbsoluteAdapterPosition());
        }

        /**
         * Tap targets map as follows: consult button → onChatClick, share button → onVideoClick,
         * profile image → onCallClick, book button → onBookClick, star → onFavouriteClick.
         */
        private void bindClickListeners(SearchedDoctor doctor) {
            binding.consultButton.setOnClickListener(view -> onChatClick(doctor, view));
            binding.shareButton.setOnClickListener(view -> onVideoClick(doctor, view));
            binding.doctorProfileImage.setOnClickListener(view -> onCallClick(doctor, view));
            binding.bookAppointmentButton.setOnClickListener(view -> onBookClick(doctor, view));
            binding.favoriteIcon.setOnClickListener(view -> onFavouriteClick(doctor, view));
        }

        /**
         * Three outcomes: online and available shows green "online"; online but unavailable shows
         * yellow "busy"; offline shows red "offline" whatever the availability.
         */
        private void bindAvailability(boolean isOnline, boolean isAvailable) {
            if(isOnline) {
                if(isAvailable){
                    binding.doctorStatusImage.setImageResource(R.drawable.s_circle_green);
                    binding.doctorStatusText.setText(R.string.online);
                } else {
                    binding.doctorStatusImage.setImageResource(R.drawable.s_circle_yellow);
                    binding.doctorStatusText.setText(R.string.busy);
                }
            } else {
                binding.doctorStatusImage.setImageResource(R.drawable.s_circle_red);
                binding.doctorStatusText.setText(R.string.offline);
            }
        }

        /**
         * The enabled state and the tint are both set on every bind, so a recycled card never
         * keeps the previous doctor's button colour.
         */
        private void setButtonEnabled(Button button, boolean enabled) {
            button.setEnabled(enabled);
            int colorId = enabled ? R.color.colorPrimary : R.color.border_color_grey;
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), colorId)));
        }

        /**
         * isFreeMode is final, so either every card in this adapter hides the book button or none
         * does. The button is re-enabled on each bind either way.
         */
        private void bindBookButton() {
            setButtonEnabled(binding.bookAppointmentButton,  true);

            if(isFreeMode) {
                binding.bookAppointmentButton.setVisibility(View.GONE);
            }
        }

        private void bindConsultButton(boolean instantConsultationEnabled, boolean isOnline, boolean isAvailable) {
            // The button is active only when all three flags are true. Example: instant
            // consultation on, online, but busy gives a disabled grey button.
            boolean enabled = instantConsultationEnabled && isOnline && isAvailable;
            setButtonEnabled(binding.consultButton,  enabled);
        }

        /**
         * Each part must be integer text once it passes isValidValue, or parseInt throws. Example:
         * years "3" and months "1" give the plural year format and the singular month format,
         * joined by label_experience_format. Years "0" still counts as valid and takes the
         * singular format, because 0 is not greater than 1.
         */
        private void bindExperience(String monthsExperience, String yearsExperience) {
            String yearsText = null;
            if (isValidValue(yearsExperience)) {

                String yearFormat;
                if (Integer.parseInt(yearsExperience) > 1) {
                    yearFormat = getString(R.string.label_years_format);
                } else {
                    yearFormat = getString(R.string.label_year_format);
                }

                yearsText = String.format(Locale.getDefault(), yearFormat, yearsExperience);
            }

            String monthsText = null;
            if (isValidValue(monthsExperience)) {
                String monthFormat;
                if (Integer.parseInt(monthsExperience) > 1) {
                    monthFormat = getString(R.string.label_months_format);
                } else {
                    monthFormat = getString(R.string.label_month_format);
                }

                monthsText = String.format(Locale.getDefault(), monthFormat, monthsExperience);
            }


            String experienceText = null;
            if(yearsText != null && monthsText != null) {
                String format = getString(R.string.label_experience_format);
                experienceText = String.format(Locale.getDefault(), format, yearsText, monthsText);
            } else if(yearsText != null || monthsText != null) {
                String format = getString(R.string.label_experience_format_2);
                // Exactly one part is present here, so the single-slot format receives whichever
                // of the two is non-null.
                experienceText = String.format(Locale.getDefault(), format, yearsText != null ? yearsText : monthsText);
            }

            if (experienceText != null) {
                binding.doctorExperienceText.setText(experienceText);
                binding.doctorExperienceText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so cards with and without
                // experience keep the same layout.
                binding.doctorExperienceText.setVisibility(View.INVISIBLE);
            }
        }

        private void bindFee(boolean isFree, String fee, String feeMethod) {
            // In free mode every card reads free. isFree only picks the style: a filled green
            // badge with white text and no method line, or the outlined badge with dark text and
            // the method line shown.
            if(isFreeMode) {
                binding.doctorFeeText.setText(R.string.rs_free);
                binding.doctorFeeMethodText.setText(getString(R.string.free_session));

                if(isFree) {
                    binding.rateCard.setBackgroundResource(R.drawable.s_round_green);
                    binding.doctorFeeText.setTextColor(Color.WHITE);
                    binding.doctorFeeMethodText.setVisibility(View.GONE);
                } else {
                    binding.rateCard.setBackgroundResource(R.drawable.s_round_green_transparent_stroke);
                    binding.doctorFeeText.setTextColor(Color.parseColor("#3b4652"));
                    binding.doctorFeeMethodText.setVisibility(View.VISIBLE);
                }
            } else {

                // White fee text is set only by the free-mode branch above. This check restores
                // the outlined, dark-text style before a paid fee is shown.
                if (binding.doctorFeeText.getCurrentTextColor() == Color.WHITE) {
                    binding.doctorFeeMethodText.setVisibility(View.VISIBLE);
                    binding.doctorFeeText.setTextColor(Color.parseColor("#3b4652"));
                    binding.rateCard.setBackgroundResource(R.drawable.s_round_green_transparent_stroke);
                }

                binding.doctorFeeText.setText(String.format(getString(R.string.rs_s), fee));

                int stringResFeeMethod;
                // Only the exact value "consultation" gives per-session wording. Null, empty or
                // any other value gives per-minute wording.
                if(!TextUtils.isEmpty(feeMethod) && feeMethod.equals("consultation")) {
                    stringResFeeMethod = R.string.per_session;
                } else {
                    stringResFeeMethod = R.string.per_minute;
                }

                binding.doctorFeeMethodText.setText(getString(stringResFeeMethod));
            }
        }

        // The backend may send the literal text "null" for a missing value.
        private boolean isValidValue(String value) {
            // Java null, empty and whitespace-only strings are rejected as well, because
            // isNotBlank returns false for each.
            return !Objects.equals(value, "null") && StringUtils.isNotBlank(value);
        }

        /**
         * The string is split on commas without trimming. Entries are trimmed only for the
         * comparisons below and, later, by SpecialityTagAdapter when shown. An empty string still
         * yields one empty entry, so the loop runs once.
         */
        private void bindSpecialties(String allSpecialties) {
            List<String> specialties = new ArrayList<>();
            if (allSpecialties != null) {
                specialties.addAll(Arrays.asList(allSpecialties.split(",")));
            } else {
                binding.partnerImage.setVisibility(View.GONE);
            }

            int position = -1;
            for (String specialty : specialties) {

                // The match is exact and case-sensitive against the trimmed entry. If several
                // entries match, the last one wins.
                if(SearchedDoctorAdapter.this.specialty != null) {
                    if (specialty.trim().equals(SearchedDoctorAdapter.this.specialty)) {
                        // indexOf finds the first entry equal to the untrimmed text, so duplicate
                        // entries resolve to the earliest copy.
                        position = specialties.indexOf(specialty);
                    }
                }

                if (specialty.trim().equals("General Physician")) {

                }

                // The badge depends on the whole specialties string, not on the loop item, so
                // every iteration sets the same badge. When the doctor has no specialties, the
                // loop never runs and the badge is hidden before it.
                if(AppPreferences.isZongUser()) {
                    // Example: "Psychiatrist" shows the mental-health badge, but
                    // "Cardiologist,Psychiatrist" shows the specialist badge, because the whole
                    // string is compared.
                    if (allSpecialties.trim().equals("Psychiatrist") || allSpecialties.trim().equals("Psychologist")) {
                        binding.partnerImage.setVisibility(View.VISIBLE);
                        binding.partnerImage.setImageResource(R.drawable.zong_mental_health);
                    } else if ((allSpecialties.trim().equals("Psychiatrist") || allSpecialties.trim().equals("Psychologist")) || allSpecialties.equals("General Physician")) {
                        if (allSpecialties.equals("General Physician"))
                            binding.partnerImage.setVisibility(View.GONE);
                    } else {
                        binding.partnerImage.setVisibility(View.VISIBLE);
                        binding.partnerImage.setImageResource(R.drawable.zong_specialist);
                    }
                } else {
                    binding.partnerImage.setVisibility(View.GONE);
                }
            }

            if(position != -1) {
                // Moves the chosen tag to the front. Example: "A, B, C" with specialty "C" splits
                // to ["A"," B"," C"], matches at 2, and becomes [" C","A"," B"].
                specialties.add(0, specialties.remove(position));
            }

            // A new tag adapter and horizontal layout manager are created on every bind, so the
            // nested list never shows a previous doctor's tags.
            SpecialityTagAdapter tagAdapter = new SpecialityTagAdapter(specialties);
            binding.doctorSpecialitiesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.doctorSpecialitiesList.setAdapter(tagAdapter);
        }

        /**
         * Every view is reset on every bind because holders are recycled. doctor.getSettings()
         * must be non-null, since bindConsultButton reads instant consultation from it directly.
         */
        public void bind(SearchedDoctor doctor) {
            Picasso.get().load(doctor.getImgUrl()).transform(new CircleTransformation()).placeholder(R.drawable.ic_placeholder).into(binding.doctorProfileImage);
            binding.doctorNameText.setText(TextUtils.concat(doctor.getFirstName(), " ", doctor.getLastName()));
            binding.doctorRatingsText.setText(doctor.getRatings());
            binding.doctorQualificationsText.setText(doctor.getQualifications());
            bindConsultButton(doctor.getSettings().getInstantConsultation(), doctor.isUserOnline(), doctor.isUserAvailable());
            bindBookButton();
            bindAvailability(doctor.isUserOnline(), doctor.isUserAvailable());
            bindExperience(doctor.getExperienceMonths(), doctor.getExperienceYears());
            bindFee(doctor.isFree(), doctor.getFee(), doctor.getFeeMethod());
            bindSpecialties(doctor.getSpecialties());
            bindClickListeners(doctor);
            binding.favoriteIcon.setImageResource(doctor.isDoctorFavourite() ? R.drawable.round_star_24 : R.drawable.round_star_border_24);
        }
    }

    /**
     * Rows count as the same item when their shimmer ids are equal, so the old item's getShimmerId
     * must not be null. Content equality uses SearchedDoctor.equals.
     */
    private static final DiffUtil.ItemCallback<SearchedDoctor> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchedDoctor>() {
        @Override
        public boolean areContentsTheSame(SearchedDoctor oldItem, SearchedDoctor newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(SearchedDoctor oldItem, SearchedDoctor newItem) {
            return oldItem.getShimmerId().equals(newItem.getShimmerId());
        }
    };

    private final boolean isFreeMode;
    private final DoctorActionListener listener;
    /**
     * Can change after construction. setSpecialty triggers no refresh, so the new value only
     * affects cards bound afterwards.
     */
    private String specialty;

    public SearchedDoctorAdapter(boolean freeMode, DoctorActionListener listener) {
        super(DIFF_CALLBACK, 10);
        this.isFreeMode = freeMode;
        this.listener = listener;
    }

    @Override
    protected int getShimmerLayoutId() {
        return R.layout.shimmer_searched_doctor;
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent) {
        return new SearchedDoctorViewHolder(SearchDoctorProtoBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchedDoctorViewHolder) holder).bind((SearchedDoctor) getItem(position));
    }

    /**
     * Placeholder items are empty SearchedDoctor instances handed to the shimmer base.
     */
    @Override
    protected SearchedDoctor createPlaceholder() {
        return new SearchedDoctor();
    }

    public void setSpecialty(String speciality) {
        this.specialty = speciality;
    }
}
