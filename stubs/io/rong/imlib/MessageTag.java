// Stand-in for the Rong IM SDK's io.rong.imlib.MessageTag (not the vendor's code): names a message
// type (value, the "object name" stored with each message) and how it is kept (flag): NONE is only
// delivered, ISPERSISTED is stored, ISCOUNTED is stored and counted as unread, STATUS is a
// transient status message.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
