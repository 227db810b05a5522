/*
 * Supplies the SettingsTabs produced by AppModule.provideNotifications. DaggerAppComponent
 * memoizes it, so one SettingsTabs instance is shared.
 */
package com.telrerix.di;

import com.telrerix.core.settings.SettingsTabs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTabsFactory implements Factory<SettingsTabs> {
  private final AppModule component;

  public ProvideTabsFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public SettingsTabs get() {
    return provideTabs(component);
  }

  public static ProvideTabsFactory create(AppModule component) {
    return new ProvideTabsFactory(component);
  }

  public static SettingsTabs provideTabs(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNotifications(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
