/*
 * Builds the app's shared dialogs: a yes/no confirmation, a fixed lab-test replacement warning,
 * and two list pickers inflated from one list layout. In the pickers, a row tap dismisses the
 * dialog and passes the row index to an ItemSelectionListener. setDialogSize resizes the window of
 * a dialog that already exists.
 */
package com.tallevan.sehatkahani.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.tallevan.sehatkahani.components.TextView;
import com.sehatkahani.app.R;

import java.util.ArrayList;

public abstract class DialogHelper {

    /**
     * Non-negative width and height are fractions of the screen, so 0.9 on a 1080-pixel-wide
     * screen gives 972. Negative values pass through unchanged, so MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) keep their meaning.
     */
    public static void setDialogSize(final Dialog dialog, final double width, final double height) {

        final Point screenSize = new Point();
        Window window = dialog.getWindow();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);

        final int sWidth = (int)(width < 0 ? width : screenSize.x * width);
        final int sHeight = (int)(height < 0 ? height : screenSize.y * height);

        window.setLayout(sWidth, sHeight);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * The caller's text goes in the title and the are_you_sure string in the body; the No button
     * has no listener, so it only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(context)
                .setTitle(message)
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, yes)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public static void showReplaceLabTestsDialog(Context context, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(context)
                .setTitle("Remove your previous lab tests?")
                .setMessage("You have already added lab tests from a different laboratory, by adding this lab test will refresh your cart.")
                .setPositiveButton("Proceed", yes)
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Returns null and shows nothing when data is null or the activity is destroyed; the keyboard
     * is hidden before the destroyed check. Each element's toString becomes its row text, and the
     * returned dialog lets the caller close it.
     */
    public static AlertDialog showListDialog(
            Context context, ArrayList data, int title, final ItemSelectionListener listener) {

        if (data == null) { return null; }

        if (context instanceof Activity) {
            Activity activity = (Activity)context;

            AppUtils.hideKeyboard(activity);

            if (activity.isDestroyed()) {
                return null;
            }
        }

        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).toString();
        }

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_list, null, false);

        ListView listView = view.findViewById(R.id.lv);
        listView.setAdapter(new ArrayAdapter(
                context, android.R.layout.simple_list_item_1,items));

        ((TextView)view.findViewById(R.id.tvTitle)).setText(title);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();

        // The listener is set after show because the handler must capture the dialog it dismisses.
        listView.setOnItemClickListener(
                (AdapterView<?> parent, View view1, int position, long id)
                        -> onListItemClicked(dialog, listener, parent, view1, position, id));

        return dialog;
    }

    /**
     * Uses the same layout and tap handling as showListDialog, but for a ready string array and a
     * string title. It skips the destroyed-activity check and does not return the dialog.
     */
    public static void showSelectionDialog(
            Context context, String title, String[] items, final ItemSelectionListener listener) {

        if (context instanceof Activity) {
            AppUtils.hideKeyboard((Activity)context);
        }

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_list, null, false);

        ListView listView = view.findViewById(R.id.lv);
        listView.setAdapter(new ArrayAdapter(
                context, android.R.layout.simple_list_item_1, items));

        ((TextView)view.findViewById(R.id.tvTitle)).setText(title);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();

        listView.setOnItemClickListener(
                (AdapterView<?> parent, View view1, int position, long id)
                        -> onSimpleItemClicked(dialog, listener, parent, view1, position, id));
    }

    /**
     * Dismisses first, then reports position, which is the element's index in the list given to
     * showListDialog.
     */
    private static void onListItemClicked(
            AlertDialog dialog, ItemSelectionListener listener,
            AdapterView<?> parent, View view, int position, long id) {

        dialog.dismiss();
        listener.onItemSelected(position);
    }

    private static void onSimpleItemClicked(
            AlertDialog dialog, ItemSelectionListener listener,
            AdapterView<?> parent, View view, int position, long id) {

        dialog.dismiss();
        listener.onItemSelected(position);
    }

    /**
     * itemIndex is zero-based and follows the order of the items passed in.
     */
    public interface ItemSelectionListener {
        void onItemSelected(int itemIndex);
    }
}
