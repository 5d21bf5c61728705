package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(value = 0)
final class StartupTask extends BaseComponent2 {
   @Override
   public void onStart() {
      this.plugin.load();
   }

   @Override
   public boolean isEnabled() {
      return this.plugin.getState() == 0;
   }

   @Override
   public void run2() {
      DebugLogger debug = (DebugLogger)this.plugin.getComponent(DebugLogger.class);
      debug.initialize();
      Settings settings = debug.getSettings();
      this.plugin.registerListeners(new Listener[]{(Listener)(new LoginListener(this.plugin))});
      if (settings.isPeriodicSyncEnabled()) {
         this.plugin.registerListeners(new Listener[]{(Listener)(new PeriodicSync(this.plugin))});
      }

      if (settings.isChatListenerEnabled()) {
         this.plugin.registerListeners(new Listener[]{(Listener)(new ChatListener(this.plugin))});
      }

      if (debug.isDatabaseHookEnabled()) {
         try {
            this.plugin.addListener(strings[0], new Listener[]{(Listener)(new DatabaseTask(this.plugin))});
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
      strings = new String[]{StringDecoder.decode("", -486035106), StringDecoder.decode("", 378019165), StringDecoder.decode("", -307963967)};
   }
}
