/*
 * Wraps the view model's reset call as a no-argument callback, adding nothing of its own.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

private class SecondaryAction(private val model: BookAppointmentViewModel) : () -> Unit {
    override fun invoke() = model.reset()
}
