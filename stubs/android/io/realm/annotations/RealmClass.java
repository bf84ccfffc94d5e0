// Stand-in for Realm's io.realm.annotations.RealmClass: marks a model class; name is the class
// name in the stored schema (the simple class name when empty).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {
    String name() default "";
}
