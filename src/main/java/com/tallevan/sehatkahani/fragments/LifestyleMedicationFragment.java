/*
 * Runs add, update, delete and paged list requests for lifestyle activities and medications, and
 * passes the results to the LifeStyleMedicationFragment view. Each request is enqueued through the
 * service factory with a ServiceCallback. On success it shows a message and then reloads a list or
 * removes the selected item, and on failure it shows the error. The save methods hand off to the
 * update methods when action is "update". After each add or update the matching list is reloaded
 * from offset, and the caller's CompletionCallback, when given, runs on success and on failure
 * alike.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.entities.chat.StringResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.input.ActivityPhysicalSocialInput;
import com.tallevan.sehatkahani.service.input.MedicationInput;
import com.tallevan.sehatkahani.service.response.ActivityPhysicalSocialResponse;
import com.tallevan.sehatkahani.service.response.ActivityPhysicalSocialUpdateResponse;
import com.tallevan.sehatkahani.service.response.LifestyleMedicationListResponse;
import com.tallevan.sehatkahani.service.response.MedicationResponse;
import com.tallevan.sehatkahani.service.response.MedicationUpdateResponse;
import com.tallevan.sehatkahani.views.fragments.LifeStyleMedicationFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

public class LifestyleMedicationFragment extends BaseFragment {

    /**
     * Read from the "title" argument and null when that argument is absent. deleteActivity uses it
     * to choose its message.
     */
    private String title;
    /**
     * Holds the last response from either list load, whether activities or medications. It stays
     * null until a load succeeds.
     */
    private LifestyleMedicationListResponse medicationList;
    /**
     * Nothing in this class assigns it, so every reload after a save asks for page 0.
     */
    private int offset = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("title")) {
                title = arguments.getString("title");
            }
        }
    }

    /**
     * Any action other than "update" adds a new entry, and in that case id is ignored. A null
     * action throws before any request is made.
     */
    public void saveActivity(ActivityPhysicalSocialInput input, String action, String id, CompletionCallback callback) {
        if (action.equals("update")) {
            LifestyleMedicationFragment.this.updateActivity(input, id, callback);
        } else {
            ((ServiceFactory) service).getLifestyleMedicationService().addActivityPS(input.getType(), input.getName(), input.getFrequency())
                    .enqueue(new ServiceCallback(this) {
                        @Override
                        protected void onSuccess(Object body, int code) {
                            handleActivityAdded((ActivityPhysicalSocialResponse) body, code);
                        }

                        protected void handleActivityAdded(ActivityPhysicalSocialResponse response, int code) {
                            // Only the type "physical" reloads the physical list. Any other type
                            // is handled as social, both for the message and for the reload.
                            if (input.getType().equals("physical")) {
                                showMessage(getString(R.string.message_physical_activity_add));
                                loadActivities(offset, "physical");
                            } else {
                                showMessage(getString(R.string.message_social_activity_add));
                                loadActivities(offset, "social");
                            }
                            // The callback runs after the reload has been enqueued, not after it
                            // finishes.
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        protected void onFailure(ErrorResponse errorResponse, int code) {
                            // The callback runs on failure too, so a caller waiting on it is
                            // always released once a response arrives.
                            showError(errorResponse.getMessage(), code);
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
        }
    }

    /**
     * Works like saveActivity: "update" goes to updateMedication with id, and any other action
     * adds a new medication.
     */
    public void saveMedication(MedicationInput input, String action, String id, CompletionCallback callback) {
        if (action.equals("update")) {
            updateMedication(input, id, callback);
        } else {
            ((ServiceFactory) service).getLifestyleMedicationService().addMedication(input.getDrugName(), input.getDosage(), input.getComments())
                    .enqueue(new ServiceCallback(this) {
                        @Override
                        protected void onSuccess(Object body, int code) {
                            handleMedicationAdded((MedicationResponse) body, code);

                        }

                        protected void handleMedicationAdded(MedicationResponse response, int code) {
                            showMessage(getString(R.string.message_medication_add));
                            // Enqueues a reload of the medication list at offset before the
                            // caller's callback runs.
                            loadMedications(offset);
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        protected void onFailure(ErrorResponse errorResponse, int code) {
                            showError(errorResponse.getMessage(), code);
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
        }
    }

    /**
     * The id only picks the record to delete on the server. In the view, the row that is removed
     * is whatever item is currently selected there.
     */
    public void deleteActivity(String id) {
        ((ServiceFactory) service).getLifestyleMedicationService().deleteActivityPS(id)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleActivityDeleted((StringResponse) body, code);
                    }

                    protected void handleActivityDeleted(StringResponse response, int code) {
                        // Mapping null to "" keeps the string switch from throwing. Any other
                        // title shows no message, but the item is still removed.
                        switch (title == null ? "" : title) {
                            case "Physical Activity":
                                showMessage(getString(R.string.msg_physical_activity_deleted));
                                break;
                            case "Social Activity":
                                showMessage(getString(R.string.msg_social_activity_deleted));
                                break;
                            default:
                                break;
                        }
                        ((LifeStyleMedicationFragment) view).removeSelectedItem();
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                    }
                });
    }

    /**
     * Success shows a fixed message and removes the view's selected item. Failure shows the error
     * and leaves the list as it is.
     */
    public void deleteMedication(String id) {
        ((ServiceFactory) service).getLifestyleMedicationService().deleteMedication(id)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleMedicationDeleted((StringResponse) body, code);
                    }

                    protected void handleMedicationDeleted(StringResponse response, int code) {

                        showMessage(getString(R.string.msg_medication_delete));

                        ((LifeStyleMedicationFragment) view).removeSelectedItem();
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                    }
                });
    }

    /**
     * Asks for pages of 20 items, filtered by type.
     */
    public void loadActivities(int pageNumber, String type) {
        ((ServiceFactory) service).getLifestyleMedicationService().getActivityPS(20, pageNumber, type)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleActivitiesLoaded((LifestyleMedicationListResponse) body, code);
                    }

                    protected void handleActivitiesLoaded(LifestyleMedicationListResponse response, int code) {
                        // Overwrites any earlier list, including a medication list, so hasMoreData
                        // always refers to the most recent load.
                        medicationList = response;
                        // Called on the response before its items reach the view.
                        medicationList.loadPageSizetotal();
                        ((LifeStyleMedicationFragment) view).onDataLoaded(medicationList.getLifestyleMedication());
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                    }
                });
    }

    /**
     * Same flow as loadActivities, with no type filter and a page size of 20.
     */
    public void loadMedications(int pageNumber) {
        ((ServiceFactory) service).getLifestyleMedicationService().getMedication(20, pageNumber)
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleMedicationsLoaded((LifestyleMedicationListResponse) body, code);
                    }

                    protected void handleMedicationsLoaded(LifestyleMedicationListResponse response, int code) {
                        medicationList = response;
                        medicationList.loadPageSizetotal();
                        ((LifeStyleMedicationFragment) view).onDataLoaded(medicationList.getLifestyleMedication());
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                    }
                });
    }

    /**
     * Long.parseLong throws for a null or non-numeric id before any request is sent, and the
     * callback is not called in that case.
     */
    public void updateActivity(ActivityPhysicalSocialInput input, String id, CompletionCallback callback) {
        ((ServiceFactory) service).getLifestyleMedicationService().updateActivityPS(Long.parseLong(id), input.getType(), input.getName(), input.getFrequency())
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleActivityUpdated((ActivityPhysicalSocialUpdateResponse) body, code);
                    }

                    protected void handleActivityUpdated(ActivityPhysicalSocialUpdateResponse response, int code) {
                        // Uses the same physical-or-social split as an add, so the reload follows
                        // the input type.
                        if (input.getType().equals("physical")) {
                            showMessage(getString(R.string.message_physical_activity_update));
                            loadActivities(offset, "physical");
                        } else {
                            showMessage(getString(R.string.message_social_activity_update));
                            loadActivities(offset, "social");
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Like updateActivity, this needs a numeric id, because it is parsed before the request is
     * built.
     */
    public void updateMedication(MedicationInput input, String id, CompletionCallback callback) {
        ((ServiceFactory) service).getLifestyleMedicationService().updateMedication(Long.parseLong(id), input.getDrugName(), input.getDosage(), input.getComments())
                .enqueue(new ServiceCallback(this) {
                    @Override
                    protected void onSuccess(Object body, int code) {
                        handleMedicationUpdated((MedicationUpdateResponse) body, code);
                    }

                    protected void handleMedicationUpdated(MedicationUpdateResponse response, int code) {
                        showMessage(getString(R.string.message_medication_update));
                        // Reloads the medication list at offset before notifying the caller.
                        loadMedications(offset);

                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showError(errorResponse.getMessage(), code);
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        return new LifeStyleMedicationFragment(host);
    }

    public String getTitle() {
        return title;
    }

    public LifestyleMedicationListResponse getMedicationList() {
        return medicationList;
    }

    /**
     * Throws until a list load has succeeded, because medicationList is null before that.
     */
    public boolean hasMoreData() {
        return medicationList.hasMoreData();
    }
}
