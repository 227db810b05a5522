/*
 * Stand-in for QBadgeView's Badge interface (README.md): the badge library is not served by the
 * registries this project reaches. Only the members the app calls.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** Shows the badge over target: the badge takes the target's place in its parent. */
    Badge bindTarget(View target);

    Badge setBadgeText(String text);

    /** A Gravity value, e.g. Gravity.TOP | Gravity.END. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Distance of the badge from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
