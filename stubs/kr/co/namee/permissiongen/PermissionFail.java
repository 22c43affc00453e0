// Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry serves: marks the
// no-argument method PermissionGen calls when a permission of a request was denied.
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionFail {
    int requestCode();
}
