/*
 * Picasso request handler that draws a hiker's avatar in memory. uri puts the name in the path of
 * a user-scheme URI, and canHandleRequest accepts any request with that scheme. load reads the
 * name back from the last path segment and paints a 96 by 96 bitmap.
 */
package com.telrerix.ui.fragments.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.telrerix.internals.model.User;

/** Draws a hiker's avatar for Picasso: the first letter of the name on a circle of the name's colour. */
public class UserImageHandler extends RequestHandler {
    private static final String SCHEME = "user";
    private static final int SIZE = 96;

    public static Uri uri(User user) {
        return new Uri.Builder().scheme(SCHEME).authority("avatar").appendPath(user.getFinalName()).build();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        String name = request.uri.getLastPathSegment();
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The hue comes from the name's hash, so the same name always gets the same colour. For a
        // hash of 1000 the hue is 1000 % 360 = 280, at saturation 0.5 and value 0.6.
        paint.setColor(Color.HSVToColor(new float[]{Math.abs(name.hashCode()) % 360, 0.5f, 0.6f}));
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is drawn upward from its baseline. Putting the baseline at 0.68 of the height
        // (about 65 px) places the half-height letter near the middle of the circle.
        canvas.drawText(name.substring(0, 1).toUpperCase(), SIZE / 2f, SIZE * 0.68f, paint);
        return new Result(bitmap, Picasso.LoadedFrom.MEMORY);
    }
}
