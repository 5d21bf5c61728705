/*
 * Decides whether a player's chat line or command is cancelled because the player is blocked or
 * has an active punishment. handleChat looks up the punishment by UUID, address label and server.
 * Blocked players are then checked against the blocked-command lists and punished players against
 * the muted-command lists. sendMessage cancels the platform event and then either runs a
 * MessageSender for the punishment, with the sender bound to the thread for that run, or sends the
 * restricted notice.
 */
package welsara;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ChatCommandHandler extends AbstractTask {
   public final void handleChat(@NotNull Object event, @NotNull String message, @NotNull PlatformSender sender) {
      UUID uuid = sender.getUuid();
      String ip = this.getDebugLogger().getAddressLabel(sender, event);
      MuteManager muteManager = this.getMuteManager();
      // Falls back to the connector's own server name when the sender reports none.
      String server = sender.getServerName();
      if (server == null) {
         server = this.getConnector().getOwnServerName();
      }

      PlayerData mute = muteManager.getActivePunishment(uuid, ip, server);
      DebugLogger debug = this.getDebugLogger();
      // The debug line is built only when level 100 is enabled.
      if (debug.isDebugEnabled((byte)100)) {
         debug.debug(strings[0] + sender.getDisplayName() + strings[1] + mute);
      }

      // A blocked sender is handled before the punishment check, and the punishment found above is
      // ignored: every cancellation here passes mask 8, so the sender gets the restricted notice.
      if (this.getMuteManager().isBlocked(sender)) {
         // getOrNull avoids an index error on an empty message; an empty line is treated as
         // non-command and cancelled below.
         Character first = StringsKt.getOrNull(message, 0);
         if (first != null && first.charValue() == '/') {
            // command is only the first space-separated token and is used just for the colon test,
            // while content is the whole line lowercased. Example: "/Plugin:Msg Hi" gives command
            // "/Plugin:Msg" and content "/plugin:msg hi".
            String command = (String)StringsKt.split(message, new char[]{' '}, false, 0).get(0);
            Settings settings = this.getDebugLogger().getSettings();
            // Locale.ENGLISH keeps the lowercasing independent of the server's default locale.
            String content = message.toLowerCase(Locale.ENGLISH);
            if (CharUtil.needsNormalization((CharSequence)content)) {
               content = CharUtil.normalize((CharSequence)content);
            }

            // When the first token contains a colon and the chat filter setting is on, content is
            // rewritten by normalizeName before any list is checked.
            if (StringsKt.contains(command, ':', false) && settings.isChatFilter()) {
               content = this.normalizeName(content);
            }

            // Only commands listed in the settings are blocked here.
            if (!settings.getBlockedCommands().contains(content)) {
               boolean blocked = false;
               // An exact entry in the blocked list or any blocked prefix cancels the command;
               // otherwise the method returns and the command goes through.
               for (Object prefix : settings.getBlockedCommandPrefixes()) {
                  if (StringsKt.startsWith(content, (String)prefix, false)) {
                     blocked = true;
                     break;
                  }
               }

               if (!blocked) {
                  return;
               }
            }

            // Mask 8 drops the punishment, so sendMessage cancels the event and sends the
            // restricted notice.
            sendMessageWithDefaults(this, event, sender, message, null, 8, null);
            return;
         }

         sendMessageWithDefaults(this, event, sender, message, null, 8, null);
         return;
      }

      // A sender who is neither blocked nor punished is left alone.
      if (mute == null) {
         return;
      }

      // For a punished player a command is cancelled only when it matches a muted prefix or an
      // exact muted entry, while plain chat, including an empty line, is always cancelled.
      if (((CharSequence)message).length() != 0 && message.charAt(0) == '/') {
         String command = (String)StringsKt.split(message, new char[]{' '}, false, 0).get(0);
         Settings settings = this.getDebugLogger().getSettings();
         String content = message.toLowerCase(Locale.ENGLISH);
         if (CharUtil.needsNormalization((CharSequence)content)) {
            content = CharUtil.normalize((CharSequence)content);
         }

         if (StringsKt.contains(command, ':', false) && settings.isChatFilter()) {
            content = this.normalizeName(content);
         }

         boolean matched = false;
         for (Object prefix : (Iterable<?>)settings.getMutedCommandPrefixes()) {
            if (StringsKt.startsWith(content, (String)prefix, false)) {
               matched = true;
               break;
            }
         }

         if (matched || settings.getMutedCommands().contains(content)) {
            this.sendMessage(event, sender, message, mute);
         }
      } else {
         this.sendMessage(event, sender, message, mute);
      }

   }

   private final String normalizeName(String command) {
      // The pattern is compiled on every call, and every match is replaced with strings[5].
      Regex matcher = new Regex(strings[4]);
      return matcher.replace(command, strings[5]);
   }

   public final void sendMessage(@NotNull Object event, @NotNull PlatformSender sender, @Nullable String message, @Nullable PlayerData muteEntry) {
      // The event is cancelled first on every path; platforms outside 0 to 2 go to
      // ThrowHelper.fail.
      switch(this.getPlugin().getPlatform()) {
      case 0:
         BukkitAccess.cancelEventWithDefaults(BukkitAccess.INSTANCE, event, (CharSequence)null, (CharSequence)null, false, (String)null, 30, (Object)null);
         break;
      case 1:
         LegacyServerCheck.cancelEventWithDefaults(LegacyServerCheck.INSTANCE, event, null, null, false, 14, null);
         break;
      case 2:
         VelocityHelper.cancelEventWithDefaults(VelocityHelper.INSTANCE, event, null, false, 6, null);
         break;
      default:
         ThrowHelper.fail();
         throw null;
      }

      if (muteEntry != null) {
         MuteManager muteManager = this.getMuteManager();
         Output output = AbstractTask.output;

         try {
            // The sender is bound to this thread only while MessageSender runs; the finally block
            // removes it so later work on the same thread does not see it.
            output.currentSender().set(sender);
            PluginHost plugin = muteManager.plugin;
            CharSequence text = (CharSequence)message;
            // A null message throws here, after the event has already been cancelled.
            Intrinsics.checkNotNull(text);
            (new MessageSender(plugin, muteEntry, text)).run();
         } finally {
            output.currentSender().remove();
         }

      } else {
         AbstractTask.output.send(sender, (CharSequence)Message.RESTRICTED);
      }
   }

   public static void sendMessageWithDefaults(ChatCommandHandler handler, Object event, PlatformSender sender, String message, PlayerData muteEntry, int mask, Object unused) {
      // Bit 8 forces a null punishment, which makes sendMessage send the restricted notice.
      if ((mask & 8) != 0) {
         muteEntry = null;
      }

      handler.sendMessage(event, sender, message, muteEntry);
   }

   public ChatCommandHandler(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static String[] strings;

   static {
      strings = new String[]{StringDecoder.decode("", -35849058), StringDecoder.decode("", -47829511), StringDecoder.decode("", -776164020), StringDecoder.decode("", 979741564), StringDecoder.decode("", 498014253), StringDecoder.decode("", -1649313414)};
   }
}
