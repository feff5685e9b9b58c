/*
 * Stand-in for io.realm.annotations.RealmModule (Realm Java 10.x). The in-memory stand-in keeps
 * every model class of a configuration in one store, so only the elements the app sets exist.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean library() default false;

    boolean allClasses() default false;
}
