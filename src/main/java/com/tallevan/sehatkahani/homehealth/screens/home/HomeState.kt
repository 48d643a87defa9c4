/*
 * Defines the four states the home screen can be in: loading, error (with an unauthorized flag),
 * not found, or success with a booked plan.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import com.tallevan.sehatkahani.homehealth.model.BookedPlan

sealed interface HomeState {
    data object Loading : HomeState
    data class Error(val unAuthorized: Boolean) : HomeState
    data object NotFound : HomeState
    data class Success(val bookedPlan: BookedPlan) : HomeState
}
