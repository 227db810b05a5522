package unnamed;

/**
 * The outcome of the user's age check.
 */
public enum AgeStatus {
    UNDETERMINED(false);

    private final boolean blocked;

    AgeStatus(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * True when the app must not be used.
     */
    public boolean isBlocked() {
        return blocked;
    }
}
