/*
 * Asks whatever listens for actionOpenDrawerPage to open a drawer page, sending the page id and
 * two flags through LocalBroadcastManager. Only receivers registered with that manager in this
 * process get the intent.
 */
package com.tallevan.sehatkahani.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class DrawerPageBroadcaster {

    public static void sendDrawerPageBroadcast(
            Context context, int pageId, boolean cameFromHome, boolean isCovid) {

        Intent openDrawerPage = new Intent("actionOpenDrawerPage");

        openDrawerPage.putExtra(
                "ConsultationRequestFragment.extra_coming_from_home",
                cameFromHome);

        openDrawerPage.putExtra(
                "ConsultationRequestFragment.extra_is_covid",
                isCovid);

        openDrawerPage.putExtra("extraDrawerPageId", pageId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(openDrawerPage);
    }
}
