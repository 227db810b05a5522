/*
 * Reads and writes recorded tracks through the DAO and keeps a per-track cache of map positions.
 * save inserts or updates, and an update drops the track's cached positions, which loadPoints then
 * rebuilds from the database. Export, import and server sync each run on the background executor
 * and report once through a LiveData posted from that thread. Export writes GPX or KML text
 * through an ExportFile, import pull-parses either format into a new track and saves it, and sync
 * uploads unsynced tracks as Parse objects.
 */
package com.telrerix.core.tracking;

import android.content.Context;
import android.util.Xml;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.core.base.ExportResult;
import com.telrerix.core.storage.files.ExportFile;
import com.telrerix.data.user.DataResource;
import com.telrerix.internals.database.Converters;
import com.telrerix.internals.database.dao.RecordedTrackDao;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.logic.results.RouteSaveState;
import com.telrerix.logic.tracks.TrackStats;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppComponents;

/**
 * The recorded tracks, kept in the app's database: read, renamed, recoloured, deleted, exported
 * to and imported from GPX or KML files, and sent to the server ("RecordedTrack" objects).
 */
public class TrackRepository {
    /**
     * Chooses both the text writer and the file extension.
     */
    public enum ExportFormat {
        GPX, KML
    }

    /** Finished tracks' points, by track id, as the previews drew them. */
    public final Map<Long, List<LatLng>> pointsCache = new ConcurrentHashMap<>();
    public final ExecutorProvider executors;
    private final Context context;
    private final RecordedTrackDao dao;
    /**
     * An inner class that reads through this repository's dao, so it exists only together with it.
     */
    private final TrackCache trackCache = new TrackCache();

    public TrackRepository(Context context, RecordedTrackDao dao, ExecutorProvider executors) {
        this.context = context;
        this.dao = dao;
        this.executors = executors;
    }

    public class TrackCache {
        public TrackStats getStats() {
            // Every call queries all tracks anew and builds new statistics from them.
            return new TrackStats(dao.getAll());
        }
    }

    public TrackCache getTrackCache() {
        return trackCache;
    }

    /** The track; the one being recorded is the recording's own object, so changes to it stay. */
    public RecordedTrack getTrack(long id) {
        // Comparing ids makes edits to the track being recorded land on the live recording object,
        // not on a separate copy read from the database.
        RecordedTrack recording = AppComponents.instance.getRecordingSession().getTrack();
        return recording != null && recording.id == id ? recording : dao.get(id);
    }

    public List<RecordedTrack> getTracks() {
        return dao.getAll();
    }

    /** Stores the track, new or changed. */
    public void save(RecordedTrack track) {
        // A null id means the track was never stored; the row id the DAO returns is written back,
        // so a second save of the same object updates it instead of inserting it again.
        if (track.id == null) {
            track.id = dao.insert(track);
        } else {
            dao.update(track);
            // Only updates clear the cache, since a new track has no entry yet.
            pointsCache.remove(track.id);
        }
    }

    public void renameTrack(RecordedTrack track, String name) {
        track.name = name;
        track.synced = false;
        save(track);
    }

    public void deleteTrack(RecordedTrack track) {
        dao.delete(track);
        pointsCache.remove(track.id);
    }

    /** The finished track's points, read from the database. */
    public List<LatLng> loadPoints(long id) {
        RecordedTrack track = dao.get(id);
        // A missing track, or one without points, yields an empty list, and that empty list is
        // cached too.
        List<LatLng> points = toLatLngList(track == null || track.recordedPoints == null ? new ArrayList<>() : track.recordedPoints);
        pointsCache.put(id, points);
        return points;
    }

    public static List<LatLng> toLatLngList(List<?> points) {
        List<LatLng> positions = new ArrayList<>();
        for (Object point : points) {
            // Each element must be a TrackPoint; anything else fails the cast.
            positions.add(new LatLng(((TrackPoint) point).latitude, ((TrackPoint) point).longitude));
        }
        return positions;
    }

    public String getExportFileName(RecordedTrack track, ExportFormat format) {
        // Characters not allowed in file names become underscores: Day 1: Ridge/Loop exports as
        // Day 1_ Ridge_Loop.gpx.
        return track.getName().replaceAll("[\\\\/:*?\"<>|]", "_") + (format == ExportFormat.GPX ? ".gpx" : ".kml");
    }

    public LiveData<ExportResult> exportTrack(RecordedTrack track, ExportFile file, ExportFormat format) {
        MutableLiveData<ExportResult> result = new MutableLiveData<>();
        // Any exception, including failing to open the target, becomes FAILED, so the caller
        // always gets exactly one value.
        executors.background.execute(() -> {
            // UTF-8 matches the encoding that both XML headers declare.
            try (Writer out = new OutputStreamWriter(file.openOutput(), StandardCharsets.UTF_8)) {
                out.write(format == ExportFormat.GPX ? toGpx(track) : toKml(track));
                result.postValue(new ExportResult(ExportResult.SUCCESS));
            } catch (Exception e) {
                result.postValue(new ExportResult(ExportResult.FAILED));
            }
        });
        return result;
    }

    private static String escape(String text) {
        // The ampersand is escaped first so that the ampersands added for < and > are not escaped
        // again: a & <b> becomes a &amp; &lt;b&gt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String toGpx(RecordedTrack track) {
        SimpleDateFormat iso = isoFormat();
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"guthook\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><name>")
                .append(escape(track.getName())).append("</name>\n");
        boolean open = false;
        for (TrackPoint point : track.recordedPoints) {
            // Opens a trkseg at the first point even if it is not marked as a segment start, and
            // closes the previous segment before each later start; a track with no points gets an
            // empty trk.
            if (point.segmentStart || !open) {
                gpx.append(open ? "</trkseg>\n" : "").append("<trkseg>\n");
                open = true;
            }
            // Locale.US keeps the decimal separator a dot whatever the device language.
            gpx.append(String.format(Locale.US, "<trkpt lat=\"%.7f\" lon=\"%.7f\"><time>%s</time></trkpt>\n",
                    point.latitude, point.longitude, iso.format(new Date(point.time))));
        }
        return gpx.append(open ? "</trkseg>\n" : "").append("</trk>\n</gpx>\n").toString();
    }

    private static String toKml(RecordedTrack track) {
        StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark><name>")
                .append(escape(track.getName())).append("</name><LineString><coordinates>\n");
        for (TrackPoint point : track.recordedPoints) {
            // KML puts longitude before latitude and adds an altitude of 0; segments are not kept,
            // and every point goes into one line.
            kml.append(String.format(Locale.US, "%.7f,%.7f,0\n", point.longitude, point.latitude));
        }
        return kml.append("</coordinates></LineString></Placemark></Document></kml>\n").toString();
    }

    private static SimpleDateFormat isoFormat() {
        // The Z is literal text, so times are written and read as UTC in whole seconds only
        // because the zone is set here; a time with an offset or fractional seconds does not match
        // this pattern.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso;
    }

    /** Reads a GPX or KML file into a new finished track; a file with no points is refused. */
    public LiveData<DataResource> importFile(ExportFile file) {
        MutableLiveData<DataResource> result = new MutableLiveData<>();
        executors.background.execute(() -> {
            try (InputStream in = file.openInput()) {
                RecordedTrack track = parse(in);
                // recordedPoints stays null only when addPoint was never called, so this is the
                // case of a file with no points.
                if (track.recordedPoints == null) {
                    result.postValue(DataResource.error(false, context.getString(R.string.track_file_invalid)));
                    return;
                }
                if (track.name == null) {
                    // Without a name element, the file name is used, extension included.
                    track.name = file.getName();
                }
                // Imported tracks always start with the default track colour.
                track.color = context.getResources().getColor(R.color.recorded_track_def_color);
                save(track);
                result.postValue(DataResource.success(track));
            } catch (Exception e) {
                // Parse errors, bad numbers and read failures all end in the same invalid-file
                // message.
                result.postValue(DataResource.error(false, context.getString(R.string.track_file_invalid)));
            }
        });
        return result;
    }

    private static RecordedTrack parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        RecordedTrack track = new RecordedTrack();
        SimpleDateFormat iso = isoFormat();
        // The first point of a file starts a segment even without a trkseg element.
        boolean segmentStart = true;
        boolean inPoint = false;
        double latitude = 0;
        double longitude = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events; each test below checks the event type first, so
            // equals is called only on a tag that has a name.
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG && tag.equals("trkseg")) {
                segmentStart = true;
            } else if (tag != null && tag.equals("trkpt")) {
                // Set at <trkpt> and cleared at </trkpt>, so time elements outside a point are
                // ignored.
                inPoint = event == XmlPullParser.START_TAG;
            }
            if (event == XmlPullParser.START_TAG && tag.equals("trkpt")) {
                // The coordinates are held until the point's time arrives; a trkpt without a time
                // element adds no point.
                latitude = Double.parseDouble(parser.getAttributeValue(null, "lat"));
                longitude = Double.parseDouble(parser.getAttributeValue(null, "lon"));
            } else if (event == XmlPullParser.START_TAG && tag.equals("time") && inPoint && parser.next() == XmlPullParser.TEXT) {
                track.addPoint(new TrackPoint(latitude, longitude, iso.parse(parser.getText().trim()).getTime(), segmentStart));
                segmentStart = false;
            } else if (event == XmlPullParser.START_TAG && tag.equals("name") && track.name == null && parser.next() == XmlPullParser.TEXT) {
                track.name = parser.getText().trim();
            } else if (event == XmlPullParser.START_TAG && tag.equals("coordinates") && parser.next() == XmlPullParser.TEXT) {
                // A KML coordinates block holds whitespace-separated lon,lat[,alt] tuples:
                // 11.2,47.5,0 becomes a point at latitude 47.5, longitude 11.2 and time 0, and a
                // second block carries on the same segment.
                for (String coordinates : parser.getText().trim().split("\\s+")) {
                    String[] values = coordinates.split(",");
                    track.addPoint(new TrackPoint(Double.parseDouble(values[1]), Double.parseDouble(values[0]), 0, segmentStart));
                    segmentStart = false;
                }
            }
        }
        // Every KML point has time 0, which leaves the start at the epoch; duration also stays 0,
        // because each step adds 0 ms.
        if (track.startTime != null && track.startTime.getTime() == 0) {
            // KML gives no times
            track.startTime = null;
            track.endTime = null;
        }
        return track;
    }

    /** Sends the finished tracks that the server lacks, and marks them sent. */
    public LiveData<RouteSaveState> synchronize() {
        MutableLiveData<RouteSaveState> result = new MutableLiveData<>();
        executors.background.execute(() -> {
            try {
                for (RecordedTrack track : dao.getAll()) {
                    // Only tracks not marked synced and whose recording state is 0 are sent.
                    if (!track.synced && track.getStatus() == 0) {
                        ParseObject stored = new ParseObject("RecordedTrack");
                        // Without a signed-in user, the user field is an empty string rather than
                        // missing.
                        stored.put("user", ParseUser.getCurrentUser() == null ? "" : ParseUser.getCurrentUser().getObjectId());
                        stored.put("trackId", track.id);
                        stored.put("name", track.name);
                        stored.put("distance", track.distance);
                        stored.put("duration", track.duration);
                        stored.put("points", Converters.fromTrackPoints(track.recordedPoints));
                        // save() blocks; a failure stops the loop and posts the error, leaving
                        // tracks sent before it marked synced and those after it unsent.
                        stored.save();
                        track.synced = true;
                        dao.update(track);
                    }
                }
                // Success is posted even when no track needed sending.
                result.postValue(RouteSaveState.success());
            } catch (ParseException e) {
                result.postValue(RouteSaveState.error(e.getMessage()));
            }
        });
        return result;
    }
}
