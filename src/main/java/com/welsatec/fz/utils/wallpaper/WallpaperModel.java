/*
 * Pairs a wallpaper key with a resource id and makes the pair Parcelable, so it can travel in
 * Intents and Bundles. writeToParcel writes the key and then the id, and the Parcel constructor
 * reads them back in that same order. Changing one order without the other makes the fields read
 * the wrong data. CREATOR rebuilds instances and arrays of them on the receiving side.
 */
package com.welsatec.fz.utils.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 壁纸对象
 */
public class WallpaperModel implements Parcelable {
    /**
     * 壁纸key
     */
    public String wallpaperKey;
    /**
     * 壁纸RawId
     */
    public int wallpaperRid;

    /**
     * 构造方法
     * @param wallpaperKey
     * @param wallpaperRid
     */
    public WallpaperModel(String wallpaperKey, int wallpaperRid) {
        this.wallpaperKey = wallpaperKey;
        this.wallpaperRid = wallpaperRid;
    }

    /**
     * The reads must stay in the order used by writeToParcel: string first, then int.
     */
    public WallpaperModel(Parcel in) {
        this.wallpaperKey = in.readString();
        this.wallpaperRid = in.readInt();
    }

    public String getWallpaperKey() {
        return wallpaperKey;
    }

    public int getWallpaperRid() {
        return wallpaperRid;
    }

    public void setWallpaperKey(String wallpaperKey) {
        this.wallpaperKey = wallpaperKey;
    }

    public void setWallpaperRid(int wallpaperRid) {
        this.wallpaperRid = wallpaperRid;
    }

    @Override
    public String toString() {
        return "WallpaperModel{" +
                "wallpaperKey='" + wallpaperKey + '\'' +
                ", wallpaperRid=" + wallpaperRid +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wallpaperKey);
        dest.writeInt(this.wallpaperRid);
    }

    /**
     * Android looks this field up by the exact name CREATOR, and it must stay public static.
     */
    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel source) {
            return new WallpaperModel(source);
        }

        @Override
        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };
}
