/*
 * Uploads a lab report status update, with attached files, as a multipart form, and notifies an
 * optional listener when the upload succeeds. buildRequestBody must run before uploadLab, because
 * uploadLab sends whatever requestBody currently holds. The report id is kept both in a field and
 * in the fragment arguments. When the framework recreates the fragment through the no-argument
 * constructor, onCreate restores the id from the arguments, but the listener is then null.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.databinding.LabStatusCompleteFragmentBinding;
import com.tallevan.sehatkahani.entities.LabStatusUpdate;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.response.ReportUpdateResponse;
import com.tallevan.sehatkahani.views.fragments.LabUploadView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LabReportUpdateFragment extends BaseFragment {

    private static final String ARG_REPORT_ID = "report_id";

    private int reportId;
    /**
     * Final and null when the no-argument constructor is used, so callers of the listener must
     * check for null.
     */
    private final LabUpdateListener listener;
    private MultipartBody requestBody;
    private LabUploadView labView;

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        labView = new LabUploadView(
                screenHost,
                LabStatusCompleteFragmentBinding.inflate(getLayoutInflater())
        );
        return labView;
    }

    public int getReportId() {
        return reportId;
    }

    public LabReportUpdateFragment() {
        this.listener = null;
    }

    /**
     * Stores the id in the arguments Bundle as well as in the field, so it survives fragment
     * recreation.
     */
    public LabReportUpdateFragment(int reportId, LabUpdateListener listener) {
        this.reportId = reportId;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putInt(ARG_REPORT_ID, reportId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, the current field value is kept as the default.
            reportId = getArguments().getInt(ARG_REPORT_ID, reportId);
        }
    }

    /**
     * Sends the body built by the last buildRequestBody call. Failure hides loading and shows the
     * server message. Success shows "Lab Updated" and then calls the listener if there is one.
     */
    public void uploadLab() {
        ServiceCall updateLab = serviceFactory
                .getLaboratoryService()
                .update(requestBody);
        updateLab.enqueue(new ServiceCallback<ReportUpdateResponse>(this) {
            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                hideLoading();
                showMessage(error.getMessage());
            }

            @Override
            protected void onSuccess(ReportUpdateResponse response, int requestCode) {
                showMessage("Lab Updated");
                if (listener != null) {
                    listener.onLabUpdated();
                }
            }
        });
    }

    /**
     * Builds a FORM-type multipart body from two text fields plus one "files" part per list entry.
     * For example, a list holding a.pdf and b.png yields labStatus, patientLaboratoryId and two
     * parts both named "files".
     */
    public void buildRequestBody(LabStatusUpdate labStatus, List list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // String concatenation with "" turns each value into text, whatever its type.
        builder.addFormDataPart("labStatus", "" + labStatus.getLabStatus());
        builder.addFormDataPart("patientLaboratoryId", "" + labStatus.getPatientLaboratoryId());

        for (int i = 0; i < list.size(); i++) {
            // The list is raw, and each element is cast to File. Any other element type throws
            // ClassCastException.
            File document = (File) list.get(i);
            // guessContentTypeFromName returns null for unknown extensions, and the part is then
            // created with a null media type.
            String type = URLConnection.guessContentTypeFromName(document.getName());
            RequestBody fileBody = RequestBody.create(
                    type != null ? MediaType.parse(type) : null,
                    document);
            builder.addFormDataPart("files", document.getName(), fileBody);
        }

        requestBody = builder.build();
    }

    public interface LabUpdateListener {
        void onLabUpdated();
    }

}
