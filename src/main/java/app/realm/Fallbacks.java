package app.realm;

import java.util.Objects;

public abstract class Fallbacks{

    /** if value is non-null then return value else defaultObj, which must not be null */
    public static Object firstNonNull(Object value, Object defaultObj){
        if (value != null) return value;
        // Checked only when value is null. A null defaultObj then throws NullPointerException with
        // message "defaultObj".
        Objects.requireNonNull(defaultObj, "defaultObj");
        return defaultObj;
    }

}
