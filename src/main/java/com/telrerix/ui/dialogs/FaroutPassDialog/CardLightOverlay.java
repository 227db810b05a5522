/*
 * Overlay that paints a white sheen over a card in two passes around a light point given as
 * fractions of the view size. The first pass is a diagonal linear gradient one view size long,
 * centred on that point, and the second is a radial glow. Both passes reuse one Paint and only
 * swap its shader. SCREEN blending is used only on API 29 and later; older versions draw with the
 * default blending.
 */
package com.telrerix.ui.dialogs.FaroutPassDialog;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CardLightOverlay extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // current card light point
    private float lightX = 0.5f;
    /**
     * Fractions of width and height; 0.5 places the light at the centre.
     */
    private float lightY = 0.5f;

    public CardLightOverlay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();
        float h = getHeight();

        // First gradient – directional diagonal light (top-left → bottom-right)
        LinearGradient diagonal = new LinearGradient(
                lightX * w - w * 0.5f,
                lightY * h - h * 0.5f,
                lightX * w + w * 0.5f,
                lightY * h + h * 0.5f,
                new int[]{
                        Color.argb(40, 255, 255, 255), // light top-left
                        Color.TRANSPARENT,           // neutral mid
                        Color.argb(20, 255, 255, 255) // soft bottom-right
                },
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        );

        paint.setShader(diagonal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paint.setBlendMode(BlendMode.SCREEN);
        }
        canvas.drawRect(0, 0, w, h, paint);

        // Second gradient – radial light around the light point
        RadialGradient radial = new RadialGradient(
                lightX * w,
                lightY * h,
                Math.max(w, h) * 0.6f,
                new int[]{
                        Color.argb(100, 255, 255, 255), // inner white
                        Color.TRANSPARENT              // outer fade
                },
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );

        paint.setShader(radial);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paint.setBlendMode(BlendMode.SCREEN);
        }
        canvas.drawRect(0, 0, w, h, paint);
    }
}
