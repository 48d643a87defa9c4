/*
 * Wraps the view model's clearAddress call as a no-argument callback; it performs no other step.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class ProceedAction(private val model: BookAppointmentViewModel) : () -> Unit {
    override fun invoke() = model.clearAddress()
}
