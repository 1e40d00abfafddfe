/*
 * Models one station with the lines through it and moves it between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order, because a Parcel holds no field names. CREATOR is the entry point Android uses to rebuild
 * a station.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A metro station: id, name, the lines that stop there and its distance in metres from the
 * property or house it is listed with. Parcelled as id, name, distance, lines; the lines keep only
 * what MetroLine parcels.
 */
public class MetroStation implements Parcelable {

    private int id;
    private String name;
    private int distance;
    private List<MetroLine> lines;

    public MetroStation() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<MetroLine> getLines() {
        return lines;
    }

    public void setLines(List<MetroLine> lines) {
        this.lines = lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.distance);
        // writeTypedList records a null list as a marker, so a station without lines reads back
        // with null lines, not an empty list.
        dest.writeTypedList(this.lines);
    }

    protected MetroStation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.distance = in.readInt();
        // Reads the lines with MetroLine's CREATOR, matching the typed list written last.
        this.lines = in.createTypedArrayList(MetroLine.CREATOR);
    }

    public static final Creator<MetroStation> CREATOR = new Creator<MetroStation>() {
        @Override
        public MetroStation createFromParcel(Parcel source) {
            return new MetroStation(source);
        }

        @Override
        public MetroStation[] newArray(int size) {
            return new MetroStation[size];
        }
    };
}
