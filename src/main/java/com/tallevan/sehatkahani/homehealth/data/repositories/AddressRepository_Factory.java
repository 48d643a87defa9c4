/*
 * Builds AddressRepository instances for dependency injection: get() pulls an
 * AddressRemoteDataSource from the held provider and passes it to newInstance, so every call
 * constructs a fresh repository. create only wraps a provider, and newInstance serves callers that
 * already hold a data source.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource;

import javax.inject.Provider;

public final class AddressRepository_Factory implements Provider<AddressRepository> {
  private final Provider<AddressRemoteDataSource> networkSourceProvider;

  public AddressRepository_Factory(Provider<AddressRemoteDataSource> networkSourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
  }

  @Override
  public AddressRepository get() {
    return newInstance(networkSourceProvider.get());
  }

  public static AddressRepository_Factory create(
      Provider<AddressRemoteDataSource> networkSourceProvider) {
    return new AddressRepository_Factory(networkSourceProvider);
  }

  public static AddressRepository newInstance(AddressRemoteDataSource networkSource) {
    return new AddressRepository(networkSource);
  }
}
