package welsara;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatCommandHandler extends AbstractTask {
   public final void handleChat(@NotNull Object event, @NotNull String message, @NotNull CommandSender2 sender) {
      UUID uuid = sender.getUniqueId();
      String player = this.getDebugLogger().getPlayerName(sender, event);
      MuteManager muteManager = this.getMuteManager();
      String server = sender.getName();
      if (server == null) {
         server = this.getPlatform().getServerName();
      }

      BanEntry mute = muteManager.getPunishment(uuid, player, server);
      DebugLogger debug = this.getDebugLogger();
      if (debug.isLevelEnabled((byte)100)) {
         debug.log((Object)(strings[0] + sender.getDisplayName() + strings[1] + mute));
      }

      if (this.getMuteManager().isRestricted(sender)) {
         Character first = StringUtils.getOrNull((CharSequence)message, 0);
         if (first != null && first.charValue() == '/') {
            String command = (String)StringUtils.split((CharSequence)message, new char[]{}, false, 0, 6, (Object)null).get(0);
            Settings settings = this.getDebugLogger().getSettings();
            String content = message.toLowerCase(Locale.ENGLISH);
            if (CharUtil.needsNormalization((CharSequence)content)) {
               content = CharUtil.normalize((CharSequence)content);
            }

            if (StringUtils.containsChar((CharSequence)command, ':', false, 2, (Object)null) && settings.shouldStripNamespace()) {
               content = this.normalizeName(content);
            }

            // Only commands listed in the settings are blocked here.
            if (!settings.getRestrictedCommands().contains(content)) {
               boolean blocked = false;
               for (Object prefix : (Iterable<?>)settings.getRestrictedCommandPrefixes()) {
                  if (StringUtils.startsWith(content, (String)prefix, false, 2, (Object)null)) {
                     blocked = true;
                     break;
                  }
               }

               if (!blocked) {
                  return;
               }
            }

            sendMessageWithDefaults(this, event, sender, message, (BanEntry)null, 8, (Object)null);
            return;
         }

         sendMessageWithDefaults(this, event, sender, message, (BanEntry)null, 8, (Object)null);
         return;
      }

      if (mute == null) {
         return;
      }

      if (((CharSequence)message).length() != 0 && message.charAt(0) == '/') {
         String command = (String)StringUtils.split((CharSequence)message, new char[]{}, false, 0, 6, (Object)null).get(0);
         Settings settings = this.getDebugLogger().getSettings();
         String content = message.toLowerCase(Locale.ENGLISH);
         if (CharUtil.needsNormalization((CharSequence)content)) {
            content = CharUtil.normalize((CharSequence)content);
         }

         if (StringUtils.containsChar((CharSequence)command, ':', false, 2, (Object)null) && settings.shouldStripNamespace()) {
            content = this.normalizeName(content);
         }

         boolean matched = false;
         for (Object prefix : (Iterable<?>)settings.getMutedCommandPrefixes()) {
            if (StringUtils.startsWith(content, (String)prefix, false, 2, (Object)null)) {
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
      PatternMatcher matcher = new PatternMatcher(strings[4]);
      CharSequence input = (CharSequence)command;
      String replacement = strings[5];
      return matcher.replaceAll(input, replacement);
   }

   public final void sendMessage(@NotNull Object event, @NotNull CommandSender2 sender, @Nullable String message, @Nullable BanEntry muteEntry) {
      switch(this.getHost().getState()) {
      case 0:
         BukkitAccess.cancelEventWithDefaults(BukkitAccess.INSTANCE, event, (CharSequence)null, (CharSequence)null, false, (String)null, 30, (Object)null);
         break;
      case 1:
         ConsoleLogger.cancelEventWithDefaults(ConsoleLogger.INSTANCE, event, (CharSequence)null, (CharSequence)null, false, 14, (Object)null);
         break;
      case 2:
         PlayerLogger.cancelEventWithDefaults(PlayerLogger.INSTANCE, event, (CharSequence)null, false, 6, (Object)null);
         break;
      default:
         Unreachable.fail();
         throw null;
      }

      if (muteEntry != null) {
         MuteManager muteManager = this.getMuteManager();
         Output output = AbstractTask.output;

         try {
            output.currentSender().set(sender);
            PluginHost plugin = muteManager.plugin;
            CharSequence text = (CharSequence)message;
            Checks.requireNotNull(text);
            (new MessageSender(plugin, muteEntry, text)).run();
         } finally {
            output.currentSender().remove();
         }

      } else {
         AbstractTask.output.send(sender, (CharSequence)Message.RESTRICTED);
      }
   }

   public static void sendMessageWithDefaults(ChatCommandHandler handler, Object event, CommandSender2 sender, String message, BanEntry muteEntry, int mask, Object unused) {
      if ((mask & 8) != 0) {
         muteEntry = (BanEntry)null;
      }

      handler.sendMessage(event, sender, message, muteEntry);
   }

   public ChatCommandHandler(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static String[] strings;

   static {
      strings = new String[]{StringCipher.decode("", -35849058), StringCipher.decode("", -47829511), StringCipher.decode("", -776164020), StringCipher.decode("", 979741564), StringCipher.decode("", 498014253), StringCipher.decode("", -1649313414)};
   }
}
