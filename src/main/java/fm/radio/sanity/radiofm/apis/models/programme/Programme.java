/*
 * Maps one XML programme element, via Simple XML annotations, to a schedule entry whose start and
 * stop attributes are compact timestamp strings that are turned into Date objects on demand.
 */
package fm.radio.sanity.radiofm.apis.models.programme;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "programme", strict = false)
@Keep
public class Programme {

    @Attribute(name = "start")
    public String start;

    @Attribute(name = "stop")
    private String stop;

    @Element(name = "title")
    public String title;

    /**
     * This element is not required, so input without a desc element still parses.
     */
    @Element(name = "desc", required = false)
    public String desc = "";

    @Element
    public ProgrammeIcon icon;

    public Date getStart() {
        // The pattern expects fourteen digits: a four-digit year, then two digits each for month,
        // day, hour, minute and second, read in the default time zone.
        DateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        Date start;
        try {
            start = simple.parse(this.start);
        } catch (ParseException e) {
            // An unparseable start falls back to the current moment.
            start = new Date();
        }
        return start;
    }

    public long getMillisToEnd() {
        long stop = getStop().getTime();
        long now = new Date().getTime();

        // This is negative once the stop time has passed, and close to zero when stop fails to
        // parse.
        return stop - now;

    }

    public Date getStop() {
        DateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        Date stop = null;
        try {
            stop = simple.parse(this.stop);
        } catch (ParseException e) {
            e.printStackTrace();
            stop = new Date();
        }
        return stop;
    }

    @Override
    public String toString() {
        return title;
    }
}
