/*
 * Supplies the UiHelper that AppModule.provideUiHelper creates, through get() on a factory that
 * holds the module or through the static provideUiHelper.
 */
package com.telrerix.di;

import com.telrerix.ui.helpers.UiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiHelperFactory implements Factory<UiHelper> {
  private final AppModule component;

  public UiHelperFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public UiHelper get() {
    return provideUiHelper(component);
  }

  public static UiHelperFactory create(AppModule component) {
    return new UiHelperFactory(component);
  }

  public static UiHelper provideUiHelper(AppModule instance) {
    // A null from the module throws NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.provideUiHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
