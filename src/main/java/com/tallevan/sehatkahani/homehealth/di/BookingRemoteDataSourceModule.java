/*
 * Supplies BookingRemoteDataSource to Dagger from a Retrofit instance via
 * RemoteDataSourceModule.INSTANCE, rejecting a null result with NullPointerException.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class BookingRemoteDataSourceModule implements Provider {
  public static BookingRemoteDataSource provideBookingRemoteDataSource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RemoteDataSourceModule.INSTANCE.provideBookingRemoteDataSource(retrofit));
  }
}
