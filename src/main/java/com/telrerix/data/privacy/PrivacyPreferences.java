package com.telrerix.data.privacy;

/**
 * The user's consent to Facebook's and to Mailchimp's use of their data. In a change, null leaves
 * that consent as it is; in what the server holds, a null Mailchimp consent means that the
 * mailing list does not apply to the account.
 */
public class PrivacyPreferences {
    final Boolean facebook;
    final Boolean mailchimp;

    public PrivacyPreferences(Boolean facebook, Boolean mailchimp) {
        this.facebook = facebook;
        this.mailchimp = mailchimp;
    }

    public boolean isFacebookEnabled() {
        return Boolean.TRUE.equals(facebook);
    }

    public boolean isMailchimpEnabled() {
        return Boolean.TRUE.equals(mailchimp);
    }

    public boolean isMailchimpVisible() {
        return mailchimp != null;
    }
}
