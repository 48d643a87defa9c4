/*
 * Robolectric tests of the labs flow: browsing labs and tests, the cart, checkout and payment, and
 * the status updates of my lab bookings. putInCart writes pending orders straight into the
 * backend's JSON tables, and it must run before openLabs, because the screens read the cart when
 * they load. Each launch is followed by passing the next started intent to open. Payment results
 * are handed back to the checkout activity by hand. The my-labs tests use openMyLabs to give order
 * 50 a status and show the second pager page. statusForm and completedForm then reach the dialog
 * fragment tagged "dialog" for that booking. Amounts are checked with assertNamed, which compares
 * the whole line holding each amount.
 */
package com.tallevan.sehatkahani.labs;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.followPaymentPage;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static com.tallevan.sehatkahani.AppTestSupport.pickFromList;
import static com.tallevan.sehatkahani.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.ConsultationRoutes;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookLabTestActivity;
import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.activities.LaboratoryPaymentTransactionActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTabsActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTestListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Laboratories, their tests, the lab cart, checkout and my lab bookings. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider under Robolectric, so Picasso has a context when
        // the screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The intent the drawer's labs item builds. */
    private LaboratoryTabsActivity openLabs() {
        logIn("patient@example.com", "Secret123");
        // Builds the same launch as the drawer's labs item, including its title extra, and opens
        // the tab screen logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaboratoryTabsActivity.class);
        intent.putExtra("title", "Labs");
        return open(intent);
    }

    private int cartTests() {
        // Each cart test is one row of patientLabs, so the row count measures the cart.
        return backend.db.getAsJsonArray("patientLabs").size();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchALabListItsTestsAndAddOneToTheCart() {
        LaboratoryTabsActivity tabs = openLabs();
        // row gives the view holder at position 0 of the RecyclerView with that id inside the
        // content view.
        RecyclerView.ViewHolder lab = row(tabs.findViewById(android.R.id.content), R.id.rv_lab, 0);
        assertEquals("City Diagnostic Laboratory", ((TextView) lab.itemView.findViewById(R.id.tv_lab_name)).getText().toString());
        lab.itemView.findViewById(R.id.btn_enter).performClick();
        LaboratoryTestListActivity tests = open(nextScreen(tabs));
        RecyclerView.ViewHolder test = row(tests.findViewById(android.R.id.content), R.id.rv_lab, 0);
        assertEquals("Complete blood count", ((TextView) test.itemView.findViewById(R.id.tv_test_name)).getText().toString());
        test.itemView.findViewById(R.id.btn_add_to_cart).performClick();
        BookLabTestActivity book = open(nextScreen(tests));
        // Prices load asynchronously, so the test waits for the total. For example, a price of
        // 1200 with a 10% discount leaves 1200 - 120 = 1080.00.
        await(() -> "1080.00".equals(((TextView) book.findViewById(R.id.tv_cart_price)).getText().toString()));
        assertEquals("1080.00", ((TextView) book.findViewById(R.id.tv_cart_price)).getText().toString());
        assertNamed(book, R.id.tv_total_price, R.string.price, "1200.00");
        assertNamed(book, R.id.tv_discount, R.string.lbl_discount, "120.00");
        assertNamed(book, R.id.tv_price_after_discount, R.string.lbl_subtotal, "1080.00");
        assertNamed(book, R.id.tv_cart_price, R.string.total, "1080.00");
        assertNamed(book, R.id.tv_discount_value, R.string.lbl_discount_percentage, "10.0");
        int before = cartTests();
        assertReachable(book.findViewById(R.id.rl_add_to_cart));
        book.findViewById(R.id.rl_add_to_cart).performClick();
        // Adding to the cart finishes the booking screen, and only then is the extra patientLabs
        // row checked.
        await(book::isFinishing);
        assertEquals(before + 1, cartTests());
    }

    @Test
    public void aTestFromAnotherLabReplacesTheCartAfterTheUserAgrees() {
        // Two orders at labs 2 and 3 get ids 50 and 51, so the badge reads 2.
        putInCart(2, 5);
        putInCart(3, 8);
        LaboratoryTabsActivity tabs = openLabs();
        row(tabs.findViewById(android.R.id.content), R.id.rv_lab, 0).itemView.findViewById(R.id.btn_enter).performClick();
        LaboratoryTestListActivity tests = open(nextScreen(tabs));
        await(() -> "2".equals(((TextView) tests.findViewById(R.id.cart_badge)).getText().toString()));
        row(tests.findViewById(android.R.id.content), R.id.rv_lab, 0).itemView.findViewById(R.id.btn_add_to_cart).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BookLabTestActivity.class.getName(), nextScreen(tests).getComponent().getClassName());
        // The cart is emptied, the badge drops to 0, and both earlier orders are gone from the
        // backend.
        await(() -> "0".equals(((TextView) tests.findViewById(R.id.cart_badge)).getText().toString()));
        assertNull(backend.find("patientLaboratories", "id", "50"));
        assertNull(backend.find("patientLaboratories", "id", "51"));
        // The launch queue must now be empty, since only one booking screen may start.
        assertNull("one booking screen, not one per cart entry", shadowOf(tests).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyCartDoesNotOpenCheckout() {
        LaboratoryTabsActivity tabs = openLabs();
        assertReachable(tabs.findViewById(R.id.lab_cart));
        tabs.findViewById(R.id.lab_cart).performClick();
        assertTrue(ShadowToast.showedToast("Cart is empty."));
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkOutABranchVisitAndPay() throws Exception {
        // Puts order 50 in the cart, holding test 3 of lab 1.
        putInCart(1, 3);
        LaboratoryTabsActivity tabs = openLabs();
        await(() -> "1".equals(((TextView) tabs.findViewById(R.id.cart_badge)).getText().toString()));
        assertReachable(tabs.findViewById(R.id.lab_cart));
        tabs.findViewById(R.id.lab_cart).performClick();
        LaboratoryCheckOutActivity checkout = open(nextScreen(tabs));
        // The totals load asynchronously. A price of 2800 with a 15% discount of 420 gives
        // 2380.00.
        await(() -> "2380.00".equals(((TextView) checkout.findViewById(R.id.tv_cart_total_price)).getText().toString()));
        assertNamed(checkout, R.id.tv_lab_quantity, R.string.lbl_quantity, "1");
        assertNamed(checkout, R.id.tv_total_price, R.string.price, "2800.00");
        assertNamed(checkout, R.id.tv_discount_amount, R.string.lbl_discount, "420.00");
        assertNamed(checkout, R.id.tv_price_after_discount, R.string.lbl_subtotal, "2380.00");
        assertNamed(checkout, R.id.tv_discount, R.string.lbl_discount_percentage, "15");
        assertNamed(checkout, R.id.tv_cart_total_price, R.string.total, "2380.00");
        // a branch visit, as the screen starts, asks for no address
        assertEquals(android.view.View.GONE, checkout.findViewById(R.id.edit_text_address).getVisibility());
        // The city, the branch and the date are required in that order. Each attempt to proceed
        // without one shows a toast and starts no screen.
        checkout.findViewById(R.id.rl_proceed_to_pay).performClick();
        assertTrue(ShadowToast.showedToast("Please select a city."));
        checkout.findViewById(R.id.rl_select_city).performClick();
        pickFromList(0);
        checkout.findViewById(R.id.rl_select_branch).performClick();
        // Picking the second branch moves the order to branch detail 2, which the order row shows
        // after proceeding.
        pickFromList(1);
        assertEquals("DHA Phase 5", ((TextView) checkout.findViewById(R.id.tv_select_branch)).getText().toString());
        checkout.findViewById(R.id.rl_proceed_to_pay).performClick();
        assertTrue(ShadowToast.showedToast("Please select a date."));
        assertNull(shadowOf(checkout).getNextStartedActivity());
        checkout.findViewById(R.id.rl_select_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts the date picker's preselected date, and idling lets the choice reach the screen.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        checkout.findViewById(R.id.rl_proceed_to_pay).performClick();
        Intent payment = nextScreen(checkout);
        JsonObject order = backend.find("patientLaboratories", "id", "50");
        assertEquals("BRANCH_VISIT", order.get("type").getAsString());
        assertEquals(2, order.get("laboratoryDetailId").getAsInt());

        // Makes the payment page answer paid, so the result intent carries payment code 0.
        ConsultationRoutes.answerPaid(backend, true);
        LaboratoryPaymentTransactionActivity pay = open(payment);
        WebView web = pay.findViewById(R.id.webView);
        followPaymentPage(web);
        assertTrue(pay.isFinishing());
        assertEquals(0, shadowOf(pay).getResultIntent().getIntExtra("transactionPaymentCode", -1));
        // The result is handed to checkout by hand. Checkout then opens the tabs again, where the
        // second page lists the booking as Booked.
        shadowOf(checkout).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        LaboratoryTabsActivity after = open(nextScreen(checkout));
        ((androidx.viewpager.widget.ViewPager) after.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(500);
        assertEquals("Booked", ((TextView) row(after.findViewById(android.R.id.content), R.id.rv_user_lab, 0).itemView.findViewById(R.id.tv_test_status)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCashOnlyLabGetsTheCashOnlyPageAndAnUnpaidAnswerKeepsTheBookingInTheCart() throws Exception {
        // Lab 2 takes cash only, so the payment page's URL carries codOnly=true.
        putInCart(2, 5);
        LaboratoryTabsActivity tabs = openLabs();
        await(() -> "1".equals(((TextView) tabs.findViewById(R.id.cart_badge)).getText().toString()));
        assertReachable(tabs.findViewById(R.id.lab_cart));
        tabs.findViewById(R.id.lab_cart).performClick();
        LaboratoryCheckOutActivity checkout = open(nextScreen(tabs));
        await(() -> ((RecyclerView) checkout.findViewById(R.id.rv_lab)).getAdapter() != null); // the cart, with its cities
        checkout.findViewById(R.id.rl_select_city).performClick();
        pickFromList(0);
        checkout.findViewById(R.id.rl_select_branch).performClick();
        pickFromList(0);
        checkout.findViewById(R.id.rl_select_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        checkout.findViewById(R.id.rl_proceed_to_pay).performClick();
        Intent payment = nextScreen(checkout);
        LaboratoryPaymentTransactionActivity pay = open(payment);
        WebView web = pay.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("codOnly=true"));
        followPaymentPage(web);
        // No paid answer is set, so the page returns code 1. Checkout then starts no screen, and
        // the order keeps the status putInCart gave it.
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("transactionPaymentCode", -1));
        shadowOf(checkout).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertEquals(6192, backend.find("patientLaboratories", "id", "50").get("status").getAsInt());
    }

    @Test
    public void myLabsListABookingAndShowItsTests() {
        // Status 6193 is set on order 50, and the row is expected to read Booked.
        LaboratoryTabsActivity tabs = openMyLabs(6193);
        RecyclerView.ViewHolder booking = row(tabs.findViewById(android.R.id.content), R.id.rv_user_lab, 0);
        assertEquals("Booked", ((TextView) booking.itemView.findViewById(R.id.tv_test_status)).getText().toString());
        booking.itemView.findViewById(R.id.btn_test_detail).performClick();
        idle(500);
        // The details dialog is a DialogFragment tagged "dialog". Its list holds the single test
        // that putInCart added.
        Dialog details = ((androidx.fragment.app.DialogFragment) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).requireDialog();
        ListView tests = details.findViewById(R.id.rv_laboratory_lab_list);
        assertEquals(1, tests.getAdapter().getCount());
        details.findViewById(R.id.iv_dialog_close).performClick();
        idle(500);
    }

    @Test
    public void aVisitDateMarksTheBookingVisited() {
        LaboratoryTabsActivity tabs = openMyLabs(6193);
        Dialog status = statusForm(tabs);
        TextView date = ((com.google.android.material.textfield.TextInputLayout) status.findViewById(R.id.tv_select_date)).getEditText();
        date.performClick();
        // Goes through every dialog shown and acts only on the date picker still showing. The test
        // checks that yesterday can still be picked, then accepts the default date.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DatePickerDialog && shown.isShowing()) {
                long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
                assertTrue("a visit made yesterday can be dated", ((DatePickerDialog) shown).getDatePicker().getMinDate() <= yesterday);
                ((DatePickerDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        idle(500);
        assertTrue(date.getText().length() > 0);
        status.findViewById(R.id.btn_status_update).performClick();
        await(() -> ShadowToast.showedToast("Lab Updated"));
        assertTrue(ShadowToast.showedToast("Lab Updated"));
        // The update sets order 50 to status 6194 and stores a visited date on the order's report
        // row.
        await(() -> backend.find("patientLaboratories", "id", "50").get("status").getAsInt() == 6194);
        assertEquals(6194, backend.find("patientLaboratories", "id", "50").get("status").getAsInt());
        assertTrue(backend.find("patientLabsReports", "patientLaboratoryId", "50").get("visitedDate").isJsonPrimitive());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReportNeedsAnImageAndIsUploaded() throws Exception {
        LaboratoryTabsActivity tabs = openMyLabs(6194);
        Dialog status = completedForm(tabs);
        AppTestSupport.assertReachable(status.findViewById(R.id.btn_status_update));
        status.findViewById(R.id.btn_status_update).performClick();
        // Submitting the completed form without an image shows a toast instead of uploading.
        assertTrue(ShadowToast.showedToast("Please select images"));
        addReportImage(tabs, status, "report1.jpg");
        addReportImage(tabs, status, "report2.jpg");
        AppTestSupport.assertReachable(status.findViewById(R.id.btn_status_update));
        status.findViewById(R.id.btn_status_update).performClick();
        await(() -> backend.find("patientLaboratories", "id", "50").get("status").getAsInt() == 6195);
        // Both picked images are uploaded, so the report row lists two image URLs.
        assertEquals(2, backend.find("patientLabsReports", "patientLaboratoryId", "50").getAsJsonArray("completedImgUrl").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void removingTheFirstAndThirdReportImagesUploadsTheSecond() throws Exception {
        LaboratoryTabsActivity tabs = openMyLabs(6194);
        Dialog status = completedForm(tabs);
        addReportImage(tabs, status, "report1.jpg");
        addReportImage(tabs, status, "report2.jpg");
        addReportImage(tabs, status, "report3.jpg");
        status.findViewById(R.id.img_remove_report_1).performClick();
        // Removing the first and third images must leave only the second, and only that one is
        // sent.
        status.findViewById(R.id.img_remove_report_3).performClick();
        AppTestSupport.assertReachable(status.findViewById(R.id.btn_status_update));
        status.findViewById(R.id.btn_status_update).performClick();
        await(() -> backend.find("patientLaboratories", "id", "50").get("status").getAsInt() == 6195);
        com.google.gson.JsonArray sent = backend.find("patientLabsReports", "patientLaboratoryId", "50").getAsJsonArray("completedImgUrl");
        assertEquals(1, sent.size());
        // The uploaded file is looked up by the last segment of its URL. The greedy pattern strips
        // everything up to the final slash, so "a/b/x.jpg" becomes "x.jpg". Its bytes must equal
        // those of report2.jpg in the activity's cache directory.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(tabs.getCacheDir(), "report2.jpg").toPath()),
                backend.files.get(sent.get(0).getAsString().replaceFirst(".*/", "")));
    }

    /** Picks a report image from the gallery and crops it, through the picker the form opens. */
    private static void addReportImage(LaboratoryTabsActivity tabs, Dialog status, String name) throws Exception {
        AppTestSupport.assertReachable(status.findViewById(R.id.iv_select_report));
        status.findViewById(R.id.iv_select_report).performClick();
        // Idles so the picker opened by the tap is ready before pickAndCrop uses it.
        idle(300);
        AppTestSupport.pickAndCrop(tabs, name);
    }

    /** The first booking's status form, set to completed. */
    private static Dialog completedForm(LaboratoryTabsActivity tabs) {
        Dialog status = statusForm(tabs);
        ((android.widget.Spinner) status.findViewById(R.id.sp_status_selector)).setSelection(1);
        idle(500);
        return status;
    }

    /** The status form of the first booking, opened with its update button. */
    private static Dialog statusForm(LaboratoryTabsActivity tabs) {
        row(tabs.findViewById(android.R.id.content), R.id.rv_user_lab, 0).itemView.findViewById(R.id.btn_test_update).performClick();
        idle(500);
        // Requires that the update tap has opened the fragment tagged "dialog"; requireDialog
        // throws if the fragment has no dialog.
        return ((androidx.fragment.app.DialogFragment) tabs.getSupportFragmentManager().findFragmentByTag("dialog")).requireDialog();
    }

    /** The amount shows beside its name, on a line of its own. */
    private static void assertNamed(android.app.Activity screen, int amountId, int nameId, String amount) {
        // The amount's parent view is taken as its line. That line's texts must be exactly the
        // name followed by the amount, in that order.
        android.view.View line = (android.view.View) screen.findViewById(amountId).getParent();
        assertEquals(java.util.Arrays.asList(screen.getString(nameId), amount), AppTestSupport.texts(line));
    }

    /** My labs, holding the lab booking of putInCart(1, 3) in the given status. */
    private LaboratoryTabsActivity openMyLabs(int status) {
        // Order 50 is always the booking listed first, because it is the only order this helper
        // adds.
        putInCart(1, 3);
        // The status is overwritten after putInCart, before the screen loads it.
        backend.find("patientLaboratories", "id", "50").addProperty("status", status);
        LaboratoryTabsActivity tabs = openLabs();
        ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(500);
        return tabs;
    }

    /**
     * A pending order of the patient's at a laboratory, holding one test: what an earlier visit to the lab left in the cart.
     * The first order and its test get id 50, the next 51.
     */
    private void putInCart(int laboratoryId, int testId) {
        // Math.max keeps order ids from 50 up. If nextId returns 4, the order gets 50; the next
        // call gets 51 from nextId.
        int id = Math.max(50, backend.nextId("patientLaboratories"));
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", 1);
        order.addProperty("laboratoryId", laboratoryId);
        order.addProperty("consultationId", 1);
        order.addProperty("status", 6192);
        order.addProperty("labTime", System.currentTimeMillis());
        backend.db.getAsJsonArray("patientLaboratories").add(order);
        // The test row supplies price and discount. An unknown test id would fail at the price
        // lookup below.
        JsonObject test = backend.find("laboratoryLabs", "id", String.valueOf(testId));
        JsonObject lab = new JsonObject();
        lab.addProperty("id", id);
        lab.addProperty("patientLaboratoryId", id);
        lab.addProperty("laboratoryLabId", testId);
        // The order starts at branch detail 1, and checkout writes the chosen branch over it.
        lab.addProperty("laboratoryDetailId", 1);
        lab.add("price", test.get("price"));
        lab.add("discount", test.get("discount"));
        // Integer arithmetic truncates the discount. For example, price 2800 with discount 15
        // gives 2800 - 42000 / 100 = 2380, the checkout total expected above.
        lab.addProperty("total", test.get("price").getAsInt() - test.get("price").getAsInt() * test.get("discount").getAsInt() / 100);
        backend.db.getAsJsonArray("patientLabs").add(lab);
    }
}
