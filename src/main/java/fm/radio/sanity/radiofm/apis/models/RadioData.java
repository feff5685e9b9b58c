/*
 * Holds one radio station as a single object that is read from JSON through Gson field names,
 * stored as a Realm record keyed by the station id, and passed between Android components as a
 * Parcelable. Besides the station fields it keeps app-side state: a favourite flag, an order, a
 * last-used date and two display colours. loadDominantColor takes a bitmap, such as the station
 * icon, and fills both colours. getDominantColorLight derives a third shade from the stored main
 * colour on each call.
 */
package fm.radio.sanity.radiofm.apis.models;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.Date;

public class RadioData extends RealmObject implements Parcelable {
    /**
     * Realm uses this as the record's unique key, so saving a station with an id that is already
     * stored refers to the same record.
     */
    @PrimaryKey
    @SerializedName("stationuuid")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("playableUrl")
    private String playableUrl;
    @SerializedName("homepage")
    private String homepage;
    @SerializedName("favicon")
    private String favicon;
    @SerializedName("tags")
    private String tags;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("language")
    private String language;
    @SerializedName("votes")
    private String votes;
    @SerializedName("negativevotes")
    private String negativevotes;
    @SerializedName("codec")
    private String codec;
    @SerializedName("bitrate")
    private String bitrate;
    @SerializedName("hls")
    private String hls;
    @SerializedName("lastcheckok")
    private String lastcheckok;
    @SerializedName("lastchecktime")
    private String lastchecktime;
    @SerializedName("lastcheckoktime")
    private String lastcheckoktime;
    @SerializedName("clicktimestamp")
    private String clicktimestamp;
    @SerializedName("clickcount")
    private String clickcount;
    @SerializedName("clicktrend")
    private String clicktrend;
    @SerializedName("lastchangetime")
    private String lastchangetime;

    /**
     * The fields from here on carry no SerializedName, so Gson fills them only if the JSON happens
     * to use these exact names; otherwise they keep their defaults.
     */
    private boolean isFavourite;
    private int dominantColor;
    private int dominantColorDark;
    private Date lastUsedDate;

    /**
     * Starts at -1 until setOrder assigns a position.
     */
    private int order = -1;

    /**
     * Realm needs a public no-argument constructor. Both colours start as black, so a station
     * shows black until loadDominantColor runs.
     */
    public RadioData() {
        dominantColor = Color.BLACK;
        dominantColorDark = Color.BLACK;
    }

    /**
     * Two stations are equal when their ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RadioData)) {
            return false;
        } else {
            return ((RadioData) obj).getId().equals(this.getId());
        }
    }

    /**
     * Hashes only the id, with 0 for a null id, which keeps it consistent with equals for use in
     * hash sets and maps.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getPlayableUrl() {
        return playableUrl;
    }

    public void setPlayableUrl(String value) {
        this.playableUrl = value;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String value) {
        this.homepage = value;
    }

    public String getFavicon() {
        return favicon;
    }

    /**
     * Resets the main colour to black because a new icon makes the old colour stale;
     * loadDominantColor has to run again to set it.
     */
    public void setFavicon(String value) {
        this.dominantColor = Color.BLACK;
        this.favicon = value;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String value) {
        this.tags = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String value) {
        this.votes = value;
    }

    public String getNegativevotes() {
        return negativevotes;
    }

    public void setNegativevotes(String value) {
        this.negativevotes = value;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String value) {
        this.codec = value;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String value) {
        this.bitrate = value;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String value) {
        this.hls = value;
    }

    public String getLastcheckok() {
        return lastcheckok;
    }

    public void setLastcheckok(String value) {
        this.lastcheckok = value;
    }

    public String getLastchecktime() {
        return lastchecktime;
    }

    public void setLastchecktime(String value) {
        this.lastchecktime = value;
    }

    public String getLastcheckoktime() {
        return lastcheckoktime;
    }

    public void setLastcheckoktime(String value) {
        this.lastcheckoktime = value;
    }

    public String getClicktimestamp() {
        return clicktimestamp;
    }

    public void setClicktimestamp(String value) {
        this.clicktimestamp = value;
    }

    public String getClickcount() {
        return clickcount;
    }

    public void setClickcount(String value) {
        this.clickcount = value;
    }

    public String getClicktrend() {
        return clicktrend;
    }

    public void setClicktrend(String value) {
        this.clicktrend = value;
    }

    public String getLastchangetime() {
        return lastchangetime;
    }

    public void setLastchangetime(String value) {
        this.lastchangetime = value;
    }


    public int getDominantColor() {
        return dominantColor;
    }

    public void setDominantColor(int dominantColor) {
        try {
            this.dominantColor = dominantColor;
        } catch (Exception e) {
        }
    }

    /**
     * Raises the brightness of the main colour to at least 0.4 and keeps hue and saturation. For
     * example, black (V 0) becomes V 0.4, a mid grey near #666666, while a colour already at V 0.7
     * comes back unchanged.
     */
    public int getDominantColorLight() {
        float[] col = {0, 0, 0};
        Color.colorToHSV(dominantColor, col);
        if (col[2] < 0.4f)
            col[2] = 0.4f;
        return Color.HSVToColor(col);
    }

    public int getDominantColorDark() {
        return dominantColorDark;
    }

    public void setDominantColorDark(int dominantColorDark) {
        this.dominantColorDark = dominantColorDark;
    }

    // Picks a colour from the bitmap's palette and tunes its HSV values into a main and a darker shade.
    public void loadDominantColor(Bitmap bitmap) {
        // Black is the fallback if building the palette throws before any colour is picked.
        int color = Color.BLACK;
        float[] hsvColor = {0, 0, 0};
        try {
            Palette palette = new Palette.Builder(bitmap).generate();
            Palette.Swatch swatch = palette.getDominantSwatch();
            if (swatch != null) {
                color = swatch.getRgb();
            } else {
                // With no dominant swatch, white is used, which then falls into the pale-colour
                // check below.
                color = Color.WHITE;
            }

            Color.colorToHSV(color, hsvColor);
            // A near-grey bright colour (saturation below 0.15, value above 0.66) is swapped for
            // the light vibrant swatch. getColorForTarget returns black when that swatch is
            // missing, and the next check catches it.
            if (hsvColor[1] < 0.15 && hsvColor[2] > 0.66) {
                color = palette.getColorForTarget(Target.LIGHT_VIBRANT, Color.BLACK);
            }

            // If the result so far is black, the vibrant swatch is tried; if that is missing too,
            // black stays.
            if (color == Color.BLACK) {
                color = palette.getColorForTarget(Target.VIBRANT, Color.BLACK);
            }
        } catch (IllegalArgumentException e) {
        }

        Color.colorToHSV(color, hsvColor);
        // The hue bands in degrees get their own tweaks: 52 to 75 with some saturation gets S +0.3
        // and V -0.25; above 45 and below 52 shifts the hue back by 5 degrees; 30 to 45 is changed
        // only when very bright.
        if (hsvColor[0] >= 52 && hsvColor[0] <= 75 && hsvColor[1] > .15f) {
            hsvColor[1] = hsvColor[1] + .3f;
            hsvColor[2] = hsvColor[2] - .25f;
        } else if (hsvColor[0] > 45 && hsvColor[0] < 52) {
            hsvColor[0] = hsvColor[0] - 5f;
            hsvColor[1] = hsvColor[1] + .2f;
            hsvColor[2] = hsvColor[2] - .15f;
        } else if (hsvColor[0] > 30 && hsvColor[0] <= 45) {
            if (hsvColor[2] > .85) {
                hsvColor[1] = hsvColor[1] + .2f;
                hsvColor[2] = hsvColor[2] - .15f;
            }
        }

        // Darkens pale bright colours. Trace S 0.2, V 0.9: V becomes 0.75, then 0.70 because S is
        // below 0.3, then 0.55. S is above 0.1, so it rises to 0.6, and a final V -0.11 gives V
        // 0.44. S can go above 1 here; Color.HSVToColor pins it back into range.
        if (hsvColor[1] < 0.65f && hsvColor[2] > 0.55f) {
            if (hsvColor[1] < 0.4f) {
                if (hsvColor[2] > 0.50) {
                    hsvColor[2] = hsvColor[2] - .15f;
                }
                if (hsvColor[1] < 0.3f) {
                    hsvColor[2] = hsvColor[2] - .05f;
                }
                hsvColor[2] = hsvColor[2] - .15f;
            }
            if (hsvColor[1] > .1f) {
                hsvColor[1] = hsvColor[1] + .4f;
            }
            hsvColor[2] = hsvColor[2] - .11f;
        }

        // The steps above can push V below zero, so it is floored at 0 before the lift.
        if (hsvColor[2] < 0) {
            hsvColor[2] = 0;
        }

        // Lifts very dark results so the colour never ends up near black: V 0 becomes 0.25 (+0.06
        // then +0.19), and V 0.15 becomes 0.34.
        if (hsvColor[2] < 0.19f) {
            if (hsvColor[2] < 0.11f) {
                hsvColor[2] = hsvColor[2] + .06f;
            }
            hsvColor[2] = hsvColor[2] + .19f;
        }

        // The main colour is stored before the dark shade is computed. The dark shade starts from
        // the same hue and saturation, and only V is lowered.
        setDominantColor(Color.HSVToColor(hsvColor));

        hsvColor = Arrays.copyOf(hsvColor, 3);
        // The darker the main colour, the smaller the step: -0.03 below 0.2, -0.08 below 0.31,
        // otherwise -0.17, each floored at 0. For the S 0.2 trace above, V 0.44 becomes 0.27.
        if (hsvColor[2] < 0.2) {
            hsvColor[2] = (hsvColor[2] - 0.03f < 0) ? 0 : hsvColor[2] - 0.03f;
        } else if (hsvColor[2] < 0.31) {
            hsvColor[2] = (hsvColor[2] - 0.08f < 0) ? 0 : hsvColor[2] - 0.08f;
        } else {
            hsvColor[2] = (hsvColor[2] - 0.17f < 0) ? 0 : hsvColor[2] - 0.17f;
        }
        setDominantColorDark(Color.HSVToColor(hsvColor));
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Date getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Date lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    /**
     * Joins name, id and url with spaces; a null field prints as "null".
     */
    @NonNull
    @Override
    public String toString() {
        return name + " " + id + " " + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in RadioData(Parcel) exactly, because a Parcel has
     * no field names; adding, removing or reordering one side without the other shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(playableUrl);
        dest.writeString(homepage);
        dest.writeString(favicon);
        dest.writeString(tags);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(language);
        dest.writeString(votes);
        dest.writeString(negativevotes);
        dest.writeString(codec);
        dest.writeString(bitrate);
        dest.writeString(hls);
        dest.writeString(lastcheckok);
        dest.writeString(lastchecktime);
        dest.writeString(lastcheckoktime);
        dest.writeString(clicktimestamp);
        dest.writeString(clickcount);
        dest.writeString(clicktrend);
        dest.writeString(lastchangetime);
        // The boolean is written as a byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (isFavourite ? 1 : 0));
        dest.writeInt(dominantColor);
        dest.writeInt(dominantColorDark);
        dest.writeInt(order);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public RadioData(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        playableUrl = in.readString();
        homepage = in.readString();
        favicon = in.readString();
        tags = in.readString();
        country = in.readString();
        state = in.readString();
        language = in.readString();
        votes = in.readString();
        negativevotes = in.readString();
        codec = in.readString();
        bitrate = in.readString();
        hls = in.readString();
        lastcheckok = in.readString();
        lastchecktime = in.readString();
        lastcheckoktime = in.readString();
        clicktimestamp = in.readString();
        clickcount = in.readString();
        clicktrend = in.readString();
        lastchangetime = in.readString();
        isFavourite = in.readByte() != 0;
        dominantColor = in.readInt();
        dominantColorDark = in.readInt();
        order = in.readInt();
    }

    /**
     * Android uses this to rebuild stations and arrays of stations from a Parcel, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<RadioData> CREATOR = new Creator<RadioData>() {
        @Override
        public RadioData createFromParcel(Parcel in) {
            return new RadioData(in);
        }

        @Override
        public RadioData[] newArray(int size) {
            return new RadioData[size];
        }
    };
}
