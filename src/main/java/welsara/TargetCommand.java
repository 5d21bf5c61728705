/*
 * A command that schedules a broadcast through the login handler. It first resolves a target from
 * the sender and arguments to get a prompt, using a default message when the target has none. A
 * single argument from a fixed keyword set replays the previous broadcast with that prompt. Any
 * other input joins the arguments into a new formatted message.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class TargetCommand extends BaseCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
      // The copy gives the resolver a mutable list rather than the caller's array.
      ArrayList arguments = CollectionsKt.arrayListOf(Arrays.copyOf(args, args.length));
      // Resolution uses this server's own name as the scope.
      TargetKind target = TargetResolver.resolve(TargetKind.Companion, sender, arguments, getConnector().getOwnServerName(), false, 8, null);
      String fallbackKey = strings[0];
      String serverName = getConnector().getOwnServerName();
      boolean useDefault = false;
      CharSequence message = (CharSequence)target.getMessage();
      // A null or empty message both count as having no message.
      if (message == null || message.length() == 0) {
         useDefault = true;
      }

      String prompt;
      if (useDefault) {
         prompt = TargetKind.Companion.defaultMessage(fallbackKey, serverName, sender);
      } else {
         prompt = target.getMessage();
      }

      String firstArgument = (String)arguments.get(0);
      // Locale.ENGLISH keeps lower-casing the same on every default locale, for example a Turkish
      // one, so the keyword match stays stable.
      String firstArgumentLower = firstArgument.toLowerCase(Locale.ENGLISH);
      if (arguments.size() == 1 && SetsKt.setOf(new String[]{strings[2], strings[3], strings[4], strings[5], strings[6]}).contains(firstArgumentLower)) {
         BroadcastTask lockdown = getLoginHandler().broadcastTask;
         // Replay needs both an existing broadcast task and a stored message; otherwise the sender
         // is told there is none and the command stops by throwing.
         if (lockdown != null) {
            CharSequence lastMessage = lockdown.getMessage();
            if (lastMessage != null) {
               DebugLogger logger = getDebugLogger();
               if (logger.isDebugEnabled()) {
                  logger.debug(lastMessage);
               }

               // Passing null instead of text makes this call schedule the prompt with no new
               // message.
               getLoginHandler().scheduleBroadcast(prompt, null, true);
               return;
            }
         }

         output.send(Message.NO_PREVIOUS_BROADCAST);
         throw new BansRuntimeException();
      } else {
         // joinToString with limit -1 includes every argument, with no prefix or suffix, so the
         // "..." truncation marker never appears.
         String lockdownMessage = Message.format(CollectionsKt.joinToString(arguments, strings[7], "", "", -1, "...", null));
         getLoginHandler().scheduleBroadcast(prompt, lockdownMessage, true);
      }
   }

   public TargetCommand(@NotNull PluginHost host) {
      // strings[8] is safe to read here because the static initializer has already filled the
      // array.
      super(strings[8], host);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -34482166), StringDecoder.decode("", 626891176),
              StringDecoder.decode("", -140607124), StringDecoder.decode("", 1852474200),
              StringDecoder.decode("", -955435284), StringDecoder.decode("", -6319732),
              StringDecoder.decode("", -1546662769), StringDecoder.decode("", -743268999),
              StringDecoder.decode("", -591721771)};
   }
}
