/*
 * Broadcasts to online players and, when a message is present, sends an announcement, with
 * behavior chosen by getPlugin().getPlatform(), which handles only 0, 1 and 2. run first creates
 * and registers a platform listener when a message exists. If logOnly is set it then sends a
 * formatted log line to matching players and, if configured, to the console. Last it sends the
 * announcement to matching players who lack a given permission. The listener stays in handler so
 * cancel and unregisterHandler can remove it, and refuse cancels or denies a platform event with
 * the same platform switch.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BroadcastTask extends AbstractTask {
   @Nullable
   public final Listener getHandler() {
      return this.handler;
   }

   public final void setHandler(@Nullable Listener handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      if (this.getMessage() != null) {
         Listener created;
         // Platform 0 gets ServerBroadcast, 1 TargetedBroadcast and 2 PlayerBroadcast; any other
         // value goes to ThrowHelper.fail and the throw after it, so created is always assigned
         // before it is used.
         switch(this.getPlugin().getPlatform()) {
         case 0:
            created = new ServerBroadcast(this.getPlugin());
            break;
         case 1:
            created = new TargetedBroadcast(this.getPlugin());
            break;
         case 2:
            created = new PlayerBroadcast(this.getPlugin());
            break;
         default:
            ThrowHelper.fail();
            throw null;
         }

         // The listener is stored before registration so cancel and unregisterHandler can reach
         // it; each run with a message replaces the stored reference.
         this.setHandler(created);
         this.getPlugin().registerListeners(new Listener[]{this.getHandler()});
      }

      if (this.isLogOnly()) {
         // The sender bound to the current thread through output.currentSender() is preferred,
         // with the console when none is bound; it is used only to format the log line.
         PlatformSender sender = (PlatformSender)AbstractTask.output.currentSender().get();
         if (sender == null) {
            sender = this.getPlugin().getConsole();
         }

         // With a message, four placeholders are filled: two fixed strings, the permission and the
         // message. Without one, the fixed no-message text is used unchanged.
         Object template = this.getMessage() != null ? CharUtil.replacePlaceholders((CharSequence)Message.BROADCAST_WITH_MESSAGE, new CharSequence[]{(CharSequence)strings[0], (CharSequence)this.getPermission(), (CharSequence)strings[1], this.getMessage()}) : Message.BROADCAST_NO_MESSAGE;
         String message = this.getLoginHandler().formatMessage((CharSequence)template, sender);
         List<PlatformSender> recipients = new ArrayList<>();

         for (PlatformSender player : this.getPlugin().getOnlinePlayers()) {
            // The value matched is the player's getName(), or the configured server name when that
            // is null.
            String server = player.getName();
            if (server == null) {
               server = this.getDebugLogger().getSettings().getServerName();
            }

            // ServerInfo.comparator decides whether that value matches the permission string; only
            // matching players get the log line.
            if (ServerInfo.comparator.matches(server, this.getPermission())) {
               recipients.add(player);
            }
         }

         for (PlatformSender player : recipients) {
            AbstractTask.output.send(player, (CharSequence)message);
         }

         // The console copy is sent in addition to the player copies, and only when the settings
         // enable console logging.
         if (this.getDebugLogger().getSettings().logToConsole()) {
            AbstractTask.output.send(this.getPlugin().getConsole(), message);
         }
      }

      if (this.getMessage() != null) {
         // The announcement text is ANNOUNCEMENT with the token in strings[4] replaced by the
         // message.
         String message = Message.ANNOUNCEMENT.replace(strings[4], this.getMessage());
         List<PlatformSender> recipients = new ArrayList<>();

         for (PlatformSender player : this.getPlugin().getOnlinePlayers()) {
            String server = player.getName();
            if (server == null) {
               server = this.getDebugLogger().getSettings().getServerName();
            }

            boolean include;
            // A player is a candidate when their own value matches the permission, or, on
            // platforms other than 0, when this server's configured name matches it. Example: on
            // platform 1, a player whose value does not match still qualifies if the server name
            // matches; on platform 0 the same player is left out.
            if (!ServerInfo.comparator.matches(server, this.getPermission())
                  && (this.getPlugin().getPlatform() == 0
                  || !ServerInfo.comparator.matches(this.getDebugLogger().getSettings().getServerName(), this.getPermission()))) {
               include = false;
            } else {
               // Candidates that hold the permission in strings[5] are skipped.
               include = !player.hasPermission(strings[5]);
            }

            if (include) {
               recipients.add(player);
            }
         }

         for (PlatformSender player : recipients) {
            // The announcement goes through the login handler's sendChat, not through output.send
            // like the log line.
            this.getLoginHandler().sendChat(player, message);
         }
      }
   }

   /**
    * Cancels the task with the plugin, then unregisters any listener stored by run.
    */
   public void cancel() {
      this.getPlugin().cancelTask(this);
      this.unregisterHandler();
   }

   public void unregisterHandler() {
      Listener it = this.getHandler();
      // Does nothing when run never created a listener; the handler field keeps its value after
      // unregistering.
      if (it != null) {
         this.getPlugin().unregisterListeners(new Listener[]{it});
      }

   }

   public final void start() {
      // Runs the task body directly on the calling thread.
      this.run();
   }

   public final void refuse(@NotNull Object event, @NotNull String message, boolean onlyIfEnabled) {
      // The platform-0 branch passes false instead of onlyIfEnabled, so the flag only matters on
      // platforms 1 and 2; any other platform goes to ThrowHelper.fail.
      switch(this.getPlugin().getPlatform()) {
      case 0:
         BukkitAccess.cancelEventWithDefaults(BukkitAccess.INSTANCE, event, (CharSequence)message, (CharSequence)null, false, strings[6], 12, (Object)null);
         break;
      case 1:
         LegacyServerCheck.cancelEventWithDefaults(LegacyServerCheck.INSTANCE, event, message, null, onlyIfEnabled, 4, null);
         break;
      case 2:
         VelocityHelper.INSTANCE.denyEvent(event, message, onlyIfEnabled);
         break;
      default:
         ThrowHelper.fail();
         throw null;
      }

   }

   /**
    * Bit 2 of mask replaces the message with strings[7] and bit 4 forces onlyIfEnabled to true.
    * Example: mask 6 applies both, while mask 0 passes the caller's values through.
    */
   public static void refuseWithDefaults(BroadcastTask task, Object event, String message, boolean onlyIfEnabled, int mask, Object unused) {
      if ((mask & 2) != 0) {
         message = strings[7];
      }

      if ((mask & 4) != 0) {
         onlyIfEnabled = true;
      }

      task.refuse(event, message, onlyIfEnabled);
   }

   @Nullable
   public final CharSequence getMessage() {
      return this.message;
   }

   @NotNull
   public final String getPermission() {
      return this.permission;
   }

   public final boolean isLogOnly() {
      return this.logOnly;
   }

   /**
    * handler starts null and is set only by run when a message is present.
    */
   public BroadcastTask(@NotNull PluginHost plugin, @Nullable CharSequence message, @NotNull String permission, boolean logOnly) {
      super(plugin);
      this.message = message;
      this.permission = permission;
      this.logOnly = logOnly;
   }

   @Nullable
   private Listener handler;
   @Nullable
   private final CharSequence message;
   @NotNull
   private final String permission;
   private final boolean logOnly;
   private static String[] strings;

   static {
      strings = new String[]{StringDecoder.decode("", 1354062701), StringDecoder.decode("", 2091114297), StringDecoder.decode("", -1830092080), StringDecoder.decode("", 18294364), StringDecoder.decode("", -629559425), StringDecoder.decode("", -29933768), StringDecoder.decode("", 540615402), StringDecoder.decode("", 771848992), StringDecoder.decode("", 261517098), StringDecoder.decode("", -390220971), StringDecoder.decode("", 716054540), StringDecoder.decode("", -323161369), StringDecoder.decode("", -813626278), StringDecoder.decode("", 55900250), StringDecoder.decode("", 1091094127)};
   }
}
