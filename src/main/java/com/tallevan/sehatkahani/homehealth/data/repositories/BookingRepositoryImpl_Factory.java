/*
 * Builds BookingRepositoryImpl instances for dependency injection by pairing a stored
 * BookingRemoteDataSource provider with newInstance.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource;

import javax.inject.Provider;

public final class BookingRepositoryImpl_Factory implements Provider<BookingRepositoryImpl> {
  private final Provider<BookingRemoteDataSource> bookingRemoteDataSourceProvider;

  public BookingRepositoryImpl_Factory(
      Provider<BookingRemoteDataSource> bookingRemoteDataSourceProvider) {
    this.bookingRemoteDataSourceProvider = bookingRemoteDataSourceProvider;
  }

  @Override
  public BookingRepositoryImpl get() {
    // The provider is consulted on every call rather than at construction, so whether repositories
    // share one data source depends on that provider's scoping.
    return newInstance(bookingRemoteDataSourceProvider.get());
  }

  public static BookingRepositoryImpl_Factory create(
      Provider<BookingRemoteDataSource> bookingRemoteDataSourceProvider) {
    return new BookingRepositoryImpl_Factory(bookingRemoteDataSourceProvider);
  }

  /**
   * Usable directly when a data source is already in hand.
   */
  public static BookingRepositoryImpl newInstance(
      BookingRemoteDataSource bookingRemoteDataSource) {
    return new BookingRepositoryImpl(bookingRemoteDataSource);
  }
}
