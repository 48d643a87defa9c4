/*
 * Sends a doctor id to addAsFav or removeFromFav on the doctor service and turns the result into
 * calls on a CallResponseListener. The request goes out with retries disabled through a
 * ServiceCallback tied to the screen and loading hosts, and each of its three outcome methods
 * makes one listener call. The call is returned after it is enqueued.
 */
package com.tallevan.sehatkahani.service.utils;

import com.tallevan.sehatkahani.entities.interfaces.CallResponseListener;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;

public class DoctorServiceUtil {

    public static ServiceCall < BaseResponse > markDoctorAsFavorite(ServiceFactory serviceFactory,
                                                                    ScreenHost controller,
                                                                    LoadingHost loadingHost,
                                                                    CallResponseListener callResponseListener,
                                                                    String doctorId, boolean addToFav) {

        ServiceCall < BaseResponse > call;
        // true selects addAsFav, false selects removeFromFav, and both use the same doctorId.
        if(addToFav)
            call = serviceFactory.getDoctorService().addAsFav(doctorId);
        else
            call = serviceFactory.getDoctorService().removeFromFav(doctorId);

        // Sent without retries, so each invocation issues one request.
        call.setRetryEnabled(false)
                .enqueue(new ServiceCallback< BaseResponse >(controller, loadingHost) {

                    @Override
                    protected void onSuccess(BaseResponse response, int statusCode) {
                        // Reaching onSuccess is not enough: the body's own status must equal 200,
                        // otherwise its message goes to onCallResponseFail.
                        if (response.getStatus() == 200) {
                            callResponseListener.onCallResponseSuccess();
                        } else {
                            callResponseListener.onCallResponseFail(response.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int statusCode) {
                        callResponseListener.onCallResponseFail(error.getMessage());
                    }

                    @Override
                    protected void onInternetConnectionError(
                            ServiceCall serviceCallback) {
                        // No server message exists here, so the failure text comes from the app's
                        // string resources via the controller's activity.
                        callResponseListener.onCallResponseFail(controller.getActivity().getString(R.string.error_internet_connection));
                    }
                });

        return call;
    }
}
