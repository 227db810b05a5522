/*
 * Reads the store's trail guides and tag categories from the backend with blocking Parse queries
 * and turns each returned object into a model. loadGuides maps each TrailGuide object through
 * toGuide, which also asks the local database whether the guide's road segments are stored;
 * loadCategories numbers the categories from 1 in the order the query returns them. Both methods
 * let a ParseException from the query reach the caller.
 */
package com.telrerix.core.guide;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrerix.core.session.SessionManager;
import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.model.PurchaseList;
import com.telrerix.internals.model.TagCategory;
import com.telrerix.internals.model.TrailGuide;
import com.telrerix.internals.tools.ExecutorProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The trail guides of the store's catalogue, read from the backend ("TrailGuide", "TagCategory"). */
public class GuideRepository {
    private final Context context;
    private final UserRepository users;
    private final AppDatabase database;
    private final SessionManager session;
    private final LocaleHelper locale;
    private final ExecutorProvider executors;
    private final EventBus eventBus;

    public GuideRepository(Context context, UserRepository users, AppDatabase database, SessionManager session, LocaleHelper locale, ExecutorProvider executors, EventBus eventBus) {
        this.context = context;
        this.users = users;
        this.database = database;
        this.session = session;
        this.locale = locale;
        this.executors = executors;
        this.eventBus = eventBus;
    }

    /** Runs on a background thread. */
    public PurchaseList loadGuides() throws ParseException {
        PurchaseList guides = new PurchaseList();
        // find() blocks until the backend answers; when there is no row, the loop adds nothing and
        // an empty list is returned.
        for (ParseObject item : ParseQuery.getQuery("TrailGuide").find()) {
            guides.add(toGuide(item));
        }
        return guides;
    }

    /** Runs on a background thread. */
    public List<TagCategory> loadCategories() throws ParseException {
        List<TagCategory> categories = new ArrayList<>();
        for (ParseObject item : ParseQuery.getQuery("TagCategory").find()) {
            // Ids are positions in this query's result, not backend ids: the first category gets
            // 1, the third gets 3.
            categories.add(new TagCategory(categories.size() + 1, item.getString("key"), item.getString("name"),
                    item.getBoolean("singleChoice"), strings(item.getList("tags"))));
        }
        return categories;
    }

    private TrailGuide toGuide(ParseObject item) {
        TrailGuide guide = new TrailGuide();
        guide.id = item.getObjectId();
        guide.parentId = item.getString("parentId");
        guide.name = item.getString("name");
        // displayName starts out equal to the name.
        guide.displayName = guide.name;
        guide.subtitle = item.getString("subtitle");
        // A missing description becomes an empty string; the other text fields take whatever
        // getString gives for their key.
        guide.description = item.has("description") ? item.getString("description") : "";
        guide.promoText = item.getString("promoText");
        guide.price = item.getInt("price");
        guide.tags = strings(item.getList("tags"));
        guide.distance = item.getDouble("distance");
        guide.demo = item.getBoolean("demo");
        guide.bundle = item.getBoolean("bundle");
        guide.section = item.getBoolean("section");
        guide.sections = item.getBoolean("hasSections");
        guide.topGuide = item.getBoolean("topGuide");
        guide.contents = strings(item.getList("contents"));
        guide.imageUrl = item.getString("imageUrl");
        guide.iconUrl = item.getString("iconUrl");
        // Each stored point is read as [latitude, longitude]: [47.5, 11.2] becomes LatLng(47.5,
        // 11.2). A missing list leaves mapData as it was.
        List<List<Number>> points = item.getList("mapData");
        if (points != null) {
            for (List<Number> point : points) {
                guide.mapData.add(new LatLng(point.get(0).doubleValue(), point.get(1).doubleValue()));
            }
        }
        // A guide counts as downloaded when the database holds a road segment for its id; this is
        // one database read per guide.
        guide.downloaded = database.roadSegmentDao().getByRoute(guide.id) != null;
        return guide;
    }

    private static List<String> strings(List<String> values) {
        // Copies into a new list and turns a missing list into an empty one, so each guide and
        // category gets a changeable list of its own.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }
}
