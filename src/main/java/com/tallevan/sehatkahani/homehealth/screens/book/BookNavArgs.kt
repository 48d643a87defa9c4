/*
 * Reads the book flow's planId and viewDetails arguments from a SavedStateHandle, with viewDetails
 * defaulting to false.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.lifecycle.SavedStateHandle

class BookNavArgs(val planId: String?, val viewDetails: Boolean) {

    constructor(savedStateHandle: SavedStateHandle) :
        this(
            planId = savedStateHandle["planId"],
            viewDetails = savedStateHandle["viewDetails"] ?: false
        )
}
