/*
 * Declares the app-wide Dagger graph that is built from AppModule. Its getters hand the module's
 * objects to code that cannot receive them through a constructor. Its inject methods fill the
 * fields of objects that were created elsewhere. The component and all of the module's providers
 * are marked @Singleton, so within one built component every getter returns the same shared
 * instance each time. Before build(), the Builder must be given both the Application and an
 * AppModule.
 */
package com.telrerix.di;

import android.app.Application;
import android.content.Context;

import com.telrerix.core.analytics.AnalyticsManager;
import com.telrerix.core.data.DataRepository;
import com.telrerix.core.guide.GuideRepository;
import com.telrerix.core.guide.LocaleHelper;
import com.telrerix.core.guide.ReservationRepository;
import com.telrerix.core.guide.SyncService;
import com.telrerix.core.images.ImageLoader;
import com.telrerix.navigation.NavigationManager;
import com.telrerix.navigation.PlaceRanking;
import com.telrerix.ui.helpers.IconCache;
import com.telrerix.navigation.TrailRoute;
import com.telrerix.core.network.NetworkClient;
import com.telrerix.core.profile.ProfileManager;
import com.telrerix.core.profile.ProfileService;
import com.telrerix.core.profile.helper.HelperConfig;
import com.telrerix.core.profile.helper.HelperService;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.trail.TrailDownloader;
import com.telrerix.core.trail.TrailService;
import com.telrerix.core.trip.TripRepository;
import com.telrerix.core.user.UserNotifications;
import com.telrerix.core.user.UserPreferences;
import com.telrerix.core.user.UserRepository;
import com.telrerix.logic.social.SocialService;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.services.registry.ServiceRegistry;
import com.telrerix.internals.social.recurring.RecurringManager;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.ui.helpers.UiHelper;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void injectNotifications(UserNotifications notifications);

    /**
     * Served by AppModule.provideSecureStore, so every caller gets the one object built there with
     * the decoded storage key.
     */
    b.d.a.a.a_2 getSecureStore();

    void injectPlaceRanking(PlaceRanking placeRanking);

    UserRepository getUserRepository();

    ReservationRepository getReservationRepository();

    PlaceRanking getPlaceRanking();

    IconCache getIconCache();

    void injectPreferences(UserPreferences preferences);

    SessionManager getSessionManager();

    void injectLocale(LocaleHelper localeHelper);

    HelperConfig getHelperConfig();

    UserNotifications getNotifications();

    /**
     * Resolved through provideAppContext, so callers receive the application context rather than
     * the Context the module was constructed with.
     */
    Context getContext();

    GuideRepository getGuideRepository();

    NetworkClient getNetworkClient();

    DataRepository getRepository();

    SyncService getSyncService();

    TripRepository getTripRepository();

    TrailDownloader getTrailDownloader();

    ImageLoader getImageLoader();

    ServiceRegistry getServiceRegistry();

    LocaleHelper getLocale();

    NavigationManager getNavigationManager();

    EventBus getEventBus();

    ProfileManager getProfileManager();

    UiHelper getUiHelper();

    BackendClient getBackendClient();

    SocialService getSocialService();

    TrailRoute getTrailRoute();

    AnalyticsManager getAnalytics();

    HelperService getHelperService();

    ExecutorProvider getTools();

    ProfileService getProfileService();

    UserPreferences getPreferences();

    TrailService getTrailService();

    RecurringManager getRecurringSocial();

    AppDatabase getDatabase();

    /**
     * AppModule has no no-argument constructor, so Dagger cannot create one itself and build()
     * fails unless appModule was called first.
     */
    @Component.Builder
    interface Builder {
        AppComponent build();

        /**
         * Puts the Application object itself into the graph, so anything that asks for the
         * Application type gets exactly this instance.
         */
        @BindsInstance
        Builder application(Application application);

        /**
         * Supplies the module whose context field most providers use; the module must be set
         * before build().
         */
        Builder appModule(AppModule module);
    }
}
