/*
 * Stateless static helpers; nothing is kept between calls. String and colour lookups go through
 * the application context, so they need no Activity. Dialogs, balloons and intents take the
 * caller's Activity or Context and must run on the main thread. contactUs chains
 * DialerDecisionDialog with openUrl and dialPhone, which reach the helpline number either way. The
 * chip helpers form a round trip: toChips and prescriptionsToChips wrap models as ChipInfo,
 * setupChipInput renders chips as closable ChipView instances, and chipsToStrings reads their text
 * back for toJsonArray.
 */
package com.tallevan.sehatkahani.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.components.nachos.ChipEvent;
import com.tallevan.sehatkahani.components.nachos.NachoTextView;
import com.tallevan.sehatkahani.components.nachos.chip.Chip;
import com.tallevan.sehatkahani.components.nachos.chip.ChipCallback;
import com.tallevan.sehatkahani.components.nachos.chip.ChipInfo;
import com.tallevan.sehatkahani.components.nachos.chip.ChipView;
import com.tallevan.sehatkahani.components.nachos.tokenizer.ChipTokenizer;
import com.tallevan.sehatkahani.dialogs.DialerDecisionDialog;
import com.tallevan.sehatkahani.dialogs.ImageViewerDialog;
import com.tallevan.sehatkahani.entities.NIHPrescription;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.sehatkahani.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Static helpers shared by the screens: app strings and colours, keyboard and view visibility,
 * alerts, dialer and settings intents, chips and small conversions.
 */
public abstract class AppUtils {

    /**
     * Placeholder customer-care number.
     */
    private static final String HELPLINE_NUMBER = "0000000000";

    /**
     * Every string and colour helper below resolves through this application-wide context, so they
     * need no Activity and use the application's resources rather than an Activity's theme.
     */
    public static Context getAppContext() {
        return SehatKahaniApplication.getAppContext();
    }

    public static String getAppString(int resId) {
        return getAppContext().getString(resId);
    }

    /**
     * ContextCompat.getColor turns a colour resource id into a packed ARGB int, which is what
     * colour setters take; the id itself is not a colour.
     */
    public static int getColorRes(int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    /**
     * Returns value whenever it is non-null, even if fallback is also non-null; with both null the
     * result is null.
     */
    public static <T> T firstNonNull(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Returns the callable's result, or fallback when it throws.
     */
    public static <T> T runOrDefault(Callable<T> callable, T fallback) {
        // Any checked or runtime Exception from call() is mapped to fallback; Errors still
        // propagate because only Exception is caught.
        try {
            return callable.call();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Takes a raw Collection so lists and sets of any element type pass; null and empty both give
     * false.
     */
    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * values and its items must be non-null; a null value matches nothing, since equalsIgnoreCase
     * returns false for null.
     */
    public static boolean containsIgnoreCase(List<String> values, String value) {
        for (String item : values) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * LinkedHashSet drops later duplicates but keeps first-seen order, e.g. [b, a, b] gives [b,
     * a]; matching is case-sensitive.
     */
    public static List<String> removeDuplicates(List<String> values) {
        return new ArrayList<>(new LinkedHashSet<>(values));
    }

    /**
     * The word in the plural unless count is 1, e.g. ("Consultation", 2) gives "Consultations".
     */
    public static String pluralize(String word, int count) {
        // Only exactly 1 keeps the word as given, so 0 and negative counts also get the "s", e.g.
        // ("Day", 0) gives "Days"; the plural is always just the word plus "s".
        return count == 1 ? word : word + "s";
    }

    /**
     * Gson writes the array as a JSON array of strings, e.g. {"a", "b"} gives ["a","b"].
     */
    public static String toJsonArray(String[] values) {
        return new Gson().toJson(values);
    }

    /**
     * Uses the system display metrics instead of a Context's, so it needs no Context; e.g. 8 dp at
     * density 2.0 gives 16.0 px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The cast truncates toward zero, e.g. 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4
     * because 4.5 is cut down.
     */
    public static int scaleByDensity(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Local time of the timestamp in the given pattern; null for a null timestamp.
     */
    public static String formatTimestamp(Long timestamp, String pattern) {
        if (timestamp == null) {
            return null;
        }
        // A fresh SimpleDateFormat per call uses the device locale and time zone and lets any
        // thread call this, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * dd/MM/yyyy with a 1-based month.
     */
    public static String formatDate(int day, int month, int year) {
        // Day and month are padded to two digits and year to four, e.g. day 5 and month 3 give
        // "05/03/" before the year; callers reading Calendar.MONTH must add 1 first, as Calendar
        // months start at 0.
        return String.format(Locale.getDefault(), "%02d/%02d/%04d", day, month, year);
    }

    /**
     * Whole years from the date to now; 0 for a null date.
     */
    public static int yearsSince(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        // Year difference first, then one less if this year's month and day have not reached the
        // date's, e.g. a date on day 15 of month 6 seen on day 10 of month 6, thirty years on,
        // gives 29.
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // Clamps a date in the future to 0 instead of a negative count.
        return Math.max(years, 0);
    }

    public static int currentMinutesOfDay() {
        Calendar now = Calendar.getInstance();
        // Minutes since local midnight, 0 to 1439, e.g. 14:30 gives 870; the same scale
        // TimeSlotUtils.normalizeTime wraps into.
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view the decor view still supplies this window's token, so the keyboard
        // is hidden either way.
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened, not only when it opened implicitly.
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public static void showViews(View... views) {
        for (View view : views) {
            // Every argument must be non-null; VISIBLE here undoes the GONE set by hideViews.
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so hidden views give up their layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts any View, not only text fields; each is enabled in turn, and disableEditTexts
     * reverses it.
     */
    public static void enableEditTexts(View... views) {
        for (View view : views) {
            view.setEnabled(true);
        }
    }

    public static void disableEditTexts(View... views) {
        for (View view : views) {
            view.setEnabled(false);
        }
    }

    public static boolean isScreenOn(Context context) {
        // isInteractive is true while the device is awake and ready for interaction, which
        // normally means the screen is on.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * True when the phone is not in a call.
     */
    public static boolean isCallIdle(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // CALL_STATE_IDLE means no call is ringing or in progress; the ringing and off-hook states
        // both give false.
        return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    public static void showAlert(String title, String message, String positiveText,
                                 DialogInterface.OnClickListener listener, Context context) {
        // Not cancelable, so back and outside taps do nothing and only the positive button closes
        // it; a null listener just dismisses.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener)
                .show();
    }

    public static void showCancelableAlert(String title, String message, String positiveText,
                                           DialogInterface.OnClickListener listener, Context context, boolean cancelable) {
        // Adds a Cancel button that only dismisses; cancelable decides whether back and outside
        // taps also close it, in which case listener is not called.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showFirstFreeDialog(Activity activity, String message, Runnable onConfirm, Runnable onCancel) {
        // The dialog cannot be dismissed any other way, so exactly one of onConfirm or onCancel
        // runs; both must be non-null.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.free_session)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel.run())
                .show();
    }

    /**
     * Left cancelable, so back or an outside tap closes it without running onDismiss; only OK runs
     * it.
     */
    public static void showZongDashboardDialog(Activity activity, Runnable onDismiss) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.msg_zong_dashboard)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDismiss.run())
                .show();
    }

    /**
     * A long toast rather than a dialog, so the message clears without a tap.
     */
    public static void showPromoCodeError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showImageDialog(Context context, String imageUrl) {
        // context must be a FragmentActivity, because the cast needs its support fragment manager;
        // "image_viewer" is the tag of the shown fragment.
        ImageViewerDialog.newInstance(imageUrl)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "image_viewer");
    }

    /**
     * Only builds the balloon; showing it against an anchor view is left to the caller.
     */
    public static Balloon showEmptyCartBalloon(AppCompatActivity activity) {
        return buildBalloon(activity, R.string.empty_cart, ArrowOrientation.TOP);
    }

    /**
     * Same look as the empty-cart balloon; only the text and the arrow, which points down, differ.
     */
    public static Balloon showOutOfStockBalloon(AppCompatActivity activity) {
        return buildBalloon(activity, R.string.out_of_stock, ArrowOrientation.BOTTOM);
    }

    /**
     * Shared style: white text on the accent colour, padding 8 and corner radius 8, closing on tap
     * or after 3000 ms. The lifecycle owner makes the balloon go away with the activity.
     */
    private static Balloon buildBalloon(AppCompatActivity activity, int textRes, ArrowOrientation arrowOrientation) {
        return new Balloon.Builder(activity)
                .setTextResource(textRes)
                .setTextColorResource(R.color.white)
                .setBackgroundColorResource(R.color.colorAccent)
                .setArrowOrientation(arrowOrientation)
                .setPadding(8)
                .setCornerRadius(8f)
                .setDismissWhenClicked(true)
                .setAutoDismissDuration(3000L)
                .setLifecycleOwner(activity)
                .build();
    }

    /**
     * A null number falls back to HELPLINE_NUMBER.
     */
    public static void dialPhone(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        intent.setData(Uri.parse("tel:" + (number != null ? number : HELPLINE_NUMBER)));
        activity.startActivity(intent);
    }

    /**
     * Lets the user reach customer care by WhatsApp or by phone.
     */
    public static void contactUs(AppCompatActivity activity) {
        DialerDecisionDialog dialog = new DialerDecisionDialog();
        // The listener dismisses the dialog first, then picks the channel: the "whatsapp" mode
        // opens a chat with the helpline number through openUrl, and any other mode, null
        // included, opens the dialer with the helpline.
        dialog.setListener(mode -> {
            dialog.dismiss();
            if ("whatsapp".equals(mode)) {
                openUrl(activity, "https://wa.me/" + HELPLINE_NUMBER);
            } else {
                dialPhone(activity, null);
            }
        });
        // The listener is set before show, so the first choice made in the dialog is always
        // handled.
        dialog.show(activity.getSupportFragmentManager(), "dialer_decision_dialog");
    }

    public static void openUrl(Activity activity, String url) {
        // ACTION_VIEW lets the system choose the app for the URL's scheme, such as a browser for
        // https.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so settings opens on this app's own details page rather
        // than the app list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Each chip shows the lookup's name and carries the whole LookupData as its data, so a chosen
     * chip maps back to its lookup; order follows the input.
     */
    public static List<ChipInfo> toChips(List<LookupData> lookups) {
        List<ChipInfo> chips = new ArrayList<>();
        for (LookupData lookup : lookups) {
            chips.add(new ChipInfo(lookup.getName(), lookup));
        }
        return chips;
    }

    /**
     * Same as toChips, with each chip carrying its NIHPrescription as data.
     */
    public static List<ChipInfo> prescriptionsToChips(List<NIHPrescription> prescriptions) {
        List<ChipInfo> chips = new ArrayList<>();
        for (NIHPrescription prescription : prescriptions) {
            chips.add(new ChipInfo(prescription.getName(), prescription));
        }
        return chips;
    }

    /**
     * Null gives an empty array, never null, so toJsonArray(chipsToStrings(null)) gives "[]".
     */
    public static String[] chipsToStrings(List<Chip> chips) {
        if (chips == null) {
            return new String[0];
        }
        String[] values = new String[chips.size()];
        for (int i = 0; i < chips.size(); i++) {
            // Only the shown text is kept; the data object each chip carries is dropped.
            values[i] = chips.get(i).getText().toString();
        }
        return values;
    }

    /**
     * Chips with a close icon, as the other chip inputs use.
     */
    public static void setupChipInput(Context context, NachoTextView input) {
        // The tokenizer turns typed tokens into chips; the cast in configureChip relies on
        // createChip building ChipView instances.
        input.setChipTokenizer(new ChipTokenizer(context, new ChipCallback() {
            @Override
            public void configureChip(Chip chip, ChipEvent event) {
                configureChipView((ChipView) chip, event);
            }

            @Override
            public ChipView createChip(Context context, CharSequence text, Object data) {
                // Each chip gets the close icon and keeps data, the object handed in for that
                // chip.
                return new ChipView(context, text, ContextCompat.getDrawable(context, R.drawable.ic_close_24), data);
            }
        }, ChipView.class));
    }
}
