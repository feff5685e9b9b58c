/*
 * A named playlist of RadioData entries with a current position, stored by Realm and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel together
 * carry all three fields. The list-taking constructors copy their input into a fresh RealmList.
 * The no-argument constructor starts with an empty list, position zero and no name.
 */
package fm.radio.sanity.radiofm.apis.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Playlist extends RealmObject implements Parcelable {

    /**
     * Reads the typed list first, the int second and the name third. This must stay in the same
     * order as writeToParcel, or position is read from the wrong bytes.
     */
    public Playlist(Parcel in) {
        // readTypedList fills a list that already exists, so the RealmList must be created before
        // it is called.
        radioDataList = new RealmList<>();
        in.readTypedList(radioDataList, RadioData.CREATOR);
        position = in.readInt();
        name = in.readString();
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };


    private RealmList<RadioData> radioDataList;
    private int position;
    /**
     * name is the Realm primary key, so each stored playlist is identified by its name.
     */
    @PrimaryKey
    private String name;

    public Playlist(List<RadioData> radioDataList, int position) {
        // The elements are copied into a new RealmList, so later changes to the caller's list do
        // not reach this playlist; a null list throws here.
        this.radioDataList = new RealmList<>(radioDataList.toArray(new RadioData[radioDataList.size()]));
        this.position = position;
        // Every playlist built with this constructor gets the same literal name, and therefore the
        // same primary key value.
        this.name = "name";
    }

    public Playlist(List<RadioData> radioDataList, int position, String name) {
        this.radioDataList = new RealmList<>(radioDataList.toArray(new RadioData[radioDataList.size()]));
        this.position = position;
        this.name = name;
    }

    public Playlist() {
        this.radioDataList = new RealmList<>();
        // name is left null here until setName is called.
        this.position = 0;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<RadioData> getRadioDataList() {
        // The live RealmList is returned, not a copy, so changes made through it change this
        // playlist.
        return radioDataList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRadioDataList(RealmList<RadioData> radioDataList) {
        this.radioDataList = radioDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (list, then position, then name) is the read order the Parcel
        // constructor relies on.
        parcel.writeTypedList(radioDataList);
        parcel.writeInt(position);
        parcel.writeString(name);
    }

    @Override
    public String toString() {
        // Nothing separates the parts: position 3, name "Jazz" and five entries give
        // "3JazzradioDataList.size() = 5".
        String reply = position + name;
        if (radioDataList != null) {
            reply += "radioDataList.size() = " + radioDataList.size();
        } else {
            reply += "radioDataList = null";
        }
        return reply;
    }
}
