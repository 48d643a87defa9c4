/*
 * A closed set of four singleton error cases, so a when over ApiError needs no else branch.
 */
package com.tallevan.sehatkahani.homehealth.data

import androidx.compose.runtime.Immutable

/**
 * Basic api error type.
 */
@Immutable
public sealed interface ApiError {
    @Immutable
    data object Unauthorized : ApiError

    @Immutable
    data object Other : ApiError

    @Immutable
    data object NotFound : ApiError

    @Immutable
    data object ConnectionLost : ApiError
}
