/*
 * Passes each received string to the view model's removeImage, acting as a String callback.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class FourthInputChangeAction(private val model: BookAppointmentViewModel) : (String) -> Unit {
    override fun invoke(text: String) = model.removeImage(text)
}
