package unnamed;

/**
 * Decides the user's {@link AgeStatus}; no check runs yet, so the status stays UNDETERMINED.
 */
public class AgeVerifier {
}
