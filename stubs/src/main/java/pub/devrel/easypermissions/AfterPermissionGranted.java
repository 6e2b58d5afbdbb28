/*
 * Stand-in for pub.devrel:easypermissions (its versions before 3.0.0 are not served here; 3.0.0
 * needs androidx). Written for this project from its callers: only the members it calls.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that EasyPermissions runs again once every permission of this request code is
 * granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
