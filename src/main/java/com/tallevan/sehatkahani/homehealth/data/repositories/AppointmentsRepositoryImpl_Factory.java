/*
 * Builds AppointmentsRepositoryImpl instances for dependency injection. The data source provider
 * is read lazily: nothing is resolved at construction, and each get() asks the provider again and
 * wraps the result in a new repository.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.AppointmentsRemoteDataSource;

import javax.inject.Provider;

public final class AppointmentsRepositoryImpl_Factory implements Provider<AppointmentsRepositoryImpl> {
  private final Provider<AppointmentsRemoteDataSource> remoteDataSourceProvider;

  public AppointmentsRepositoryImpl_Factory(
      Provider<AppointmentsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AppointmentsRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static AppointmentsRepositoryImpl_Factory create(
      Provider<AppointmentsRemoteDataSource> remoteDataSourceProvider) {
    return new AppointmentsRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold an AppointmentsRemoteDataSource.
   */
  public static AppointmentsRepositoryImpl newInstance(
      AppointmentsRemoteDataSource remoteDataSource) {
    return new AppointmentsRepositoryImpl(remoteDataSource);
  }
}
