/*
 * Shows a panel describing the user's location along the current route, built from a
 * LocationSnapshot. setLocationInfo hides the panel unless location info is enabled in settings,
 * the location is not hidden and the route allows it. When shown, it combines message and text,
 * styles them, sets the "next" label and then calls updateWarningIcon. That method scans the data
 * store's map areas to choose a warning icon, an info icon or no icon. setController must be
 * called before setLocationInfo, because the route is read through the controller.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telrerix.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppComponents;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.Checks;
import unnamed.DataStore;
import unnamed.DensityUtil;
import unnamed.DrawerItemListener;
import unnamed.GuideState;
import unnamed.LineSpan;
import unnamed.LocationDetails;
import unnamed.LocationInfoViewBinding;
import unnamed.LocationSnapshot;
import unnamed.MapArea;
import unnamed.PlannedRoute;
import unnamed.RouteItem;
import unnamed.RouteWrapper;
import com.telrerix.utils.StringUtils;

public class LocationInfoView extends LinearLayout {
    public static final int NONE = 0;
    public final LocationInfoViewBinding binding;

    /**
     * These are fetched from AppComponents.instance when the view is constructed, so that instance
     * must already exist before this view is inflated.
     */
    public final AppSettings settings = AppComponents.instance.getSettings();
    public final GuideState locationHelper = AppComponents.instance.guideState();
    public final DataStore dataStore = AppComponents.instance.getDataStore();

    public LocationSnapshot locationInfo;
    public AppState controller;

    public LocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without attaching and then added, so root is the inflated
        // RelativeLayout itself and all lookups search inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_location_info_view, this, false);
        addView(root);
        int missingId = R.id.areaInfoIcon;
        ImageView areaInfoIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.areaInfoIcon);
        if (areaInfoIcon != null) {
            missingId = R.id.my_location;
            TextView myLocation = (TextView) ViewBindings.findChildViewById(root, R.id.my_location);
            if (myLocation != null) {
                missingId = R.id.next_label;
                TextView nextLabel = (TextView) ViewBindings.findChildViewById(root, R.id.next_label);
                if (nextLabel != null) {
                    RelativeLayout rootLayout = (RelativeLayout) root;
                    missingId = R.id.titleBlock;
                    // titleBlock is only checked for presence; it is not kept in the binding.
                    if (ViewBindings.findChildViewById(root, R.id.titleBlock) != null) {
                        // The same RelativeLayout is passed in two argument positions.
                        binding = new LocationInfoViewBinding(rootLayout, areaInfoIcon, myLocation, nextLabel, rootLayout);

                        binding.areaInfoIcon.setOnClickListener(new DrawerItemListener(this, (byte) 24));
                        return;
                    }
                }
            }
        }
        Checks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        throw null;
    }

    /**
     * Top and bottom padding are always 8dp. The left side is 70dp when there must be room for an
     * icon, otherwise 8dp. The right side is 30dp when there must be room for a bottom label,
     * otherwise 8dp. Each value is converted from dp to pixels on every call.
     */
    public final void setContentPadding(boolean spaceForIcon, boolean spaceForBottomLabel) {
        int sidePadding = DensityUtil.dpToPx(getContext(), 8);
        int verticalPadding = DensityUtil.dpToPx(getContext(), 8);
        int iconSpace = DensityUtil.dpToPx(getContext(), 70);
        int labelSpace = DensityUtil.dpToPx(getContext(), 30);
        binding.locationInfoLayout.setPadding(spaceForIcon ? iconSpace : sidePadding, verticalPadding, spaceForBottomLabel ? labelSpace : sidePadding, verticalPadding);
    }

    public void setController(AppState controller) {
        this.controller = controller;
    }

    /**
     * Warning areas take priority: the first enabled warning area containing the point shows the
     * warning icon. Otherwise the first enabled area of any kind containing the point shows the
     * info icon, and if none does, the icon is hidden. Without a snapshot the icon is left as it
     * is.
     */
    public final void updateWarningIcon() {
        if (locationInfo == null) {
            return;
        }

        double lat = locationInfo.latitude;
        double lon = locationInfo.longitude;

        for (MapArea r : dataStore.areas) {
            if (r.enabled && r.isWarning() && r.contains(lat, lon)) {
                binding.areaInfoIcon.setImageResource(R.drawable.ic_warning);
                binding.areaInfoIcon.setVisibility(VISIBLE);
                return;
            }
        }

        lat = locationInfo.latitude;
        lon = locationInfo.longitude;

        for (MapArea r : dataStore.areas) {
            if (r.enabled && r.contains(lat, lon)) {
                binding.areaInfoIcon.setImageResource(R.drawable.ic_info_icon);
                binding.areaInfoIcon.setVisibility(VISIBLE);
                return;
            }
        }
        binding.areaInfoIcon.setVisibility(GONE);
    }

    public void setLocationInfo(LocationSnapshot snapshot) {

        // The panel shows only when all of these hold: location info is enabled in settings, the
        // location is not hidden, and the current route is either a RouteItem or a RouteWrapper
        // whose options have showLocation set.
        if (settings.showLocationInfo && !GuideState.isLocationHidden()) {
            // controller must already be set here, or this line throws a NullPointerException.
            PlannedRoute route = controller.routeManager.getCurrentRoute();
            if(
                    route != null && (
                    (route instanceof RouteWrapper &&
                    route.options != null &&
                    route.options.showLocation) ||
                    route instanceof RouteItem)
            ) {
                setVisibility(VISIBLE);
                // The snapshot is stored only on this visible path. When the panel is hidden, the
                // previous snapshot is kept.
                locationInfo = snapshot;

                // A missing snapshot, missing details, an empty or null point list, or null text
                // all show the waiting message and hide the next label. The area icon is not
                // updated on this path.
                if (locationInfo == null || locationInfo.getDetails() == null || locationInfo.getDetails().points == null || locationInfo.getDetails().points.size() <= 0 || locationInfo.getDetails().text == null) {
                    binding.myLocation.setText(getContext().getString(R.string.waiting_for_location));
                    binding.nextLabel.setVisibility(GONE);
                } else {

                    LocationDetails info = locationInfo.getDetails();
                    String text = info.text;
                    String msg = info.message;

                    // Message and text are joined as message, then a newline, then text. Example:
                    // text "A" with message "B" gives "B\nA". Empty text falls back to the message
                    // alone. If the result is still empty, the label keeps its previous text and
                    // size.
                    if (!StringUtils.isEmpty(text)) {
                        if (!StringUtils.isEmpty(msg)) {
                            text = msg + "\n" + text;
                        }
                    } else {
                        text = msg;
                    }

                    if (!StringUtils.isEmpty(text)) {
                        if (info.largeText) {
                           SpannableStringBuilder spanText = new SpannableStringBuilder();
                            // The text is rebuilt line by line with single newline separators.
                            // Because split drops trailing empty strings and the first empty line
                            // adds no separator, leading and trailing newlines are removed. For
                            // example, "\nA\nB\n" becomes "A\nB", while blank lines in the middle
                            // are kept.
                            for (String line : text.split("\n")) {
                                if (spanText.length() > 0) {
                                    spanText.append("\n");
                                }
                                spanText.append(line);
                            }

                            // Span each line with zero margins
                            TextView tv = binding.myLocation;
                            // Each match covers one line and its newline, if any. Each line gets a
                            // LineSpan with zero left and right margins.
                            Pattern p = Pattern.compile(".*(\\n|$)", Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(spanText);
                            while (m.find()) {
                                LineSpan s = new LineSpan();
                                s.leftMargin = 0;
                                s.rightMargin = 0;
                                spanText.setSpan(s, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tv.setText(spanText);
                            // Large text is shown at 18sp; the plain path uses 14sp.
                            binding.myLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        } else {
                            binding.myLocation.setText(text);
                            binding.myLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }
                    }

                    // Only null hides the next label; an empty string still shows it, with empty
                    // text.
                    if (info.nextText != null) {
                        binding.nextLabel.setVisibility(VISIBLE);
                        binding.nextLabel.setText(info.nextText);
                    } else {
                        binding.nextLabel.setVisibility(GONE);
                    }

                    // The area icon is refreshed only when full location details were shown.
                    updateWarningIcon();
                }

                return;

            }
        }

        // If any display condition fails, the whole panel is hidden and the new snapshot is not
        // stored.
        setVisibility(GONE);
    }

}
