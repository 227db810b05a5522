/*
 * Shows a table of elevation figures for the chart's visible range and lets the user collapse or
 * expand it with an animated width change. The constructor inflates the layout and fails with the
 * first missing child view's resource name. The expanded state is read from preferences, and
 * applyExpandedState applies it to the arrow, the column shrinking, the cell wrapping and the
 * content weight. When expanded, observeChartData compares the chart's visible x range, track and
 * enabled flag with the calculator's cached parameters. It then reuses a running or finished
 * calculation, or starts a new one on a background thread, and binds an observer to the
 * controller's lifecycle owner.
 */
package com.telrerix.ui.fragments.chart;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

import unnamed.DrawerItemListener;
import unnamed.DensityUtil;
import unnamed.AppComponents;
import unnamed.ChartTask;
import unnamed.ElevationCalculator;
import unnamed.ChartDataObserver;
import unnamed.Track;
import unnamed.ElevationTransitionListener;
import unnamed.GuideState;
import unnamed.InitializeRunnable;
import unnamed.ElevationInfoBinding;
import unnamed.DispatchRunnable;
import unnamed.RouteItem;
import unnamed.Checks;
import unnamed.Preferences;

public class ElevationInfoView extends LinearLayout {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Field initializers run after super() returns, so this and mExpanded are set before the
     * constructor body inflates anything.
     */
    public final Preferences settings = AppComponents.instance.getPreferences();

    public FragmentChart mChartController;

    public final ElevationInfoBinding binding;

    /**
     * Defaults to true when the key has never been stored.
     */
    public boolean mExpanded = settings.getBoolean("CHART_WIDGET_EXPANDED", true);

    /**
     * One transition object is shared by every animated expand or collapse: 300 ms, no start
     * delay.
     */
    public final AutoTransition mWidthTransition;

    /**
     * Set when an animated width change begins; the listener on mWidthTransition receives that
     * transition's callbacks.
     */
    public boolean mIsTransitioning;

    public ElevationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater
            .from(getContext())
            .inflate(R.layout.elevation_info_view, this);

        // missingId always holds the ID currently being looked up, so if the chain falls through
        // the error names the first absent view; e.g. if lengthView is missing, it is
        // R.id.lengthView.
        int missingId = R.id.content;
        TableLayout content = (TableLayout) ViewBindings.findChildViewById(this, R.id.content);
        if (content != null) {
            missingId = R.id.lengthView;
            TextView lengthView = (TextView) ViewBindings.findChildViewById(this, R.id.lengthView);
            if (lengthView != null) {
                missingId = R.id.rightArrowImageView;
                ImageView rightArrowImageView = (ImageView) ViewBindings.findChildViewById(this, R.id.rightArrowImageView);
                if (rightArrowImageView != null) {
                    missingId = R.id.rootView;
                    // rootView is only checked for presence and is not passed to the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(this, R.id.rootView) != null) {
                        missingId = R.id.totalAscentView;
                        TextView totalAscentView = (TextView) ViewBindings.findChildViewById(this, R.id.totalAscentView);
                        if (totalAscentView != null) {
                            missingId = R.id.totalDescentView;
                            TextView totalDescentView = (TextView) ViewBindings.findChildViewById(this, R.id.totalDescentView);
                            if (totalDescentView != null) {
                                missingId = R.id.totalGradeView;
                                TextView totalGradeView = (TextView) ViewBindings.findChildViewById(this, R.id.totalGradeView);
                                if (totalGradeView != null) {
                                    // The final binding is assigned only here, once all six views
                                    // exist; every other path ends at the exception below.
                                    binding = new ElevationInfoBinding(this, content, lengthView, rightArrowImageView,
                                            totalAscentView, totalDescentView, totalGradeView);

                                    setPadding(0, 0, DensityUtil.dpToPx(this.getContext(), (float) 0x0), 0);

                                    mWidthTransition = new AutoTransition();
                                    mWidthTransition.setDuration(300);
                                    mWidthTransition.setStartDelay(0);
                                    mWidthTransition.addListener(new ElevationTransitionListener(this));

                                    this.setOnClickListener(new DrawerItemListener(this, (byte) 7));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID into its full
        // resource name for the message.
        Checks.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * True in the collapsed state so each cell stays on one line; false lets cells wrap when
     * expanded and the table has room.
     */
    private void setCellsSingleLine(boolean singleLine) {
        binding.totalAscentView.setSingleLine(singleLine);
        binding.lengthView.setSingleLine(singleLine);
        binding.totalDescentView.setSingleLine(singleLine);
        binding.totalGradeView.setSingleLine(singleLine);
    }

    public void setChartController(FragmentChart chartController) {
        mChartController = chartController;
    }

    /**
     * Builds "label value", where the label comes from string resource labelRes; only the value
     * part is enlarged about 1.17 times and coloured black. E.g. label "Length" (6 chars) gives
     * valueStart = 7, so both spans cover index 7 to the end. The spans are exclusive at both ends,
     * so text inserted at either edge does not take the style.
     */
    public final void setLabeledText(TextView view, int labelRes, String value) {
        String label = getContext().getString(labelRes);
        SpannableStringBuilder text = new SpannableStringBuilder(label).append(' ').append(value);
        int valueStart = label.length() + 1;
        text.setSpan(new RelativeSizeSpan(1.1666666f), valueStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), valueStart, text
            .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    public final void observeChartData() {
        // Nothing is observed while collapsed, before setChartController, or before the chart is
        // ready.
        if (!mExpanded || mChartController == null || !mChartController.chartReady) {
            return;
        }
        MediatorLiveData liveresult = null;
        // Without a track or an active guide, liveresult stays null and the observer later
        // receives null.
        if (mChartController.track != null && GuideState.getActive() != null) {
            float lowestVisibleX = mChartController.chart.getLowestVisibleX();
            float highestVisibleX = mChartController.chart.getHighestVisibleX();
            ElevationCalculator calculator = mChartController.elevationCalculator;
            Track track = mChartController.track;
            boolean enabled = GuideState.getActive().isEnabled();
            boolean isRouteItem = mChartController.currentItem instanceof RouteItem;
            // Comparing and replacing the cached parameters and liveData happens as one step for
            // any code that also synchronizes on this calculator.
            synchronized (calculator) {
                // A RouteItem always counts as enabled, whatever the active guide says.
                if (isRouteItem) {
                    enabled = true;
                }
                // Exact float equality: any scroll or zoom that moves either visible edge counts
                // as new parameters.
                if (calculator.track == track && calculator.enabled == enabled
                        && calculator.lowestX.floatValue() == lowestVisibleX
                        && calculator.highestX.floatValue() == highestVisibleX) {
                    // same parameters: reuse the running or finished calculation
                    if (calculator.liveData != null) {
                        liveresult = calculator.liveData;
                    } else {
                        ChartTask result = calculator.result;
                        if (result != null && result.isFinished()) {
                            // A finished result is wrapped in a fresh LiveData whose value is
                            // already set, so the observer receives it as soon as it attaches.
                            liveresult = new MediatorLiveData<>();
                            liveresult.setValue(calculator.result);
                        }
                    }
                } else {
                    // parameters changed: stop the previous calculation and store the new ones
                    Float zero = 0.0F;
                    // The previous task is flagged stopped and released before its parameters are
                    // replaced.
                    ChartTask previous = calculator.result;
                    if (previous != null) {
                        previous.stopped = true;
                        previous.release();
                    }
                    calculator.lowestX = zero;
                    calculator.highestX = zero;
                    calculator.track = track;
                    calculator.lowestX = lowestVisibleX;
                    calculator.highestX = highestVisibleX;
                    calculator.enabled = enabled;
                    calculator.routeItem = isRouteItem;
                }
                // Covers changed parameters, and matching parameters with neither live data nor a
                // finished result.
                if (liveresult == null) {
                    if (calculator.liveData != null) {
                        liveresult = calculator.liveData;
                    } else if (calculator.track != null
                            && calculator.lowestX.floatValue() < calculator.highestX.floatValue()) {
                        // liveData is stored before the thread starts, so a later call with the
                        // same parameters reuses it instead of starting a second thread.
                        calculator.liveData = new MediatorLiveData<>();
                        new Thread(new DispatchRunnable(calculator, (byte) 7)).start();
                        liveresult = calculator.liveData;
                    } else {
                        liveresult = new MediatorLiveData<>();
                        liveresult.setValue(null);
                    }
                }
            }
        }

        if (liveresult == null) {
            liveresult = new MediatorLiveData();
            liveresult.setValue(null);
        }
        // The observer is tied to the controller's lifecycle owner; one added by an earlier call
        // to the same LiveData is removed first, so each update is handled once.
        liveresult.removeObservers(mChartController.lifecycleOwner);
        liveresult.observe(mChartController.lifecycleOwner, new ChartDataObserver(this, (byte) 4));
    }

    /**
     * Applies mExpanded to the views; animate chooses whether the change is animated.
     */
    public final void applyExpandedState(boolean animate) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)getLayoutParams();
        // Returns before the view has layout params; the cast expects a RelativeLayout parent.
        if (layoutparams == null) {
            return;
        }
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)binding.content.getLayoutParams();
        // With a width of 0, the weight alone sets the content's size: 1 takes the spare space, 0
        // leaves none.
        contentParams.width = 0;
        if (mExpanded) {
            // Expanding refreshes the figures for the current visible range.
            observeChartData();

            binding.rightArrowImageView
                .setImageDrawable(getResources().getDrawable(R.drawable.ic_10_30_arrow_back));
            contentParams.weight = 1.0f;
            binding.content.setShrinkAllColumns(true);
            setCellsSingleLine(false);
        } else {
            binding.rightArrowImageView
                .setImageDrawable(getResources().getDrawable(R.drawable.ic_10_30_arrow_forward));
            contentParams.weight = 0.0f;
            binding.content.setShrinkAllColumns(false);
            setCellsSingleLine(true);
        }
        if (animate) {
            mIsTransitioning = true;
            // Called before requestLayout so the transition captures the layout change and
            // animates it.
            TransitionManager.beginDelayedTransition(this, mWidthTransition);
        }
        binding.content.requestLayout();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so initialization runs after the current message, once the view is attached.
        post(new InitializeRunnable(this, (byte) 8));
    }
}
