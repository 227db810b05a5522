/*
 * Builds the AppDatabase on each get() by calling AppModule.provideDatabase, and turns a null
 * result into a NullPointerException with the given message; the factory caches nothing itself.
 */
package com.telrerix.di;

import com.telrerix.internals.database.AppDatabase;

public final class DatabaseFactory implements dagger.internal.Factory<AppDatabase> {
  private final AppModule module;

  public DatabaseFactory(AppModule module) {
    this.module = module;
  }

  public static DatabaseFactory create(AppModule module) {
    return new DatabaseFactory(module);
  }

  public static AppDatabase provideDatabase(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(module);
  }
}
