package com.tallevan.sehatkahani.homehealth.di

import com.tallevan.sehatkahani.config.AppConfig
import com.tallevan.sehatkahani.homehealth.data.repositories.AddressRepository
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource
import com.tallevan.sehatkahani.manager.SessionManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object AddressModule {

    /**
     * Every call builds a new client and Retrofit instance; nothing here caches them, so callers
     * should reuse the result.
     */
    fun provideRetrofit(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        })
        clientBuilder.addNetworkInterceptor(AuthInterceptor())

        // Scalars is added before Gson because Retrofit uses the first factory that accepts a
        // type, so String bodies stay raw text. The base URL ends in a slash so relative endpoint
        // paths resolve under it. The backend setting, when present, moves the default host under it.
        return Retrofit.Builder().client(clientBuilder.build())
            .baseUrl(AppConfig.backendUrl("https://live.telehealth.example/api/v1/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideAddressRemoteDataSource(retrofit: Retrofit): AddressRemoteDataSource {
        return retrofit.create(
            AddressRemoteDataSource::class.java,
        )
    }

    fun provideAddressRepository(networkSource: AddressRemoteDataSource): AddressRepository {
        return AddressRepository(networkSource)
    }

    // Adds the app version and the auth token headers to every request.
    internal class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()

            val builder = request.newBuilder().header("app-version", "9.2")

            // Read on every request, so a changed session token applies from the next call on.
            val authToken = SessionManager.getAuthToken()

            return chain.proceed(
                builder.header("Authorization", authToken)
                    .method(request.method, request.body)
                    .build()
            )
        }
    }
}
