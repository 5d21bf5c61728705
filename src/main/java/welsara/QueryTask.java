/*
 * Carries the parameters of one query against a player and runs it by submitting a QueryRunnable
 * built from the task itself to the connector. All fields are final and set in the primary
 * constructor. The second constructor fills in defaults chosen by mask bits and then delegates to
 * the first.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QueryTask extends AbstractTask {
   @Override
   public void run() {
      this.getConnector().submit(new QueryRunnable(this));
   }

   @NotNull
   public final PlayerData getTarget() {
      return this.target;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   @Nullable
   public final PlatformSender getOrigin() {
      return this.origin;
   }

   @Nullable
   public final Query getDuration() {
      return this.duration;
   }

   @NotNull
   public final CharSequence getReason() {
      return this.reason;
   }

   @Nullable
   public final PlatformSender getSource() {
      return this.source;
   }

   public final boolean isSendMessage() {
      return this.sendMessage;
   }

   public final boolean isNotify() {
      return this.notify;
   }

   public final int getLimit() {
      return this.limit;
   }

   public QueryTask(@NotNull PlayerData target, boolean silent, @Nullable PlatformSender origin, @Nullable Query duration, @NotNull CharSequence reason, @NotNull PluginHost plugin, @Nullable PlatformSender source, boolean sendMessage, boolean notify, int limit) {
      super(plugin);
      this.target = target;
      this.silent = silent;
      this.origin = origin;
      this.duration = duration;
      this.reason = reason;
      this.source = source;
      this.sendMessage = sendMessage;
      this.notify = notify;
      this.limit = limit;
   }

   // Parameters whose bit is set in mask take their default value.
   public QueryTask(PlayerData target, boolean silent, PlatformSender origin, Query duration, CharSequence reason, PluginHost plugin, PlatformSender source, boolean sendMessage, boolean notify, int limit, int mask, DefaultConstructorMarker marker) {
      // Bits 64, 128, 256 and 512 set source to the sender bound to the constructing thread,
      // sendMessage to true, notify to the opposite of target.isSilent(), and limit to -1.
      // Example: mask 576 (64 + 512) replaces source and limit and keeps the caller's sendMessage
      // and notify. The default source is read at construction time, so it reflects the thread
      // that builds the task.
      this(target, silent, origin, duration, reason, plugin,
            (mask & 64) != 0 ? (PlatformSender)AbstractTask.output.currentSender().get() : source,
            (mask & 128) != 0 ? true : sendMessage,
            (mask & 256) != 0 ? !target.isSilent() : notify,
            (mask & 512) != 0 ? -1 : limit);
   }

   private final PlayerData target;
   private final boolean silent;
   @Nullable
   private final PlatformSender origin;
   @Nullable
   private final Query duration;
   @NotNull
   private final CharSequence reason;
   @Nullable
   private final PlatformSender source;
   private final boolean sendMessage;
   private final boolean notify;
   private final int limit;
   protected static final DefaultContext defaultContext = new DefaultContext(null);
}
