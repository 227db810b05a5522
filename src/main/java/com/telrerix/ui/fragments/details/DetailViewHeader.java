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
import android.text.StaticLayout;
import android.text.TextUtils;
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
     * Animates the title's left padding from its current value to i over 150 ms after delayStart,
     * with each update handed to PaddingAnimatorListener.
     */
    public final void animatePadding(int i, long delayStart) {
        // Cancels any running animator first; otherwise two animators would keep writing the
        // padding at once.
        ValueAnimator valueAnimator = this.paddingAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Starts from the padding currently applied, so an interrupted animation carries on from
        // where it stopped instead of jumping.
        ValueAnimator animator = ValueAnimator.ofInt(this.binding.waypointName.getPaddingLeft(), i);
        this.paddingAnimator = animator;
        animator.setDuration(150L);
        this.paddingAnimator.setStartDelay(delayStart);
        this.paddingAnimator.setInterpolator(new DecelerateInterpolator());
        this.paddingAnimator.addUpdateListener(new PaddingAnimatorListener(this, (byte) 0));
        this.paddingAnimator.start();
    }

    /**
     * Measures spannable as textView would draw it, copying its paint, spacing, font padding,
     * break strategy and hyphenation; i is the available width and i2 the line limit, and overflow
     * is ellipsized at the end.
     */
    public static StaticLayout buildLayout(TextView textView, SpannableStringBuilder spannable, int i, int i2) {
        return StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textView.getPaint(), i).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(i2).setEllipsize(TextUtils.TruncateAt.END).setEllipsizedWidth(i).build();
    }

    public static SpannableStringBuilder buildTitleWithIcon(String displayText, Drawable drawable) {
        // Two spaces are appended: the first stays as a gap and the last is drawn as the icon, so
        // "Camp" becomes "Camp  " with the span on index 5 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(displayText).append((CharSequence) "  ");
        int length = builder.length();
        // ImageSpan alignment 1 is ALIGN_BASELINE and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // typed next to the icon does not join the span.
        builder.setSpan(new ImageSpan(drawable, 1), length - 1, length, 33);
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
        int lineCount = layout.getLineCount() - 1;
        // The text overflows if it needs more lines than allowed or its last line is ellipsized,
        // because either way the icon at the end would be cut.
        boolean overflows = layout.getLineCount() > maxLines || (lineCount >= 0 && layout.getEllipsisCount(lineCount) > 0);
        if (!overflows) {
            text = buildTitleWithIcon(title, drawable);
        } else {
            // Shorten the title one character at a time until it fits together with the trailing icon.
            int lineCount2 = layout.getLineCount() - 1;
            int length = title.length();
            // Starts from the characters that stayed visible: the start of the last line plus
            // where its ellipsis begins, capped at the title's length because the measured text
            // also holds the two icon characters. With one line and the ellipsis at offset 18, the
            // first 18 characters are kept.
            String shortened = title.substring(0, Math.min(length, layout.getLineStart(lineCount2) + layout.getEllipsisStart(lineCount2)));
            while (true) {
                // If every character has been removed, the loop falls back to the full title with
                // the icon and leaves the ellipsizing to the view.
                if (shortened.isEmpty()) {
                    text = buildTitleWithIcon(title, drawable);
                    break;
                }
                int length2 = shortened.length();
                // Trims trailing whitespace so the ellipsis sits against the last word, turning
                // "North Fork " into "North Fork…".
                while (length2 > 0 && Character.isWhitespace(shortened.charAt(length2 - 1))) {
                    length2--;
                }
                text = buildTitleWithIcon(shortened.substring(0, length2) + "…", drawable);
                // Each candidate is measured with the same width and line limit, and the first one
                // that fits ends the loop.
                StaticLayout trialLayout = buildLayout(textView, text, width, maxLines);
                int lineCount3 = trialLayout.getLineCount() - 1;
                if (trialLayout.getLineCount() <= maxLines && (lineCount3 < 0 || trialLayout.getEllipsisCount(lineCount3) <= 0)) {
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
            this.binding.showOnMapButton.setVisibility(8);
            this.binding.showInList.setVisibility(8);
            this.binding.showOnElevation.setVisibility(8);
            this.binding.moreButton.setImageResource(R.drawable.ic_plus);
            return;
        }
        this.binding.moreButton.setImageResource(R.drawable.ic_more_overflow_light);
        DetailDataSource current = this.controller.dataSource;
        // Everything, next and previous included, is hidden when nothing is bound, or when the
        // waypoint is not a GuideWaypoint and is not on the current guide; any waypoint that is
        // not a GuideWaypoint is read as a WaypointCustom here.
        if (current == null || (!(current.waypoint instanceof GuideWaypoint) && (GuideState.getCurrentGuide() == null || !((WaypointCustom) this.controller.dataSource.waypoint).isOnGuide(GuideState.getCurrentGuide().id)))) {
            this.binding.showOnMapButton.setVisibility(8);
            this.binding.showInList.setVisibility(8);
            this.binding.showOnElevation.setVisibility(8);
            this.binding.nextButton.setVisibility(8);
            this.binding.previousButton.setVisibility(8);
            return;
        }
        // Each viewMode hides one of the map and list buttons; mode 0 leaves showOnElevation as it
        // was, and any other value changes nothing.
        switch (this.controller.appState.viewMode) {
            case 0:
                this.binding.showOnMapButton.setVisibility(8);
                this.binding.showInList.setVisibility(0);
                break;
            case 1:
                this.binding.showOnMapButton.setVisibility(0);
                this.binding.showInList.setVisibility(8);
                this.binding.showOnElevation.setVisibility(0);
                break;
            case 2:
                this.binding.showOnMapButton.setVisibility(0);
                this.binding.showInList.setVisibility(0);
                this.binding.showOnElevation.setVisibility(8);
                break;
        }
        Waypoint waypoint = this.controller.getWaypoint();
        if (waypoint != null) {
            // Overrides the elevation choice from the switch: it is hidden in mode 2, or for a
            // waypoint of type -1 unless the selected route is a RouteItem.
            if (this.controller.appState.viewMode == 2 || (waypoint.getType() == -1 && !(this.guideManager.getSelectedRoute() instanceof RouteItem))) {
                this.binding.showOnElevation.setVisibility(8);
            } else {
                this.binding.showOnElevation.setVisibility(0);
            }
            // The more button appears only for a signed-in user on a waypoint that is not
            // transient and has a global id, which the menu actions depend on.
            if (AppComponents.instance.getSession().isSignedIn() && !(waypoint instanceof TransientWaypoint) && !StringUtils.isEmpty(waypoint.getWaypointGlobalId())) {
                this.binding.moreButton.setVisibility(0);
            } else {
                this.binding.moreButton.setVisibility(8);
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
            this.binding.alternateId.setVisibility(8);
        } else {
            this.binding.alternateId.setVisibility(0);
            this.binding.alternateId.setText(waypointAlternateName);
        }
        if (mileage != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Splitting and joining again drops trailing empty lines, because String.split
            // discards them: "12.3\n4.5\n" becomes "12.3\n4.5".
            for (String line : mileage.split("\n")) {
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append((CharSequence) "\n");
                }
                spannableStringBuilder.append((CharSequence) line);
            }
            TextView textView = this.binding.mileage;
            // Each line, with its newline, gets a LineMarginSpan with zero leading and trailing
            // margins.
            Matcher matcher = Pattern.compile(".*(\\n|$)", 2).matcher(spannableStringBuilder);
            while (matcher.find()) {
                LineMarginSpan span = new LineMarginSpan();
                span.leadingMargin = 0;
                span.trailingMargin = 0;
                spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), 33);
            }
            textView.setText(spannableStringBuilder);
        } else {
            this.binding.mileage.setText((CharSequence) null);
        }
        if (elevation != null) {
            this.binding.elevation.setVisibility(0);
            this.binding.elevation.setText(elevation);
        } else {
            this.binding.elevation.setVisibility(8);
        }
        if (distanceAhead != null) {
            this.binding.distanceAhead.setVisibility(0);
            this.binding.distanceAhead.setText(distanceAhead);
        } else {
            this.binding.distanceAhead.setVisibility(8);
        }
        updateActionVisibility();
        // The neighbour buttons use only the first route match; when there is none, both are
        // hidden.
        ArrayList<RouteMatch> matches = this.waypointManager.findRouteMatches(this.dataSource.waypoint);
        if (matches.isEmpty()) {
            this.binding.nextButton.setVisibility(8);
            this.binding.previousButton.setVisibility(8);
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
            this.binding.nextButton.setVisibility(8);
            this.binding.previousButton.setVisibility(8);
            return;
        }
        AdjacentWaypoints adjacent = (AdjacentWaypoints) adjacentList.get(0);
        // Each neighbour button is shown only when that neighbour exists, and its listener gets
        // the adjacent record to navigate with.
        if (adjacent.next != null) {
            String string = getContext().getString(R.string.next);
            this.binding.nextTitle.setText(string);
            this.binding.nextDistance.setText(FormatUtils.formatDistanceLabel(FormatUtils.formatDistance(adjacent.next != null ? adjacent.nextDistance.doubleValue() : 0.0d, false, 1)));
            this.binding.nextButton.setOnClickListener(new NextWaypointClickListener(this, adjacent, (byte) 4));
            this.binding.nextButton.setVisibility(0);
        } else {
            this.binding.nextButton.setVisibility(8);
        }
        if (adjacent.previous != null) {
            String string2 = getContext().getString(R.string.previous);
            this.binding.previousTitle.setText(string2);
            TextView textView2 = this.binding.previousDistance;
            // A null previous distance is shown as 0.
            Double d = adjacent.previousDistance;
            textView2.setText(FormatUtils.formatDistanceLabel(FormatUtils.formatDistance(d != null ? d.doubleValue() : 0.0d, false, 1)));
            this.binding.previousButton.setOnClickListener(new PreviousWaypointClickListener(this, adjacent, (byte) 2));
            this.binding.previousButton.setVisibility(0);
        } else {
            this.binding.previousButton.setVisibility(8);
        }
    }

    /**
     * Looks up each required child in turn, keeping in i the id being checked so that a failure
     * names the first one absent. Once all are found it builds the binding, watches the title for
     * layout changes and attaches the button listeners.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int i = R.id.alternate_id;
        TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.alternate_id);
        if (textView != null) {
            i = R.id.backButton;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(this, R.id.backButton);
            if (imageView != null) {
                i = R.id.distance_ahead;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(this, R.id.distance_ahead);
                if (textView2 != null) {
                    i = R.id.elevation;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(this, R.id.elevation);
                    if (textView3 != null) {
                        i = R.id.mileage;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(this, R.id.mileage);
                        if (textView4 != null) {
                            i = R.id.moreButton;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(this, R.id.moreButton);
                            if (imageView2 != null) {
                                i = R.id.nextButton;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(this, R.id.nextButton);
                                if (linearLayout != null) {
                                    i = R.id.nextDistance;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(this, R.id.nextDistance);
                                    if (textView5 != null) {
                                        i = R.id.nextTitle;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(this, R.id.nextTitle);
                                        if (textView6 != null) {
                                            i = R.id.previousButton;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(this, R.id.previousButton);
                                            if (linearLayout2 != null) {
                                                i = R.id.previousDistance;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(this, R.id.previousDistance);
                                                if (textView7 != null) {
                                                    i = R.id.previousTitle;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(this, R.id.previousTitle);
                                                    if (textView8 != null) {
                                                        i = R.id.quickActionsPanel;
                                                        // The quick actions panel is required to exist but
                                                        // is not kept in the binding.
                                                        if (((LinearLayout) ViewBindings.findChildViewById(this, R.id.quickActionsPanel)) != null) {
                                                            i = R.id.showInList;
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(this, R.id.showInList);
                                                            if (imageView3 != null) {
                                                                i = R.id.showOnElevation;
                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(this, R.id.showOnElevation);
                                                                if (imageView4 != null) {
                                                                    i = R.id.showOnMapButton;
                                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(this, R.id.showOnMapButton);
                                                                    if (imageView5 != null) {
                                                                        i = R.id.topPanelMarker;
                                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(this, R.id.topPanelMarker);
                                                                        if (imageView6 != null) {
                                                                            i = R.id.waypoint_name;
                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(this, R.id.waypoint_name);
                                                                            if (textView9 != null) {
                                                                                this.binding = new DetailViewHeaderBinding(this, textView, imageView, textView2, textView3, textView4, imageView2, linearLayout, textView5, textView6, linearLayout2, textView7, textView8, imageView3, imageView4, imageView5, imageView6, textView9);
                                                                                textView9.addOnLayoutChangeListener(new TitleLayoutListener(this, (byte) 1));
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
        Checks.fail("Missing required view with ID: ".concat(getResources().getResourceName(i)));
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
            DetailController detailController2 = this.controller;
            final WaypointCustom waypointCustom2 = (WaypointCustom) this.dataSource.waypoint;
            final Context context = detailController2.context;
            // Deletion happens only after the confirmation dialog, whose listener holds the
            // controller and the waypoint.
            DialogHelper.showConfirmation(context, null, context.getString(R.string.are_you_sure_you_want_to_delete), context.getString(R.string.delete), new DeleteWaypointListener(detailController2, waypointCustom2, (byte) 8));
        } else if (itemId == R.id.flag_waypoint) {
            DetailController detailController3 = this.controller;
            // Reads currentWaypoint from the controller, and passes its global id under a bundle
            // key that depends on whether it is custom.
            Waypoint waypoint = detailController3.currentWaypoint;
            boolean z = waypoint instanceof WaypointCustom;
            String waypointGlobalId = waypoint.getWaypointGlobalId();
            FlagWaypointDialog dialog = new FlagWaypointDialog();
            Bundle bundle = new Bundle();
            if (z) {
                bundle.putString("customWaypointId", waypointGlobalId);
            } else {
                bundle.putString("defaultWaypointId", waypointGlobalId);
            }
            dialog.setArguments(bundle);
            dialog.show(detailController3.fragmentManager, "dlg");
            return false;
        }
        return false;
    }
}
