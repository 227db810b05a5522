/*
 * Stand-in for QBadgeView (README.md): the badge library is not served by the registries this
 * project reaches. Only the members the app calls. bindTarget puts the target into a FrameLayout
 * in its place and lays this view over it at the target's size; onDraw draws the text on a rounded
 * background at the badge's gravity.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    private String text;
    private int gravity = Gravity.TOP | Gravity.END;
    private float padding;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        padding = dp(5);
        offsetX = dp(1);
        offsetY = dp(1);
        updateShadow();
    }

    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return this;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof BadgeContainer) {
            // The target already holds a badge (e.g. one hidden before): this one joins it.
            ((BadgeContainer) parent).addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);

            // The container takes the target's place and layout params; the target fills it.
            FrameLayout container = new BadgeContainer(getContext());
            int width = params.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : params.width;
            int height = params.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : params.height;
            container.addView(target, new FrameLayout.LayoutParams(width, height));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, params);
        }
        return this;
    }

    /** Null or empty text draws nothing. */
    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        updateShadow();
        invalidate();
        return this;
    }

    /** The target's size: the container measures the target, its first child, before this view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = ((ViewGroup) getParent()).getChildAt(0);
        setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float badgeHeight = textHeight + 2 * padding;
        // At least as wide as high: a circle for one character, a pill for more.
        float badgeWidth = Math.max(badgeHeight, textPaint.measureText(text) + 2 * padding);

        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - badgeWidth) / 2;
                break;
            default:
                left = getWidth() - badgeWidth - offsetX;
                break;
        }
        float top;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - badgeHeight - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - badgeHeight) / 2;
                break;
            default:
                top = offsetY;
                break;
        }
        badgeRect.set(left, top, left + badgeWidth, top + badgeHeight);
        canvas.drawRoundRect(badgeRect, badgeHeight / 2, badgeHeight / 2, backgroundPaint);
        canvas.drawText(text, badgeRect.centerX(), top + padding - metrics.ascent, textPaint);
    }

    /** Holds a bound target and the badges drawn over it. */
    private static final class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }

    private void updateShadow() {
        if (showShadow) {
            backgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
