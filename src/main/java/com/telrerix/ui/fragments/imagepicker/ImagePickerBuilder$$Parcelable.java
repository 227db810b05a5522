/*
 * Wraps an ImagePickerBuilder as an Android Parcelable; writeToParcel and CREATOR hand off to the
 * static write and read methods. Each call passes a fresh ParcelRegistry, which maps instances to
 * integer ids. write emits an id and then, only for an instance not yet seen, the five option
 * values. read uses that id either to return an instance it already rebuilt or to build a new one.
 * The value order in write and read must stay identical, because the parcel carries bare integers
 * with no names.
 */
package com.telrerix.ui.fragments.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePickerBuilder$$Parcelable
    implements Parcelable, unnamed.ParcelableWrapper<com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder> {


  public static final Parcelable.Creator<com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable> CREATOR
      = new Parcelable.Creator<com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable>() {
    public com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable createFromParcel(Parcel parcel) {
      return new com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable(read(parcel, new unnamed.ParcelRegistry()));
    }

    public com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable[] newArray(int size) {
      return new com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder$$Parcelable[size];
    }
  };

  private com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder imagePickerBuilder$$0;

  public ImagePickerBuilder$$Parcelable(com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder imagePickerBuilder$$2) {
    imagePickerBuilder$$0 = imagePickerBuilder$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new registry is made for every call, so identity sharing spans only this one write; within
    // it, a builder met twice is written as just its id.
    write(imagePickerBuilder$$0, parcel$$0, flags, new unnamed.ParcelRegistry());
  }

  @Override
  public com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder getParcel() {
    return imagePickerBuilder$$0;
  }

  public static void write(com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder imagePickerBuilder$$1, Parcel parcel$$1, int flags$$0, unnamed.ParcelRegistry identityMap$$0) {
    // getId returns -1 for an instance not yet recorded; any other value means it was already
    // written, so only that id reference goes into the parcel.
    int identity$$0 = identityMap$$0.getId(imagePickerBuilder$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.reserveId(imagePickerBuilder$$1));
    // Booleans are written as 1 or 0, and read treats only 1 as true. The order is preview,
    // circle, Y ratio, free ratio, X ratio.
    parcel$$1.writeInt((int)(imagePickerBuilder$$1.isPreviewAllowed()?1:0));
    parcel$$1.writeInt((int)(imagePickerBuilder$$1.isCropperCircleShape()?1:0));
    parcel$$1.writeInt(imagePickerBuilder$$1.getCropperAspectRationY());
    parcel$$1.writeInt((int)(imagePickerBuilder$$1.isCropperFreeRatioAllowed()?1:0));
    parcel$$1.writeInt(imagePickerBuilder$$1.getCropperAspectRationX());
  }

  public static com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder read(Parcel parcel$$2, unnamed.ParcelRegistry identityMap$$1) {
    com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder imagePickerBuilder$$3;
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.hasInstance(identity$$1)) {
      if (identityMap$$1.isInProgress(identity$$1)) {
        throw new unnamed.ParcelCycleException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder)identityMap$$1.instances.get(identity$$1);
    }
    // The empty builder is registered under a newly reserved id before its fields are read. Once
    // it is filled, it is registered again under the id taken from the parcel.
    int id = identityMap$$1.reserveId(unnamed.ParcelRegistry.PENDING_ID);
    imagePickerBuilder$$3 = new com.telrerix.ui.fragments.imagepicker.ImagePickerBuilder();
    identityMap$$1.putInstance(id, imagePickerBuilder$$3);
    boolean isPreviewAllowed$$0 = parcel$$2.readInt()==1;
    boolean isCropperCircleShape$$0 = parcel$$2.readInt()==1;
    int cropperAspectRationY$$0 = parcel$$2.readInt();
    boolean isCropperFreeRatioAllowed$$0 = parcel$$2.readInt()==1;
    int cropperAspectRationX$$0 = parcel$$2.readInt();
    imagePickerBuilder$$3.cropperAspectRationX = cropperAspectRationX$$0;
    imagePickerBuilder$$3.isCropperCircleShape = isCropperCircleShape$$0;
    imagePickerBuilder$$3.cropperAspectRationY = cropperAspectRationY$$0;
    imagePickerBuilder$$3.isCropperFreeRatioAllowed = isCropperFreeRatioAllowed$$0;
    imagePickerBuilder$$3.isPreviewAllowed = isPreviewAllowed$$0;
    identityMap$$1.putInstance(identity$$1, imagePickerBuilder$$3);
    return imagePickerBuilder$$3;
  }

}
