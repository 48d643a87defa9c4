/*
 * Drives the e-pharmacy screens end to end under Robolectric, against the backend that
 * BackendTestBase provides. Each flow logs in as the patient, opens the dashboard and picks the
 * first store from its "stores_dialog" before it searches, shops or reaches the orders history.
 * addFromTheShop, checkoutWith and pickUpAndPlaceOrder chain together to fill the cart and reach
 * checkout. Results are read back from the Room cart, through observe, or from the backend's
 * "pharmacySales" table, which already holds one sale, so a second row marks a newly placed order.
 * Tests that change the default locale or start a live-tracking socket undo that before they end.
 */
package com.tallevan.sehatkahani.pharmacy;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.followPaymentPage;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static com.tallevan.sehatkahani.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sehatkahani.app.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sehatkahani.standin.ConsultationRoutes;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BrandSelectionActivity;
import com.tallevan.sehatkahani.activities.PharmacyCheckoutActivity;
import com.tallevan.sehatkahani.activities.AddressActivity;
import com.tallevan.sehatkahani.activities.EPharmacyTrackOrderActivity;
import com.tallevan.sehatkahani.activities.EpharmacyDashboardActivity;
import com.tallevan.sehatkahani.activities.MedicineDetailsActivity;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.room.LocalDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import com.squareup.picasso.PicassoProvider;

/** The e-pharmacy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PharmacyTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider before any screen loads images, since Picasso's
        // default instance takes its context from that provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The intent the drawer's pharmacies item builds. */
    private EpharmacyDashboardActivity openPharmacy() {
        // Logs in before the dashboard opens, so the dashboard starts with the patient already
        // signed in.
        logIn("patient@example.com", "Secret123");
        return open(new Intent(RuntimeEnvironment.getApplication(), EpharmacyDashboardActivity.class));
    }

    @Test
    public void pickAStoreSearchProductsAndCallToOrder() {
        EpharmacyDashboardActivity shop = openPharmacy();
        // The dashboard opens with a store picker under the tag "stores_dialog", and tapping its
        // first row chooses the store.
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        RecyclerView.ViewHolder store = row(stores.requireView(), R.id.list_address, 0);
        store.itemView.performClick();
        // Lets the store choice settle before the header text is read.
        idle(500);
        assertEquals("Main Pharmacy, Gulberg", ((TextView) shop.findViewById(R.id.textView3)).getText().toString());
        // Once a store has loaded, no placeholder "Title" text is left anywhere in the content
        // view.
        assertFalse(AppTestSupport.texts(shop.findViewById(android.R.id.content)).contains("Title"));
        // the call card shows on the shop's front page; a search hides it
        assertReachable(shop.findViewById(R.id.card_bottom_pharmacist));
        shop.findViewById(R.id.card_bottom_pharmacist).performClick();
        // nextScreen returns the intent that the tap started, and ACTION_DIAL means the dialer was
        // opened with the number rather than a call being placed.
        assertEquals(Intent.ACTION_DIAL, nextScreen(shop).getAction());
        EditText search = shop.findViewById(R.id.edit_text_search_medicines);
        search.requestFocus();
        search.setText("pan");
        // Gives the search time to run and fill the medicines list before row 0 is read.
        idle(1500);
        RecyclerView.ViewHolder product = row(shop.findViewById(android.R.id.content), R.id.list_medicines, 0);
        assertTrue(((TextView) product.itemView.findViewById(R.id.txt_medicine_title)).getText().toString().contains("Panadol"));
    }

    @Test
    public void aMedicineGoesIntoTheCartKeptOnTheDevice() {
        // The add-to-cart tap starts the details screen, whose intent is read next.
        EpharmacyDashboardActivity shop = addFromTheShop("panadol");
        MedicineDetailsActivity details = open(nextScreen(shop));
        // Panadol is in stock: the out-of-stock label stays hidden
        assertFalse(details.findViewById(R.id.txt_out_of_stock_label).isShown());
        // Tab index 2 is the side-effects tab, and its information loads only after the tab is
        // tapped, so the check below polls for it.
        TabLayout.TabView sideEffects = ((TabLayout) details.findViewById(R.id.tabLayout2)).getTabAt(2).view;
        assertReachable(sideEffects);
        sideEffects.performClick();
        await(() -> ((TextView) details.findViewById(R.id.txt_medicine_information)).getText().toString().contains("Rare skin rash."));
        assertReachable(details.findViewById(R.id.btn_update_medicine_details));
        details.findViewById(R.id.btn_update_medicine_details).performClick();
        // Confirming on the details screen both saves the product and closes the screen.
        assertTrue(details.isFinishing());
        // observe waits for the first non-empty cart list, so a cart that stayed empty would time
        // out here rather than report a size of 0.
        List<EpharmacyProduct> cart = observe(LocalDatabase.getInstance(details).observeProducts());
        assertEquals(1, cart.size());
        assertEquals("P-1001", cart.get(0).getProductId());
    }

    @Test
    public void aMedicinesPriceShowsWhereNumbersTakeADecimalComma() {
        Locale phone = Locale.getDefault();
        // Locale.GERMANY formats numbers with a decimal comma, and the finally block restores the
        // phone's locale so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            MedicineDetailsActivity details = open(nextScreen(addFromTheShop("panadol")));
            // The price label must still carry the "Rs " prefix under this locale.
            assertTrue(((TextView) details.findViewById(R.id.txt_price)).getText().toString().startsWith("Rs "));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void thePaymentPageIsAskedForTheAmountWithAPointWhereNumbersTakeADecimalComma() {
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PharmacyCheckoutActivity checkout = checkoutWith("panadol");
            pickUpAndPlaceOrder(checkout);
            // The shadow WebView reports the last URL the payment screen loaded.
            String page = shadowOf((WebView) open(nextScreen(checkout)).findViewById(R.id.webView)).getLastLoadedUrl();
            // Requires an amount query parameter with digits, a point and exactly two decimals:
            // "amount=120.00" matches, while "amount=120,00" or "amount=120.5" fails. The URL is
            // the failure message.
            assertTrue(page, page.matches(".*[?&]amount=\\d+\\.\\d\\d(&.*)?"));
        } finally {
            Locale.setDefault(phone);
        }
    }

    /**
     * Native graphics mode lays views out with real text measurement, which the tab and
     * card-layout checks below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOrdersHistoryListsMyOrders() {
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        assertReachable(shop.findViewById(R.id.card_orders_history));
        shop.findViewById(R.id.card_orders_history).performClick();
        Activity history = open(nextScreen(shop));
        AppTestSupport.assertTabsWhole(history.findViewById(R.id.tabs));
        // Row 0 is the one sale the backend already holds.
        RecyclerView.ViewHolder order = row(history.findViewById(android.R.id.content), R.id.pharmacy_orders_list, 0);
        assertEquals("1", ((TextView) order.itemView.findViewById(R.id.txt_order_number)).getText().toString());
        assertEquals("Delivered", ((TextView) order.itemView.findViewById(R.id.txt_order_status)).getText().toString());
        // each value stands under the label that names it, and the card shows no blank line
        List<String> card = AppTestSupport.texts(order.itemView);
        // AppTestSupport.texts lists texts in layout order, so the entry just after each label is
        // the value shown under it.
        assertEquals("1", card.get(card.indexOf(history.getString(R.string.lbl_order_number)) + 1));
        assertEquals("Delivery", card.get(card.indexOf(history.getString(R.string.lbl_delivery_type)) + 1));
        assertEquals("Delivered", card.get(card.indexOf(history.getString(R.string.lbl_order_status)) + 1));
        // An empty string would mean a TextView left blank on the card.
        assertFalse(card.contains(""));
    }

    @Test
    public void anEmptyCartDoesNotOpenCheckout() {
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        // A hidden cart badge stands for an empty cart.
        await(() -> shop.findViewById(R.id.cart_badge).getVisibility() != View.VISIBLE);
        assertReachable(shop.findViewById(R.id.lab_cart));
        shop.findViewById(R.id.lab_cart).performClick();
        // No started activity means the cart tap opened nothing.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void aPrescriptionIsOrderedByChoosingABrandForItsGeneric() {
        logIn("patient@example.com", "Secret123");
        // A generic product, rather than a store product, is what the brand screen asks the user
        // to pick a brand for.
        ArrayList<EpharmacyProduct> medicines = new ArrayList<>();
        medicines.add(EpharmacyProduct.createGeneralProduct("Paracetamol 500 mg (Tablet)"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSelectionActivity.class);
        intent.putParcelableArrayListExtra("com.sehatkahani.app.extra_medicines", medicines);
        BrandSelectionActivity brands = open(intent);
        DialogFragment stores = (DialogFragment) brands.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        row(brands.findViewById(android.R.id.content), R.id.list_general_medicines, 0).itemView
                .findViewById(R.id.btn_general_medicine_select_brand).performClick();
        // Gives the brand dialog time to open before it is looked up by its tag.
        idle(500);
        DialogFragment brandDialog = (DialogFragment) brands.getSupportFragmentManager().findFragmentByTag("select_brand_dialog");
        // the first brand as the dialog lays it out
        RecyclerView brandList = brandDialog.requireView().findViewById(R.id.list_medicines);
        // The dialog's list lays out after the dialog opens, so the first view holder is polled
        // for rather than read at once.
        await(() -> brandList.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder brand = brandList.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) brand.itemView.findViewById(R.id.txt_medicine_title)).getText().toString().startsWith("Panadol"));
        // the card is taller than the dialog's list, so its title, the words a person taps, is what must show
        assertReachable(brand.itemView.findViewById(R.id.txt_medicine_title));
        // Tapping the card chooses that brand for the generic medicine.
        brand.itemView.findViewById(R.id.card_item).performClick();
        assertReachable(brands.findViewById(R.id.card_brand_selection_footer));
        brands.findViewById(R.id.card_brand_selection_footer).performClick();
        idle(500);
        DialogFragment replace = (DialogFragment) brands.getSupportFragmentManager().findFragmentByTag("medicine_removal_dialog");
        // The okay button on "medicine_removal_dialog" confirms replacing the cart's contents with
        // the chosen brand.
        replace.requireView().findViewById(R.id.btn_simple_okay).performClick();
        await(brands::isFinishing);
        // After it finishes, the brand screen must have started checkout.
        assertEquals(PharmacyCheckoutActivity.class.getName(), nextScreen(brands).getComponent().getClassName());
        List<EpharmacyProduct> cart = observe(LocalDatabase.getInstance(brands).observeProducts());
        // The cart now holds the chosen brand's product.
        assertEquals("P-1001", cart.get(0).getProductId());
    }

    @Test
    public void anUnpaidPaymentStillPlacesAPickupOrderCashOnDelivery() throws Exception {
        PharmacyCheckoutActivity checkout = checkoutWith("panadol");
        pickUpAndPlaceOrder(checkout);
        Intent payment = nextScreen(checkout);
        followPaymentPage(open(payment), payment, checkout);
        // Index 1 is the new sale, because the table already held one.
        await(() -> backend.table("pharmacySales").size() == 2);
        JsonObject sale = backend.table("pharmacySales").get(1).getAsJsonObject();
        assertEquals("Pickup", sale.get("DeliveryType").getAsString());
        assertEquals("P-1001", sale.getAsJsonArray("SaleItem").get(0).getAsJsonObject().get("ProductId").getAsString());
        // The backend has not been told to answer paid, so the order is stored unpaid.
        assertFalse(sale.get("paid").getAsBoolean());
    }

    @Test
    public void aPaidPaymentPlacesAPaidOrder() throws Exception {
        PharmacyCheckoutActivity checkout = checkoutWith("panadol");
        pickUpAndPlaceOrder(checkout);
        Intent payment = nextScreen(checkout);
        // Set before the payment screen opens, so the payment check made after the page returns
        // sees the order as paid.
        ConsultationRoutes.answerPaid(backend, true);
        followPaymentPage(open(payment), payment, checkout);
        await(() -> backend.table("pharmacySales").size() == 2);
        assertTrue(backend.table("pharmacySales").get(1).getAsJsonObject().get("paid").getAsBoolean());
        // The placed-order dialog appears only after the sale is stored, so it is polled for, and
        // the pause lets its view inflate.
        await(() -> checkout.getSupportFragmentManager().findFragmentByTag("order_placed_dialog") != null);
        idle(500);
        View placed = ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("order_placed_dialog")).requireView();
        assertTrue(AppTestSupport.texts(placed).containsAll(List.of(checkout.getString(R.string.order_placed), checkout.getString(R.string.order_placed_desc))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPrescriptionItemIsOrderedWithAPhotoAndAPdfAttached() throws Exception {
        PharmacyCheckoutActivity checkout = checkoutWith("augmentin");
        // This medicine needs a prescription, so the no-prescription panel shows and its ordered
        // row carries the prescription-required label.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.linear_no_presciption_layout).getVisibility());
        assertReachableWithWords(checkout.findViewById(R.id.linear_no_presciption_layout));
        RecyclerView ordered = checkout.findViewById(R.id.list_ordered_medicines);
        await(() -> ordered.getChildCount() > 0);
        AppTestSupport.assertReachable(ordered.getChildAt(0).findViewById(R.id.txt_prescription_required_medicine));
        // The contents "JPEG" and "%PDF-1.4" are written into the picked files and compared at the
        // end with the bytes the backend received.
        attach(checkout, R.id.card_gallery, new Intent(Intent.ACTION_PICK).setType("image/*"), "rx.jpg", "JPEG");
        attach(checkout, R.id.card_pdf, new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/pdf"), "rx.pdf", "%PDF-1.4");
        // Row 1 of the files list is the PDF, the second attachment.
        RecyclerView.ViewHolder pdf = row(checkout.findViewById(android.R.id.content), R.id.list_files, 1);
        assertTrue(((TextView) pdf.itemView.findViewById(R.id.prescription_file_name2)).getText().toString().endsWith(".pdf"));
        // checkout opened again finds both files kept on the device: a list of more than one is 180dp high
        PharmacyCheckoutActivity again = open(new Intent(checkout, PharmacyCheckoutActivity.class));
        await(() -> ((RecyclerView) again.findViewById(R.id.list_files)).getAdapter().getItemCount() == 2);
        // dpToPx(180) converts 180dp to pixels at the test screen's density, so the expected
        // height follows the "w360dp-h640dp" configuration.
        assertEquals((int) com.tallevan.sehatkahani.utils.AppUtils.dpToPx(180), again.findViewById(R.id.list_files).getLayoutParams().height);
        AppTestSupport.assertReachable(checkout.findViewById(R.id.txt_card_place_order));
        // The order is placed from the first checkout instance, which holds both attachments.
        pickUpAndPlaceOrder(checkout);
        Intent payment = nextScreen(checkout);
        followPaymentPage(open(payment), payment, checkout);
        await(() -> backend.table("pharmacySales").size() == 2);
        JsonObject sale = backend.table("pharmacySales").get(1).getAsJsonObject();
        assertEquals("Pickup", sale.get("DeliveryType").getAsString());
        assertEquals("P-1003", sale.getAsJsonArray("SaleItem").get(0).getAsJsonObject().get("ProductId").getAsString());
        List<String> files = new ArrayList<>();
        // Each stored file path is cut after its last slash to key backend.files, so
        // ".../uploads/a.jpg" looks up "a.jpg". The bytes become a string so they can be compared
        // in upload order.
        sale.getAsJsonArray("files").forEach(f -> files.add(new String(backend.files.get(f.getAsString().replaceFirst(".*/", "")))));
        assertEquals(List.of("JPEG", "%PDF-1.4"), files);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDeliveryGoesToAnAddressAddedAtCheckout() throws Exception {
        PharmacyCheckoutActivity checkout = checkoutWith("panadol");
        AppTestSupport.assertReachable(checkout.findViewById(R.id.txt_add_address_label));
        // Opens the address dialog from checkout, whose list loads after it opens, so the progress
        // view must be gone before the dialog's own add button is used.
        checkout.findViewById(R.id.constraint_btn_add_address).performClick();
        idle(500);
        DialogFragment addresses = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("select_address_dialog");
        await(() -> addresses.requireView().findViewById(R.id.progress_addresses).getVisibility() == View.GONE);
        assertReachable(addresses.requireView().findViewById(R.id.constraint_btn_add_address));
        addresses.requireView().findViewById(R.id.constraint_btn_add_address).performClick();
        // The dialog's add button starts the address form from checkout, so the form's intent is
        // read from checkout.
        AddressActivity form = open(nextScreen(checkout));
        ((EditText) form.findViewById(R.id.edit_address_title)).setText("Home");
        ((EditText) form.findViewById(R.id.edit_address_location)).setText("House 12, Street 4, Lahore");
        ((EditText) form.findViewById(R.id.edit_address_contact)).setText("03001234567");
        View locate = form.findViewById(R.id.fab_current_location);
        AppTestSupport.assertReachable(form.findViewById(R.id.btn_done));
        // overlap is false when either view has no visible area, so this fails only when the
        // location button actually covers close or done on screen.
        assertFalse(overlap(locate, form.findViewById(R.id.btn_close)) || overlap(locate, form.findViewById(R.id.btn_done)));
        form.findViewById(R.id.btn_done).performClick();
        RecyclerView list = addresses.requireView().findViewById(R.id.list_address);
        // After saving, the new address appears as the first card in the dialog's list.
        await(() -> list.getChildCount() > 0);
        View card = list.getChildAt(0);
        // the card shows whole with its title and address, and its word images scale to fit
        assertReachable(card);
        assertEquals("House 12, Street 4, Lahore", ((TextView) card.findViewById(R.id.txt_address)).getText().toString());
        // The edit, delete and dismiss images must all use FIT_CENTER.
        for (View word : new View[]{card.findViewById(R.id.img_address_edit), card.findViewById(R.id.img_address_delete),
                addresses.requireView().findViewById(R.id.btn_dismiss_dialog)}) {
            assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) word).getScaleType());
        }
        card.performClick();
        idle(500);
        assertEquals("Home", ((TextView) checkout.findViewById(R.id.txt_selected_address_title)).getText().toString());
        AppTestSupport.assertReachable(checkout.findViewById(R.id.txt_card_place_order));
        // Pickup is not checked here, so the order goes out as a delivery to the selected address.
        checkout.findViewById(R.id.card_place_order).performClick();
        Intent payment = nextScreen(checkout);
        followPaymentPage(open(payment), payment, checkout);
        await(() -> backend.table("pharmacySales").size() == 2);
        JsonObject sale = backend.table("pharmacySales").get(1).getAsJsonObject();
        assertEquals("Delivery", sale.get("DeliveryType").getAsString());
        // The chosen address travels nested in the sale under request.address.
        assertEquals("Home", sale.getAsJsonObject("request").getAsJsonObject("address").get("title").getAsString());
    }

    @Test
    public void anOrderIsTrackedLiveAndItsNextUpdateIsShown() throws Exception {
        // The backend row for sale 1 is changed before the app opens, so the tracking screen first
        // sees it in transit with a rider position.
        JsonObject sale = backend.find("pharmacySales", "SaleId", "1");
        sale.addProperty("OnlineOrderStatus", "In-Transit");
        sale.addProperty("duration", "20 mins");
        sale.addProperty("riderLatitude", 31.515);
        sale.addProperty("riderLongitude", 74.35);
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        assertReachable(shop.findViewById(R.id.card_orders_history));
        shop.findViewById(R.id.card_orders_history).performClick();
        Activity history = open(nextScreen(shop));
        row(history.findViewById(android.R.id.content), R.id.pharmacy_orders_list, 0).itemView.findViewById(R.id.btn_track_medicine_order).performClick();
        // Built through a controller, instead of open, so the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<EPharmacyTrackOrderActivity> tracking =
                Robolectric.buildActivity(EPharmacyTrackOrderActivity.class, nextScreen(history)).setup();
        Activity track = tracking.get();
        View map = track.findViewById(R.id.card_track_with_map);
        await(() -> map.getVisibility() == View.VISIBLE);
        // Row 2 of the status list holds the dispatched step.
        RecyclerView.ViewHolder dispatched = row(track.findViewById(android.R.id.content), R.id.list_order_status, 2);
        assertEquals(track.getString(R.string.dispatched), ((TextView) dispatched.itemView.findViewById(R.id.txt_order_status)).getText().toString());
        assertReachable(map);
        map.performClick();
        idle(500);
        // ViewModelProvider scoped to the activity returns the same TrackingViewModel the screen
        // uses, which exposes the rider's position as LiveData.
        androidx.lifecycle.LiveData<?> rider = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) track)
                .get(com.tallevan.sehatkahani.viewmodels.TrackingViewModel.class).getLocation();
        await(() -> rider.getValue() != null);
        assertEquals(31.515, ((com.google.android.gms.maps.model.LatLng) rider.getValue()).latitude, 1e-9);
        // the map's rider marker follows the positions once the map is ready
        assertTrue(rider.hasActiveObservers());
        // Hide slides the order's details down out of sight, leaving Show
        View orderId = track.findViewById(R.id.txt_tracking_order_id);
        await(() -> ((TextView) orderId).getText().length() > 0);
        assertReachable(orderId);
        assertReachable(track.findViewById(R.id.img_hide_bottom));
        track.findViewById(R.id.img_hide_bottom).performClick();
        idle(1000);
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertFalse(orderId.getGlobalVisibleRect(new android.graphics.Rect()));
        assertReachable(track.findViewById(R.id.img_hide_bottom));
        // Moving the rider in the backend row must reach the LiveData through the screen's live
        // updates, so the check polls until it changes.
        sale.addProperty("riderLatitude", 31.52);
        await(() -> ((com.google.android.gms.maps.model.LatLng) rider.getValue()).latitude == 31.52);
        assertEquals(31.52, ((com.google.android.gms.maps.model.LatLng) rider.getValue()).latitude, 1e-9);
        sale.addProperty("OnlineOrderStatus", "Delivered");
        // Runs a minute of scheduled work, so the next status update, now "Delivered", arrives.
        idle(60_000);
        androidx.fragment.app.FragmentManager screens = ((androidx.fragment.app.FragmentActivity) track).getSupportFragmentManager();
        // Once delivered, the "MAP" fragment is removed and the map card is gone.
        await(() -> screens.findFragmentByTag("MAP") == null && track.findViewById(R.id.card_track_with_map) != null
                && track.findViewById(R.id.card_track_with_map).getVisibility() == View.GONE);
        assertEquals(View.GONE, track.findViewById(R.id.card_track_with_map).getVisibility());
        // Leaving the screen closes its socket, whose retries would otherwise land in a later test.
        tracking.pause().stop().destroy();
    }

    @Test
    public void theQuantitySheetStillConfirmsAfterThePhoneTurns() {
        PharmacyCheckoutActivity first = checkoutWith("panadol");
        ActivityController<PharmacyCheckoutActivity> screen =
                Robolectric.buildActivity(PharmacyCheckoutActivity.class, new Intent(first, PharmacyCheckoutActivity.class)).setup();
        // The edit icon on the first ordered row opens the quantity sheet.
        row(screen.get().findViewById(android.R.id.content), R.id.list_ordered_medicines, 0).itemView.findViewById(R.id.img_update_item).performClick();
        idle(500);
        // the sheet is made anew with the screen as the phone turns
        screen.recreate();
        idle(500);
        androidx.fragment.app.FragmentManager fragments = screen.get().getSupportFragmentManager();
        ((DialogFragment) fragments.findFragmentByTag("medicine_update_dialog")).requireView().findViewById(R.id.btn_update_medicine_details).performClick();
        idle(500);
        // The sheet closing after the tap shows its confirm still worked on the recreated screen.
        assertNull(fragments.findFragmentByTag("medicine_update_dialog"));
    }

    @Test
    public void aPaidOrderThatCouldNotBeSentCanBePlacedAgain() {
        PharmacyCheckoutActivity first = checkoutWith("panadol");
        // payment comes back to a checkout made anew, before its summary has loaded
        ActivityController<PharmacyCheckoutActivity> screen =
                Robolectric.buildActivity(PharmacyCheckoutActivity.class, new Intent(first, PharmacyCheckoutActivity.class)).create().start();
        // The result arrives after create and start but before resume, that is before the summary
        // has loaded. Request code 5 and a transaction id of 7 stand for a paid return from the
        // payment page.
        screen.get().onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("transactionId", 7L));
        PharmacyCheckoutActivity checkout = screen.resume().visible().get();
        await(() -> checkout.findViewById(R.id.card_place_order).getVisibility() == View.VISIBLE);
        pickUpAndPlaceOrder(checkout);
        await(() -> backend.table("pharmacySales").size() == 2);
        // The placed order adds exactly one sale to the one already there.
        assertEquals(2, backend.table("pharmacySales").size());
    }

    /** Picks the first store, finds the medicine and taps its add-to-cart, which opens the medicine's details. */
    private EpharmacyDashboardActivity addFromTheShop(String name) {
        // The store must be picked before searching.
        EpharmacyDashboardActivity shop = openPharmacy();
        DialogFragment stores = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("stores_dialog");
        row(stores.requireView(), R.id.list_address, 0).itemView.performClick();
        EditText search = shop.findViewById(R.id.edit_text_search_medicines);
        search.requestFocus();
        search.setText(name);
        // Lets the search fill the list before the first result's add button is tapped.
        idle(1500);
        row(shop.findViewById(android.R.id.content), R.id.list_medicines, 0).itemView.findViewById(R.id.btn_add_medicine_cart).performClick();
        return shop;
    }

    /** Puts the medicine in the cart from the shop, opens checkout from the cart and waits for it to load. */
    private PharmacyCheckoutActivity checkoutWith(String name) {
        EpharmacyDashboardActivity shop = addFromTheShop(name);
        Intent detailsIntent = nextScreen(shop);
        // Pauses the shop as leaving it for the details screen would, so the resume below is a
        // real return to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(shop);
        open(detailsIntent).findViewById(R.id.btn_update_medicine_details).performClick();
        // Waits for Room to hold the product before the shop resumes, so its cart count includes
        // it.
        observe(LocalDatabase.getInstance(shop).observeProducts());
        // back on the shop, which counts the cart again as it resumes
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(shop);
        // The badge showing confirms the shop counted a non-empty cart, and only then does the
        // cart tap open checkout.
        await(() -> shop.findViewById(R.id.cart_badge).getVisibility() == View.VISIBLE);
        assertReachable(shop.findViewById(R.id.lab_cart));
        shop.findViewById(R.id.lab_cart).performClick();
        PharmacyCheckoutActivity checkout = open(nextScreen(shop));
        // the place-order card shows once the cart, the attachments and the delivery charges have loaded
        await(() -> checkout.findViewById(R.id.card_place_order).getVisibility() == View.VISIBLE);
        return checkout;
    }

    /** Picks a file through the upload dialog's option, as the picker app that the option asks for returns it. */
    private static void attach(PharmacyCheckoutActivity checkout, int option, Intent asked, String name, String content) throws Exception {
        // A resolve entry for the exact intent makes the upload option find an app to handle it,
        // and the option starts that intent for a result.
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        shadowOf(checkout.getPackageManager()).addResolveInfoForIntent(asked, picker);
        AppTestSupport.assertReachable(checkout.findViewById(R.id.btn_upload_prescription));
        checkout.findViewById(R.id.btn_upload_prescription).performClick();
        idle(500);
        View card = ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("upload_dialog")).requireView().findViewById(option);
        assertReachableWithWords(card);
        card.performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(checkout.getCacheDir(), name);
        // The content is written to a real cache file, whose file Uri is returned as the picker's
        // result, just as a picker app would return it.
        java.nio.file.Files.write(file.toPath(), content.getBytes());
        shadowOf(checkout).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle(500);
    }

    /** A panel a person reads or taps: reachable on the screen, with words in it. */
    private static void assertReachableWithWords(View panel) {
        AppTestSupport.assertReachable(panel);
        // The panel's texts joined and trimmed must not be empty.
        assertFalse(String.join("", AppTestSupport.texts(panel)).trim().isEmpty());
    }

    private static boolean overlap(View one, View other) {
        android.graphics.Rect a = new android.graphics.Rect();
        android.graphics.Rect b = new android.graphics.Rect();
        // Both views need a visible area on screen, and the two areas must intersect.
        return one.getGlobalVisibleRect(a) && other.getGlobalVisibleRect(b) && android.graphics.Rect.intersects(a, b);
    }

    private static void pickUpAndPlaceOrder(PharmacyCheckoutActivity checkout) {
        ((android.widget.RadioButton) checkout.findViewById(R.id.radio_store_pickup)).setChecked(true);
        idle(1000);
        checkout.findViewById(R.id.card_place_order).performClick();
    }

    /** The first non-empty value a Room query's LiveData delivers. */
    private static <T> List<T> observe(androidx.lifecycle.LiveData<?> data) {
        AtomicReference<List<T>> value = new AtomicReference<>();
        // Null and empty deliveries are skipped, so the first non-empty list wins. The unchecked
        // cast assumes the LiveData carries a List.
        data.observeForever(v -> {
            if (v != null && !((List<?>) v).isEmpty()) {
                value.set((List<T>) v);
            }
        });
        await(() -> value.get() != null);
        return value.get();
    }
}
