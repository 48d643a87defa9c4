/*
 * Shows the roasters carried in the host's intent and lets the user delete the ones selected in
 * the adapter. initViews binds the close button, delete button and list, fills the adapter, and
 * only then attaches it. onClick handles both buttons.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.DeleteRoasterScheduleActivity;
import com.tallevan.sehatkahani.adapters.ItemListAdapter;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.ImageButton;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;

/**
 * Lists the roasters passed in through the intent. Delete hands adapter.selectedIds to the activity.
 */
public class DeleteRoasterScheduleView extends BaseScreenView implements View.OnClickListener {
    private RecyclerView roastersList;
    private Button deleteButton;
    private ImageButton closeButton;
    /**
     * Created together with the view, so its items can be filled in initViews before it is
     * attached.
     */
    private ItemListAdapter adapter = new ItemListAdapter();


    public DeleteRoasterScheduleView(ScreenHost host) {
        super(host);
    }

    private DeleteRoasterScheduleActivity getDeleteActivity() {
        // Returns null when the host is another kind of screen, so callers check before using it.
        if (host instanceof DeleteRoasterScheduleActivity) {
            return (DeleteRoasterScheduleActivity) host;
        }
        return null;
    }

    private void bindViews() {
        closeButton = (ImageButton) findView(R.id.imgBtn_close);
        deleteButton = (Button) findView(R.id.btnDelete);
        roastersList = (RecyclerView) findView(R.id.rvRoasters);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_delete_roaster_schedule_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
        // Without the extra, the list is attached empty.
        if (getDeleteActivity() != null && getDeleteActivity().getIntent().hasExtra("extraRoastersData")) {
            ArrayList roasterDataList = getDeleteActivity().getIntent().getParcelableArrayListExtra("extraRoastersData");
            adapter.items.addAll(roasterDataList);
        }
        roastersList.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        // The view handles both taps itself, telling them apart by id in onClick.
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_close:
                ((DeleteRoasterScheduleActivity) host).closeScreen();
                break;
            case R.id.btnDelete:
                // When selectedIds is empty, a toast asks the user to select an item, and the activity
                // is not called.
                if (adapter.selectedIds.size() > 0) {
                    // The delete call is made only when the host is a delete activity; otherwise
                    // the tap does nothing.
                    if (getDeleteActivity() != null) {
                        getDeleteActivity().deleteSelectedRoasters(adapter.selectedIds);
                    }
                } else {
                    showShortToastRes(R.string.select_item);
                }

                break;
        }
    }
}
