/*
 * Draws a compact preview of a track's shape: a rounded card, the track fitted into it as a
 * polyline, a filled dot at the first point and a white ringed dot at the last. Points arrive
 * directly through setPoints, or through setTrack, which chooses empty, recorded, cached or
 * background-loaded points and hands them to a TrackPointsCallback bound to this view. onDraw
 * caches the projected path and the marker positions and rebuilds them only while pathDirty is
 * set; setPoints, a change of track id and a resize all set it.
 */
package com.telrerix.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrerix.R;
import com.google.android.gms.maps.model.LatLng;
import com.telrerix.core.tracking.TrackRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackPointsCallback;
import unnamed.AppComponents;
import unnamed.Strings;
import unnamed.LoadTrackPointsTask;
import unnamed.TrackInfo;

/**
 * A small View which draws shape of track.
 */
public class TrackPreviewView extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path trackPath = new Path();
    public final RectF bounds = new RectF();
    public final float density;

    public List<LatLng> points;
    /**
     * -1 means no track, and is also used when TrackInfo.id is null.
     */
    public long trackId = -1;
    /**
     * When true, the next onDraw with points rebuilds trackPath and the start and end coordinates.
     */
    public boolean pathDirty = true;
    /**
     * Pixel positions of the first and last projected point; valid only after a path build.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public TrackPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);

        trackOutlinePaint.setStyle(Paint.Style.STROKE);

        markerPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.very_light_gray));

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));

        setColor(ContextCompat.getColor(getContext(), R.color.recorded_track_def_color));
        // In edit mode repository stays null, so setTrack only applies the color and resets the
        // points.
        if (!isInEditMode()) {
            repository = AppComponents.instance.getTrackRepository();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // Card corners are 6 dp, and background and border share one rectangle so the border
        // traces the fill.
        float radius = density * 6;
        bounds.set(0.5f, 0.5f, width - 0.5f, height - 0.5f);
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);

        // With no points only the empty card is drawn and trackPath is left as it was.
        if (points == null || points.isEmpty()) {
            return;
        }

        // Stroke is the shorter side divided by 28, clamped to 1.5 to 3 dp; density 2 and a
        // 280x140 view give 140/28 = 5 px, which lies inside the 3 to 6 px range.
        float strokeWidth = Math.max(
                density * 1.5f,
                Math.min(density * 3f, Math.min(width, height) / 28f)
        );

        if (pathDirty) {
            trackPath.reset();

            double minLat = Double.MAX_VALUE;
            double maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE;
            double maxLng = -Double.MAX_VALUE;
            for (LatLng point : points) {
                minLat = Math.min(minLat, point.latitude);
                maxLat = Math.max(maxLat, point.latitude);
                minLng = Math.min(minLng, point.longitude);
                maxLng = Math.max(maxLng, point.longitude);
            }

            double centerLat = (minLat + maxLat) / 2.0;
            // Longitude degrees are scaled by the cosine of the center latitude so east-west and
            // north-south spans are comparable; at latitude 60 a 0.02 degree longitude span counts
            // as 0.01.
            double cosLat = Math.cos(Math.toRadians(centerLat));
            double latSpan = maxLat - minLat;
            double lngSpan = (maxLng - minLng) * cosLat;

            // Padding is at least 2.5 strokes or 12 percent of the shorter side; stroke 5 and a
            // 140 px side give max(12.5, 16.8) = 16.8 px, and the usable size never drops below 1
            // px.
            float padding = Math.max(strokeWidth * 2.5f, Math.min(width, height) * 0.12f);
            float usableWidth = Math.max(1f, width - padding * 2f);
            float usableHeight = Math.max(1f, height - padding * 2f);

            // A single distinct location leaves both spans at 0 and scale at 0, so every point
            // lands at the center of the padded area.
            double scale = 0;
            if (lngSpan > 0 || latSpan > 0) {
                if (lngSpan <= 0) {
                    scale = usableHeight / latSpan;
                } else if (latSpan <= 0) {
                    scale = usableWidth / lngSpan;
                } else {
                    // The smaller ratio keeps the aspect and fits the limiting dimension; a purely
                    // north-south or east-west track is fitted by its only span.
                    scale = Math.min(usableWidth / lngSpan, usableHeight / latSpan);
                }
            }

            // Center the scaled track inside the padded area
            float startXOffset = (float) ((usableWidth - lngSpan * scale) / 2.0 + padding);
            float startYOffset = (float) ((usableHeight - latSpan * scale) / 2.0 + padding);

            float prevX = 0;
            float prevY = 0;
            boolean firstPoint = true;
            for (LatLng point : points) {
                float x = (float) ((point.longitude - minLng) * cosLat * scale + startXOffset);
                // The vertical coordinate comes from a helper given maxLat, the point's latitude,
                // the scale and the vertical offset.
                float y = (float) Strings.scaledDifference(maxLat, point.latitude, scale, startYOffset);
                if (firstPoint) {
                    trackPath.moveTo(x, y);
                    startX = x;
                    startY = y;
                    firstPoint = false;
                } else {
                    trackPath.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            // The last point processed becomes the end marker, so with one point the start and end
            // coincide.
            endX = prevX;
            endY = prevY;
            pathDirty = false;
        }

        trackPaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(trackPath, trackPaint);

        // The start dot is filled in the track color; the end dot is white with a track-colored
        // ring 0.8 strokes wide.
        float markerRadius = strokeWidth * 1.4f;
        int trackColor = trackPaint.getColor();
        markerPaint.setColor(trackColor);
        canvas.drawCircle(startX, startY, markerRadius, markerPaint);
        markerPaint.setColor(Color.WHITE);
        trackOutlinePaint.setStrokeWidth(strokeWidth * 0.8f);
        canvas.drawCircle(endX, endY, markerRadius, markerPaint);
        canvas.drawCircle(endX, endY, markerRadius, trackOutlinePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The projection depends on width and height, so a resize forces a rebuild on the next
        // draw.
        pathDirty = true;
    }

    public void setColor(int color) {
        // Alpha is forced to full, so 0x40FF0000 becomes 0xFFFF0000; a redraw happens only when
        // the opaque color actually changes.
        int opaqueColor = color | 0xFF000000;
        if (trackPaint.getColor() != opaqueColor) {
            trackPaint.setColor(opaqueColor);
            trackOutlinePaint.setColor(opaqueColor);
            invalidate();
        }
    }

    public void setPoints(List<LatLng> points) {
        // The list is kept by reference; later edits to it are not projected until pathDirty is
        // set again.
        this.points = points;
        pathDirty = true;
        invalidate();
    }

    public void setTrack(TrackInfo track) {
        setColor(track.color);

        // Only a change of id clears the points, so rebinding the same track keeps its shape on
        // screen until new points arrive.
        long newId = track.id != null ? track.id : -1;
        if (newId != trackId) {
            trackId = track.id != null ? track.id : -1;
            points = null;
            pathDirty = true;
            invalidate();
        }

        if (repository == null) {
            return;
        }

        TrackPointsCallback callback = new TrackPointsCallback(this, (byte) 28);
        if (track.id == null) {
            callback.onPointsLoaded(track, new ArrayList<>());
        } else if (track.recordingState != 0) {
            callback.onPointsLoaded(track, TrackRepository.toLatLngList(track.recordedPoints != null ? new ArrayList<>(track.recordedPoints) : new ArrayList<>()));
        } else {
            // Otherwise points come from the repository cache, or a LoadTrackPointsTask on the
            // background executor loads them.
            List<LatLng> cached = repository.pointsCache.get(track.id);
            if (cached != null) {
                callback.onPointsLoaded(track, cached);
            } else {
                repository.executors.background.execute(new LoadTrackPointsTask(repository, track, track.id, callback));
            }
        }
    }

    public TrackRepository repository;
}
