/*
 * Shows a titled list of selectable items whose data arrives through a ListViewModel scoped to the
 * host activity. Callers set listType, multiSelect and the item listener through the setters. The
 * listener must be set before setupViews, because the adapter captures it then, while populateList
 * reads listType and multiSelect on every update. A null value from the model changes nothing on
 * screen. A non-null list sets the title, fills the adapter and swaps the loader for the list. On
 * dismiss, the dialog passes null to the shared model's setData.
 */
package com.tallevan.sehatkahani.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.ListDialogAdapter;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.viewmodels.ListViewModel;
import com.sehatkahani.app.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ListDialog extends BaseDialogFragment {

    private ListViewModel viewModel;
    private RecyclerView recyclerView;
    private ListDialogAdapter adapter;

    private GifImageView loaderView;

    /**
     * Read once when the adapter is built; setting it after setupViews does not reach the adapter.
     */
    private ListDialogAdapter.ListItemListener itemListener;

    private TextView titleView;

    /**
     * Must be set before data arrives: a switch on a null String throws NullPointerException.
     */
    private String listType;

    private boolean multiSelect;

    @Override
    public void onStart() {
        DialogHelper.setDialogSize(requireDialog(), 0.85, 0.6);
        requireDialog().getWindow()
                .setBackgroundDrawable(ContextCompat.getDrawable(requireContext(),
                        R.drawable.bg_dialog_shape));

        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // viewModel is assigned in setupViewModel, so this assumes the views were set up before
        // the dialog is dismissed.
        viewModel.setData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list_dialog;
    }

    @Override
    protected void setupViews(View view) {
        this.recyclerView = findView(view, R.id.list_dialog);
        this.loaderView = findView(view, R.id.loader_list_dialog);
        this.titleView = findView(view, R.id.txt_list_dialog_title);

        setupViewModel();
    }

    private void setupViewModel() {

        this.adapter = new ListDialogAdapter(this.itemListener);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setAdapter(this.adapter);

        // Scoped to requireActivity(), so this instance is shared with other users of
        // ListViewModel in the same activity. The dialog itself only ever sets null, so the list
        // must be supplied through that shared instance.
        this.viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(ListViewModel.class);

        // Observed with the fragment as lifecycle owner, so updates stop reaching populateList
        // once the fragment is destroyed.
        this.viewModel.getData().observe(this, list -> populateList((List) list));
    }

    private void showList() {
        this.loaderView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    private void populateList(@Nullable List data) {

        if (data != null) {

            String title;

            // "country", "state" and "city" map to their prompt strings; any other type leaves the
            // title empty.
            switch (listType) {
                case "country":
                    title = getString(R.string.label_select_country);
                    break;
                case "state":
                    title = getString(R.string.label_select_state);
                    break;
                case "city":
                    title = getString(R.string.label_select_city);
                    break;
                default:
                    title = "";
            }

            this.titleView.setText(title);

            adapter.setItems(data);
            adapter.setListType(listType);
            // Applied on each non-null update, so a change made through the setters takes effect
            // with the next list delivered.
            adapter.setMultiSelect(multiSelect);

            showList();
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setItemListener(ListDialogAdapter.ListItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
