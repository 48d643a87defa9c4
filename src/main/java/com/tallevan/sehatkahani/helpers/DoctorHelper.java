/*
 * Shares a doctor's profile as plain text. shareDoctorProfile asks Firebase Dynamic Links to
 * shorten a long link built from the doctor's id. The result comes to onDynamicLinkComplete, which
 * passes the short link to shareDoctorText. That method opens an ACTION_SEND chooser with the
 * doctor's name, specialties, experience and link. If the task fails, its exception message is
 * shown as a long toast. A successful task with a null short link shares nothing.
 */
package com.tallevan.sehatkahani.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public abstract class DoctorHelper {

    private static void onDynamicLinkComplete(Activity activity, SearchedDoctor doctor, Task<ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            ShortDynamicLink pendingDynamicLinkData = task.getResult();
            Uri deepLink = pendingDynamicLinkData.getShortLink();
            if(deepLink != null) {
                // The link is trimmed before use because it ends the shared text.
                shareDoctorText(activity, doctor, deepLink.toString().trim());
            }
        } else {
            Exception ex = task.getException();
            if(ex != null) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void shareDoctorText(Activity activity, SearchedDoctor doctor, String dynamicLink) {

        Intent doctorIntent = new Intent();
        doctorIntent.setAction(Intent.ACTION_SEND);

        doctorIntent.putExtra(Intent.EXTRA_TEXT, "" +
                "Name: " + doctor.getFirstName() + " " + doctor.getLastName() + "\n" +
                "Specialty: " + doctor.getSpecialties() + "\n" +
                "Experience: " + doctor.getExperienceYears() + " years\n" +
                "View Full Profile: " + dynamicLink);
        doctorIntent.setType("text/plain");
        // A null chooser title leaves the title to the system; any app that accepts text/plain can
        // be chosen.
        activity.startActivity(Intent.createChooser(doctorIntent, null));


    }

    public static void shareDoctorProfile(Activity activity, SearchedDoctor doctor) {
        // The doctor's id goes into the path of the long link, so each doctor gets a distinct
        // short link.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse("https://links.example/?link=https://profile.example/patient/doctor-view/" + doctor.getId() + "&apn=com.example.app&ibn" +
                        "=com.example.retail.app"))
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, task -> {
                    // Passing the activity to addOnCompleteListener scopes the listener to that
                    // activity, so the listener is dropped if the activity stops before shortening
                    // finishes.
                    onDynamicLinkComplete(activity, doctor, task);
                });
    }
}
