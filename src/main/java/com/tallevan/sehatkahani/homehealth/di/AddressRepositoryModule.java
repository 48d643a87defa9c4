/*
 * Dagger provider method for AddressRepository. It passes the network source to
 * AddressModule.INSTANCE and throws NullPointerException when the result is null, since a provides
 * method may not yield null.
 */
package com.tallevan.sehatkahani.homehealth.di;

import com.tallevan.sehatkahani.homehealth.data.repositories.AddressRepository;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class AddressRepositoryModule implements Provider {
  public static AddressRepository provideAddressRepository(AddressRemoteDataSource networkSource) {
    return Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.provideAddressRepository(networkSource));
  }
}
