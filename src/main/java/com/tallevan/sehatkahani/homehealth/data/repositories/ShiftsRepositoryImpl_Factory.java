/*
 * Creates ShiftsRepositoryImpl objects for dependency injection, fetching a ShiftsRemoteDataSource
 * from the stored provider on each get() and passing it to the constructor through newInstance.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.ShiftsRemoteDataSource;

import javax.inject.Provider;

public final class ShiftsRepositoryImpl_Factory implements Provider<ShiftsRepositoryImpl> {
  private final Provider<ShiftsRemoteDataSource> remoteDataSourceProvider;

  public ShiftsRepositoryImpl_Factory(
      Provider<ShiftsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ShiftsRepositoryImpl get() {
    // Each call builds a new repository, so a caller that needs one shared instance must keep it.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ShiftsRepositoryImpl_Factory create(
      Provider<ShiftsRemoteDataSource> remoteDataSourceProvider) {
    return new ShiftsRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static ShiftsRepositoryImpl newInstance(ShiftsRemoteDataSource remoteDataSource) {
    return new ShiftsRepositoryImpl(remoteDataSource);
  }
}
