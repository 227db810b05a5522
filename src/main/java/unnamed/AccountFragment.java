package unnamed;

import com.telrerix.R;

import java.util.Collections;

/** The signed-in user's social screen. */
public class AccountFragment extends ListScreen {
    public AccountFragment() {
        withArguments(this, R.string.social_experimental, Collections.emptyList());
    }
}
