package unnamed;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.telrerix.R;

/**
 * Base of the app's activities: one fragment container driven by a {@link Navigator}, system UI
 * control, and back presses routed to {@link #onBackRequested()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnMapsSdkInitializedCallback {
    /**
     * Set by {@link #initViews()}; null until then.
     */
    public Navigator navigator;
    /** The main screen's section pages and drawer; their views are attached by MainScreenFragment. */
    public final PagesController pagesController = new PagesController();
    public final DrawerController drawerController = new DrawerController();
    public final SystemUi systemUi = new SystemUi(this);
    public LockScreenController lockScreenController;

    public void initViews() {
        setContentView(R.layout.activity_main);
        navigator = new Navigator(getSupportFragmentManager(), R.id.container, pagesController, drawerController);
    }

    public abstract void onBackRequested();

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        Log.i("BaseActivity", "maps renderer: " + renderer);
    }
}
