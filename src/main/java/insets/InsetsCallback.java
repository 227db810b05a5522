package insets;

/** Hears how much of the screen's edges a panel covers, in pixels. */
public interface InsetsCallback {
    void onInsetsChanged(int left, int top, int right, int bottom);
}
