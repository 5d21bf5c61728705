/*
 * Carries an actor, target, reason and duration. When the plugin is enabled in the settings, it
 * submits a ConfiguredTaskAction that reads them back through the getters.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfiguredTask extends AbstractTask {
   @Nullable
   private final String actor;
   @NotNull
   private final String target;
   @Nullable
   private final String reason;
   @Nullable
   private final String duration;

   @Override
   public void run() {
      // With the plugin disabled, the task returns without submitting anything.
      if (!this.getDebugLogger().getSettings().isPluginEnabled()) {
         return;
      }

      // The work runs through the executor rather than inline in run().
      this.getExecutor().submit(new ConfiguredTaskAction(this));
   }

   @NotNull
   public final String getTarget() {
      return this.target;
   }

   @Nullable
   public final String getReason() {
      return this.reason;
   }

   @Nullable
   public final String getDuration() {
      return this.duration;
   }

   public ConfiguredTask(@NotNull PluginHost host, @Nullable String actor, @NotNull String target, @Nullable String reason, @Nullable String duration) {
      super(host);
      this.actor = actor;
      this.target = target;
      this.reason = reason;
      this.duration = duration;
   }
}
