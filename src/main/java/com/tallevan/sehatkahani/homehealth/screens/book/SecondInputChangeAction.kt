/*
 * Sends each received text to the view model's updateCondition, serving as a String callback.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class SecondInputChangeAction(private val model: BookAppointmentViewModel) : (String) -> Unit {
    override fun invoke(text: String) = model.updateCondition(text)
}
