/*
 * Empty holder; the marker-taking constructor only calls the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class PunishmentCompanion {
    private PunishmentCompanion() { }

    public PunishmentCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
