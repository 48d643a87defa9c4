package com.tallevan.sehatkahani.homehealth.screens.plans

import androidx.lifecycle.SavedStateHandle
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus

class PlansNavArgs(
    val tabIndex: Int,
    val bookingStatus: AppointmentStatus,
) {
    /**
     * If "tabIndex" is missing from the handle, it falls back to -1. bookingStatus is passed to
     * fromLabel even when it is null.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        tabIndex = savedStateHandle.get<Int>("tabIndex") ?: -1,
        bookingStatus = savedStateHandle.get<String>("bookingStatus").let { AppointmentStatus.fromLabel(it) },
    )
}
