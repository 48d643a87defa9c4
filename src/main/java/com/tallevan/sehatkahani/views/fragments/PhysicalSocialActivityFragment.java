/*
 * Full-screen dialog for adding or editing one physical or social activity, made of a name and a
 * frequency. The caller sets the activity type and a listener; the arguments carry "ViewType" and,
 * when editing, the activity to edit. On submit the form is checked. An edit with no changes shows
 * a toast and closes, and anything else is collected into an ActivityPhysicalSocialInput and
 * passed to the listener with this dialog as the CompletionCallback. onComplete hides the loading
 * frame and schedules a delayed dismiss, and onDestroyView cancels that dismiss.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.ActivityPhysicalSocial;
import com.tallevan.sehatkahani.interfaces.ActivityPhysicalSocialCallback;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.service.input.ActivityPhysicalSocialInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;

public class PhysicalSocialActivityFragment extends BaseDialogFragment implements View.OnClickListener, CompletionCallback{

    private TextInputLayout nameLayout, frequencyLayout;
    private Button submitButton;
    private ImageButton closeButton;
    private FrameLayout loadingFrame;
    private TextView titleView;

    private ActivityPhysicalSocial selectedActivity;
    private ActivityPhysicalSocialCallback listener;
    private ActivityPhysicalSocialInput inputData;
    private String viewType, activityType;
    private final int delayMillis = 1000;
    /**
     * A no-argument Handler posts to the looper of the thread that creates the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
     * where a plain dismiss would throw.
     */
    private final Runnable dismissTask = this::dismissAllowingStateLoss;

    public PhysicalSocialActivityFragment() {
        // Required empty public constructor
    }

    private void updateLabels() {
        // viewType comes from the arguments; any value other than "update" gives the add labels.
        // activityType must be set through setActivityType before the view is set up.
        if (viewType.equals("update")){
            titleView.setText(activityType.equals("Physical Activity") ?
                    getString(R.string.edit_physical_activity) :
                    getString(R.string.edit_social_activity));
            submitButton.setText(getString(R.string.update));
        } else {
            titleView.setText(activityType.equals("Physical Activity") ?
                    getString(R.string.add_physical_activity) :
                    getString(R.string.add_social_activity));
            submitButton.setText(getString(R.string.add));
        }
    }

    private void collectInput(){
        inputData = new ActivityPhysicalSocialInput();
        // Any activityType other than exactly "Physical Activity" is sent as "social".
        inputData.setType(activityType.equals("Physical Activity") ? "physical" : "social");
        inputData.setName(nameLayout.getEditText().getText().toString());
        inputData.setFrequency(frequencyLayout.getEditText().getText().toString());
    }

    private void fillForm(ActivityPhysicalSocial data){
        nameLayout.getEditText().setText(data.getName());
        frequencyLayout.getEditText().setText(data.getFrequency());
    }

    private boolean hasChanges() {
        // A new entry always counts as changed. An edit counts as changed only if the name or
        // frequency text differs from the stored value, compared exactly as typed.
        return selectedActivity == null
                || !selectedActivity.getName().equals(nameLayout.getEditText().getText().toString())
                || !selectedActivity.getFrequency().equals(frequencyLayout.getEditText().getText().toString());
    }

    private boolean isFormValid(){
        boolean valid = true;
        // Uses the non-short-circuit & so that both validators always run.
        valid = valid & ValidationUtils.validateRequired(nameLayout);
        valid = valid & ValidationUtils.validateRequired(frequencyLayout);
        return valid;
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setListener(ActivityPhysicalSocialCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        loadingFrame.setVisibility(View.GONE);

        // Keeps the dialog open for delayMillis (1000 ms) after the loading frame hides, then
        // closes it, also when the screen has gone to the background meanwhile.
        handler.postDelayed(dismissTask, delayMillis);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending dismiss so that it cannot run after the view is gone.
        handler.removeCallbacks(dismissTask);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the click is handled.
        AppUtils.hideKeyboard(getActivity());

        switch (v.getId()) {
            case R.id.imgBtn_close:
                dismiss();
                break;
            case R.id.btn_updateAdd:
                // With no listener set, the submit button does nothing, even when the form is
                // valid.
                if (isFormValid() && listener != null) {
                    loadingFrame.setVisibility(View.VISIBLE);
                    // The loading frame is shown before the change check; on the no-change path
                    // the dialog is dismissed straight away.
                    if (hasChanges()) {
                        // Disabling submit stops a second request while the first is pending; it
                        // stays disabled until the dialog closes.
                        submitButton.setEnabled(false);
                        collectInput();
                        // The mode is "add" only when viewType is "add". A new entry sends the id
                        // "0".
                        listener.submitActivityPhysicalSocial(
                                inputData,
                                viewType.equals("add") ? "add" : "update",
                                selectedActivity == null ? "0" : selectedActivity.getId(),
                                this);
                    } else {
                        showToast(getString(R.string.no_data_change));
                        dismiss();
                    }
                }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_activity_physical_social;
    }

    @Override
    protected void setupViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewType = bundle.getString("ViewType");
        }

        closeButton = view.findViewById(R.id.imgBtn_close);
        loadingFrame = view.findViewById(R.id.framelayout_loading);
        titleView = view.findViewById(R.id.txt_title);
        nameLayout = view.findViewById(R.id.tilActivityName);
        frequencyLayout = view.findViewById(R.id.tilFrequency);
        submitButton = view.findViewById(R.id.btn_updateAdd);

        setClickListeners();
        updateLabels();
        // When editing, the form is filled with the selected activity read in onCreate.
        if (selectedActivity != null) {
            fillForm(selectedActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedActivity = bundle.getParcelable("keySelectedObj");
        }
    }
}
