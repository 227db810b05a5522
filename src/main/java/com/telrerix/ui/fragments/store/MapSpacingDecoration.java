/*
 * Gives every card 8 dp of space, converted to pixels once, on all four sides. Two neighbouring
 * cards therefore sit 16 dp apart, while the ends get 8 dp.
 */
package com.telrerix.ui.fragments.store;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrerix.utils.DimensionUtils;

/** Space around the cards of the map's horizontal list. */
public class MapSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MapSpacingDecoration(Context context) {
        space = DimensionUtils.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
