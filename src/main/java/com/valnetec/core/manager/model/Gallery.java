/*
 * Holds a gallery's title and id and parcels them as the title string followed by the id int.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {

    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            Gallery gallery = new Gallery();
            // The title is read first, as writeToParcel writes it first. Reading the int first
            // would take it from the string's data.
            gallery.title = in.readString();
            gallery.galleryId = in.readInt();
            return gallery;
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    private String title;

    public Gallery() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(galleryId);
    }

    /**
     * Declared after writeToParcel, but written second, after title.
     */
    private int galleryId;

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }
}
