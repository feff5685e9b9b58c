/*
 * Collects the programme elements listed directly under a radio element and picks the entry airing
 * now.
 */
package fm.radio.sanity.radiofm.apis.models.programme;

import androidx.annotation.Keep;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "radio", strict = false)
@Keep
public class RadioProgramme {

    @ElementList(inline = true, required = false)
    public List<Programme> programme;

    String radioName;

    @Override
    public String toString() {
        return "Radio [programme=" + programme + "]";
    }

    public Programme getCurrentProgramme() {
        if (programme == null) {
            return null;
        }

        // Returns the first entry whose start and stop strictly enclose the current time, so an
        // entry starting at this exact millisecond is skipped.
        for (Programme programme : this.programme) {
            Date date = new Date();
            if (date.after(programme.getStart()) && date.before(programme.getStop())) {
                return programme;
            }
        }
        return null;
    }
}
