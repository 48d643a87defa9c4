/*
 * Shows a DialogFragment under a tag. Any fragment already registered under that tag is removed in
 * the same transaction, and the transaction is put on the back stack so that Back undoes it.
 */
package com.tallevan.sehatkahani.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class DialogFragmentUtils {

    public static void showFragmentDialog(String tag, Bundle bundle, DialogFragment fragment, AppCompatActivity activity) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        fragment.setArguments(bundle);

        Fragment prevInstance = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (prevInstance != null) {
            fragmentTransaction.remove(prevInstance);
        }
        fragmentTransaction.addToBackStack(null);

        fragment.show(fragmentTransaction, tag);
    }
}
