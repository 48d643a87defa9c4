/*
 * Supplies AppointmentsRemoteDataSource to Dagger by forwarding Retrofit to
 * RemoteDataSourceModule.INSTANCE. checkNotNullFromProvides turns a null result into a
 * NullPointerException at injection time.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.AppointmentsRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class AppointmentsRemoteDataSourceModule implements Provider {
  public static AppointmentsRemoteDataSource provideAppointmentsRemoteDataSource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RemoteDataSourceModule.INSTANCE.provideAppointmentsRemoteDataSource(retrofit));
  }
}
