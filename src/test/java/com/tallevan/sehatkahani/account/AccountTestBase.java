package com.tallevan.sehatkahani.account;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sehatkahani.app.R;
import com.squareup.picasso.PicassoProvider;
import com.tallevan.sehatkahani.BackendTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;

/** The backend stand-in for each account test, and a tap on a row of the open list dialog. */
public abstract class AccountTestBase extends BackendTestBase {

    @Before
    public void setUpPicasso() {
        // No manifest providers run here: Picasso's provider hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Taps the row at this position of the list dialog once its list has loaded. */
    protected static void pickFromList(FragmentActivity activity, int position) {
        await(() -> {
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list_dialog");
            RecyclerView rows = d == null || d.getView() == null ? null : d.getView().findViewById(R.id.list_dialog);
            return rows != null && rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null
                    && rows.getAdapter().getItemCount() > position;
        });
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list_dialog");
        RecyclerView list = dialog.getView().findViewById(R.id.list_dialog);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }
}
