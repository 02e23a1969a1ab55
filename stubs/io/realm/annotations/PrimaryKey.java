// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 5.x): marks the field the in-memory store
// matches on for copyToRealmOrUpdate; kept at run time so the store can read it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
