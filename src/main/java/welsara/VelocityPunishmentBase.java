/*
 * Subclass of BasePunishment, tagged PlatformOnly 2, that adds nothing beyond passing the host to
 * its parent.
 */
package welsara;

@PlatformOnly(
   value = 2
)
public class VelocityPunishmentBase extends BasePunishment {
   public VelocityPunishmentBase(PluginHost pluginHost) {
      super(pluginHost);
   }
}
