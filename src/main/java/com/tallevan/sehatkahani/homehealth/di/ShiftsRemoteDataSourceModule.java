/*
 * Supplies ShiftsRemoteDataSource to Dagger from Retrofit via RemoteDataSourceModule.INSTANCE, and
 * a null result raises NullPointerException.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.ShiftsRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class ShiftsRemoteDataSourceModule implements Provider {
  public static ShiftsRemoteDataSource provideShiftsRemoteDataSource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RemoteDataSourceModule.INSTANCE.provideShiftsRemoteDataSource(retrofit));
  }
}
