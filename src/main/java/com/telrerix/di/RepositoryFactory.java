package com.telrerix.di;

import com.telrerix.core.data.DataRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;

/**
 * Factory that builds a DataRepository through AppModule from a database and an executor provider,
 * taking both from the providers passed in.
 */
public final class RepositoryFactory implements c.a.b_2<DataRepository> {
  private final AppModule module;

  private final d.a.a_2<AppDatabase> databaseProvider;

  private final d.a.a_2<ExecutorProvider> toolsProvider;

  public RepositoryFactory(
      AppModule module,
      d.a.a_2<AppDatabase> databaseProvider,
      d.a.a_2<ExecutorProvider> toolsProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.toolsProvider = toolsProvider;
  }

  public static RepositoryFactory create(
      AppModule module,
      d.a.a_2<AppDatabase> databaseProvider,
      d.a.a_2<ExecutorProvider> toolsProvider) {
    return new RepositoryFactory(module, databaseProvider, toolsProvider);
  }

  /**
   * Static entry point that calls the module directly and rejects a null result with the message
   * below, so get() never returns null.
   */
  public static DataRepository provideRepository(
      AppModule module, AppDatabase database, ExecutorProvider executor) {
    return c.a.d_2.c(
        module.provideDataRepository(database, executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataRepository get() {
    // Both providers are read on every call, and a new result is built each time.
    return provideRepository(module, databaseProvider.get(), toolsProvider.get());
  }
}
