package com.tallevan.sehatkahani.pharmacy;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.AddressActivity;
import com.tallevan.sehatkahani.activities.EpharmacyDashboardActivity;
import com.tallevan.sehatkahani.activities.MedicineDetailsActivity;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.room.LocalDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.squareup.picasso.PicassoProvider;

/** Jobs 51-57: the e-pharmacy. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The intent the drawer's pharmacies item builds. */
    private EpharmacyDashboardActivity openPharmacy() {
        logIn("patient@example.com", "Secret123");
        return open(new Intent(RuntimeEnvironment.getApplication(), EpharmacyDashboardActivity.class));
    }

    private static RecyclerView.ViewHolder row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickAStoreSearchProductsAndCallToOrder() {
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        RecyclerView.ViewHolder store = row(stores.requireView(), R.id.list_address, 0);
        store.itemView.performClick();
        idle(500);
        assertEquals("Main Pharmacy, Gulberg", ((TextView) shop.findViewById(R.id.textView3)).getText().toString());
        EditText search = shop.findViewById(R.id.edit_text_search_medicines);
        search.requestFocus();
        search.setText("pan");
        idle(1500);
        RecyclerView.ViewHolder product = row(shop.findViewById(android.R.id.content), R.id.list_medicines, 0);
        assertTrue(((TextView) product.itemView.findViewById(R.id.txt_medicine_title)).getText().toString().contains("Panadol"));
        shop.findViewById(R.id.card_bottom_pharmacist).performClick();
        assertEquals(Intent.ACTION_DIAL, nextScreen(shop).getAction());
    }

    @Test
    public void aMedicineGoesIntoTheCartKeptOnTheDevice() {
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        EditText search = shop.findViewById(R.id.edit_text_search_medicines);
        search.requestFocus();
        search.setText("panadol");
        idle(1500);
        row(shop.findViewById(android.R.id.content), R.id.list_medicines, 0).itemView.findViewById(R.id.btn_add_medicine_cart).performClick();
        MedicineDetailsActivity details = open(nextScreen(shop));
        details.findViewById(R.id.btn_update_medicine_details).performClick();
        assertTrue(details.isFinishing());
        List<EpharmacyProduct> cart = observe(LocalDatabase.getInstance(details).observeProducts());
        assertEquals(1, cart.size());
        assertEquals("P-1001", cart.get(0).getProductId());
    }

    @Test
    public void aNewAddressIsSavedOnTheDevice() {
        logIn("patient@example.com", "Secret123");
        AddressActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        ((EditText) form.findViewById(R.id.edit_address_title)).setText("Home");
        ((EditText) form.findViewById(R.id.edit_address_location)).setText("House 12, Street 4, Lahore");
        ((EditText) form.findViewById(R.id.edit_address_contact)).setText("03001234567");
        assertTrue(form.findViewById(R.id.btn_done).isEnabled());
        form.findViewById(R.id.btn_done).performClick();
        assertTrue(form.isFinishing());
        List<Address> saved = observe(LocalDatabase.getInstance(form).observeAddresses());
        assertEquals(1, saved.size());
        assertEquals("Home", saved.get(0).getTitle());
    }

    @Test
    public void theOrdersHistoryListsMyOrders() {
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        shop.findViewById(R.id.card_orders_history).performClick();
        Activity history = open(nextScreen(shop));
        RecyclerView.ViewHolder order = row(history.findViewById(android.R.id.content), R.id.pharmacy_orders_list, 0);
        assertEquals("1", ((TextView) order.itemView.findViewById(R.id.txt_order_number)).getText().toString());
        assertEquals("Delivered", ((TextView) order.itemView.findViewById(R.id.txt_order_status)).getText().toString());
    }

    /** The first non-empty value a Room query's LiveData delivers. */
    private static <T> List<T> observe(androidx.lifecycle.LiveData<?> data) {
        AtomicReference<List<T>> value = new AtomicReference<>();
        data.observeForever(v -> {
            if (v != null && !((List<?>) v).isEmpty()) {
                value.set((List<T>) v);
            }
        });
        await(() -> value.get() != null);
        return value.get();
    }
}
