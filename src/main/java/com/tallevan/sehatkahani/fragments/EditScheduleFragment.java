/*
 * Lists the doctor's special schedule edits and removes one of them. loadCustomSchedule fetches
 * the list and passes it to SpecialEditFragment. postSpecialEdit sends the banner items cached in
 * AppConfig minus the entries sharing the edited item's cluster id; on success that sent list
 * replaces the cache and the edit is removed from the view. The AppConfig banner items are thus
 * the state shared between requests and screens.
 */
package com.tallevan.sehatkahani.fragments;

import android.text.TextUtils;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.SpecialEditResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.input.SpecialEditDataInput;
import com.tallevan.sehatkahani.views.fragments.SpecialEditFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;

public class EditScheduleFragment extends BaseFragment {

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        return new SpecialEditFragment(screenHost);
    }

    private SpecialEditFragment getScheduleView() {
        // Null when the view is not a SpecialEditFragment, which is why each callback checks it
        // before use.
        return view instanceof SpecialEditFragment ? (SpecialEditFragment) view : null;
    }


    // Builds the stored schedule without the entries of the edited cluster
    private SpecialEditDataInput buildSpecialEditInput(SpecialEditData specialEditData) {
        // new ArrayList copies only the references, so removing from editItems leaves AppConfig's
        // list intact while both lists hold the same item objects.
        ArrayList<SpecialEditData> editItems = new ArrayList<>(AppConfig.getInstance().getBannerItems());
        if (CollectionUtils.isEmpty(editItems)) {
            // An empty or null cache sends an input built with no list.
            return new SpecialEditDataInput();
        } else {
            // Loops over AppConfig's list, not the copy, so removing from editItems inside the
            // loop does not disturb the iteration.
            for (SpecialEditData item : (ArrayList<SpecialEditData>) AppConfig.getInstance().getBannerItems()) {
                // Clears the end time on every item, kept or removed, and because the objects are
                // shared this also changes the items still held by AppConfig, even if the request
                // later fails.
                item.setTimeEnd(null);
                // An empty cluster id removes nothing. For example, cluster "c1" with cached items
                // c1, c2, c1 sends only c2: each matching item is removed once as the loop reaches
                // it.
                if (!TextUtils.isEmpty(specialEditData.getClusterId()) && specialEditData.getClusterId().equals(item.getClusterId())) {
                    editItems.remove(item);
                }
            }
            return new SpecialEditDataInput(editItems);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Edit Schedule Screen", EditScheduleFragment.class);
    }

    public void postSpecialEdit(SpecialEditData specialEditData) {
        SpecialEditDataInput data = buildSpecialEditInput(specialEditData);
        createService().getScheduleService().postCustomSchedule(data)
                .enqueue(new ServiceCallback<BaseResponse>(this, (LoadingHost) getHostActivity().view) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse, int code) {
                        // The cache is replaced only on success; a failure leaves AppConfig's list
                        // with its entries, although their end times were already cleared.
                        AppConfig.getInstance().setBannerItems(data.getSpecialEditData());
                        if (getScheduleView() != null) {
                            getScheduleView().removeSpecialEdit(specialEditData);
                        }
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int code) {
                        showMessage(errorResponse.toString());
                    }

                    @Override
                    protected void onInternetConnectionError(ServiceCall call) {
                        showMessage(getString(R.string.error_internet_connection));
                    }
                });
    }


    public void loadCustomSchedule() {

        createService().getScheduleService().getCustomSchedule()
                .enqueue(new ServiceCallback<SpecialEditResponse>(this, this) {
                    @Override
                    protected void onSuccess(SpecialEditResponse response, int code) {
                        onCustomScheduleLoaded(response, code);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        showMessage(error.toString());
                    }
                });
    }

    protected void onCustomScheduleLoaded(SpecialEditResponse response, int code) {
        if (getScheduleView() != null) {
            getScheduleView().showSpecialEditList(response.getList());
        }
    }

}
