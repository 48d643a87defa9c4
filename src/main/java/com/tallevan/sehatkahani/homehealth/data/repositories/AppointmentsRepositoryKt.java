/*
 * Holds no members, so there is nothing here to call.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

public final class AppointmentsRepositoryKt {
}
