// Stand-in for Realm's io.realm.annotations.PrimaryKey: marks the field that copyToRealmOrUpdate
// and insertOrUpdate match stored objects on. Kept at run time so the stand-in can read it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
