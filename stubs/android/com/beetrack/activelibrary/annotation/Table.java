// Stand-in for the maker's ORM annotation com.beetrack.activelibrary.annotation.Table, written from
// its callers: names the SQLite table that holds a Model subclass.
package com.beetrack.activelibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
