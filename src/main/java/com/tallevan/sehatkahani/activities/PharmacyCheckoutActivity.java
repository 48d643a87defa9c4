/*
 * Runs the pharmacy checkout screen: it shows cart products from the local database and stored
 * prescription images and PDFs, builds an order summary, sends the user to payment and, after
 * payment returns, posts the sale with its attachments to the pharmacy API. Three loads feed
 * readiness: products through database LiveData, attachments read on a background executor and
 * posted through fileSource, and delivery charges from the network. Each load sets its own flag
 * and pushes readyState, and the observer acts only once all three are done. Attachments are added
 * through camera, gallery or PDF activity results. Product removal, quantity changes and
 * attachment removal are refused while a stored transaction id is pending. After the server
 * accepts the order, local products and files are cleared on the executor and the user returns to
 * MainActivity.
 */
package com.tallevan.sehatkahani.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.FileAdapter;
import com.tallevan.sehatkahani.adapters.ProductAdapter;
import com.tallevan.sehatkahani.components.PharmacyOrderSummary;
import com.tallevan.sehatkahani.databinding.PharmacyCheckoutBinding;
import com.tallevan.sehatkahani.dialogs.ActionDialog;
import com.tallevan.sehatkahani.dialogs.ProductQuantityDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.dialogs.UploadPhotoDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.models.Address;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.pharmacy.requests.AddSaleRequest;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyDeliveryChargesResponse;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyDeliveryType;
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderType;
import com.tallevan.sehatkahani.entities.pharmacy.types.ProductAdapterType;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.interfaces.PharmacyApi;
import com.tallevan.sehatkahani.room.LocalDatabase;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.tallevan.sehatkahani.utils.FileUtils;
import com.tallevan.sehatkahani.utils.PdfStorageHelper;
import com.tallevan.sehatkahani.utils.PermissionDialogs;
import com.tallevan.sehatkahani.utils.PrescriptionFileUtils;
import com.tallevan.sehatkahani.views.activities.PharmacyCheckoutView;
import com.tallevan.sehatkahani.workers.PharmacyCartClearWorker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

/**
 * Listens to product rows, attachment rows and the quantity dialog, and routes their callbacks
 * into the local database or the attachment list.
 */
public class PharmacyCheckoutActivity extends SessionBaseActivity implements ProductAdapter.ProductActionListener, FileAdapter.FileClickListener, ProductQuantityDialog.OrderConfirmListener {
    private PharmacyCheckoutView pharmacyCheckoutView;
    private ProductAdapter productAdapter;
    private FileAdapter attachmentAdapter;
    private List<EpharmacyProduct> products;
    private List<File> attachments;
    private LocalDatabase localDatabase;
    private PharmacyApi pharmacyService;
    private UploadPhotoDialog uploadDialog;
    private Address deliveryAddress;
    /**
     * Payment transaction id read from the payment screen's result and sent with the sale; it
     * stays 0 until a payment result arrives.
     */
    private long transactionId;
    /**
     * Fetched delivery charge, set to 0 after a failed fetch; it is sent with the sale only for
     * non-pickup orders and is shown as the summary's service charge.
     */
    private int deliveryCharges;
    /**
     * Handle for the background attachment load, cancelled with interruption in onDestroy.
     */
    private Future cartSyncFuture;
    /**
     * Runs the attachment load, file deletions and local cache clearing off the main thread; it is
     * shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Merges the product and attachment sources; each load callback sets it to true so that
     * onReadyStateChanged rechecks the three load flags.
     */
    private final MediatorLiveData<Boolean> readyState = new MediatorLiveData<>();
    /**
     * Receives the combined attachment list posted from loadAttachmentsFromStorage.
     */
    private final MutableLiveData<List<File>> fileSource = new MutableLiveData<>();

    /**
     * Each flag is set once its load completes, and all three must be true before the order UI
     * appears or checkout is allowed.
     */
    private boolean productsLoaded;
    private boolean attachmentsLoaded;
    private boolean chargesLoaded;
    /**
     * True when the last delivery charges request failed; it switches the ready screen to pickup
     * stores.
     */
    private boolean deliveryChargesFailed;

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        PharmacyCheckoutBinding binding = PharmacyCheckoutBinding.inflate(getLayoutInflater());
        this.pharmacyCheckoutView = new PharmacyCheckoutView(screenHost, binding);
        return this.pharmacyCheckoutView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Schedules the periodic cart clearing; an already scheduled work is kept.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("pharmacyCartClearWork", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(PharmacyCartClearWorker.class, 1, TimeUnit.HOURS)
                        .setInitialDelay(1, TimeUnit.HOURS)
                        .build());

        // Both adapter setups call into pharmacyCheckoutView, so they rely on createView having
        // set it during super.onCreate.
        setupProductAdapter();
        setupAttachmentAdapter();

        localDatabase = LocalDatabase.getInstance(getApplicationContext());

        pharmacyService = ((ServiceFactory) service).getPharmacyService();

        // Started before the observers are attached; its callback also updates readyState, and the
        // readiness check waits for all three loads whichever finishes first.
        fetchDeliveryCharges();

        readyState.addSource(localDatabase.observeProducts(), this::onProductsLoaded);
        readyState.addSource(fileSource, this::onAttachmentsLoaded);
        readyState.observe(this, this::onReadyStateChanged);

        // Listing files runs on the executor; the result comes back through postValue, which
        // delivers it on the main thread.
        cartSyncFuture = executor.submit(this::loadAttachmentsFromStorage);
    }

    /**
     * Merges stored prescription images and PDFs, skipping either list when its helper returns
     * null, and posts the combined list, which may be empty. Example: 2 images and no PDFs post a
     * list of 2.
     */
    private void loadAttachmentsFromStorage() {
        List<File> prescriptions = PrescriptionFileUtils.listPrescriptions(this);
        List<File> pdfFiles = PdfStorageHelper.listPdfFiles(this);

        List<File> folderItems = new ArrayList<>();
        if(prescriptions != null){
            folderItems.addAll(prescriptions);
        }
        if(pdfFiles != null){
            folderItems.addAll(pdfFiles);
        }

        fileSource.postValue(folderItems);
    }

    private void onProductsLoaded(List<EpharmacyProduct> productList){
        // Clearing first makes each call replace the shown products instead of appending to them.
        products.clear();
        if(productList.isEmpty()) {
            pharmacyCheckoutView.hideOrderedMedicinesList();
        } else {
            pharmacyCheckoutView.showOrderedMedicinesList();
            products.addAll(productList);
        }
        productAdapter.notifyDataSetChanged();
        productsLoaded = true;
        readyState.setValue(true);
    }

    private void onAttachmentsLoaded(List<File> fileList){
        // An empty result only hides the coupon section; otherwise the files are appended to
        // attachments and the count and list are refreshed.
        if(fileList.isEmpty()) {
            pharmacyCheckoutView.hideCouponSection();
        } else {
            pharmacyCheckoutView.showList();
            attachments.addAll(fileList);
            pharmacyCheckoutView.updateItemCountLayout(attachments.size());
            attachmentAdapter.notifyDataSetChanged();
        }
        attachmentsLoaded = true;
        readyState.setValue(true);
    }

    private void onReadyStateChanged(Boolean ready){
        // The pushed value is ignored; only the three flags decide. With no products and no
        // attachments the screen finishes.
        if(productsLoaded && attachmentsLoaded && chargesLoaded){
            if(attachments.isEmpty() && products.isEmpty()){
                finish();
            }
            // A failed charge fetch shows pickup stores in place of the order card, the
            // prescription check and the summary.
            if(deliveryChargesFailed){
                pharmacyCheckoutView.showPickupStores();
            } else {
                pharmacyCheckoutView.showPlaceOrderCard();
                updatePrescriptionState();
                updateOrderSummary();
            }
        }
    }

    private void setupProductAdapter(){
        products = new ArrayList<>();
        productAdapter = new ProductAdapter(products, ProductAdapterType.CHECKOUT);
        productAdapter.setActionListener(this);
        pharmacyCheckoutView.setStoreAdapter(productAdapter);
    }

    private void setupAttachmentAdapter(){
        attachments = new ArrayList<>();
        attachmentAdapter = new FileAdapter(attachments, this);
        pharmacyCheckoutView.setItemsAdapter(attachmentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches: 2 for the gallery, 1 for the camera, 55 for the PDF
        // picker and 5 for payment.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            attachments.add(PrescriptionFileUtils.savePrescriptionFromUri(this, data.getData()));
            onAttachmentsChanged();
        } else if (requestCode == 1){
            if(resultCode == RESULT_OK){
                onAttachmentsChanged();
            } else {
                // The camera file was appended before launch, so on cancel the last entry is that
                // file, and it is removed and deleted.
                int position = attachments.size() - 1;
                removeAttachment(position);
            }
        } else if(requestCode == 55 && resultCode == RESULT_OK){
            attachments.add(PdfStorageHelper.createPdfFile(this, data.getData()));
            onAttachmentsChanged();
        } else if(requestCode == 5 && resultCode == RESULT_OK){
            // payment successful
            WorkManager.getInstance(this).cancelUniqueWork("pharmacyCartClearWork");
            // The id defaults to 0 when the extra is missing; storing it keeps cart edits blocked
            // until onPaymentClearSuccess resets it to -1.
            transactionId = data.getLongExtra("transactionId", 0);
            AppPreferences.setPharmacyTransactionId(transactionId);
            // A NullPointerException here is reported to FirebaseCrashlytics instead of crashing
            // the screen after payment, and the place-order button comes back so the paid order
            // can be sent again.
            try {
                pharmacyCheckoutView.showPaymentCompleteText();
                submitOrder();
            } catch (NullPointerException e) {
                FirebaseCrashlytics.getInstance().log(e.getMessage());
                pharmacyCheckoutView.showPlaceOrderButton();
                showMessage(getString(R.string.error_message));
            }
        }
    }

    private void onAttachmentsChanged() {
        // Every caller appends to the end of attachments, so the new item is at index size - 1.
        attachmentAdapter.notifyItemInserted(attachments.size() - 1);
        pharmacyCheckoutView.updateItemCountLayout(attachments.size());
        updatePrescriptionState();
        pharmacyCheckoutView.showList();
        AppPreferences.saveUpdateTimestamp();
        updateCheckoutButton();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the order is being placed, so the screen stays open until
        // the request finishes.
        if(pharmacyCheckoutView.isOrderPlacing()) {
            // do nothing
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 is the code used when requesting CAMERA in handleAttachmentSource; a grant goes
        // straight to the camera.
        if(requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            openCamera();
        }
    }

    @Override
    public void onDestroy() {
        if(cartSyncFuture != null){
            // Interrupts an attachment load that is still running; the shutdown that follows
            // accepts no new tasks but lets queued file deletions or cache clearing finish.
            cartSyncFuture.cancel(true);
        }
        executor.shutdown();
        super.onDestroy();
    }

    // ------------------- User Actions -------------------- \\
    @Override
    public void onProductConfirmed(EpharmacyProduct product) {
        // Persists the product confirmed in the quantity dialog and records the cart update time.
        localDatabase.updateProductAsync(product);
        AppPreferences.saveUpdateTimestamp();
    }

    @Override
    public void onIncrement(EpharmacyProduct product) {
        // A stored transaction id other than -1 means payment went through but
        // onPaymentClearSuccess has not yet reset it, so the edit is refused with a prompt to
        // complete payment.
        if(AppPreferences.getPharmacyTransactionId() != -1){
            showMessage(getString(R.string.complete_payment));
        } else {
            // This path removes the product from the local database.
            localDatabase.deleteProductAsync(product);
            AppPreferences.saveUpdateTimestamp();
        }
    }

    @Override
    public void onDecrement(EpharmacyProduct product) {
        if(AppPreferences.getPharmacyTransactionId() != -1){
            showMessage(getString(R.string.complete_payment));
        } else {
            // The dialog's confirmation comes back through onProductConfirmed.
            ProductQuantityDialog productQuantityDialog = new ProductQuantityDialog(this);
            productQuantityDialog.setProduct(product);
            productQuantityDialog.show(getSupportFragmentManager(), "medicine_update_dialog");
        }
    }

    @Override
    public void onFileSelected(int position) {
        if(AppPreferences.getPharmacyTransactionId() != -1){
            showMessage(getString(R.string.complete_payment));
        } else {
            // Removes and deletes the file and refreshes the list; when neither attachments nor
            // products remain, the screen closes.
            removeAttachment(position);
            attachmentAdapter.notifyItemRemoved(position);
            pharmacyCheckoutView.updateItemCountLayout(attachments.size());
            updatePrescriptionState();
            if (attachments.isEmpty()) {
                pharmacyCheckoutView.hideCouponSection();
            }
            if (attachments.isEmpty() && products.isEmpty()) {
                finish();
            }
            AppPreferences.saveUpdateTimestamp();
            updateCheckoutButton();
        }
    }

    private void updateCheckoutButton() {
        pharmacyCheckoutView.setPaymentHighlight(canCheckout());
    }

    private boolean canCheckout(){
        // Requires a delivery address, no visible missing-prescription prompt and all three loads
        // done; refreshDeliveryCharges clears chargesLoaded, so checkout stays off until new
        // charges arrive.
        return deliveryAddress != null
                && !pharmacyCheckoutView.isNoPrescriptionLayoutVisible()
                && productsLoaded
                && attachmentsLoaded
                && chargesLoaded;
    }

    // -------------------- Request Callbacks -------------------- \\
    private void onDeliveryChargesLoaded(BaseResponse baseResponse){
        // The response is cast to the charges type; setting readyState reruns the readiness check.
        EpharmacyDeliveryChargesResponse chargesResponse = (EpharmacyDeliveryChargesResponse)baseResponse;
        deliveryCharges = chargesResponse.getDeliveryCharges();
        chargesLoaded = true;
        deliveryChargesFailed = false;
        readyState.setValue(true);
    }

    private void onDeliveryChargesFailed(ErrorResponse response){
        // A failure still counts as loaded, with zero charges, so the screen can become ready and
        // show pickup stores.
        deliveryCharges = 0;
        chargesLoaded = true;
        deliveryChargesFailed = true;
        readyState.setValue(true);
    }

    private void onOrderFailure(ErrorResponse response){
        // Brings back the place-order button so the user can try again after reading the message.
        pharmacyCheckoutView.showPlaceOrderButton();
        showMessage(response.getMessage());
    }

    private void onPaymentClearSuccess(BaseResponse baseResponse) {
        // Resetting to -1 unblocks cart edits once the server has accepted the order.
        AppPreferences.setPharmacyTransactionId(-1);
        showOrderPlacedDialog();
    }

    // -------------------- Action Dialogs -------------------- \\
    public void showUploadDialog(){
        // A single dialog instance is reused, and the isAdded check stops a second show while it
        // is already on screen.
        if(uploadDialog == null){
            uploadDialog = new UploadPhotoDialog();
            uploadDialog.setSelectionListener(this::handleAttachmentSource);
        }
        if(uploadDialog.isAdded()) return;
        uploadDialog.show(getSupportFragmentManager(), "upload_dialog");
    }

    private void showOrderPlacedDialog(){
        pharmacyCheckoutView.showOrderPlaced();
        ActionDialog actionDialog = new ActionDialog();
        // Confirming the order-placed dialog clears the local cache and returns to MainActivity.
        actionDialog.setActionListener(this::goToMainAfterOrder);
        actionDialog.show(getSupportFragmentManager(), "order_placed_dialog");
    }

    private void goToMainAfterOrder() {
        // The cache is cleared on the executor; finish leads to onDestroy, whose shutdown still
        // lets this queued task run.
        executor.execute(this::clearLocalCache);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Source 0 is the camera, 1 the gallery, anything else a PDF document.
    private void handleAttachmentSource(int source){
        if(source == 0){
            if(PermissionDialogs.isCameraPermissionGranted(this)){
                openCamera();
            } else {
                // When Android reports that a rationale is due, a dialog offers the app settings
                // screen instead of asking again; otherwise the permission is requested with code
                // 11.
                if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                    SimpleMessageDialog dialog = new SimpleMessageDialog();
                    dialog.setExtras(new DialogExtras(getString(R.string.permission_requried),
                            getString(R.string.camera_permission_rationale),
                            this::openAppSettings,
                            v -> dialog.dismiss()
                    ));
                    dialog.show(getSupportFragmentManager(), "rationale_dialog");
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            11);
                }
            }
        } else if(source == 1) {
            openImagePicker();
        } else {
            openPdfPicker();
        }
    }

    private void updateOrderSummary(){
        // Sums per-line values: subtotal gets original price times units, discount gets
        // applyDiscount of that line total, and deliveryCharge gets GST per unit times units.
        // Example: price 100, 2 units and GST 5 add 200 to subtotal and 10 to deliveryCharge.
        double subtotal = 0;
        double discount = 0;
        double deliveryCharge = 0;
        if(!products.isEmpty()){
            for (EpharmacyProduct product : products) {
                double originalLinePrice = product.getOriginalPrice() * product.getOrderedUnits();
                int discountPercent = product.getDiscountPercentage();
                double lineGstCharge = product.getGstCharges() * product.getOrderedUnits();
                subtotal = subtotal + originalLinePrice;
                discount = discount + CurrencyUtils.applyDiscount(originalLinePrice, discountPercent);
                deliveryCharge = deliveryCharge + lineGstCharge;
            }
        }
        PharmacyOrderSummary.OrderSummaryData orderSummaryData = new PharmacyOrderSummary.OrderSummaryData();
        orderSummaryData.subtotal = subtotal;
        orderSummaryData.discountAmount = discount;
        orderSummaryData.deliveryCharge = deliveryCharge;
        // The fetched delivery charges go into serviceCharge, separate from the summed GST value.
        orderSummaryData.serviceCharge = deliveryCharges;
        pharmacyCheckoutView.setOrderSummary(orderSummaryData);
    }

    private void clearLocalCache(){
        localDatabase.clearProducts();
        PdfStorageHelper.deletePdfs(this);
        PrescriptionFileUtils.clearPrescriptions(this);
    }

    private boolean hasPrescriptionItems() {
        // Stops at the first product flagged as Rx.
        boolean hasPrescriptionItems = false;
        for (EpharmacyProduct product: products) {
            if(product.isRx()){
                hasPrescriptionItems = true;
                break;
            }
        }
        return hasPrescriptionItems;
    }

    private void updatePrescriptionState() {
        // Rx products with no attachments show the missing-prescription prompt, which also blocks
        // canCheckout.
        if(hasPrescriptionItems()){
            if(attachments.isEmpty()){
                pharmacyCheckoutView.showNoPrescriptionLayout();
            } else {
                pharmacyCheckoutView.hideNoPrescriptionLayout();
            }
        } else {
            pharmacyCheckoutView.hideNoPrescriptionLayout();
            int orderType = AppPreferences.getPharmacyOrderType();
            // Without Rx products, attachments are kept only for the prescription-image order
            // type; otherwise all of them are removed and deleted.
            if(!attachments.isEmpty() && orderType != EpharmacyOrderType.PRESCRIPTION_IMAGE.id){
                // Removing from the end keeps the remaining indices valid while the list shrinks.
                for (int i = attachments.size() - 1; i >= 0; i--) {
                    removeAttachment(i);
                }
                attachmentAdapter.notifyDataSetChanged();
                pharmacyCheckoutView.updateItemCountLayout(attachments.size());
                pharmacyCheckoutView.hideCouponSection();
                AppPreferences.saveUpdateTimestamp();
                updateCheckoutButton();
            }
        }
        if(!products.isEmpty()){
            // Tells product rows whether any prescription is attached.
            productAdapter.setRxUploaded(!attachments.isEmpty());
            productAdapter.notifyDataSetChanged();
        }
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openCamera(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing is launched when no camera app can handle the intent or the file can't be
        // created.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = PrescriptionFileUtils.createPrescriptionFile(this);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                // Added before launch so that result code 1 can keep it on success or drop the
                // last entry on cancel.
                attachments.add(photoFile);
                // The authority must match the FileProvider declared for this package, or
                // getUriForFile throws.
                String authority = getPackageName() + ".fileprovider";
                Uri photoURI = FileProvider.getUriForFile(this, authority, photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, 1);
            }
        }
    }

    private void openImagePicker() {
        Intent getIntent = new Intent(Intent.ACTION_PICK);
        getIntent.setType("image/*");
        if (getIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(getIntent, 2);
        }
    }

    private void openPdfPicker(){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 55);
        }
    }

    public void removeAttachment(int position){
        // An out-of-range position throws; this only updates the list and queues the delete, so
        // callers must notify the adapter.
        File file = attachments.remove(position);
        executor.execute(file::delete);
    }

    // ------------- Network requests ------------- \\

    private void fetchDeliveryCharges(){
         // The result arrives through SimpleCallback in onDeliveryChargesLoaded or
         // onDeliveryChargesFailed.
         pharmacyService.getDeliveryCharges(1).enqueue(new SimpleCallback<>(this, this::onDeliveryChargesLoaded, this::onDeliveryChargesFailed));
    }

    public void submitOrder(){
        // The placing state also makes onBackPressed ignore back presses.
        pharmacyCheckoutView.showPlacingOrder();
        MultipartBody.Part[] files = FileUtils.buildPicParts(attachments);
        List<EpharmacyProduct.SaleItem> saleItems = new ArrayList<>();
        for (EpharmacyProduct product: products) {
            EpharmacyProduct.SaleItem saleItem = product.createSaleItem();
            saleItems.add(saleItem);
        }
        ProfileData profile = AppPreferences.getProfile();
        // With no stored profile the method returns before anything is sent.
        if (profile == null) {
            return;
        }
        EpharmacyDeliveryType deliveryType = pharmacyCheckoutView.getDeliveryType();
        // Pickup orders send no address and zero delivery charges; transactionId from the payment
        // result is sent with every sale.
        boolean isPickup = deliveryType.isPickup();
        ProfileData.PharmacyCustomer customer =  profile.createPharmacyCustomer();
        AddSaleRequest request = new AddSaleRequest(AppPreferences.getPharmacyOrderType(),
                pharmacyCheckoutView.getPaymentType().id, AppPreferences.getPharmacyStoreAddress().getId(),
                pharmacyCheckoutView.getOrderTotal(), isPickup ? null : deliveryAddress, deliveryType.id, customer, saleItems,
                isPickup ? 0 : deliveryCharges, transactionId);

        // The request goes as JSON alongside the multipart attachment parts, with up to 3 retries
        // before onOrderFailure.
        pharmacyService.createSale(files, new Gson().toJson(request))
                .setRetryEnabled(true)
                .setMaxRetries(3)
                .enqueue(new SimpleCallback<>(this, this::onPaymentClearSuccess, this::onOrderFailure));
    }

    public void goToDoctorsScreen(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This extra asks MainActivity to open its doctors screen; CLEAR_TOP brings an existing
        // MainActivity forward.
        intent.putExtra("com.sehatkahani.app.extra_show_doctors_screen", true);
        startActivity(intent);
        finish();
    }

    public PharmacyApi getService(){
        return pharmacyService;
    }

    public void openPayment() {
        // Payment opens only when canCheckout passes; its result returns as request code 5 in
        // onActivityResult.
        if(canCheckout()){
            Intent intent = new Intent(this, EpharmacyPaymentTransactionActivity.class);
            intent.putExtra("com.sehatkahani.app.extra_amount", pharmacyCheckoutView.getOrderTotal());
            startActivityForResult(intent, 5);
        }
    }

    public void refreshDeliveryCharges() {
        // Clearing both flags keeps checkout disabled until a new charges response sets
        // chargesLoaded again.
        deliveryChargesFailed = false;
        chargesLoaded = false;
        fetchDeliveryCharges();
    }

    public void setDeliveryAddress(Address address){
        deliveryAddress = address;
        // Re-evaluates the payment highlight, because the address is one of canCheckout's
        // conditions.
        updateCheckoutButton();
    }
}
