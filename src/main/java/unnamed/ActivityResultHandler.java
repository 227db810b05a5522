package unnamed;

import android.app.Activity;

/**
 * Takes the activity result of the one request its owner has started, if any.
 */
public class ActivityResultHandler {
    public int pendingRequestCode = -1;
    public Runnable onResultOk;

    /**
     * @return true when the result answered the pending request
     */
    public boolean handleResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode != pendingRequestCode) {
            return false;
        }
        pendingRequestCode = -1;
        if (resultCode == Activity.RESULT_OK && onResultOk != null) {
            onResultOk.run();
        }
        return true;
    }
}
