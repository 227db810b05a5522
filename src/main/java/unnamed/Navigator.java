package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows screens as fragments in one container and takes the user back through them.
 */
public class Navigator {
    /** show(): replace what the container holds instead of adding on top of it. */
    public static final int FLAG_REPLACE = 1;
    /** show(): the fragment is a root screen, not put on the back stack. */
    public static final int FLAG_ROOT = 8;

    public final FragmentManager fragmentManager;
    public final int containerId;
    private final PagesController pages;
    private final DrawerController drawer;

    public Navigator(FragmentManager fragmentManager, int containerId, PagesController pages, DrawerController drawer) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.pages = pages;
        this.drawer = drawer;
    }

    /** Shows a screen in place of the current one; back returns to it. */
    public void navigate(Fragment fragment) {
        show(fragment, containerId, FLAG_REPLACE, null);
    }

    /** Shows a screen as {@link #navigate} does; anything else is posted on the event bus for the screen that answers it. */
    public void open(Object destination) {
        if (destination instanceof Fragment) {
            navigate((Fragment) destination);
        } else {
            EventBus.getDefault().post(destination);
        }
    }

    /** Shows a section page of the main screen: 0 map, 1 list, 2 elevation. */
    public void selectSection(int section, boolean smoothScroll) {
        pages.setCurrentPage(section, smoothScroll);
    }

    /**
     * @param flags {@link #FLAG_REPLACE} and {@link #FLAG_ROOT} combined
     * @param tag   the fragment's tag; null tags it with its class name
     */
    public void show(Fragment fragment, int containerId, int flags, Object tag) {
        String name = tag != null ? tag.toString() : fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ((flags & FLAG_REPLACE) != 0) {
            transaction.replace(containerId, fragment, name);
        } else {
            transaction.add(containerId, fragment, name);
        }
        if ((flags & FLAG_ROOT) == 0) {
            transaction.addToBackStack(name);
        }
        transaction.commit();
    }

    public <T extends Fragment> T findFragment(Class<T> type) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Closes the open drawer, or else pops the last screen put on the back stack.
     *
     * @param immediate pop (or close) now rather than on the next main-loop pass
     * @return false when there is nothing to go back to
     */
    public boolean goBack(boolean immediate) {
        if (drawer.isOpen()) {
            drawer.close(!immediate);
            return true;
        }
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        if (immediate) {
            fragmentManager.popBackStackImmediate();
        } else {
            fragmentManager.popBackStack();
        }
        return true;
    }
}
