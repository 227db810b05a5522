/*
 * Settings screen with two privacy toggles, filled from the repository's preferences and saved
 * back through it. observePrivacy feeds each result to applyResult, which shows any data and, once
 * loading finishes, hides loading and reports failures. Each toggle change sends an update with
 * only that flag set. handleUpdateResult then shows the returned or requested preferences and
 * shows restart_needed when isFacebookEnabled goes from true to false. While open, the screen
 * shows its toolbar and disables the drawer; onDestroyView undoes both and clears any submenu
 * host.
 */
package com.telrerix.ui.fragments.settings;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrerix.R;
import com.telrerix.core.ServiceLocator;
import com.telrerix.data.user.DataResource;
import com.telrerix.data.account.AccountRepository;
import com.telrerix.data.privacy.PrivacyPreferences;
import com.telrerix.data.privacy.PrivacyRepository;
import com.telrerix.utils.NetworkUtils;
import com.telrerix.ui.components.properties.ItemCheck;
import com.telrerix.ui.components.properties.ItemSubMenu;
import com.telrerix.ui.base.BaseTitledFragment;
import com.telrerix.ui.dialogs.DialogHelper;

public class FragmentPrivacy extends BaseTitledFragment implements ItemSubMenu.SubMenuListener {

    @BindView(R.id.container) protected LinearLayout container;
    @BindView(R.id.facebookPref) protected LinearLayout facebookPref;
    @BindView(R.id.mailchimpPref) protected LinearLayout mailchimpPref;


    @BindView(R.id.facebookToggle) protected ItemCheck facebookToggle;
    @BindView(R.id.facebookHowAndWhy) protected TextView facebookHowAndWhy;
    @BindView(R.id.mailchimpToggle) protected ItemCheck mailchimpToggle;
    @BindView(R.id.mailchimpHowAndWhy) protected TextView mailchimpHowAndWhy;
    @BindView(R.id.mailchimpReadMore) protected TextView mailchimpReadMore;
    @BindView(R.id.facebookReadMore) protected TextView facebookReadMore;

    private PrivacyRepository privacyRepository;
    private AccountRepository accountRepository;

    /**
     * Set through setSubMenuHost and possibly never set, which is why onDestroyView checks for
     * null.
     */
    private SubMenuHost subMenuHost;

    /**
     * The repositories are fetched in the constructor, so ServiceLocator must be ready before this
     * fragment is created.
     */
    public FragmentPrivacy() {
        setLayoutResource(R.layout.fragment_privacy_pref);
        accountRepository = ServiceLocator.getInstance().getAccountRepository();
        privacyRepository = ServiceLocator.getInstance().getPrivacyRepository();
    }

    private void applyResult(DataResource<PrivacyPreferences> result) {
        // A result can carry data before it is finished. That data updates the toggles at once,
        // while loading stays shown until isFinished.
        if (result.getData() != null) {
            showPreferences(result.getData());
        }

        if (result.isFinished()) {
            hideLoading();

            if (!result.isSuccessful()) {
                showError(result);
            }
        }
    }

    //region listeners
    private void onFacebookToggled(boolean enabled) {
        // null is passed for the mailchimp flag, so the request carries a value only for this one.
        savePreferences(enabled, null);
    }

    //endregion

    private void onMailchimpToggled(boolean enabled) {
        savePreferences(null, enabled);
    }

    private void handleUpdateResult(PrivacyPreferences requestedPreferences, PrivacyPreferences initialPreferences,
                                    DataResource<PrivacyPreferences> result) {
        hideLoading();
        if (result.isSuccessful()) {
            PrivacyPreferences privacyPreferences = result.getData();
            // A successful result with no data falls back to the requested preferences, so the
            // toggles still show the change.
            PrivacyPreferences shownPreferences = privacyPreferences != null ? privacyPreferences : requestedPreferences;
            showPreferences(shownPreferences);
            // initialPreferences was read before the request, so this compares before and after.
            // For example, true then false shows restart_needed, while true then true or false
            // then false shows nothing.
            if (initialPreferences.isFacebookEnabled() && !shownPreferences.isFacebookEnabled()) {
                DialogHelper.showMessage(getContext(), R.string.restart_needed);
            }
        } else {
            showError(result);
        }
    }

    //region requests
    private void observePrivacy() {
        showLoading();
        // The observer is tied to this view's lifecycle and stops when the view is destroyed.
        privacyRepository.getPreferences().observe(getViewLifecycleOwner(), result -> applyResult(result));
    }

    private void showError(DataResource<PrivacyPreferences> result) {
        if (result.isNetworkError()) {
            DialogHelper.showMessageWithTitle(getContext(), R.string.internet_connection_required,
                    R.string.an_internet_connection_is_required_settings);
        } else {
            DialogHelper.showErrorMessage(getContext(), result.getErrorMessage());
        }
        // When a failed result has no data, the toggles are redrawn from the repository's current
        // preferences instead of keeping their on-screen state.
        if (result.getData() == null) {
            showPreferences(privacyRepository.getCurrentPreferences());
        }
    }

    private void savePreferences(Boolean enableFacebook, Boolean enableMailchimp) {
        PrivacyPreferences newPreferences = new PrivacyPreferences(enableFacebook, enableMailchimp);
        PrivacyPreferences initialPreferences = privacyRepository.getCurrentPreferences();

        showLoading();
        // The owner here is the fragment rather than the view lifecycle, and a new observer is
        // added for every toggle change.
        privacyRepository.updatePreferences(newPreferences).observe(this,
                result -> handleUpdateResult(newPreferences, initialPreferences, result));
    }

    private void showPreferences(PrivacyPreferences preferences) {
        facebookToggle.setChecked(preferences.isFacebookEnabled());
        mailchimpToggle.setChecked(preferences.isMailchimpEnabled());

        if (preferences.isMailchimpVisible()) {
            mailchimpPref.setVisibility(View.VISIBLE);
        } else {
            mailchimpPref.setVisibility(View.GONE);
        }
    }
    //endregion

    @Override protected void setupViews(ViewGroup container) {
        observePrivacy();

        facebookToggle.setChangeListener(enabled -> onFacebookToggled(enabled));
        // The listener is set even when the flag hides the option, as a later result can show it.
        mailchimpToggle.setChangeListener(enabled -> onMailchimpToggled(enabled));
        if (!accountRepository.isMailchimpEnabled()) {
            mailchimpPref.setVisibility(View.GONE);
        }

        // Connectivity is checked only once, at setup; when offline, both toggles are disabled so
        // no update can be started.
        if (!NetworkUtils.isOnline(getContext())) {
            facebookToggle.setEnabled(false);
            mailchimpToggle.setEnabled(false);
        }

        // One underlined read_more text is built, spanning the whole string, and shared by both
        // links.
        SpannableString content = new SpannableString(getString(R.string.read_more));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mailchimpReadMore.setText(content);
        facebookReadMore.setText(content);
    }

    @Override public void onDestroyView() {
        // This undoes configureToolbar, hiding the toolbar and enabling the drawer again before
        // the view is torn down.
        getToolbarController().setVisible(false);

        getDrawerController().setDrawerEnabled(true);

        if (subMenuHost != null) {
            subMenuHost.clear();
        }

        super.onDestroyView();
    }


    @OnClick public void onFacebookReadMoreClick() {
        // Integer.MAX_VALUE lifts the line limit so the full text shows, and the link hides itself
        // since there is nothing left to expand.
        facebookHowAndWhy.setMaxLines(Integer.MAX_VALUE);
        facebookReadMore.setVisibility(View.GONE);
    }

    @OnClick public void onMailchimpReadMoreClick() {
        mailchimpHowAndWhy.setMaxLines(Integer.MAX_VALUE);
        mailchimpReadMore.setVisibility(View.GONE);
    }

    @Override public void setSubMenuHost(SubMenuHost host) {
        subMenuHost = host;
    }

    @Override protected void configureToolbar() {
        setTitle(R.string.privacy);
        getToolbarController().setVisible(true);
        getToolbarController().setOptions(true, false, false);
        getDrawerController().setDrawerEnabled(false);
    }
}
