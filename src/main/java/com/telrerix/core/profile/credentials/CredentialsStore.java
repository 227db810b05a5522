package com.telrerix.core.profile.credentials;

/** The user's stored credentials. The area that uses it adds its work; the graph builds it. */
public class CredentialsStore {
}
