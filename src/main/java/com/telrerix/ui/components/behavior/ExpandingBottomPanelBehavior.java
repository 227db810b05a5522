/*
 * Makes a CoordinatorLayout child behave as a bottom panel that can sit hidden, collapsed, half
 * expanded or expanded, and moves it between those positions. onLayoutChild works out the three
 * resting tops from the parent height, peek height and expanded height, puts the child at the top
 * for its current state, creates the ViewDragHelper and inserts a header-and-footer container into
 * the first nested-scrolling descendant. Movement arrives two ways: direct drags through
 * dragCallback, and nested scrolls from that scrolling child through onNestedPreScroll and
 * onStopNestedScroll. Both paths either settle frame by frame with SettleRunnable or call
 * setStateInternal, which updates the overlay, starts the header color animation and notifies
 * listeners. Each new position goes through dispatchOnSlide, which moves the overlay and stacked
 * views and reports slide offset, insets and peek height. setState before the first layout only
 * stores the state, which onLayoutChild applies later.
 */
package com.telrerix.ui.components.behavior;

import unnamed.Logger;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

import com.telrerix.R;
import com.telrerix.core.logging.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import insets.InsetsCallback;
import com.telrerix.utils.DimensionUtils;

/**
 * An interaction behavior plugin for a child view of {@link CoordinatorLayout} to make it work as a bottom panel.
 */
public class ExpandingBottomPanelBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Callback for monitoring events about bottom sheets.
     */
    public abstract static class BottomPanelCallback {

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state. This will be one of {@link #STATE_DRAGGING}, {@link #STATE_SETTLING},
         *                    {@link #STATE_COLLAPSED}, {@link #STATE_EXPANDED}, {@link #STATE_HIDDEN}.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet  The bottom sheet view.
         * @param slideOffset  The new offset of this bottom sheet.
         *                     Offset increases as this bottom sheet is moving upward. It is positive above the
         *                     collapsed position and negative below it.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Hears each change of the panel's state (dragging 1, settling 2, expanded 3, collapsed 4,
     * hidden 5, half expanded 6).
     */
    public interface PanelStateListener {
        void onPanelStateChanged(int state);
    }

    /**
     * Listener to dynamically update peek height based on header + footer height change.
     */
    public interface PeekHeightListener {
        /**
         * Called from dispatchOnSlide while the panel is at or below its collapsed top, with the
         * panel height still visible above the parent bottom, never below zero.
         */
        void onPeekHeightChanged(int minPaddingHeight);
    }

    /**
     * The bottom sheet is dragging.
     */
    private static final int STATE_DRAGGING = 1;

    /**
     * The bottom sheet is settling.
     */
    private static final int STATE_SETTLING = 2;

    /**
     * The bottom sheet is an expanded panel.
     */
    private static final int STATE_EXPANDED = 3;

    /**
     * The bottom sheet is a collapsed panel.
     */
    private static final int STATE_COLLAPSED = 4;

    /**
     * The bottom sheet is hidden.
     */
    private static final int STATE_HIDDEN = 5;

    /**
     * The bottom sheet is half-expanded.
     */
    private static final int STATE_HALF_EXPANDED = 6;

    /**
     * Starting state until setState or a restored instance state replaces it.
     */
    private int state = STATE_HIDDEN;

    private boolean toggledByClick = false;

    /**
     * Value for {@link #setPeekHeight(int)} and {@link #setExpandedHeight(int)} meaning the height is
     * computed automatically. {@link #getExpandedHeight()} will return this when the value is set.
     */
    private static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * Obtained lazily by the first touch event, then recycled and set to null by reset() on each
     * ACTION_DOWN. getYVelocity reads it for activePointerId.
     */
    private VelocityTracker velocityTracker;
    /**
     * Pointer of a down that landed in the scrolling child, or anywhere while half expanded;
     * otherwise the invalid id, which is -1 in both MotionEvent and ViewDragHelper.
     */
    private int activePointerId;

    /**
     * Y of the last ACTION_DOWN in parent coordinates. It is the reference for touch-slop tests
     * and for the downward nested-scroll check.
     */
    private int initialY;
    /**
     * True from a captured down until up or cancel. It enables onNestedPreScroll and makes
     * tryCaptureView refuse the sheet, so the nested-scroll path owns that gesture.
     */
    private boolean touchCaptured;

    /**
     * Drawn over the content above the sheet. It is hidden on assignment, then shown, moved or
     * hidden by layout, dispatchOnSlide and setStateInternal.
     */
    private View overlayView;
    private BottomPanelCallback callback;
    private PanelStateListener panelStateListener;
    private PeekHeightListener peekHeightListener;

    /**
     * Null until the first onLayoutChild, which is why every use checks it.
     */
    private ViewDragHelper dragHelper;

    /**
     * Allows STATE_HIDDEN, lets drags run down to parentHeight and enables shouldHide on release.
     */
    private boolean hideable;

    /**
     * Makes shouldHide answer true, so any release or stop that reaches the hide check hides a
     * hideable panel.
     */
    private boolean skipCollapsed;

    /**
     * Visible panel height at the half-expanded position; halfExpandedTop is derived from it.
     */
    private int expandedHeight;

    /**
     * Whether the expanded height is computed automatically from the size of the parent container.
     */
    private boolean fitToContents;

    /**
     * Peek height used when the peek height is not computed automatically.
     */
    private int defaultPeekHeight;

    /**
     * This is used to automatically fit height to contents
     */
    private int sideOffset;

    /**
     * Default Peek height.
     */
    private int peekHeight;

    /**
     * Parent height from the last layout, 0 before it. Tops computed by setters before layout are
     * replaced in onLayoutChild.
     */
    private int parentHeight;

    /**
     * When true, the peek height follows the header's measured height.
     */
    private boolean peekHeightAuto;

    /**
     * Delta of the latest nested pre-scroll; its sign picks the settle direction when the nested
     * scroll stops.
     */
    private int lastNestedScrollDy;

    /**
     * True once onNestedPreScroll got past its early returns; onStopNestedScroll settles nothing
     * without it.
     */
    private boolean nestedScrolled;

    /**
     * Resting tops in parent coordinates. After layout, expandedTop <= collapsedTop and
     * halfExpandedTop <= collapsedTop.
     */
    private int halfExpandedTop;
    private int expandedTop;
    private int collapsedTop;

    /**
     * Weak references refreshed on every layout. A null sheetRef means no layout has happened yet,
     * which setState relies on.
     */
    private WeakReference<V> sheetRef;

    private WeakReference<View> scrollingChildRef;

    /**
     * Stops upward nested scrolls from moving the sheet before it reaches expandedTop; drags
     * through ViewDragHelper are unaffected.
     */
    private boolean nonDraggable;
    /**
     * Leaves upward scrolls that would pass expandedTop to the content, and all upward scrolls
     * while half expanded.
     */
    private boolean noExpandOnScroll;

    /**
     * Vertical container holding the header first and the footer after it; it is placed into the
     * empty scrolling child at layout.
     */
    private LinearLayout contentContainer;
    private View headerView;
    private View footerView;

    /**
     * Upper bound, in pixels per second, for velocities from getYVelocity.
     */
    private float maxFlingVelocity;

    private boolean debug = false;
    /**
     * Views kept just above the panel's top, or above the overlay when it leads, by
     * positionStackedViews.
     */
    private final List<View> stackedViews = new ArrayList<>();

    @Nullable
    private InsetsCallback insetsCallback;

    /**
     * Creates the behavior without XML attributes: no container, header or footer is built, and
     * all heights, colors and flags keep their Java defaults.
     */
    public ExpandingBottomPanelBehavior() {
    }

    private int expandedColor;
    private int collapsedColor;

    private int expandedTextColor;
    private int collapsedTextColor;

    /**
     * Target color of the header's last animation, or its starting color. animateBackground
     * compares against it to skip animations that have nothing to do.
     */
    private int headerColor;
    /**
     * Kept so a newer color animation can cancel one still running.
     */
    private ValueAnimator colorAnimator;
    /**
     * Set when a down lands outside both the sheet and the captured area, or when the sheet is not
     * shown. Interception and onTouchEvent then decline until up or cancel clears it.
     */
    private boolean ignoreEvents;

    /**
     * Scrolls the scrolling child to an absolute position and does nothing before layout. The
     * header click uses (0, 0) before collapsing; layout and setStateInternal use (0, 1) when
     * expanded.
     */
    private void scrollPanel(int x, int y) {
        View child = getScrollingChildView();

        if (child != null) {
            child.scrollTo(x, y);
        }
    }

    /**
     * Maps a resting state to its top and animates the sheet there.
     */
    private void settleToState(View child, int state) {
        // A request made while settling is dropped, not queued, so the running animation keeps its
        // target.
        if (this.state == STATE_SETTLING) { //Already settling
            return;
        }
        int top;
        if (state == STATE_COLLAPSED) {
            top = collapsedTop;
        } else if (state == STATE_EXPANDED) {
            top = expandedTop;
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight;
        } else if (state == STATE_HALF_EXPANDED) {
            top = halfExpandedTop;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }

        // smoothSlideViewTo returns false when the child already sits at the target, and the state
        // is then set at once. Otherwise SettleRunnable drives the slide each frame and sets the
        // state at the end.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /**
     * Animates the header background from headerColor to toColor over 200 ms. It does nothing when
     * headerColor already equals toColor, so repeated calls from layout and slides with the same
     * target start nothing.
     */
    private void animateBackground(int toColor, int textColor) {
        if (this.headerColor != toColor) {
            if (colorAnimator != null && colorAnimator.isRunning()) {
                colorAnimator.cancel();
            }

            if (headerView != null) {
                colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), this.headerColor, toColor).setDuration(200);
                // Recorded before the animation runs, so the next call compares against the
                // destination rather than an intermediate color.
                this.headerColor = toColor;
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        headerView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                colorAnimator.start();
            }
        }
    }

    /**
     * Reads the panel's XML attributes, builds the header and footer, and reads the fling limit.
     */
    public ExpandingBottomPanelBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandingBottomPanelBehavior_Layout);
        TypedValue value = a.peekValue(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_peekHeight);
        // A raw value equal to PEEK_HEIGHT_AUTO is passed through as the auto marker. Anything
        // else is read as a dimension, and auto is the default when the attribute is missing.
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data);
        } else {
            setPeekHeight(a.getDimensionPixelSize(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_peekHeight, PEEK_HEIGHT_AUTO));
        }
        value = a.peekValue(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_defaultPeekHeight);
        if (value != null) {
            this.defaultPeekHeight = a.getDimensionPixelSize(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_defaultPeekHeight, 0);
        }
        // Peek height is set before expanded height because setExpandedHeight raises the stored
        // height to at least peekHeight. parentHeight is still 0 here, so both setters' tops are
        // provisional until layout.
        setHideable(a.getBoolean(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_hideable, false));
        setSkipCollapsed(a.getBoolean(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_skipCollapsed, false));
        value = a.peekValue(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_expandedHeight);
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setExpandedHeight(value.data);
        } else {
            setExpandedHeight(a.getDimensionPixelSize(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_expandedHeight, PEEK_HEIGHT_AUTO));
        }

        setCollapsedColor(a.getColor(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_collapsedColor, Color.WHITE));

        // The expanded color defaults to the theme's colorAccent when the attribute is missing.
        value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        setExpandedColor(a.getColor(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_expandedColor, value.data));

        setExpandedTextColor(a.getColor(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_expandedTextColor, Color.WHITE));
        setCollapsedTextColor(a.getColor(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_collapsedTextColor, Color.BLACK));

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);

        if(a.hasValue(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_headerLayout)) {
            headerView = LayoutInflater.from(context).inflate(a.getResourceId(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_headerLayout, 0), null);

            // Clicking the header toggles the panel: from collapsed it opens to half expanded;
            // from any other state it scrolls the content back to its start and collapses. The
            // color animation starts before the state change.
            headerView.setOnClickListener(v -> {
                // True only when leaving half or fully expanded. setStateInternal reads it once to
                // skip the expanded-color animation, then clears it.
                toggledByClick = this.state == STATE_HALF_EXPANDED || this.state == STATE_EXPANDED;
                if (this.state == STATE_COLLAPSED) {
                    animateBackground(expandedColor, expandedTextColor);
                    setState(ExpandingBottomPanelBehavior.STATE_HALF_EXPANDED);
                } else {
                    scrollPanel(0, 0);
                    animateBackground(collapsedColor, collapsedTextColor);
                    setState(ExpandingBottomPanelBehavior.STATE_COLLAPSED);
                }

            });

            contentContainer.addView(headerView, 0);
            // The header's own ColorDrawable color, or the collapsed color, becomes the start of
            // the first animation. collapsedColor is already set at this point.
            Drawable bg = headerView.getBackground();
            if (bg instanceof ColorDrawable) {
                headerColor = ((ColorDrawable) bg).getColor();
            } else {
                headerColor = collapsedColor;
            }
            // After each header layout change, a post reports the scrolling child's top to
            // dispatchOnSlide when it is positive, so overlay and stacked views follow the
            // header's new size.
            headerView.addOnLayoutChangeListener((view, canvasLeft, canvasTop, canvasRight, canvasBottom, left, top, right, bottom) -> {
                ViewGroup scrollChild = (ViewGroup) getScrollingChildView();
                if (scrollChild != null) {
                    headerView.post(() -> {
                        if (scrollChild.getTop() > 0) {
                            dispatchOnSlide(scrollChild.getTop());
                        }
                    });
                }
            });
        }

        // The footer goes after the header; its height is set in onLayoutChild and
        // updateFooterHeight.
        if(a.hasValue(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_footerLayout)) {
            footerView = LayoutInflater.from(context).inflate(a.getResourceId(R.styleable.ExpandingBottomPanelBehavior_Layout_layout_footerLayout, 0), null);
            contentContainer.addView(footerView);
        }

        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns the behavior attached to a CoordinatorLayout child. It throws
     * IllegalArgumentException when the view has no CoordinatorLayout params or carries a
     * different behavior.
     */
    public static <V extends View> ExpandingBottomPanelBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ExpandingBottomPanelBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ExpandingBottomPanelBehavior");
        }
        @SuppressWarnings("unchecked")
        ExpandingBottomPanelBehavior<V> bottomSheetBehavior = (ExpandingBottomPanelBehavior<V>) behavior;
        return bottomSheetBehavior;
    }

    /**
     * Null before the first layout or once the view is gone from the weak reference.
     */
    private View getScrollingChildView() {
        WeakReference<View> scrollingChild = scrollingChildRef;
        if (scrollingChild != null) {
            return scrollingChild.get();
        } else {
            return null;
        }
    }

    public boolean isNonDraggable() {
        return nonDraggable;
    }

    public final int getState() {
        return state;
    }

    public void setExpandedColor(int expandedColor) {
        this.expandedColor = expandedColor;
    }

    public void setExpandedTextColor(int expandedTextColor) {
        this.expandedTextColor = expandedTextColor;
    }

    /**
     * PEEK_HEIGHT_AUTO while the expanded height is computed from the parent.
     */
    public final int getExpandedHeight() {
        return fitToContents ? PEEK_HEIGHT_AUTO : expandedHeight;
    }

    /**
     * Half-expanded top from the last layout or setter.
     */
    public final int getHalfExpandedTop() {
        return halfExpandedTop;
    }

    public void setCallback(BottomPanelCallback callback) {
        this.callback = callback;
    }

    public void setPanelStateListener(PanelStateListener panelStateListener) {
        this.panelStateListener = panelStateListener;
    }

    public void setCollapsedColor(int collapsedColor) {
        this.collapsedColor = collapsedColor;
    }

    public void setCollapsedTextColor(int collapsedTextColor) {
        this.collapsedTextColor = collapsedTextColor;
    }

    public void setNonDraggable(boolean nonDraggable) {
        this.nonDraggable = nonDraggable;
    }

    public void setNoExpandOnScroll(boolean noExpandOnScroll) {
        this.noExpandOnScroll = noExpandOnScroll;
    }

    /**
     * The overlay starts invisible; setStateInternal and the half-expanded layout make it visible.
     */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
        overlayView.setVisibility(View.INVISIBLE);
    }

    public void setDefaultPeekHeight(int defaultPeekHeight) {
        this.defaultPeekHeight = defaultPeekHeight;
    }

    public void setPeekHeightListener(PeekHeightListener peekHeightListener) {
        this.peekHeightListener = peekHeightListener;
    }

    /**
     * Sizes the footer so header plus footer are one pixel taller than the scrolling child; for
     * example, child 800 and header 120 give a footer of 681. Only layout params change, so the
     * new height applies on the next layout pass.
     */
    public void updateFooterHeight() {
        if (scrollingChildRef != null && scrollingChildRef.get() != null) {
            footerView.getLayoutParams().height = ((scrollingChildRef.get()).getHeight() - headerView.getMeasuredHeight()) + 1;
        }
    }

    /**
     * Decides whether the panel takes the touch stream away from its children, and records the
     * down position and captured pointer for later checks.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            // Marks the gesture as ignored so the following up or cancel clears the flag.
            if (!child.isShown()) {
                ignoreEvents = true;
                return false;
            }
            int action = event.getActionMasked();

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (action) {
                // Up or cancel ends the gesture and releases the capture; an ignored gesture
                // returns false once here and clears its flag.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchCaptured = false;
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    // Reset the ignore flag
                    if (ignoreEvents) {
                        ignoreEvents = false;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    reset();
                    int initialX = (int) event.getX();
                    initialY = (int) event.getY();
                    // While half expanded, every down is captured; otherwise only a down inside
                    // the scrolling child is.
                    if (state == STATE_HALF_EXPANDED) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        touchCaptured = true;
                    } else {
                        View scroll = getScrollingChildView();
                        if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                            activePointerId = event.getPointerId(event.getActionIndex());
                            touchCaptured = true;
                        }
                    }
                    // reset() set the invalid id, so this is true only when nothing was captured
                    // and the down also lies outside the sheet.
                    ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID &&
                            !parent.isPointInChildBounds(child, initialX, initialY);
                    break;
                default:
                    break;
            }
            // ViewDragHelper gets the first chance to intercept.
            if (!ignoreEvents && dragHelper != null && dragHelper.shouldInterceptTouchEvent(event)) {
                return true;
            }
            View scroll = getScrollingChildView();
            // Otherwise a move is intercepted only once it has left the scrolling child, is not
            // already a drag and has passed touch slop, measured from initialY.
            return action == MotionEvent.ACTION_MOVE && scroll != null &&
                    !ignoreEvents && state != STATE_DRAGGING &&
                    !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) &&
                    (dragHelper == null || Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop());
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException raised while handling the event is logged, and the event
            // is not intercepted.
            Logger.logError(ex);
            return false;
        }
    }

    /**
     * Positions the sheet for its state on every layout and sets up the references and helpers
     * that the touch paths need.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // While dragging or settling, the parent does not re-lay out the child, so the sheet stays
        // at its current position.
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            // The child inherits fitsSystemWindows from the parent before the parent lays it out.
            if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                child.setFitsSystemWindows(true);
            }
            parent.onLayoutChild(child, layoutDirection);
        }
        // In the dragging and settling cases, the offset later computed from savedTop is zero, so
        // the sheet is not moved.
        int savedTop = child.getTop();
        // An unmeasured header is measured unconstrained so its height is available for the footer
        // and the automatic peek height.
        if(headerView.getMeasuredHeight() == 0) {
            headerView.measure(0, 0);
        }
        // Footer height is the child height minus the header plus one. For example, 900 and 150
        // give 751, so the content is 901 tall.
        footerView.getLayoutParams().height = (child.getHeight() - headerView.getMeasuredHeight() + 1);

        boolean sizeChanged = false;
        // A change in parent height forces the automatic expanded height to be recomputed below.
        if (parentHeight != parent.getHeight()) {
            parentHeight = parent.getHeight();
            sizeChanged = true;
        }

        // A zero default is replaced once by DimensionUtils.dpToPx for 119, and the result is kept
        // in the field.
        if (defaultPeekHeight == 0) {
            defaultPeekHeight = DimensionUtils.dpToPx(parent.getContext(), 119.0F);
        }

        // When not automatic, the peek height used from here on is defaultPeekHeight, whatever
        // setPeekHeight stored.
        peekHeight = peekHeightAuto ? headerView.getMeasuredHeight() :defaultPeekHeight;

        // With parent 2000 tall and 1080 wide, sideOffset is 2000 - 810 = 1190, so halfExpandedTop
        // comes out at 810, which is three quarters of the width.
        if (fitToContents) {
            if (sideOffset == 0 || sizeChanged) {
                //Aim for 75%
                sideOffset = parentHeight - (int)(parent.getWidth() * 0.75F);
            }
            expandedHeight = sideOffset;
        }

        // expandedTop bottom-aligns the whole sheet, or uses 0 when it is taller than the parent.
        // Parent 2000, child 1600 and peek 300 give expandedTop 400 and collapsedTop 1700. The
        // half-expanded top is then capped at collapsedTop.
        expandedTop = Math.max(0, parentHeight - child.getHeight());
        collapsedTop = Math.max(parentHeight - peekHeight, expandedTop);

        //Calculate top at half expanded
        halfExpandedTop = Math.min(parentHeight - expandedHeight, collapsedTop);

        // The offsets add to the top the parent just assigned, so each branch lands on its
        // computed top when the parent placed the child at 0.
        if (state == ExpandingBottomPanelBehavior.STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, expandedTop);
            // The content is scrolled to one pixel when expanded, matching setStateInternal.
            scrollPanel(0, 1);
            animateBackground(expandedColor, expandedTextColor);
            positionStackedViews(expandedTop);
        } else if (hideable && state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
            positionStackedViews(parentHeight);
        } else if (state == ExpandingBottomPanelBehavior.STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, collapsedTop);
            positionStackedViews(collapsedTop);
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else if (state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, halfExpandedTop);
            animateBackground(expandedColor, expandedTextColor);
            // With an overlay, half expanded puts it at the parent top, shows it and places the
            // stacked views at 0.
            if (overlayView != null) {
                overlayView.setY(0);
                overlayView.setVisibility(View.VISIBLE);
                positionStackedViews(0);
            } else {
                positionStackedViews(halfExpandedTop);
            }
        }
        // The drag helper is created once and bound to the parent.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // The first assignment here is what lets setState animate instead of only storing the
        // state.
        sheetRef = new WeakReference<>(child);
        scrollingChildRef = new WeakReference<>(findScrollingChild(child));


        ViewGroup scrollChild = (ViewGroup) getScrollingChildView();

        // The container is added only while the scrolling child is empty, so repeated layouts add
        // it once.
        if (scrollChild != null && scrollChild.getChildCount() == 0) {
            scrollChild.addView(contentContainer);
        }
        // true tells CoordinatorLayout that the behavior has laid out the child.
        return true;
    }

    /**
     * Consumes pre-flings from the scrolling child unless expanded; when expanded it defers to the
     * default, so the content can fling. Flings from other targets are not consumed.
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        return target == scrollingChildRef.get() &&
                (state != STATE_EXPANDED ||
                        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * Moves the sheet by the content's scroll delta before the content scrolls. consumed[1]
     * reports how much of dy the sheet used.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx,
                                  int dy, int[] consumed, int type) {
        // Only a gesture captured by onInterceptTouchEvent, and no running settle, can move the
        // sheet.
        if (state == STATE_SETTLING || !touchCaptured) { return; }

        if (target != scrollingChildRef.get()) {
            return;
        }

        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) { // Upward
            // An overshoot lands exactly on expandedTop and the rest scrolls the content. With top
            // 420, expandedTop 400 and dy 50, the sheet takes 20 and the content gets 30.
            if (newTop < expandedTop) {
                if (noExpandOnScroll) {
                    return;
                }
                consumed[1] = currentTop - expandedTop;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                // Under these flags the whole delta stays with the content.
                if (nonDraggable || (noExpandOnScroll && state == STATE_HALF_EXPANDED)) {
                    return;
                }
                //Allow pull up even if the top has not hit the expanded yet
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                if(debug) {
                    AppLogger.debug("ExpandingBottomPanelBehavior", "onNestedPreScroll: Upward: setStateInternal(STATE_DRAGGING)");
                }
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) { // Downward
            // A downward move shifts the sheet only when the content is at its start and the
            // gesture began within peekHeight below the target's top.
            if (!ViewCompat.canScrollVertically(target, -1) &&
                    initialY < target.getTop() + peekHeight) { //Expanded empty space to be collapsed
                // A non-hideable panel stops exactly at collapsedTop. With top 1680, collapsedTop
                // 1700 and dy -50, consumed is -20 and the sheet moves down 20.
                if (newTop > collapsedTop && !hideable) {
                    consumed[1] = currentTop - collapsedTop;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                } else {
                    //Allow push down even if the top has not hit the collapsed yet
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    if(debug) {
                        AppLogger.debug("ExpandingBottomPanelBehavior", "onNestedPreScroll: Downward: setStateInternal(STATE_DRAGGING)");
                    }
                    setStateInternal(STATE_DRAGGING);
                }
            }
        }
        // Reached by every pre-scroll that passed the early returns, including one with dy 0, so
        // slide listeners and the stop logic see it.
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    /**
     * Restores only the state value; the matching position is applied by the next onLayoutChild.
     */
    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        ExpandingBottomPanelBehavior.SavedState ss = (ExpandingBottomPanelBehavior.SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // Intermediate states are restored as collapsed state
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_COLLAPSED;
        } else {
            this.state = ss.state;
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new ExpandingBottomPanelBehavior.SavedState(super.onSaveInstanceState(parent, child), state);
    }

    /**
     * Accepts only vertical nested scrolls and clears the per-gesture record of the previous
     * scroll.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * When a nested scroll ends, settles the sheet according to the direction of the last
     * pre-scroll delta.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // A running settle keeps its target.
        if (state == STATE_SETTLING) {
            nestedScrolled = false;
            return;
        }
        int top;
        int targetState;
        // Sitting exactly at expandedTop counts as expanded whatever the target or history.
        if (child.getTop() == expandedTop) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (scrollingChildRef == null || target != scrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        // Last move up: below the half-expanded top it settles to half expanded, otherwise to
        // expanded. With halfExpandedTop 810, top 1000 goes to 810 and top 600 goes to
        // expandedTop.
        if (lastNestedScrollDy > 0) {
            if (child.getTop() > halfExpandedTop) {
                top = halfExpandedTop;
                targetState = STATE_HALF_EXPANDED;
            } else {
                top = expandedTop;
                targetState = STATE_EXPANDED;
            }
        } else if (hideable && shouldHide(child, getYVelocity())) {
            top = parentHeight;
            targetState = STATE_HIDDEN;
        } else if (lastNestedScrollDy != 0) {
            //Only collapse if already half expanded, else go to half expand
            if (child.getTop() > halfExpandedTop) {
                top = collapsedTop;
                targetState = STATE_COLLAPSED;
            } else {
                top = halfExpandedTop;
                targetState = STATE_HALF_EXPANDED;
            }
        } else {
            //If Off-Centered, go to the one more near
            if (Math.abs(child.getTop() - expandedTop) < Math.abs(child.getTop() - collapsedTop)) {
                top = expandedTop;
                targetState = STATE_EXPANDED;
            } else {
                top = collapsedTop;
                targetState = STATE_COLLAPSED;
            }
        }
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new ExpandingBottomPanelBehavior.SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
        nestedScrolled = false;
    }

    /**
     * Feeds drags of the sheet itself to ViewDragHelper and records velocity.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down during a drag is consumed without further handling.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with a fresh tracker and an invalid pointer.
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents) {
            if (dragHelper != null && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
                dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        // Every event is consumed unless the gesture is ignored.
        return !ignoreEvents;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /**
     * PEEK_HEIGHT_AUTO turns on the automatic peek height, and a repeat of it does nothing. An
     * explicit value turns auto off, is stored at least 0 and moves collapsedTop using the current
     * parentHeight. A relayout is requested only while collapsed.
     */
    public final void setPeekHeight(int peekHeight) {
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (peekHeightAuto) {
                return;
            }
            peekHeightAuto = true;
        } else if (peekHeightAuto || this.peekHeight != peekHeight) {
            peekHeightAuto = false;
            this.peekHeight = Math.max(0, peekHeight);
            collapsedTop = parentHeight - peekHeight;
        } else {
            return;
        }
        // Trigger a layout to recalculate
        if (state == STATE_COLLAPSED && sheetRef != null) {
            V view = sheetRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    /**
     * PEEK_HEIGHT_AUTO switches to the parent-derived height. An explicit value is stored raised
     * to at least peekHeight, while halfExpandedTop here uses the argument as given; onLayoutChild
     * recomputes the top from the stored height. A relayout is requested only while half expanded.
     */
    public final void setExpandedHeight(int expandedHeight) {
        if (expandedHeight == PEEK_HEIGHT_AUTO) {
            if (fitToContents) {
                return;
            }
            fitToContents = true;
        } else if (fitToContents || this.expandedHeight != expandedHeight) {
            fitToContents = false;
            this.expandedHeight = Math.max(peekHeight, expandedHeight);
            this.halfExpandedTop = parentHeight - expandedHeight;
        } else {
            return;
        }
        // Trigger a layout to recalculate
        if (state == STATE_HALF_EXPANDED && sheetRef != null) {
            V view = sheetRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    /**
     * Expresses the half-expanded position as a distance from the parent top. With parent 2000 and
     * offset 500, the height becomes 1500 and the top comes out at 500.
     */
    public final void setExpandedOffset(int expandedOffset) {
        setExpandedHeight(parentHeight - expandedOffset);
    }

    /**
     * Requests a state change and animates to it once the sheet is laid out.
     */
    public final void setState(int state) {
        if (state == this.state) {
            return;
        }
        // Before layout, only resting states valid for this panel are stored; any other value is
        // ignored. After layout, settleToState throws for such values.
        if (sheetRef == null) {
            // The view is not laid out yet; modify state and let onLayoutChild handle it later
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED ||
                    state == STATE_HALF_EXPANDED || (hideable && state == STATE_HIDDEN)) {
                this.state = state;
            }
            return;
        }
        V child = sheetRef.get();
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        // While the parent has a layout pending, the settle is posted so it runs against the tops
        // from that layout.
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {
                @Override
                public void run() {
                    settleToState(child, state);
                }
            });
        } else {
            settleToState(child, state);
        }
    }

    /**
     * Clears the captured pointer and recycles the tracker, which the next event re-obtains.
     */
    private void reset() {
        activePointerId = ViewDragHelper.INVALID_POINTER;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Depth-first search, checking the view itself first, for the first view with nested scrolling
     * enabled; null if none.
     */
    @VisibleForTesting
    private View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * Runs once per animation frame while ViewDragHelper reports the slide is still moving, then
     * sets the target state.
     */
    private class SettleRunnable implements Runnable {

        private final View targetView;
        private final int targetState;

        SettleRunnable(View view, int state) {
            targetView = view;
            targetState = state;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(targetView, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    /**
     * Turns a sheet top into a slide offset and moves overlay and stacked views to match. Above
     * collapsed, the offset is a fraction of collapsedTop - expandedTop: collapsed 1700, expanded
     * 400 and top 1050 give 0.5. Below collapsed, it is a fraction of peekHeight: top 1850 and
     * peek 300 give -0.5.
     */
    private void dispatchOnSlide(int top) {
        View bottomSheet = sheetRef.get();
        float slideOffset = (top > collapsedTop)
                ? (float) (collapsedTop - top) / (peekHeight)
                : (float) (collapsedTop - top) / ((collapsedTop - expandedTop));

        if (overlayView != null) {
            //Transparency layered on top of bottom panel
            int height = overlayView.getHeight();
            float y = overlayView.getY();

            // At or below the collapsed top the overlay hides and the header heads to the
            // collapsed color.
            if (slideOffset <= 0) {
                //Collapsed
                animateBackground(collapsedColor, collapsedTextColor);
                overlayView.setVisibility(View.INVISIBLE);
            } else if (halfExpandedTop >= top && y <= halfExpandedTop - height && (y > 0 || top >= height)) {
                overlayView.setY(top - height);
            } else if (slideOffset > 0 && (top >= halfExpandedTop || y > halfExpandedTop - height)) {
                //Interpolate between the half expanded and collapsed overlay positions
                float halfExpandedOverlayY = halfExpandedTop - height;
                // Between half expanded and collapsed, the overlay moves linearly. With
                // halfExpandedTop 810, overlay height 810 and collapsedTop 1700, top 1255 is
                // halfway, so y is 850.
                overlayView.setY(halfExpandedOverlayY + (collapsedTop - halfExpandedOverlayY)
                        * ((float) (top - halfExpandedTop) / (collapsedTop - halfExpandedTop)));
            }
        }

        if (bottomSheet != null) {
            // Stacked views follow the overlay when it leads the sheet, otherwise the sheet's top.
            int effectiveTop = overlayView != null && slideOffset > 0 ? (int) overlayView.getY() : bottomSheet.getTop();
            positionStackedViews(effectiveTop);

            if (callback != null) {
                callback.onSlide(bottomSheet, slideOffset);
            }

            // Only at or below collapsed while settling, dragging or collapsed. Peek 300 and a top
            // 100 below collapsedTop give an offset of -1/3, so 200 is reported; deeper than the
            // peek reports 0.
            if (peekHeightListener != null && slideOffset <= 0 &&
                    (state == STATE_SETTLING || state == STATE_DRAGGING || state == STATE_COLLAPSED)) {
                int minPaddingHeight = (int)(peekHeight*(1 + slideOffset));
                peekHeightListener.onPeekHeightChanged(minPaddingHeight < 0 ? 0 : minPaddingHeight);
            }
        }
    }

    /**
     * Positions the stacked views right above the given top.
     * @param top the top the stacked views are placed above
     */
    private void positionStackedViews(int top) {
        for (View v : stackedViews) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
            // Each view's bottom margin edge sits on top: top 1700, margin 16 and height 100 give
            // y 1584. lp.height is used as a pixel height.
            v.setY(top - lp.bottomMargin - lp.height);
        }

        if (insetsCallback != null) {
            // Bottom inset is the height below top: parent 2000 and top 1700 give 300.
            insetsCallback.onInsetsChanged(0, 0, 0, parentHeight - top);
        }
    }

    /**
     * Records a new state, updates overlay and header color, and notifies listeners; repeating the
     * current state does nothing.
     */
    private void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        View bottomSheet = sheetRef.get();
        if (overlayView != null) {
            // Outside collapsed and hidden, the overlay is shown only once the sheet reveals more
            // than peekHeight.
            if (this.state != STATE_COLLAPSED && this.state != STATE_HIDDEN) {
                //Apply overlay if not collapsed
                if ((parentHeight - bottomSheet.getTop()) > peekHeight) {
                    overlayView.setVisibility(View.VISIBLE);
                }
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }

        // Collapsed always animates to collapsed colors; other states above the collapsed top
        // animate to expanded colors unless a header click just asked otherwise.
        if (state == STATE_COLLAPSED) {
            animateBackground(collapsedColor, collapsedTextColor);
        } else if(bottomSheet.getTop() < collapsedTop && !toggledByClick){
            //A header click toward collapsed has already started the color animation
            animateBackground(expandedColor, expandedTextColor);
        }

        // Expanded puts the content at one pixel of scroll, as in onLayoutChild.
        if (state == STATE_EXPANDED) {
            scrollPanel(0, 1);
        }

        //Always reset
        toggledByClick = false;

        if (bottomSheet == null) {
            return;
        }

        // The callback is told before the panel state listener.
        if (callback != null) {
            callback.onStateChanged(bottomSheet, state);
        }
        if (panelStateListener != null) {
            panelStateListener.onPanelStateChanged(state);
        }
    }

    /**
     * Velocity in pixels per second, positive downward, capped at maxFlingVelocity; 0 when no
     * tracker exists.
     */
    private float getYVelocity() {
        if (velocityTracker == null) {
            return 0f;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    /**
     * Decides whether a downward release should hide the panel.
     */
    private boolean shouldHide(View child, float yvel) {
        if (skipCollapsed) {
            return true;
        }
        // A sheet above collapsedTop collapses instead of hiding.
        if (child.getTop() < collapsedTop) {
            // It should not hide, but collapse.
            return false;
        }
        // Projects the top 0.1 s ahead. With collapsedTop 1700, top 1750 and peek 300, velocity
        // 1500 gives 1900, which is 0.67 of the peek away, so the panel hides; velocity 500 gives
        // 0.33, so it does not.
        final float newTop = child.getTop() + yvel * 0.1f;
        return (Math.abs(newTop - collapsedTop) / (float) peekHeight) > 0.5f;
    }

    /**
     * ViewDragHelper hooks for dragging the sheet directly.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A gesture owned by the nested-scroll path, or an ongoing drag, is never captured
            // again.
            if (state == STATE_DRAGGING) {
                return false;
            }
            if (touchCaptured) {
                return false;
            }
            // Half expanded with content scrolled away from its start: the captured pointer
            // scrolls the content instead of the sheet.
            if (state == STATE_HALF_EXPANDED && activePointerId == pointerId) {
                View scroll = getScrollingChildView();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up
                    return false;
                }
            }
            // Only the panel view is draggable.
            return sheetRef != null && sheetRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the start of a drag is mirrored; the release and SettleRunnable set the later
            // states.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                if(debug) {
                    AppLogger.debug("ExpandingBottomPanelBehavior", "onViewDragStateChanged");
                }
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            int targetState;
            if (yvel < 0) { // Moving up
                top = expandedTop;
                targetState = STATE_EXPANDED;
            } else if (hideable && shouldHide(releasedChild, yvel)) {
                top = parentHeight;
                targetState = STATE_HIDDEN;
            } else if (yvel == 0.f) { // If the drag was a slow drag
                int currentTop = releasedChild.getTop();
                //If Off-Centered, go to the one more near
                if (Math.abs(currentTop - expandedTop) < Math.abs(currentTop - collapsedTop)) {
                    top = expandedTop;
                    targetState = STATE_EXPANDED;
                } else {
                    top = collapsedTop;
                    targetState = STATE_COLLAPSED;
                }
            } else {
                top = collapsedTop;
                targetState = STATE_COLLAPSED;
            }
            if (dragHelper != null &&
                    dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild,
                        new ExpandingBottomPanelBehavior.SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal position is locked.
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Drags stay between expandedTop and collapsedTop, or parentHeight when hideable.
            return MathUtils.clamp(top, expandedTop, hideable ? parentHeight : collapsedTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets ViewDragHelper treat the sheet as vertically draggable and
            // scales its settle duration.
            if (hideable) {
                return parentHeight - expandedTop;
            } else {
                return collapsedTop - expandedTop;
            }
        }

    };

    /**
     * Null unless a footer layout was given in XML.
     */
    @Nullable
    public View getFooterView() {
        return footerView;
    }

    /**
     * Null unless a header layout was given in XML.
     */
    @Nullable
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Saves the panel state after the superclass state; writeToParcel and the Parcel constructor
     * must keep that order.
     */
    protected static class SavedState extends AbsSavedState {
        final int state;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        /**
         * Both factory methods read through the same constructor; the loader-less one passes a
         * null loader.
         */
        public static final Parcelable.ClassLoaderCreator<ExpandingBottomPanelBehavior.SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<ExpandingBottomPanelBehavior.SavedState>() {
                    @Override
                    public ExpandingBottomPanelBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new ExpandingBottomPanelBehavior.SavedState(in, loader);
                    }

                    @Override
                    public ExpandingBottomPanelBehavior.SavedState createFromParcel(Parcel in) {
                        return new ExpandingBottomPanelBehavior.SavedState(in, null);
                    }

                    @Override
                    public ExpandingBottomPanelBehavior.SavedState[] newArray(int size) {
                        return new ExpandingBottomPanelBehavior.SavedState[size];
                    }
                };
    }
}
