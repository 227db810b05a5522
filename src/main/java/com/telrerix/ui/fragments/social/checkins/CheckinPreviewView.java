/*
 * Shows a check-in preview as a card that serves as a RecyclerView list item. The constructor
 * inflates the preview layout, confirms that every required child view exists, and wraps the found
 * views in a binding. It then sets list margins and a white background, and wires the
 * copy-coordinate button. The message and location texts are read back from the views themselves,
 * so the TextViews hold the only copy of that state.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

import unnamed.AppComponents;
import unnamed.AppState;
import unnamed.Checks;
import unnamed.CheckinPreviewBinding;
import unnamed.CopyCoordinateListener;

import com.telrerix.core.session.SessionManager;
import com.telrerix.utils.StringUtils;

public class CheckinPreviewView extends CardView {
    /**
     * Assigned only when all eight child lookups succeed; any other path ends the constructor by
     * failing, so a constructed view always has a non-null binding.
     */
    public final CheckinPreviewBinding binding;

    public final SessionManager sessionManager;

    /**
     * The constructor leaves this null; it is supplied afterwards through setMainController.
     */
    public AppState mainController;

    /**
     * The text is assigned before the visibility check, so a hidden view still holds the value;
     * GONE also removes the view's space from the card, so an empty message leaves no blank gap.
     */
    public void setMessage(String message) {
        binding.previewMessageTV.setText(message);

        if (!StringUtils.isEmpty(message)) {
            binding.previewMessageTV.setVisibility(VISIBLE);
        } else {
            binding.previewMessageTV.setVisibility(GONE);
        }
    }

    /**
     * Reads the TextView's current text, so it returns whatever setMessage last stored, including
     * an empty string.
     */
    public String getMessage() {
        return binding.previewMessageTV.getText().toString();
    }

    /**
     * Nothing in this class writes previewLocation; the value comes from whatever code fills the
     * bound view.
     */
    public String getLocationMessage() {
        return binding.previewLocation.getText().toString();
    }

    public void setMainController(AppState mainController) {
        this.mainController = mainController;
    }

    public CheckinPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this card's single child; the root is cast to CardView below, so the layout's
        // root must be one.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_checkin_preview, this, false);
        addView(root);

        // Bind the child views; the first missing one is reported by its resource name
        int missingId = R.id.copyCoordinateButton;
        ImageButton copyCoordinateButton = ViewBindings.findChildViewById(root, R.id.copyCoordinateButton);
        if (copyCoordinateButton != null) {
            // missingId is advanced before each lookup, so on a null result it names the view that
            // failed; for example, if previewLatLng is absent, the chain stops at that lookup with
            // missingId still set to R.id.previewLatLng.
            missingId = R.id.menuButton;
            // menuButton must exist for construction to succeed, but it is only checked and is not
            // kept in the binding.
            if (ViewBindings.findChildViewById(root, R.id.menuButton) != null) {
                missingId = R.id.previewDateTime;
                TextView previewDateTime = ViewBindings.findChildViewById(root, R.id.previewDateTime);
                if (previewDateTime != null) {
                    missingId = R.id.previewLatLng;
                    TextView previewLatLng = ViewBindings.findChildViewById(root, R.id.previewLatLng);
                    if (previewLatLng != null) {
                        missingId = R.id.previewLocation;
                        TextView previewLocation = ViewBindings.findChildViewById(root, R.id.previewLocation);
                        if (previewLocation != null) {
                            missingId = R.id.previewMessageTV;
                            TextView previewMessageTV = ViewBindings.findChildViewById(root, R.id.previewMessageTV);
                            if (previewMessageTV != null) {
                                missingId = R.id.previewUserDisplayName;
                                TextView previewUserDisplayName = ViewBindings.findChildViewById(root,
                                        R.id.previewUserDisplayName);
                                if (previewUserDisplayName != null) {
                                    missingId = R.id.previewUserName;
                                    TextView previewUserName = ViewBindings.findChildViewById(root,
                                            R.id.previewUserName);
                                    if (previewUserName != null) {
                                        binding = new CheckinPreviewBinding((CardView) root, copyCoordinateButton,
                                                previewDateTime, previewLatLng, previewLocation, previewMessageTV,
                                                previewUserDisplayName, previewUserName);

                                        // RecyclerView.LayoutParams lets the containing list
                                        // accept these params directly: full width, content
                                        // height, and the same listItemMargin on all four sides.
                                        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                        int margin = getResources().getDimensionPixelSize(R.dimen.listItemMargin);
                                        layoutParams.setMargins(margin, margin, margin, margin);
                                        setLayoutParams(layoutParams);
                                        setBackgroundResource(android.R.color.white);

                                        // Read from the global AppComponents instance, so it must
                                        // be initialized before this view is inflated.
                                        sessionManager = AppComponents.instance.getSession();

                                        binding.copyCoordinateButton.setOnClickListener(new CopyCoordinateListener(this));
                                        // Returning here skips the failure path, which is reached
                                        // only when some lookup returned null.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package-qualified name of the missing view; if
        // Checks.fail returns, the throw that follows still ends construction.
        Checks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        throw null;
    }
}
