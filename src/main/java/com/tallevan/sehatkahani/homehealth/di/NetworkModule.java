/*
 * Dagger provider for the Retrofit client, delegating to AddressModule.INSTANCE and rejecting a
 * null result.
 */
package com.tallevan.sehatkahani.homehealth.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public abstract class NetworkModule implements Provider {
  public static Retrofit provideRetrofit() {
    return Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.provideRetrofit());
  }
}
