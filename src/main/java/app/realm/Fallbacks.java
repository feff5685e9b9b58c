package app.realm;

import java.util.Objects;

public abstract class Fallbacks{

    /** if arg1 is non-null then return arg1 else arg2, which must not be null */
    public static Object firstNonNull(Object arg1, Object arg2){
        if (arg1 != null) return arg1;
        // Checked only when arg1 is null. A null arg2 then throws NullPointerException with
        // message "defaultObj".
        Objects.requireNonNull(arg2, "defaultObj");
        return arg2;
    }

}
