/*
 * Supplies PlansRemoteDataSource to Dagger from Retrofit via RemoteDataSourceModule.INSTANCE, and
 * a null result raises NullPointerException.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.PlansRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class PlansRemoteDataSourceModule implements Provider {
  public static PlansRemoteDataSource providePlansRemoteDataSource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RemoteDataSourceModule.INSTANCE.providePlansRemoteDataSource(retrofit));
  }
}
