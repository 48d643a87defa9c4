/*
 * Adds lookup fetching to the app's base fragment. A lookup type, with an optional disease filter,
 * is requested from the lookup service, and the lookup list is handed to an ArrayListLoadCallback.
 */
package com.tallevan.sehatkahani.fragments.base;

import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.interfaces.ArrayListLoadCallback;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;

public abstract class LookupFragment extends BaseFragment {

    protected void fetchLookup(String type, ArrayListLoadCallback callback) {
        fetchLookups(type, null, callback);
    }

    /**
     * A null disease selects the single-argument getLooks; only one branch is evaluated, so
     * createService builds one fresh factory per fetch. The hosting activity is cast to
     * LoadingHost, so it must implement that interface.
     */
    protected void fetchLookups(String type, String disease, ArrayListLoadCallback callback) {

        (disease != null ?
                createService().getLookupService().getLooks(type, disease) : createService().getLookupService().getLooks(type))
                .enqueue(new ServiceCallback<LookupResponse>(this, (LoadingHost) getActivity()) {

                    @Override
                    protected void onFailure(ErrorResponse error, int status) {
                        showError(error.getMessage(), status);
                    }

                    @Override
                    protected void onSuccess(LookupResponse responseBody, int status) {
                        handleLookupResult(responseBody, status);
                    }

                    protected void handleLookupResult(LookupResponse response, int status) {
                        // A delivered response can still carry a non-200 status in its body; only
                        // 200 reaches the callback, with an empty string as its second argument,
                        // and any other status shows the response's own message.
                        if (response.getStatus() == 200) {
                            callback.onLoaded(response.getLookups(), "");
                        } else {
                            showMessage(response.getMessage());
                        }
                    }
                });
    }
}
