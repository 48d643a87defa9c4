/*
 * Hands every received text to the view model's updateNotes, acting as a String callback.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class ThirdInputChangeAction(private val model: BookAppointmentViewModel) : (String) -> Unit {
    override fun invoke(text: String) = model.updateNotes(text)
}
