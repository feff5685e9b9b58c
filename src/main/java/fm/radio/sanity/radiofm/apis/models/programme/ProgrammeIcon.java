/*
 * Holds the image address from an icon element's src attribute, which toString returns unchanged.
 */
package fm.radio.sanity.radiofm.apis.models.programme;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "icon", strict = false)
@Keep
public class ProgrammeIcon {

    @Attribute(name = "src")
    public String src;

    @Override
    public String toString() {
        return src;
    }
}
