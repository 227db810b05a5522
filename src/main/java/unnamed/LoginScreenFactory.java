package unnamed;

import androidx.fragment.app.Fragment;

import com.telrerix.ui.fragments.signup.FragmentLoginMain;

/**
 * Screens that the drawer opens for a logged-out user: 1 for the user account, 2 for the social
 * features; both are the login host.
 */
public class LoginScreenFactory {
    public static Fragment create(int id) {
        switch (id) {
            case 1:
            case 2:
                return new FragmentLoginMain();
            default:
                throw new IllegalArgumentException("no screen " + id);
        }
    }
}
