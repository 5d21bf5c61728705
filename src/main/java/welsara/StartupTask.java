/*
 * Registers the platform-0 listeners for the plugin. onEnable verifies the DebugLogger service and
 * always registers LoginListener. It then adds PunishmentApplier, BukkitChatListener and a
 * packet-level ChatPacketListener only when their settings allow, and onDisable unregisters
 * everything through the plugin.
 */
package welsara;

import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

@PlatformOnly(value = 0)
final class StartupTask extends PluginModule {
   @Override
   public void onDisable() {
      this.plugin.unregisterAll();
   }

   @Override
   public boolean isEnabled() {
      // The module counts as enabled only on platform 0.
      return this.plugin.getPlatform() == 0;
   }

   @Override
   public void onEnable() {
      DebugLogger debug = (DebugLogger)this.plugin.getService(DebugLogger.class);
      debug.verify();
      Settings settings = debug.getSettings();
      this.plugin.registerListeners(new Listener[]{(Listener)(new LoginListener(this.plugin))});
      if (settings.isPeriodicSyncEnabled()) {
         this.plugin.registerListeners(new Listener[]{new PunishmentApplier(this.plugin)});
      }

      if (settings.isChatListenerEnabled()) {
         this.plugin.registerListeners(new Listener[]{new BukkitChatListener(this.plugin)});
      }

      if (debug.isChatPacketHookEnabled()) {
         // A missing dependency or any registration error only logs two warnings and the stack
         // trace, so enabling continues without the packet hook.
         try {
            this.plugin.requireDependency(strings[0]);
            PacketHelper.registerPacketListener(this, new ChatPacketListener(this.plugin));
         } catch (Exception e) {
            this.plugin.getLogger().warning(strings[1]);
            this.plugin.getLogger().warning(strings[2]);
            e.printStackTrace();
         }
      }

   }

   public StartupTask(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static String[] strings;

   static {
      strings = new String[]{StringCipher.decode("", -486035106), StringCipher.decode("", 378019165), StringCipher.decode("", -307963967)};
   }
}
