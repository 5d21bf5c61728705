package welsara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The one platform a class is made for: 0 Bukkit, 1 BungeeCord, 2 Velocity.
 * The {@link ComponentFactory} creates it only there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@interface PlatformOnly {
    // 0, 1 or 2, as the type's comment gives.
    int value();
}
