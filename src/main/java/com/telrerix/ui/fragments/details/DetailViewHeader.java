/*
 * Renders the header of a waypoint detail panel: the title with an optional heart icon, an
 * alternate id, mileage, elevation, distance ahead, quick-action buttons and buttons for the next
 * and previous waypoints. onFinishInflate builds the view binding and attaches the click
 * listeners. setController must run before bindItem, because bindItem and updateActionVisibility
 * read the controller and the managers it fetches. bindItem stores the data source and icon, and
 * updateTitle then fits the title to the text view's width, caching that width in lastWidth.
 * Overflow-menu clicks send their actions back through the controller.
 */
package com.telrerix.ui.fragments.details;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import com.telrerix.R;
import com.telrerix.internals.model.UserProfilePrivate;
import com.telrerix.internals.model.WaypointCustom;
import com.telrerix.internals.model.Waypoint;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DrawerItemListener;
import unnamed.WaypointCollection;
import unnamed.AdjacentWaypoints;
import unnamed.AppComponents;
import unnamed.RouteMatch;
import unnamed.DialogHelper;
import unnamed.RouteSection;
import unnamed.TitleLayoutListener;
import unnamed.GuideState;
import unnamed.DetailDataSource;
import com.telrerix.core.session.SessionManager;
import unnamed.PaddingAnimatorListener;
import unnamed.ShowOnMapLongClickListener;
import unnamed.FormatUtils;
import unnamed.ShowInListLongClickListener;
import unnamed.LineMarginSpan;
import unnamed.ShowOnElevationLongClickListener;
import com.telrerix.utils.StringUtils;
import unnamed.PreviousWaypointClickListener;
import unnamed.MoreButtonLongClickListener;
import unnamed.GuideWaypoint;
import unnamed.FlagWaypointDialog;
import unnamed.ShowInListClickListener;
import unnamed.PlannedRoute;
import unnamed.ShowOnElevationClickListener;
import unnamed.DetailController;
import unnamed.RouteItem;
import unnamed.SupportClickListener;
import unnamed.AppState;
import unnamed.CustomWaypointEditor;
import unnamed.RouteWrapper;
import unnamed.DetailViewHeaderBinding;
import unnamed.Checks;
import unnamed.DeleteWaypointListener;
import unnamed.WaypointManager;
import unnamed.GuideClickListener;
import unnamed.NextWaypointClickListener;
import unnamed.TransientWaypoint;

public class DetailViewHeader extends LinearLayout implements PopupMenu.OnMenuItemClickListener {
    public static final int DEFAULT_STATE = 0;
    public DetailViewHeaderBinding binding;
    public DetailController controller;
    public Drawable favoriteIcon;
    public GuideState guideManager;
    public WaypointManager waypointManager;
    /**
     * Stays null until bindItem runs; onMenuItemClick ignores clicks while it is null.
     */
    public DetailDataSource dataSource = null;
    public boolean ready = false;
    /**
     * Raw title text before any shortening; bindItem turns a null title into an empty string, so
     * updateTitle never sees null.
     */
    public String title = "";
    /**
     * Width the title was last fitted to; -1 means no fit is cached, so the next updateTitle call
     * measures again.
     */
    public int lastWidth = -1;
    /**
     * Kept so that starting a new padding animation can cancel the one still running.
     */
    public ValueAnimator paddingAnimator = null;

    public DetailViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches the guide state and waypoint manager from the AppComponents singleton; bindItem uses
     * waypointManager, so this call has to come first.
     */
    public void setController(DetailController controller) {
        this.controller = controller;
        this.guideManager = AppComponents.instance.guideState();
        this.waypointManager = AppComponents.instance.getWaypointManager();
        updateActionVisibility();
    }

    /**
     * Animates the title's left padding from its current value to padding over 150 ms after delayStart,
     * with each update handed to PaddingAnimatorListener.
     */
    public final void animatePadding(int padding, long delayStart) {
        // Cancels any running animator first; otherwise two animators would keep writing the
        // padding at once.
        ValueAnimator valueAnimator = this.paddingAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Starts from the padding currently applied, so an interrupted animation carries on from
        // where it stopped instead of jumping.
        ValueAnimator animator = ValueAnimator.ofInt(this.binding.waypointName.getPaddingLeft(), padding);
        this.paddingAnimator = animator;
        animator.setDuration(150L);
        this.paddingAnimator.setStartDelay(delayStart);
        this.paddingAnimator.setInterpolator(new DecelerateInterpolator());
        this.paddingAnimator.addUpdateListener(new PaddingAnimatorListener(this, (byte) 0));
        this.paddingAnimator.start();
    }

    /**
     * Measures spannable as textView would draw it, copying its paint, spacing, font padding,
     * break strategy and hyphenation; width is the available width and maxLines the line limit, and
     * overflow is ellipsized at the end.
     */
    public static StaticLayout buildLayout(TextView textView, SpannableStringBuilder spannable, int width, int maxLines) {
        return StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textView.getPaint(), width).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(maxLines).setEllipsize(TextUtils.TruncateAt.END).setEllipsizedWidth(width).build();
    }

    public static SpannableStringBuilder buildTitleWithIcon(String displayText, Drawable drawable) {
        // Two spaces are appended: the first stays as a gap and the last is drawn as the icon, so
        // "Camp" becomes "Camp  " with the span on index 5 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(displayText).append("  ");
        int length = builder.length();
        // The icon sits on the baseline, and text typed next to it does not join the span.
        builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Fits the title and trailing heart into the view's lines by cutting the title itself, so the
     * icon is never ellipsized away; without an icon the plain title is set and the view
     * ellipsizes it as usual.
     */
    public final void updateTitle() {
        TextView textView = this.binding.waypointName;
        Drawable drawable = this.favoriteIcon;
        if (drawable == null) {
            textView.setText(this.title);
            return;
        }
        int width = (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
        // Before layout the width is unknown, so the full text is set and lastWidth stays
        // unchanged, which forces a real fit on the next call.
        if (width <= 0) {
            textView.setText(buildTitleWithIcon(this.title, drawable));
            return;
        }
        // Measuring is costly, so a call at an unchanged width keeps the text already set.
        if (width == this.lastWidth) {
            return;
        }
        this.lastWidth = width;
        String title = this.title;
        // A non-positive maxLines is treated as a one-line limit.
        int maxLines = textView.getMaxLines() > 0 ? textView.getMaxLines() : 1;
        SpannableStringBuilder text = buildTitleWithIcon(title, drawable);
        StaticLayout layout = buildLayout(textView, text, width, maxLines);
        int lastLine = layout.getLineCount() - 1;
        // The text overflows if it needs more lines than allowed or its last line is ellipsized,
        // because either way the icon at the end would be cut.
        boolean overflows = layout.getLineCount() > maxLines || (lastLine >= 0 && layout.getEllipsisCount(lastLine) > 0);
        if (!overflows) {
            text = buildTitleWithIcon(title, drawable);
        } else {
            // Shorten the title one character at a time until it fits together with the trailing icon.
            int length = title.length();
            // Starts from the characters that stayed visible: the start of the last line plus
            // where its ellipsis begins, capped at the title's length because the measured text
            // also holds the two icon characters. With one line and the ellipsis at offset 18, the
            // first 18 characters are kept.
            String shortened = title.substring(0, Math.min(length, layout.getLineStart(lastLine) + layout.getEllipsisStart(lastLine)));
            while (true) {
                // If every character has been removed, the loop falls back to the full title with
                // the icon and leaves the ellipsizing to the view.
                if (shortened.isEmpty()) {
                    text = buildTitleWithIcon(title, drawable);
                    break;
                }
                int end = shortened.length();
                // Trims trailing whitespace so the ellipsis sits against the last word, turning
                // "North Fork " into "North Fork…".
                while (end > 0 && Character.isWhitespace(shortened.charAt(end - 1))) {
                    end--;
                }
                text = buildTitleWithIcon(shortened.substring(0, end) + "…", drawable);
                // Each candidate is measured with the same width and line limit, and the first one
                // that fits ends the loop.
                StaticLayout trialLayout = buildLayout(textView, text, width, maxLines);
                int trialLastLine = trialLayout.getLineCount() - 1;
                if (trialLayout.getLineCount() <= maxLines && (trialLastLine < 0 || trialLayout.getEllipsisCount(trialLastLine) <= 0)) {
                    break;
                }
                // Removes one character per pass; if the last character is the low half of a
                // surrogate pair whose high half precedes it, both are removed. With length 10 and
                // a pair at 8 and 9, i becomes 8 and 8 characters remain.
                int length3 = shortened.length();
                int i = length3 - 1;
                if (i > 0 && Character.isLowSurrogate(shortened.charAt(i))) {
                    length3 -= 2;
                    if (Character.isHighSurrogate(shortened.charAt(length3))) {
                        i = length3;
                    }
                }
                shortened = shortened.substring(0, i);
            }
        }
        textView.setText(text);
    }

    /**
     * Shows or hides the quick-action buttons for the current app state and the bound waypoint;
     * bindItem calls it again after binding.
     */
    public final void updateActionVisibility() {
        // While a waypoint is being added, the show buttons are hidden and the more button shows a
        // plus icon; next, previous and the more button's visibility are not changed on this path.
        if (this.controller.appState.addingWaypoint) {
            this.binding.showOnMapButton.setVisibility(GONE);
            this.binding.showInList.setVisibility(GONE);
            this.binding.showOnElevation.setVisibility(GONE);
            this.binding.moreButton.setImageResource(R.drawable.ic_plus);
            return;
        }
        this.binding.moreButton.setImageResource(R.drawable.ic_more_overflow_light);
        DetailDataSource current = this.controller.dataSource;
        // Everything, next and previous included, is hidden when nothing is bound, or when the
        // waypoint is not a GuideWaypoint and is not on the current guide; any waypoint that is
        // not a GuideWaypoint is read as a WaypointCustom here.
        if (current == null || (!(current.waypoint instanceof GuideWaypoint) && (GuideState.getCurrentGuide() == null || !((WaypointCustom) this.controller.dataSource.waypoint).isOnGuide(GuideState.getCurrentGuide().id)))) {
            this.binding.showOnMapButton.setVisibility(GONE);
            this.binding.showInList.setVisibility(GONE);
            this.binding.showOnElevation.setVisibility(GONE);
            this.binding.nextButton.setVisibility(GONE);
            this.binding.previousButton.setVisibility(GONE);
            return;
        }
        // Each viewMode hides one of the map and list buttons; mode 0 leaves showOnElevation as it
        // was, and any other value changes nothing.
        switch (this.controller.appState.viewMode) {
            case 0:
                this.binding.showOnMapButton.setVisibility(GONE);
                this.binding.showInList.setVisibility(VISIBLE);
                break;
            case 1:
                this.binding.showOnMapButton.setVisibility(VISIBLE);
                this.binding.showInList.setVisibility(GONE);
                this.binding.showOnElevation.setVisibility(VISIBLE);
                break;
            case 2:
                this.binding.showOnMapButton.setVisibility(VISIBLE);
                this.binding.showInList.setVisibility(VISIBLE);
                this.binding.showOnElevation.setVisibility(GONE);
                break;
        }
        Waypoint waypoint = this.controller.getWaypoint();
        if (waypoint != null) {
            // Overrides the elevation choice from the switch: it is hidden in mode 2, or for a
            // waypoint of type -1 unless the selected route is a RouteItem.
            if (this.controller.appState.viewMode == 2 || (waypoint.getType() == -1 && !(this.guideManager.getSelectedRoute() instanceof RouteItem))) {
                this.binding.showOnElevation.setVisibility(GONE);
            } else {
                this.binding.showOnElevation.setVisibility(VISIBLE);
            }
            // The more button appears only for a signed-in user on a waypoint that is not
            // transient and has a global id, which the menu actions depend on.
            if (AppComponents.instance.getSession().isSignedIn() && !(waypoint instanceof TransientWaypoint) && !StringUtils.isEmpty(waypoint.getWaypointGlobalId())) {
                this.binding.moreButton.setVisibility(VISIBLE);
            } else {
                this.binding.moreButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills every header field from detailDataSource in this order: title and icon, alternate id,
     * mileage, elevation, distance ahead, action visibility, then the neighbours along the first
     * matching route. It needs onFinishInflate and setController to have run.
     */
    public final void bindItem(DetailDataSource detailDataSource) {
        this.dataSource = detailDataSource;
        Waypoint waypoint = detailDataSource.waypoint;
        boolean showGlobalId = AppComponents.instance.getSession().isDeveloperMode();
        String waypointTitle = this.dataSource.getTitle();
        String mileage = this.dataSource.getMileage();
        String elevation = this.dataSource.getElevation();
        // Null when the controller hides distance ahead, which hides that view further down.
        String distanceAhead = !this.controller.hideDistanceAhead ? this.dataSource.getDistanceAhead(true) : null;
        this.title = waypointTitle != null ? waypointTitle : "";
        Drawable drawable;
        // The heart is used only for a favourite GuideWaypoint, and only if its intrinsic height
        // is positive, because that height is the divisor in the aspect-ratio scaling below.
        if ((waypoint instanceof GuideWaypoint) && ((GuideWaypoint) waypoint).favorite && (drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_favorite_wpt_heart, null)) != null && drawable.getIntrinsicHeight() > 0) {
            int iconSize = Math.round(this.binding.waypointName.getTextSize());
            // Scales the icon to the title's text height and keeps its aspect ratio: an intrinsic
            // 24x20 icon with 40 px text gets bounds of 48x40.
            drawable.setBounds(0, 0, Math.round(((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) * iconSize), iconSize);
        } else {
            drawable = null;
        }
        this.favoriteIcon = drawable;
        // Resets the cached width so updateTitle measures the new title even when the view's width
        // is unchanged.
        this.lastWidth = -1;
        updateTitle();
        // Custom waypoints show their coordinates to 5 decimal places in brackets, and guide
        // waypoints show their alternateId; other types start with none.
        String waypointAlternateName = waypoint instanceof WaypointCustom ? "[" + FormatUtils.formatCoordinate(waypoint.getLatitude(), 5) + ", " + FormatUtils.formatCoordinate(waypoint.getLongitude(), 5) + "]" : waypoint instanceof GuideWaypoint ? ((GuideWaypoint) waypoint).alternateId : null;
        // Developer mode adds the global id, either alone or as "name (id)".
        if (showGlobalId) {
            if (waypointAlternateName == null) {
                waypointAlternateName = waypoint.getWaypointGlobalId();
            } else {
                waypointAlternateName = Checks.startBuilder(waypointAlternateName, " (").append(waypoint.getWaypointGlobalId()).append(")").toString();
            }
        }
        // A null or empty result hides the alternate id row.
        if (waypointAlternateName == null || waypointAlternateName.equals("")) {
            this.binding.alternateId.setVisibility(GONE);
        } else {
            this.binding.alternateId.setVisibility(VISIBLE);
            this.binding.alternateId.setText(waypointAlternateName);
        }
        if (mileage != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Splitting and joining again drops trailing empty lines, because String.split
            // discards them: "12.3\n4.5\n" becomes "12.3\n4.5".
            for (String line : mileage.split("\n")) {
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append("\n");
                }
                spannableStringBuilder.append(line);
            }
            // Each line, with its newline, gets a LineMarginSpan with zero leading and trailing
            // margins.
            Matcher matcher = Pattern.compile(".*(\\n|$)", Pattern.CASE_INSENSITIVE).matcher(spannableStringBuilder);
            while (matcher.find()) {
                LineMarginSpan span = new LineMarginSpan();
                span.leadingMargin = 0;
                span.trailingMargin = 0;
                spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.binding.mileage.setText(spannableStringBuilder);
        } else {
            this.binding.mileage.setText((CharSequence) null);
        }
        if (elevation != null) {
            this.binding.elevation.setVisibility(VISIBLE);
            this.binding.elevation.setText(elevation);
        } else {
            this.binding.elevation.setVisibility(GONE);
        }
        if (distanceAhead != null) {
            this.binding.distanceAhead.setVisibility(VISIBLE);
            this.binding.distanceAhead.setText(distanceAhead);
        } else {
            this.binding.distanceAhead.setVisibility(GONE);
        }
        updateActionVisibility();
        // The neighbour buttons use only the first route match; when there is none, both are
        // hidden.
        ArrayList<RouteMatch> matches = this.waypointManager.findRouteMatches(this.dataSource.waypoint);
        if (matches.isEmpty()) {
            this.binding.nextButton.setVisibility(GONE);
            this.binding.previousButton.setVisibility(GONE);
            return;
        }
        RouteMatch match = matches.get(0);
        PlannedRoute plannedRoute = match.route;
        RouteSection section = match.section;
        WaypointCollection waypoints = plannedRoute.getWaypoints();
        // For a RouteWrapper whose section is complete, all of the route's waypoints are searched;
        // otherwise only the section's. The list is sorted before the neighbours of the bound
        // waypoint are looked up, and only the first result is used.
        ArrayList<AdjacentWaypoints> adjacentList = (!(match.route instanceof RouteWrapper) || !section.complete ? waypoints.forSection(match.route, section) : waypoints.all()).sorted(true).findAdjacent(true, this.dataSource.waypoint, null);
        if (adjacentList == null || adjacentList.isEmpty()) {
            this.binding.nextButton.setVisibility(GONE);
            this.binding.previousButton.setVisibility(GONE);
            return;
        }
        AdjacentWaypoints adjacent = (AdjacentWaypoints) adjacentList.get(0);
        // Each neighbour button is shown only when that neighbour exists, and its listener gets
        // the adjacent record to navigate with.
        if (adjacent.next != null) {
            this.binding.nextTitle.setText(getContext().getString(R.string.next));
            this.binding.nextDistance.setText(FormatUtils.formatDistanceLabel(FormatUtils.formatDistance(adjacent.next != null ? adjacent.nextDistance.doubleValue() : 0.0d, false, 1)));
            this.binding.nextButton.setOnClickListener(new NextWaypointClickListener(this, adjacent, (byte) 4));
            this.binding.nextButton.setVisibility(VISIBLE);
        } else {
            this.binding.nextButton.setVisibility(GONE);
        }
        if (adjacent.previous != null) {
            this.binding.previousTitle.setText(getContext().getString(R.string.previous));
            // A null previous distance is shown as 0.
            Double previousDistance = adjacent.previousDistance;
            this.binding.previousDistance.setText(FormatUtils.formatDistanceLabel(FormatUtils.formatDistance(previousDistance != null ? previousDistance.doubleValue() : 0.0d, false, 1)));
            this.binding.previousButton.setOnClickListener(new PreviousWaypointClickListener(this, adjacent, (byte) 2));
            this.binding.previousButton.setVisibility(VISIBLE);
        } else {
            this.binding.previousButton.setVisibility(GONE);
        }
    }

    /**
     * Looks up each required child in turn, keeping its id in missingId so that a failure
     * names the first one absent. Once all are found it builds the binding, watches the title for
     * layout changes and attaches the button listeners.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int missingId = R.id.alternate_id;
        TextView alternateId = (TextView) ViewBindings.findChildViewById(this, R.id.alternate_id);
        if (alternateId != null) {
            missingId = R.id.backButton;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(this, R.id.backButton);
            if (backButton != null) {
                missingId = R.id.distance_ahead;
                TextView distanceAhead = (TextView) ViewBindings.findChildViewById(this, R.id.distance_ahead);
                if (distanceAhead != null) {
                    missingId = R.id.elevation;
                    TextView elevation = (TextView) ViewBindings.findChildViewById(this, R.id.elevation);
                    if (elevation != null) {
                        missingId = R.id.mileage;
                        TextView mileage = (TextView) ViewBindings.findChildViewById(this, R.id.mileage);
                        if (mileage != null) {
                            missingId = R.id.moreButton;
                            ImageView moreButton = (ImageView) ViewBindings.findChildViewById(this, R.id.moreButton);
                            if (moreButton != null) {
                                missingId = R.id.nextButton;
                                LinearLayout nextButton = (LinearLayout) ViewBindings.findChildViewById(this, R.id.nextButton);
                                if (nextButton != null) {
                                    missingId = R.id.nextDistance;
                                    TextView nextDistance = (TextView) ViewBindings.findChildViewById(this, R.id.nextDistance);
                                    if (nextDistance != null) {
                                        missingId = R.id.nextTitle;
                                        TextView nextTitle = (TextView) ViewBindings.findChildViewById(this, R.id.nextTitle);
                                        if (nextTitle != null) {
                                            missingId = R.id.previousButton;
                                            LinearLayout previousButton = (LinearLayout) ViewBindings.findChildViewById(this, R.id.previousButton);
                                            if (previousButton != null) {
                                                missingId = R.id.previousDistance;
                                                TextView previousDistance = (TextView) ViewBindings.findChildViewById(this, R.id.previousDistance);
                                                if (previousDistance != null) {
                                                    missingId = R.id.previousTitle;
                                                    TextView previousTitle = (TextView) ViewBindings.findChildViewById(this, R.id.previousTitle);
                                                    if (previousTitle != null) {
                                                        missingId = R.id.quickActionsPanel;
                                                        // The quick actions panel is required to exist but
                                                        // is not kept in the binding.
                                                        if (((LinearLayout) ViewBindings.findChildViewById(this, R.id.quickActionsPanel)) != null) {
                                                            missingId = R.id.showInList;
                                                            ImageView showInList = (ImageView) ViewBindings.findChildViewById(this, R.id.showInList);
                                                            if (showInList != null) {
                                                                missingId = R.id.showOnElevation;
                                                                ImageView showOnElevation = (ImageView) ViewBindings.findChildViewById(this, R.id.showOnElevation);
                                                                if (showOnElevation != null) {
                                                                    missingId = R.id.showOnMapButton;
                                                                    ImageView showOnMapButton = (ImageView) ViewBindings.findChildViewById(this, R.id.showOnMapButton);
                                                                    if (showOnMapButton != null) {
                                                                        missingId = R.id.topPanelMarker;
                                                                        ImageView topPanelMarker = (ImageView) ViewBindings.findChildViewById(this, R.id.topPanelMarker);
                                                                        if (topPanelMarker != null) {
                                                                            missingId = R.id.waypoint_name;
                                                                            TextView waypointName = (TextView) ViewBindings.findChildViewById(this, R.id.waypoint_name);
                                                                            if (waypointName != null) {
                                                                                this.binding = new DetailViewHeaderBinding(this, alternateId, backButton, distanceAhead, elevation, mileage, moreButton, nextButton, nextDistance, nextTitle, previousButton, previousDistance, previousTitle, showInList, showOnElevation, showOnMapButton, topPanelMarker, waypointName);
                                                                                waypointName.addOnLayoutChangeListener(new TitleLayoutListener(this, (byte) 1));
                                                                                this.binding.backButton.setOnClickListener(new GuideClickListener(this, (byte) 2));
                                                                                // setOnClickListener makes a view clickable, so this
                                                                                // has to come after it for the back button to stay
                                                                                // non-clickable.
                                                                                this.binding.backButton.setClickable(false);
                                                                                this.binding.showOnMapButton.setOnClickListener(new DrawerItemListener(this, (byte) 6));
                                                                                this.binding.showOnMapButton.setOnLongClickListener(new ShowOnMapLongClickListener());
                                                                                this.binding.showInList.setOnClickListener(new ShowInListClickListener(this, (byte) 6));
                                                                                this.binding.showInList.setOnLongClickListener(new ShowInListLongClickListener());
                                                                                this.binding.showOnElevation.setOnClickListener(new ShowOnElevationClickListener(this, (byte) 5));
                                                                                this.binding.showOnElevation.setOnLongClickListener(new ShowOnElevationLongClickListener());
                                                                                this.binding.moreButton.setOnClickListener(new SupportClickListener(this, (byte) 6));
                                                                                this.binding.moreButton.setOnLongClickListener(new MoreButtonLongClickListener(this, (byte) 0));
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first view of the layout that could not be found.
        Checks.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /**
     * Does nothing until bindItem has set a data source, and returns false on every path.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (this.dataSource == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.add_to_favorites) {
            DetailController detailController = this.controller;
            Waypoint waypoint = detailController.getWaypoint();
            if (waypoint instanceof GuideWaypoint) {
                GuideWaypoint guideWaypoint = (GuideWaypoint) waypoint;
                SessionManager session = AppComponents.instance.getSession();
                String waypointGlobalId = guideWaypoint.getWaypointGlobalId();
                UserProfilePrivate userProfile = session.userProfile;
                // Toggles the favourite by setting the opposite of the profile's current state;
                // with no profile the waypoint is treated as not a favourite, so it is set to
                // true. refresh then redraws the header.
                session.setFavorite(guideWaypoint, !(userProfile != null && userProfile.isFavorite(waypointGlobalId)));
                detailController.refresh();
            }
        } else if (itemId == R.id.edit_custom_waypoint) {
            DetailController controller = this.controller;
            WaypointCustom waypointCustom = (WaypointCustom) this.dataSource.waypoint;
            AppState appState = controller.appState;
            // Clears the pending action before the editor opens for this custom waypoint; the
            // false argument goes to newInstance.
            appState.setPendingAction(null);
            appState.mainScreen.navigator.navigate(CustomWaypointEditor.newInstance(waypointCustom, false));
        } else if (itemId == R.id.remove_custom_waypoint) {
            DetailController detailController = this.controller;
            final WaypointCustom waypointCustom = (WaypointCustom) this.dataSource.waypoint;
            final Context context = detailController.context;
            // Deletion happens only after the confirmation dialog, whose listener holds the
            // controller and the waypoint.
            DialogHelper.showConfirmation(context, null, context.getString(R.string.are_you_sure_you_want_to_delete), context.getString(R.string.delete), new DeleteWaypointListener(detailController, waypointCustom, (byte) 8));
        } else if (itemId == R.id.flag_waypoint) {
            DetailController detailController = this.controller;
            // Reads currentWaypoint from the controller, and passes its global id under a bundle
            // key that depends on whether it is custom.
            Waypoint waypoint = detailController.currentWaypoint;
            boolean isCustom = waypoint instanceof WaypointCustom;
            String waypointGlobalId = waypoint.getWaypointGlobalId();
            FlagWaypointDialog dialog = new FlagWaypointDialog();
            Bundle bundle = new Bundle();
            if (isCustom) {
                bundle.putString("customWaypointId", waypointGlobalId);
            } else {
                bundle.putString("defaultWaypointId", waypointGlobalId);
            }
            dialog.setArguments(bundle);
            dialog.show(detailController.fragmentManager, "dlg");
            return false;
        }
        return false;
    }
}
