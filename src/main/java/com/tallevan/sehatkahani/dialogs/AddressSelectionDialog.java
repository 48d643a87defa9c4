/*
 * Shows a list dialog in one of two modes, chosen by a boolean argument read in onCreateView:
 * stores fetched once from PharmacyApi, or the user's saved addresses observed live from
 * LocalDatabase. The adapter reports select, edit and delete back through AddressActionListener; a
 * selection is forwarded to the listener given at construction and closes the dialog. Edit and add
 * open AddressActivity, and deletes go to the database, whose observer then resubmits the list. A
 * pending store request is cancelled in onDestroy. The dialog must be shown with arguments, since
 * requireArguments throws without them.
 */
package com.tallevan.sehatkahani.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tallevan.sehatkahani.activities.AddressActivity;
import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.adapters.AddressAdapter;
import com.tallevan.sehatkahani.databinding.ViewSelectAddressDialogBinding;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.responses.AddressListResponse;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.interfaces.PharmacyApi;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionDialog extends DialogFragment implements AddressAdapter.AddressActionListener {
    private final AddressSelectionListener listener;
    private final PharmacyApi serviceFactory;
    private ViewSelectAddressDialogBinding binding;
    private AddressAdapter adapter;
    private ServiceCall apiCall;
    private LocalDatabase database;
    /**
     * Store results land in addresses and saved addresses in selectedAddresses; selectedAddresses
     * stays null in store mode, which onAddAddressClicked relies on.
     */
    private List addresses;
    private List selectedAddresses;

    public AddressSelectionDialog(AddressSelectionListener listener, PharmacyApi serviceFactory) {
        this.listener = listener;
        this.serviceFactory = serviceFactory;
    }

    private void showError(ErrorResponse response) {
        if (!StringUtils.isBlank(response.getMessage())) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each database emission is copied into a fresh list and kept, so the add-button limit check
     * counts exactly what is displayed.
     */
    private void showSelectedAddresses(List addresses) {
        selectedAddresses = new ArrayList(addresses);
        adapter.submitList(selectedAddresses);
        showList();
    }

    private void openAddressActivity() {
        Intent intent = new Intent(requireContext(), AddressActivity.class);
        startActivity(intent);
    }

    private void setupRecycler(boolean showStores) {
        adapter = new AddressAdapter(showStores, this);
        binding.listAddress.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listAddress.setAdapter(adapter);
    }

    /**
     * Both loading paths end here, swapping the progress view for the list once data has arrived.
     */
    private void showList() {
        binding.progressAddresses.setVisibility(View.GONE);
        binding.listAddress.setVisibility(View.VISIBLE);
    }

    /**
     * The add button is hidden in store mode, so the three-address limit below only applies to
     * saved addresses.
     */
    private void updateHeader(boolean showStores, boolean hideDismissButton) {
        if (showStores) {
            binding.txtAddressDialogTitle.setText(R.string.select_store);
            binding.constraintBtnAddAddress.setVisibility(View.GONE);
        } else {
            binding.txtAddressDialogTitle.setText(R.string.select_address);
            binding.constraintBtnAddAddress.setVisibility(View.VISIBLE);
        }
        binding.btnDismissDialog.setVisibility(hideDismissButton ? View.GONE : View.VISIBLE);
    }

    private void setupClickListeners() {
        binding.btnDismissDialog.setOnClickListener(this::onDoneClicked);
        binding.constraintBtnAddAddress.setOnClickListener(this::onAddAddressClicked);
    }

    private void onDoneClicked(View view) {
        dismiss();
    }

    /**
     * A null list means no database emission has arrived yet, so the click is ignored. With 3
     * saved addresses a toast is shown; with 2, AddressActivity opens.
     */
    private void onAddAddressClicked(View view) {
        if (selectedAddresses == null) {
            return;
        }
        if (selectedAddresses.size() == 3) {
            Toast.makeText(requireContext(), R.string.max_three_address, Toast.LENGTH_LONG).show();
        } else {
            openAddressActivity();
        }
    }

    /**
     * The cast assumes the store call answers with an AddressListResponse.
     */
    private void onAddressesLoaded(BaseResponse response) {
        AddressListResponse addressResponse = (AddressListResponse) response;
        addresses = new ArrayList(addressResponse.getAddresses());
        adapter.submitList(addresses);
        showList();
    }

    /**
     * The listener is notified before dismissing, while the dialog is still attached.
     */
    @Override
    public void onAddressSelected(Address address) {
        listener.onAddressPicked(address);
        dismiss();
    }

    /**
     * Opens the same activity as adding, with the chosen address attached under the extra key.
     */
    @Override
    public void onEditAddress(Address address, int position) {
        Intent intent = new Intent(requireContext(), AddressActivity.class);
        intent.putExtra("com.sehatkahani.app.extra_address", address);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before the header, listeners and recycler are set up, and the
        // adapter must exist before either data path submits a list.
        binding = ViewSelectAddressDialogBinding.inflate(inflater, container, false);
        Bundle arguments = requireArguments();
        boolean showStores = arguments.getBoolean("com.sehatkahani.app.extra_show_stores");
        boolean hideDismissButton = arguments.getBoolean("com.sehatkahani.app.extra_hide_dismiss");

        updateHeader(showStores, hideDismissButton);
        setupClickListeners();
        setupRecycler(showStores);
        if (showStores) {
            apiCall = serviceFactory.getStores();
            apiCall.enqueue(new SimpleCallback<>(
                    (BaseActivity) requireActivity(),
                    response -> onAddressesLoaded(response),
                    response -> showError(response)
            ));
        } else {
            database = LocalDatabase.getInstance(requireContext());
            // The observer is bound to the view lifecycle, so it stops by itself when the view is
            // destroyed and needs no cleanup in onDestroy.
            database.observeAddresses().observe(getViewLifecycleOwner(), addresses -> {
                showSelectedAddresses((List) addresses);
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Only a call that has been enqueued is cancelled; in address mode apiCall stays null.
        if (apiCall != null && apiCall.isExecuted()) {
            apiCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onAddressDelete(Address address) {
        // The list refreshes through the observer rather than here.
        database.deleteAddressAsync(address);
    }

    @Override
    public void onResume() {
        // The window is sized and given its rounded background here, because the dialog window
        // exists by onResume.
        DialogHelper.setDialogSize(requireDialog(), 0.85, 0.65);
        requireDialog().getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape)
        );
        super.onResume();
    }

    public interface AddressSelectionListener {
        void onAddressPicked(Address address);
    }
}
