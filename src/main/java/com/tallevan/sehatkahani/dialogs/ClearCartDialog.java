/*
 * Asks the user to confirm removing cart contents, using SimpleMessageDialog's confirm and close
 * buttons. Confirm shows a progress message and submits clearCart to a single-thread executor.
 * clearCart handles the stored prescription and PDF files, clears the local product table and
 * posts TRUE to a LiveData. onClearConfirmed observes that LiveData on the main thread: it saves
 * an update timestamp, shuts the executor down and reports true. Cancel dismisses and reports
 * false.
 */
package com.tallevan.sehatkahani.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.PdfStorageHelper;
import com.tallevan.sehatkahani.utils.PrescriptionFileUtils;
import com.sehatkahani.app.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClearCartDialog extends SimpleMessageDialog {

    private final ClearCartListener listener;
    /**
     * When null, all stored prescriptions and PDFs are removed. Otherwise the list is passed to
     * deleteOldPrescriptions and savePdfList instead.
     */
    private final List cartProducts;

    public ClearCartDialog(ClearCartListener listener, List cartProducts) {
        this.listener = listener;
        this.cartProducts = cartProducts;
    }

    private void onClearConfirmed(ExecutorService executor, Boolean cleared) {
        // clearCart only ever posts TRUE, and this handler does not dismiss, so closing after a
        // successful clear is up to the listener.
        if (cleared) {
            AppPreferences.saveUpdateTimestamp();
            executor.shutdown();
            listener.onResult(true);
        }
    }

    // Runs on the executor thread
    private void clearCart(MutableLiveData<Boolean> clearedResult) {
        Context context = requireContext();
        if (cartProducts == null) {
            PrescriptionFileUtils.clearPrescriptions(context);
            PdfStorageHelper.deletePdfs(context);
        } else {
            PrescriptionFileUtils.deleteOldPrescriptions(context, cartProducts);
            PdfStorageHelper.savePdfList(context, cartProducts);
        }

        LocalDatabase.getInstance(context).clearProducts();
        // postValue is required because this runs on the executor thread. The observer then runs
        // on the main thread once the dialog is at least started.
        clearedResult.postValue(Boolean.TRUE);
    }

    private void onConfirmClicked(ExecutorService executor, MutableLiveData<Boolean> clearedResult, View view) {
        showProgress(getString(R.string.removing_cart));
        executor.submit(() -> clearCart(clearedResult));
    }

    private void onCancelClicked(View view) {
        dismiss();
        listener.onResult(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both objects are created once per dialog instance and captured by the click lambdas. The
        // observer is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        MutableLiveData clearedResult = new MutableLiveData();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        clearedResult.observe(this, result -> onClearConfirmed(executor, (Boolean) result));

        DialogExtras extras = new DialogExtras(getString(R.string.title_signout),
                getString(R.string.previous_products_removed),
                view -> onConfirmClicked(executor, clearedResult, view),
                view -> onCancelClicked(view));

        setCancelable(false);
        // Extras must be set before super.onCreate, because SimpleMessageDialog.onCreate shows a "No
        // information" toast when extras are null.
        setExtras(extras);
        super.onCreate(savedInstanceState);
    }

    public interface ClearCartListener {
        void onResult(boolean cleared);
    }
}
