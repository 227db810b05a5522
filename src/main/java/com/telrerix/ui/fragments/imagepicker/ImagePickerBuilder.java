/*
 * Holds image picker options: a cropper aspect ratio given as separate X and Y integers, flags for
 * free-ratio and circular cropping, and a preview flag. Each setter returns the same instance so
 * calls can be chained. The class is annotated for Parceler, and ImagePickerBuilder$$Parcelable
 * reads and writes its package-private fields directly.
 */
package com.telrerix.ui.fragments.imagepicker;

import org.parceler.Parcel;

@Parcel
public final class ImagePickerBuilder {

    /**
     * The fields stay package-private and the class declares no constructor, so its implicit
     * public no-argument constructor is what the parcel reader uses before assigning these fields.
     */
    int cropperAspectRationX;

    int cropperAspectRationY;

    boolean isCropperFreeRatioAllowed;

    boolean isCropperCircleShape;

    boolean isPreviewAllowed;

    public int getCropperAspectRationX() {
        return cropperAspectRationX;
    }

    public int getCropperAspectRationY() {
        return cropperAspectRationY;
    }

    public boolean isCropperCircleShape() {
        return isCropperCircleShape;
    }

    public boolean isCropperFreeRatioAllowed() {
        return isCropperFreeRatioAllowed;
    }

    public boolean isPreviewAllowed() {
        return isPreviewAllowed;
    }

    public ImagePickerBuilder setCropperAspectRationX(int cropperAspectRationX) {
        this.cropperAspectRationX = cropperAspectRationX;
        return this;
    }

    public ImagePickerBuilder setCropperAspectRationY(int cropperAspectRationY) {
        this.cropperAspectRationY = cropperAspectRationY;
        return this;
    }

    public ImagePickerBuilder setCropperCircleShape(boolean cropperCircleShape) {
        isCropperCircleShape = cropperCircleShape;
        return this;
    }

    public ImagePickerBuilder setCropperFreeRatioAllowed(boolean cropperFreeRatioAllowed) {
        isCropperFreeRatioAllowed = cropperFreeRatioAllowed;
        return this;
    }

    public ImagePickerBuilder setPreviewAllowed(boolean previewAfterCapture) {
        isPreviewAllowed = previewAfterCapture;
        return this;
    }

}
