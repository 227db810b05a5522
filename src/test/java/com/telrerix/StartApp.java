package com.telrerix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrerix.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import com.telrerix.di.ComponentHolder;
import com.telrerix.ui.fragments.store.StoreCatalog;

import parseserver.ParseServerReplacement;
import unnamed.AppComponents;

/**
 * The app's start in its host, Robolectric (README.md): a fresh install opened from the launcher,
 * or with -Dstart.setupComplete=true an installed app whose onboarding is done, with its drawer
 * opened. Prints the texts on the screen and saves the window as target/start.png. Not part of the
 * test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // the backend the app's settings point at (assets/backend_config.json), with a store catalogue
        ParseServerReplacement.start(1337).clear();
        ComponentHolder.get().getSessionManager();
        new StoreCatalog();
        boolean setupComplete = Boolean.getBoolean("start.setupComplete");
        if (setupComplete) {
            AppComponents.instance.getPreferences().setCompleted();
            AppComponents.instance.appServices.get().userSession.start();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        if (setupComplete) {
            // the drawer slides in over frames, which are drawn here as the screen would
            activity.drawerController.open();
            Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                window.draw(frame);
            }
        }
        System.out.println("== screen texts ==");
        printTexts(window);

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window saved to " + png.getAbsolutePath() + " ==");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
