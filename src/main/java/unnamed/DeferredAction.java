package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * An action on an owner object, chosen by its code, run as a task or from a dialog button.
 * 15: close the owner activity; 19: read the storage manager's state again.
 */
public class DeferredAction implements Runnable, DialogInterface.OnClickListener {
    private final Object owner;
    private final byte code;

    public DeferredAction(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 15:
                ((Activity) owner).finish();
                break;
            case 19:
                ((StorageManager) owner).refresh();
                break;
            default:
                throw new IllegalArgumentException("unknown action " + code);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        run();
    }
}
