/*
 * Forwards every text it receives to the view model's updateDiagnosis, as a one-argument callback.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class FirstInputChangeAction(private val model: BookAppointmentViewModel) : (String) -> Unit {
    override fun invoke(text: String) = model.updateDiagnosis(text)
}
