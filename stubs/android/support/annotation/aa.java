// Stand-in for an outside marker annotation (obfuscated name) used on methods.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface aa {
}
