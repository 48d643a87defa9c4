/*
 * Supplies PlansRepositoryImpl objects on demand: get() resolves a PlansRemoteDataSource through
 * the stored provider and builds a new repository around it.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.PlansRemoteDataSource;

import javax.inject.Provider;

public final class PlansRepositoryImpl_Factory implements Provider<PlansRepositoryImpl> {
  private final Provider<PlansRemoteDataSource> plansRemoteDataSourceProvider;

  public PlansRepositoryImpl_Factory(
      Provider<PlansRemoteDataSource> plansRemoteDataSourceProvider) {
    this.plansRemoteDataSourceProvider = plansRemoteDataSourceProvider;
  }

  @Override
  public PlansRepositoryImpl get() {
    return newInstance(plansRemoteDataSourceProvider.get());
  }

  /**
   * Only stores the provider; no data source is fetched until get() runs.
   */
  public static PlansRepositoryImpl_Factory create(
      Provider<PlansRemoteDataSource> plansRemoteDataSourceProvider) {
    return new PlansRepositoryImpl_Factory(plansRemoteDataSourceProvider);
  }

  /**
   * Bypasses the provider when the caller already has a data source.
   */
  public static PlansRepositoryImpl newInstance(PlansRemoteDataSource plansRemoteDataSource) {
    return new PlansRepositoryImpl(plansRemoteDataSource);
  }
}
