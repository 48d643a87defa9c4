/*
 * Dagger provider method for AddressRemoteDataSource: it forwards the Retrofit instance to
 * AddressModule.INSTANCE and fails with NullPointerException if that returns null.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class AddressRemoteDataSourceModule implements Provider {
  public static AddressRemoteDataSource provideAddressRemoteDataSource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.provideAddressRemoteDataSource(retrofit));
  }
}
