/*
 * Builds a DataRepository on each get() from an AppDatabase and an ExecutorProvider resolved
 * through the injected providers, passing them to AppModule.provideDataRepository.
 */
package com.telrerix.di;

import com.telrerix.core.data.DataRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

public final class RepositoryFactory implements dagger.internal.Factory<DataRepository> {
  private final AppModule module;

  private final javax.inject.Provider<AppDatabase> databaseProvider;

  private final javax.inject.Provider<ExecutorProvider> toolsProvider;

  public RepositoryFactory(
      AppModule module,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.toolsProvider = toolsProvider;
  }

  public static RepositoryFactory create(
      AppModule module,
      javax.inject.Provider<AppDatabase> databaseProvider,
      javax.inject.Provider<ExecutorProvider> toolsProvider) {
    return new RepositoryFactory(module, databaseProvider, toolsProvider);
  }

  public static DataRepository provideRepository(
      AppModule module, AppDatabase database, ExecutorProvider executor) {
    // The executor parameter becomes the module's tools argument; a null repository returned by
    // the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideDataRepository(database, executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataRepository get() {
    // The database provider runs before the tools provider, matching the parameter order of the
    // module method.
    return provideRepository(module, databaseProvider.get(), toolsProvider.get());
  }
}
