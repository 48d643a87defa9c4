/*
 * Turns one Retrofit instance into implementations of four remote data-source interfaces, so they
 * all share whatever base URL, HTTP client and converters that instance was built with. Each
 * provider holds no state and returns a new proxy on every call, so keeping a single instance is
 * up to the caller.
 */
package com.tallevan.sehatkahani.homehealth.di

import com.tallevan.sehatkahani.homehealth.data.sources.remote.AppointmentsRemoteDataSource
import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource
import com.tallevan.sehatkahani.homehealth.data.sources.remote.PlansRemoteDataSource
import com.tallevan.sehatkahani.homehealth.data.sources.remote.ShiftsRemoteDataSource
import retrofit2.Retrofit

object RemoteDataSourceModule {

    /**
     * Retrofit.create rejects a type that is not an interface with IllegalArgumentException, so
     * each target here has to stay a Retrofit interface.
     */
    fun provideBookingRemoteDataSource(retrofit: Retrofit): BookingRemoteDataSource {
        return retrofit.create(
            BookingRemoteDataSource::class.java,
        )
    }

    fun provideAppointmentsRemoteDataSource(retrofit: Retrofit): AppointmentsRemoteDataSource {
        return retrofit.create(
            AppointmentsRemoteDataSource::class.java,
        )
    }

    fun provideShiftsRemoteDataSource(retrofit: Retrofit): ShiftsRemoteDataSource {
        return retrofit.create(
            ShiftsRemoteDataSource::class.java,
        )
    }

    fun providePlansRemoteDataSource(retrofit: Retrofit): PlansRemoteDataSource {
        return retrofit.create(
            PlansRemoteDataSource::class.java,
        )
    }
}
