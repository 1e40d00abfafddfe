/*
 * Describes one floor plan of a new house and passes it between Android components as a Parcel,
 * nesting the sale office, broker, images and analysis rows. Counts such as bedrooms are ints,
 * while area and price stay strings as received, so no unit or format is applied here.
 * writeToParcel and the Parcel constructor walk the fifteen fields in the same order, and CREATOR
 * rebuilds a plan from that stream. The highlight flag is kept as an int and only turned into a
 * boolean when read.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.imageupload.model.BaseImage;

import java.util.List;

/**
 * A floor plan of a new house: its rooms, area, facing and price as shown, tags, images, the
 * analysis rows, and whom to call (broker, sales office). isHighLight 1 marks a plan whose price
 * is drawn in the price colour. Parcelled in field order.
 */
public class NewHouseHouseType implements Parcelable {

    private long id;
    private String name;
    private int bedrooms;
    private int livingRoom;
    private int bathrooms;
    private String area;
    private String orientation;
    private String price;
    /**
     * Stored as an int so the value parcels with writeInt; isHighLight compares it to 1.
     */
    private int isHighLight;
    private String coverImage;
    private String[] tags;
    private List<BaseImage> images;
    private List<HouseTypeAnalysis> analysis;
    private NewHouseSale sale;
    private Broker broker;

    public NewHouseHouseType() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(int bedrooms) {
        this.bedrooms = bedrooms;
    }

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(int bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Only the value 1 counts as highlighted.
     */
    public boolean isHighLight() {
        return isHighLight == 1;
    }

    /**
     * Takes the raw int, so a value such as 2 is stored but still reads back as not highlighted.
     */
    public void setIsHighLight(int isHighLight) {
        this.isHighLight = isHighLight;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public List<BaseImage> getImages() {
        return images;
    }

    public void setImages(List<BaseImage> images) {
        this.images = images;
    }

    public List<HouseTypeAnalysis> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<HouseTypeAnalysis> analysis) {
        this.analysis = analysis;
    }

    public NewHouseSale getSale() {
        return sale;
    }

    public void setSale(NewHouseSale sale) {
        this.sale = sale;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor.
        // Adding a field means adding it in both places at the same spot.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.bedrooms);
        dest.writeInt(this.livingRoom);
        dest.writeInt(this.bathrooms);
        dest.writeString(this.area);
        dest.writeString(this.orientation);
        dest.writeString(this.price);
        dest.writeInt(this.isHighLight);
        dest.writeString(this.coverImage);
        // writeStringArray handles a null array, which createStringArray reads back as null.
        dest.writeStringArray(this.tags);
        // Typed lists carry no class names, so the reader must use the matching CREATOR: BaseImage
        // for images, then HouseTypeAnalysis for analysis.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.analysis);
        // writeParcelable writes the class name before the object, so sale and broker may be null
        // and are read back with their class loaders.
        dest.writeParcelable(this.sale, flags);
        dest.writeParcelable(this.broker, flags);
    }

    protected NewHouseHouseType(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.bedrooms = in.readInt();
        this.livingRoom = in.readInt();
        this.bathrooms = in.readInt();
        this.area = in.readString();
        this.orientation = in.readString();
        this.price = in.readString();
        this.isHighLight = in.readInt();
        this.coverImage = in.readString();
        this.tags = in.createStringArray();
        this.images = in.createTypedArrayList(BaseImage.CREATOR);
        this.analysis = in.createTypedArrayList(HouseTypeAnalysis.CREATOR);
        // readParcelable needs a class loader able to find the class name written by
        // writeParcelable; a null sale or broker reads back as null.
        this.sale = in.readParcelable(NewHouseSale.class.getClassLoader());
        this.broker = in.readParcelable(Broker.class.getClassLoader());
    }

    public static final Creator<NewHouseHouseType> CREATOR = new Creator<NewHouseHouseType>() {
        @Override
        public NewHouseHouseType createFromParcel(Parcel source) {
            return new NewHouseHouseType(source);
        }

        @Override
        public NewHouseHouseType[] newArray(int size) {
            return new NewHouseHouseType[size];
        }
    };
}
