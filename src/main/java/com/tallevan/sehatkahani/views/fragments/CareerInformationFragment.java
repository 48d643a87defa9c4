/*
 * Collects a doctor's career details for a profile form: five chip fields (specialities,
 * expertise, qualifications, hospitals, awards), pickers for years and months of experience, fee,
 * work phone and work address. initViews binds the views, gives every chip field a tokenizer, and
 * in edit mode fills the form from the stored profile. The free-text chip fields get their
 * duplicate and limit watcher at setup, while specialities and expertise get theirs only when
 * their suggestion lists arrive. getParamMap validates the form and turns the chips into id
 * strings and text lists, and onViewsReady hands the fragment to the parent activity through
 * setCareerEditor.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.components.CustomToolbarView;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.nachos.ChipEvent;
import com.tallevan.sehatkahani.components.nachos.NachoTextView;
import com.tallevan.sehatkahani.components.nachos.chip.Chip;
import com.tallevan.sehatkahani.components.nachos.chip.ChipCallback;
import com.tallevan.sehatkahani.components.nachos.chip.ChipInfo;
import com.tallevan.sehatkahani.components.nachos.chip.ChipView;
import com.tallevan.sehatkahani.components.nachos.tokenizer.ChipTokenizer;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.ExpertiseFilterFragment;
import com.tallevan.sehatkahani.interfaces.ParamMapSupplier;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.tallevan.sehatkahani.views.activities.ProfileOnboardingView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CareerInformationFragment extends ProfileBaseFragment implements ParamMapSupplier {

    private CustomToolbarView toolbar;

    private TextInputLayout specialitiesLayout;
    private TextInputLayout qualificationsLayout;
    private TextInputLayout expertiseLayout;
    private TextInputLayout hospitalsLayout;
    private TextInputLayout awardsLayout;
    private TextInputLayout workPhoneLayout;
    private TextInputLayout workAddressLayout;
    private TextInputLayout feeAmountLayout;

    private EditTextBoxView experienceYearsView;
    private EditTextBoxView experienceMonthsView;



    /**
     * Specialities and expertise chips carry LookupData objects so their ids can be sent, while
     * qualifications, hospitals and awards are filled from plain names.
     */
    private NachoTextView specialitiesView;
    private NachoTextView qualificationsView;
    private NachoTextView expertiseView;
    private NachoTextView hospitalsView;
    private NachoTextView awardsView;

    public CareerInformationFragment(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_career_information_profile_fragment;
    }

    /**
     * bindViews must run first, because the tokenizer setup and the profile prefill both use the
     * fields it assigns.
     */
    @Override
    protected void initViews() {
        bindViews();
        setupChipInputs();
        populateFromProfile();
    }

    /**
     * Used for the three free-text chip fields, with a limit of five chips each. Example: chips
     * [A, B, A] give a toast "A already exists" and are rebuilt as [A, B]. Six distinct chips give
     * the max-five toast and are rebuilt without the sixth.
     */
    private void attachChipWatcher(NachoTextView chipView) {
        chipView.setOnFocusChangeListener((v, hasFocus) -> restoreChipsOnFocusLost(chipView, v, hasFocus));
        chipView.addTextChangedListener(new TextWatcher() {
            // Chip count seen after the previous change, starting at 0. Typing that adds no chip
            // leaves the count unchanged, so the checks below are skipped.
            private int prevCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<String> values = chipView.getChipValues();

                // The rebuild posted below fires this callback again with the smaller count. That
                // pass finds no repeat and no excess, so it stops.
                if (values.size() > 1 && prevCount != values.size()) {
                    List<String> unique = removeDuplicates(values);
                    List<ChipInfo> chips = new ArrayList<>();
                    for (String val : unique) {
                        chips.add(new ChipInfo(val, val));
                    }
                    // A repeat is tested before the limit, so a duplicate added at six chips is
                    // only removed and gets no limit toast.
                    if (unique.size() != values.size()) {
                        showAlreadyExists(values.get(values.size() - 1));
                        // The rebuild is posted rather than run inline, so the text is not
                        // replaced while the current change is still being dispatched.
                        chipView.post(() -> applyChips(chips));
                    } else if (values.size() > 5) {
                        showShortToastRes(R.string.max_allowed_five);
                        chips.remove(chips.size() - 1);
                        chipView.post(() -> applyChipsAfterLimit(chips));
                    }
                }
                prevCount = values.size();
            }

            private void applyChips(List<ChipInfo> chips) {
                chipView.setTextWithChips(chips);
            }

            private void applyChipsAfterLimit(List<ChipInfo> chips) {
                chipView.setTextWithChips(chips);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Works like attachChipWatcher but through uniqueChips, so each kept chip keeps its
     * LookupData. The limit here is one chip.
     */
    private void watchExpertiseChips() {
        expertiseView.setOnFocusChangeListener((v, hasFocus) -> onExpertiseFocusChanged(v, hasFocus));
        expertiseView.addTextChangedListener(new TextWatcher() {
            private int prevCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<String> values = expertiseView.getChipValues();
                List<Chip> chips = expertiseView.getAllChips();

                if (values.size() > 1 && prevCount != values.size()) {
                    List<ChipInfo> items = uniqueChips(values, chips);
                    if (items.size() != values.size()) {
                        showAlreadyExists(values.get(values.size() - 1));
                        expertiseView.post(() -> applyChips(items));
                    } else if (values.size() > 1) {
                        showShortToastRes(R.string.max_allowed_one);
                        items.remove(items.size() - 1);
                        expertiseView.post(() -> applyChipsAfterLimit(items));
                    }
                }
                prevCount = values.size();
            }

            private void applyChips(List<ChipInfo> items) {
                expertiseView.setTextWithChips(items);
            }

            private void applyChipsAfterLimit(List<ChipInfo> items) {
                expertiseView.setTextWithChips(items);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same flow as the expertise watcher with a limit of five, keeping each chip's LookupData for
     * getParamMap.
     */
    private void watchSpecialitiesChips() {
        specialitiesView.setOnFocusChangeListener((v, hasFocus) -> onSpecialitiesFocusChanged(v, hasFocus));
        specialitiesView.addTextChangedListener(new TextWatcher() {
            private int prevCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<String> values = specialitiesView.getChipValues();
                List<Chip> chips = specialitiesView.getAllChips();

                if (values.size() > 1 && prevCount != values.size()) {
                    List<ChipInfo> items = uniqueChips(values, chips);
                    if (items.size() != values.size()) {
                        showAlreadyExists(values.get(values.size() - 1));
                        specialitiesView.post(() -> applyChips(items));
                    } else if (values.size() > 5) {
                        showShortToastRes(R.string.max_allowed_five);
                        items.remove(items.size() - 1);
                        specialitiesView.post(() -> applyChipsAfterLimit(items));
                    }
                }
                prevCount = values.size();
            }

            private void applyChips(List<ChipInfo> items) {
                specialitiesView.setTextWithChips(items);
            }

            private void applyChipsAfterLimit(List<ChipInfo> items) {
                specialitiesView.setTextWithChips(items);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only chips whose data is LookupData add their id. Example: ids 3 and 7 give "[3,7]", chips
     * with other data give "[]", and an empty list gives "".
     */
    public static String formatLookupIdsBracketed(List<Chip> chips) {
        if (CollectionUtils.isEmpty(chips))
            return "";
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Chip chip : chips) {
            if (chip.getData() instanceof LookupData) {
                sb.append(((LookupData) chip.getData()).getId());
                sb.append(",");
            }
        }
        // removing last comma
        int index = sb.lastIndexOf(",");
        if (index != -1)
            sb.delete(index, sb.length());

        sb.append("]");
        return sb.toString();
    }

    /**
     * Same id walk as formatLookupIdsBracketed without the brackets. Example: ids 3 and 7 give
     * "3,7", and a single chip with id 3 gives "3".
     */
    public static String formatLookupIds(List<Chip> chips, boolean singleValued) {
        if (CollectionUtils.isEmpty(chips))
            return "";
        StringBuilder sb = new StringBuilder();
        for (Chip chip : chips) {
            if (chip.getData() instanceof LookupData) {
                sb.append(((LookupData) chip.getData()).getId());
                sb.append(",");
            }
        }
        // removing last comma
        int index = sb.lastIndexOf(",");
        if (index != -1)
            sb.delete(index, sb.length());

        return sb.toString();
    }

    /**
     * Specialities and expertise get their watchers later, from the suggestion setters, because
     * those watchers depend on the suggestions being in place.
     */
    private void setupChipInputs() {
        attachChipWatcher(qualificationsView);
        attachChipWatcher(hospitalsView);
        attachChipWatcher(awardsView);

        setupChipTokenizer(specialitiesView);
        setupChipTokenizer(expertiseView);
        setupChipTokenizer(qualificationsView);
        setupChipTokenizer(hospitalsView);
        setupChipTokenizer(awardsView);
    }

    /**
     * Returns null when the host is another kind of screen, and both focus-gained handlers check
     * for that.
     */
    private ExpertiseFilterFragment getProfileEditFragment() {
        if (host instanceof ExpertiseFilterFragment) {
            return (ExpertiseFilterFragment) host;
        }
        return null;
    }

    /**
     * A null list gives no chips. The label is the item's toString and the data is the LookupData
     * itself, which is what formatLookupIds reads the id from.
     */
    private List<ChipInfo> toChipItems(@Nullable List<LookupData> data) {
        List<ChipInfo> chips = new ArrayList<>();
        if (data == null) {
            return chips;
        }
        for (LookupData obj : data) {
            chips.add(new ChipInfo(obj.toString(), obj));
        }
        return chips;
    }

    private List<String> toLookupNames(@Nullable List<LookupData> data) {
        List<String> names = new ArrayList<>();
        if (data == null) {
            return names;
        }
        for (LookupData obj : data) {
            names.add(obj.toString());
        }
        return names;
    }

    /**
     * The chips without repeats, each with the data of its first occurrence. This relies on
     * getChipValues and getAllChips listing the chips in the same order.
     */
    private List<ChipInfo> uniqueChips(List<String> values, List<Chip> chips) {
        List<ChipInfo> items = new ArrayList<>();
        for (String value : removeDuplicates(values)) {
            // indexOf finds the first position of the value. Example: values [A, B, A] take A's
            // data from chip 0.
            items.add(new ChipInfo(value, chips.get(values.indexOf(value)).getData()));
        }
        return items;
    }

    /**
     * Keeps the first occurrence of each value in order, compared with String.equals. Example: [A,
     * B, A, C] gives [A, B, C], while "a" and "A" are both kept.
     */
    private List<String> removeDuplicates(List<String> values) {
        List<String> uniqueList = new ArrayList<>();
        for (String item : values) {
            if (!uniqueList.contains(item)) {
                uniqueList.add(item);
            }
        }
        return uniqueList;
    }

    private void bindViews() {
        toolbar = (CustomToolbarView) findView(R.id.customToolbar);
        specialitiesLayout = (TextInputLayout) findView(R.id.tilSpecialities);
        qualificationsLayout = (TextInputLayout) findView(R.id.tilQualifications);
        specialitiesLayout = (TextInputLayout) findView(R.id.tilSpecialities);
        expertiseLayout = (TextInputLayout) findView(R.id.tilExpertise);
        hospitalsLayout = (TextInputLayout) findView(R.id.tilHospitals);
        awardsLayout = (TextInputLayout) findView(R.id.tilAwards);
        workPhoneLayout = (TextInputLayout) findView(R.id.tilWorkPhone);
        workAddressLayout = (TextInputLayout) findView(R.id.tilWorkAddress);
        feeAmountLayout = (TextInputLayout) findView(R.id.tilFeeAmount);
        specialitiesView = (NachoTextView) specialitiesLayout.getEditText();
        qualificationsView = (NachoTextView) qualificationsLayout.getEditText();
        hospitalsView = (NachoTextView) hospitalsLayout.getEditText();
        awardsView = (NachoTextView) awardsLayout.getEditText();
        expertiseView = (NachoTextView) expertiseLayout.getEditText();
        experienceYearsView = (EditTextBoxView) findView(R.id.etbExperienceYears);
        experienceMonthsView = (EditTextBoxView) findView(R.id.etbExperienceMonths);

        // A threshold of 1 lets these two fields offer matches from their suggestion adapters
        // after a single typed character.
        specialitiesView.setThreshold(1);
        expertiseView.setThreshold(1);

        // Newline and space end a chip only in the three free-text fields. The specialities and
        // expertise chips come from their suggestion lists.
        qualificationsView.addChipTerminator('\n', 0);
        hospitalsView.addChipTerminator('\n', 0);
        awardsView.addChipTerminator('\n', 0);
        qualificationsView.addChipTerminator(' ', 2);
        hospitalsView.addChipTerminator(' ', 2);
        awardsView.addChipTerminator(' ', 2);

        // These listeners sit on the layouts, separate from the focus-loss listeners that the
        // watchers put on the text views.
        specialitiesLayout.setOnFocusChangeListener((v, hasFocus) -> onSpecialitiesFocusGained(v, hasFocus));
        expertiseLayout.setOnFocusChangeListener((v, hasFocus) -> onExpertiseFocusGained(v, hasFocus));
    }

    /**
     * Each check is called before && is applied, so every field is validated and all errors show
     * at once. The work phone is optional, but when it is filled it needs at least 9 characters,
     * so "12345" fails.
     */
    private boolean isFormValid() {
        boolean valid = true;
        valid = ValidationUtils.validateRequired(specialitiesLayout) && valid;
        valid = ValidationUtils.validateRequired(qualificationsLayout) && valid;
        valid = ValidationUtils.validateRequiredFee(feeAmountLayout) && valid;
        String workPhone = workPhoneLayout.getText();
        if (!TextUtils.isEmpty(workPhone)) {
            valid = ValidationUtils.validateMinLength(workPhoneLayout, 9) && valid;
        }
        return valid;
    }

    private static void restoreChipsOnFocusLost(NachoTextView view, View v, boolean hasFocus) {
        if (!hasFocus) {
            // setText takes only the value strings, so this rebuild keeps labels and drops any
            // chip data. That is why it is used only for the free-text fields.
            view.setText(view.getChipValues());
        }
    }

    /**
     * Rebuilds the chips from their own text and data when focus leaves, so the LookupData ids
     * survive for getParamMap.
     */
    private void onExpertiseFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            List<Chip> chips = expertiseView.getAllChips();
            List<ChipInfo> items = new ArrayList<>();
            for (Chip chip : chips) {
                items.add(new ChipInfo(chip.getText(), chip.getData()));
            }
            expertiseView.setTextWithChips(items);
        }
    }

    private void onSpecialitiesFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            List<Chip> chips = specialitiesView.getAllChips();
            List<ChipInfo> items = new ArrayList<>();
            for (Chip chip : chips) {
                items.add(new ChipInfo(chip.getText(), chip.getData()));
            }
            specialitiesView.setTextWithChips(items);
        }
    }

    private void onSpecialitiesFocusGained(View v, boolean hasFocus) {
        if (hasFocus) {
            // The lists are requested from the host only while its specialities field is null, so
            // focusing again after they arrive does nothing.
            if (getProfileEditFragment() != null && getProfileEditFragment().specialities == null)
                getProfileEditFragment().showSpecialities();
        }
    }


    private void onExpertiseFocusGained(View v, boolean hasFocus) {
        if (hasFocus) {
            if (getProfileEditFragment() != null && getProfileEditFragment().areasOfExpertise == null)
                getProfileEditFragment().showAreas();
        }
    }

    /**
     * Rebuilds the field from every chip not equal to the clicked one. The event argument is not
     * used.
     */
    private static void removeChipFromView(NachoTextView view, Chip chip, MotionEvent event) {
        List<Chip> chips = view.getAllChips();
        List<ChipInfo> items = new ArrayList<>();
        for (Chip item : chips) {
            if (!chip.equals(item)) {
                items.add(new ChipInfo(item.getText(), item.getData()));
            }
        }
        view.setTextWithChips(items);
    }

    /**
     * The global-layout callback fires on every layout pass, and the shared flag limits the
     * prefill to the first one. Moving focus through both chip fields and ending on etFocus2 lets
     * their focus-loss listeners, when installed, run once on the prefilled chips.
     */
    private void prefillChipsOnLayout(AtomicBoolean prefillPending, DoctorData data) {
        if (prefillPending.get()) {
            specialitiesView.setTextWithChips(toChipItems(data.getDoctorSpecialities()));
            specialitiesView.requestFocus();
            expertiseView.setTextWithChips(toChipItems(data.getAreaOfExpertise()));
            expertiseView.requestFocus();
            findView(R.id.etFocus2).requestFocus();
            prefillPending.set(false);
        }
    }

    private void onToolbarBackPressed(View v) {
        // Going back is handled only when the hosting activity's view is the onboarding pager, and
        // it does nothing otherwise.
        if (getActivity() != null && getActivity().view instanceof ProfileOnboardingView) {
            ((ProfileOnboardingView) getActivity().view).goToPreviousPage();
        }
    }

    private void setExperienceYear(ArrayList<String> values, int i) {
        // i is the index picked in the dialog. The list holds "0" to "50" in order, so index 7
        // sets "7".
        experienceYearsView.setValue(values.get(i));
    }

    private void showYearsPicker(ArrayList<String> values, View v) {
        DialogHelper.showListDialog(getActivity(), values, R.string.years, i -> setExperienceYear(values, i));
    }

    private void setExperienceMonth(ArrayList<String> values, int i) {
        experienceMonthsView.setValue(values.get(i));
    }

    private void showMonthsPicker(ArrayList<String> values, View v) {
        DialogHelper.showListDialog(getActivity(), values, R.string.months, i -> setExperienceMonth(values, i));
    }

    /**
     * Chips are ChipView instances with a close icon on the right and an icon background colour of
     * 0 (fully transparent). Clicking a chip removes it through removeChipFromView.
     */
    private void setupChipTokenizer(NachoTextView editText) {
        ChipTokenizer tokenizer = new ChipTokenizer(getActivity(), new ChipCallback() {
            @Override
            public void configureChip(Chip chip, ChipEvent event) {
                // The cast holds because the tokenizer is built with ChipView.class and createChip
                // returns ChipView.
                configureChipView((ChipView) chip, event);
            }

            @Override
            public void configureChipView(ChipView chip, ChipEvent event) {
                super.configureChipView(chip, event);
                chip.setShowIconOnLeft(false);
            }

            @Override
            public ChipView createChip(Context context, CharSequence text, Object data) {
                ChipView chip = new ChipView(
                        context,
                        text,
                        ContextCompat.getDrawable(context, R.drawable.ic_close_24),
                        data);
                chip.setIconBackgroundColor(0);
                return chip;
            }
        }, ChipView.class) {
        };
        editText.setChipTokenizer(tokenizer);
        editText.setOnChipClickListener((ch, event) -> removeChipFromView(editText, ch, event));
    }


    /**
     * Runs only in edit mode, where the toolbar is hidden. It assumes the stored profile is a
     * DoctorData.
     */
    private void populateFromProfile() {
        if (!isEditProfile())
            return;

        toolbar.setVisibility(View.GONE);
        DoctorData data = (DoctorData) AppPreferences.getProfile();

        // A missing experience value is passed on as null instead of the text "null".
        experienceYearsView.setValue(data.getExperienceYears() == null ? null : String.valueOf(data.getExperienceYears()));
        experienceMonthsView.setValue(data.getExperienceMonths() == null ? null : String.valueOf(data.getExperienceMonths()));


        // The flag is an AtomicBoolean because a lambda can only capture an effectively final
        // local, and the prefill step has to switch it off.
        AtomicBoolean prefillPending = new AtomicBoolean(true);

        // chips are filled once, after the first layout pass
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> prefillChipsOnLayout(prefillPending, data));

        // The free-text fields are set directly from names, while the LookupData chips wait for
        // the layout pass above.
        qualificationsView.setText(toLookupNames(data.getDoctorQualifications()));
        hospitalsView.setText(toLookupNames(data.getDoctorHospitals()));
        awardsView.setText(toLookupNames(data.getDoctorAwards()));
        feeAmountLayout.getEditText().setText(data.getFee());
        workAddressLayout.getEditText().setText(data.getWorkAddress());
        if (!TextUtils.isEmpty(data.getWorkPhone()))
            workPhoneLayout.getEditText().setText(data.getWorkPhone());
    }

    private void showAlreadyExists(String anyValuesInner) {
        showShortToast(anyValuesInner + " already exists");
    }

    /**
     * The year choices are "0" to "50" (51 entries) and the month choices are "0" to "11", built
     * once and shared by every opening of the pickers.
     */
    @Override
    protected void setupListeners() {
        toolbar.setOnBackPressListener(v -> onToolbarBackPressed(v));

        ArrayList<String> years = new ArrayList<>();
        for (int i = 0; i < 51; i++)
            years.add(String.valueOf(i));
        ArrayList<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            months.add(String.valueOf(i));

        experienceYearsView.setOnClickListener(v -> showYearsPicker(years, v));
        experienceMonthsView.setOnClickListener(v -> showMonthsPicker(months, v));
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (getParentActivity() != null)
            getParentActivity().setCareerEditor(this);
    }

    /**
     * Returns null when validation fails, so callers must check for null. Specialities go out
     * bracketed, e.g. "[3,7]", expertise unbracketed, e.g. "3", and free-text chips go out as
     * their strings. "consultation" is passed as a fixed value.
     */
    @Override
    public HashMap getParamMap() {
        if (isFormValid()) {
            return ProfileData.createCareerInfoDoctorMap(
                    experienceYearsView.getValueForValidator(),
                    experienceMonthsView.getValueForValidator(),
                    "consultation",
                    feeAmountLayout.getValueForValidator(),
                    formatLookupIdsBracketed(specialitiesView.getAllChips()),
                    formatLookupIds(expertiseView.getAllChips(), true),
                    AppUtils.chipsToStrings(qualificationsView.getAllChips()),
                    AppUtils.chipsToStrings(hospitalsView.getAllChips()),
                    AppUtils.chipsToStrings(awardsView.getAllChips()),
                    workAddressLayout.getValueForValidator(),
                    workPhoneLayout.getValueForValidator(),
                    isEditProfile()
            );
        } else {
            return null;
        }
    }

    /**
     * Installs the expertise duplicate and limit watcher together with the adapter, so that
     * watcher is active only after suggestions have been supplied.
     */
    public void setExpertiseSuggestions(ArrayList<String> expertiseData) {
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, expertiseData);
        expertiseView.setAdapter(adapter);
        watchExpertiseChips();
    }

    public void setSpecialitiesSuggestions(ArrayList<String> specialitiesData) {
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, specialitiesData);
        specialitiesView.setAdapter(adapter);
        watchSpecialitiesChips();
    }


}
