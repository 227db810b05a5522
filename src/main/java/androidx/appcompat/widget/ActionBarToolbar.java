/*
 * Toolbar subclass that keeps the last overflow icon it was given. A popup theme change detaches
 * and discards the current menu view, then hands the kept icon back to the parent again.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ActionBarToolbar extends Toolbar {
    /**
     * Last drawable passed to setOverflowIcon; null until one is set.
     */
    private Drawable overflowIcon;

    public ActionBarToolbar(Context context) {
        super(context);
    }

    public ActionBarToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ActionBarToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // androidx.appcompat.widget.Toolbar
    public void setOverflowIcon(@Nullable Drawable drawable) {
        // Stored before delegating, so setPopupTheme can reapply it later.
        this.overflowIcon = drawable;
        super.setOverflowIcon(drawable);
    }

    @Override // androidx.appcompat.widget.Toolbar
    public void setPopupTheme(int resId) {
        super.setPopupTheme(resId);
        ActionMenuView actionMenuView = this.mMenuView;
        if (actionMenuView != null) {
            // The old menu view is removed from the layout and the reference cleared after the
            // parent has applied the new theme.
            removeView(actionMenuView);
            this.mMenuView = null;
        }
        Drawable drawable = this.overflowIcon;
        // With no icon ever set, nothing is reapplied.
        if (drawable != null) {
            setOverflowIcon(drawable);
        }
    }
}
