/*
 * A Category that adds an icon given as a drawable resource id, which getIcon resolves through the
 * context's resources. Parceling appends iconRes after the base Category data. CREATOR reads the
 * base data through the Parcel constructor and then reads iconRes, matching that order.
 */
package com.telrerix.ui.fragments.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.telrerix.internals.model.Category;

public class CustomCategory extends Category {
    /** Icon resource identifier */
    public int iconRes;

    public CustomCategory() {}

    /**
     * This constructor restores only the base Category state; iconRes stays 0 unless it is set
     * afterwards, as CREATOR does.
     */
    public CustomCategory(Parcel in) {
        super(in);
    }

    /** {@inheritDoc} */
    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconRes);
    }

    public static final Parcelable.Creator<CustomCategory> CREATOR
            = new Parcelable.Creator<CustomCategory>() {
        public CustomCategory createFromParcel(Parcel in) {
            CustomCategory dst = new CustomCategory(in);
            dst.iconRes = in.readInt();
            return dst;
        }

        public CustomCategory[] newArray(int size) {
            return new CustomCategory[size];
        }
    };
}
