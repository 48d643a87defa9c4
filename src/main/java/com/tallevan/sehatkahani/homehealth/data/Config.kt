package com.tallevan.sehatkahani.homehealth.data

import android.util.Log
import arrow.core.Either
import arrow.core.raise.Raise
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * Any exception thrown by fetch, other than cancellation, becomes ApiError.Other. A response that does arrive is judged only
 * by its status code in toEither.
 */
suspend fun <R, T : Response<R>> Raise<ApiError>.safe(fetch: suspend () -> T): R {
    val response = try {
        fetch()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.d("TAG", "safe: exception: ${e.message}")
        raise(ApiError.Other)
    }

    return response.toEither().bind()
}

fun <T> Response<T>.toEither(): Either<ApiError, T> {
    return when (code()) {
        401 -> Either.Left(ApiError.Unauthorized)
        // Only 200 counts as success, so 201 or 204 map to Other. A null body on 200 throws here.
        200 -> Either.Right(body()!!)
        404 -> Either.Left(ApiError.NotFound)
        500 -> Either.Left(ApiError.ConnectionLost)
        else -> Either.Left(ApiError.Other)
    }
}
