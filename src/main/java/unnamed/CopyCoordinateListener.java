/*
 * Copies the coordinate text of a check-in preview to the clipboard as a plain-text clip, then
 * confirms the copy with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.telrerix.R;
import com.telrerix.ui.fragments.social.checkins.CheckinPreviewView;

/** Copies the coordinates of a check-in preview to the clipboard. */
public class CopyCoordinateListener implements View.OnClickListener {
    /**
     * The preview whose coordinates are copied; the clicked view itself is ignored.
     */
    private final CheckinPreviewView view;

    public CopyCoordinateListener(CheckinPreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        Context context = view.getContext();
        // The text is read at click time, so the clip holds whatever the preview shows then. The
        // label is the coordinates string resource.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.coordinates),
                view.binding.previewLatLng.getText()));
        Toasts.show(R.string.coordinates_copied, context);
    }
}
