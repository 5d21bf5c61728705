/*
 * Registers and dispatches sub-commands on top of BungeeCommandRegistrar. onEnable wraps each
 * command from getCommands in a CommandWrapper that carries its permission and aliases, and does
 * the same for one PermissionCommand per option returned by BaseCommand.defaultHandler. addCommand
 * accepts only such wrappers. execute strips empty arguments, cuts the label at a delimiter,
 * checks the permission and hands a CommandTask to the plugin's runAsync; when no command has that
 * name it falls back to a mapped legacy command. Every literal name, alias, prefix and permission
 * comes from the static strings table, which the static initializer fills at class load.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@PlatformOnly(
   value = 1
)
final class CommandHandler extends BungeeCommandRegistrar {
   /**
    * Lookup table read by position throughout the class; the indices used below must stay in step
    * with the order in which initStrings fills it.
    */
   private static String[] strings;

   @Override
   public Collection createCommands() {
      Collection commands = super.createCommands();
      // removeIf changes the collection returned by the registrar in place, dropping every entry
      // the CommandFilter.isInvalid predicate matches, so that collection has to be mutable.
      commands.removeIf((Predicate)CommandFilter.isInvalid);
      return commands;
   }

   @Override
   public void executeCommand(@NotNull SubCommand command, @NotNull PlatformSender sender, @NotNull String[] args) {
      // Uses the sub-command's name as the label, so a sub-command call goes through the same
      // filtering, permission check and scheduling as a typed command.
      this.execute(sender, command.getName(), args);
   }

   @Override
   public void execute(@NotNull PlatformSender sender, @NotNull String label, @NotNull String[] args) {
      // This first pass only looks for an empty argument. When none is found, the original array
      // is reused and no copy is made.
      boolean noneEmpty = true;
      for (String arg : args) {
         if (arg.isEmpty()) {
            noneEmpty = false;
            break;
         }
      }

      // empty arguments are dropped before dispatching
      String[] filteredArgs;
      if (noneEmpty) {
         filteredArgs = args;
      } else {
         // Example: args {"a", "", "b"} becomes filteredArgs {"a", "b"}, and the kept arguments
         // stay in their original order.
         List<String> nonEmpty = new ArrayList<>();
         for (String arg : args) {
            if (!arg.isEmpty()) {
               nonEmpty.add(arg);
            }
         }
         filteredArgs = nonEmpty.toArray(new String[0]);
      }

      // Kotlin substringBefore keeps the text before the first occurrence of the delimiter in
      // strings[3]. If the label does not contain that delimiter, it returns the whole label, so a
      // plain label is looked up unchanged.
      String name = StringsKt.substringBefore(label, strings[3], label);
      BaseCommand command = (BaseCommand)this.getCommand(name);
      if (command != null) {
         String permission = command.getPermission();
         // A null permission means no check is made. Otherwise a sender without the permission
         // gets NO_PERMISSION and no task is scheduled.
         if (permission != null) {
            if (!sender.hasPermission(permission)) {
               AbstractTask.output.send(sender, Message.NO_PERMISSION);
               return;
            }
         }

         // The task receives the filtered arguments and the cut name, not the raw label and
         // arguments.
         this.plugin.runAsync((Runnable)(new CommandTask(sender, filteredArgs, command, name)));
         return;
      }

      // No command is registered under this name, so mapLegacyCommand translates the name and
      // arguments, and the result runs under the command registered as strings[4]; the task still
      // receives the cut name.
      String[] mappedArgs = PlayerCommands.mapLegacyCommand(BaseCommand.defaultHandler, name, filteredArgs);
      BaseCommand fallback = (BaseCommand)this.getCommand(strings[4]);
      if (fallback != null) {
         this.plugin.runAsync((Runnable)(new CommandTask(sender, mappedArgs, fallback, name)));
         return;
      }

      // Reached only when neither the named command nor the fallback is registered; in that case
      // no task is scheduled.
      ThrowHelper.fail();
      throw null;
   }

   @Override
   public void onEnable() {
      ((DebugLogger)this.plugin.getService(DebugLogger.class)).onReload();
      // This runs after the DebugLogger onReload call above. Afterwards the handler registers
      // itself with the plugin as its SubCommandRegistry.
      super.onEnable();
      this.plugin.register((SubCommandRegistry)this);
      Iterable commands = this.getCommands();
      // collectionSizeOrDefault sizes the list to the number of commands when getCommands returns
      // a Collection, and to 10 otherwise.
      Collection registered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commands, 10));

      for (SubCommand command : (Iterable<SubCommand>)commands) {
         PluginHost host = this.plugin;
         String permission = command.getPermission();
         String name = command.getName();
         String[] aliases;
         aliasLookup: {
            // The switch on hashCode narrows the choice and equals confirms the match. Three names
            // get fixed alias sets of five, two and two entries. A name with a matching hash but
            // different text breaks out of the switch and takes the default alias below.
            switch (name.hashCode()) {
            case -1320563219:
               if (name.equals(strings[5])) {
                  aliases = new String[]{strings[8], strings[9], strings[10], strings[11], strings[12]};
                  break aliasLookup;
               }
               break;
            case 712910260:
               if (name.equals(strings[6])) {
                  aliases = new String[]{strings[15], strings[16]};
                  break aliasLookup;
               }
               break;
            case 926934164:
               if (name.equals(strings[7])) {
                  aliases = new String[]{strings[13], strings[14]};
                  break aliasLookup;
               }
               break;
            default:
               break;
            }

            // Default case: one alias made by putting strings[17] in front of the name, so a
            // command named foo gets the single alias strings[17] + "foo".
            aliases = new String[]{strings[17] + name};
         }

         // Each wrapper gets its own copy of the alias array, together with the host and the
         // permission read from the command.
         registered.add(new CommandWrapper(command, host, permission, Arrays.copyOf(aliases, aliases.length)));
      }

      // Wrappers are added only after every command has been wrapped. Each one passes the
      // CommandWrapper check in addCommand.
      for (SubCommand registeredCommand : (Iterable<SubCommand>)registered) {
         this.addCommand(registeredCommand);
      }

      // Second phase: each option returned by getFilteredOptions becomes a PermissionCommand,
      // which is wrapped and given aliases the same way as above.
      String[] options = BaseCommand.defaultHandler.getFilteredOptions(this.plugin);

      for (String option : options) {
         StringBuilder builder = new StringBuilder().append(strings[18]);
         String mappedName;
         // Ten known options are renamed before being appended to the strings[18] prefix, and
         // several share a target: four map to strings[33] and three to strings[32]. Any other
         // option, including one whose hash matches but whose text differs, keeps its own text.
         switch (option.hashCode()) {
         case -1396405339:
            if (option.equals(strings[19])) {
               mappedName = strings[33];
               break;
            }
            mappedName = option;
            break;
         case -1062781696:
            if (option.equals(strings[24])) {
               mappedName = strings[32];
               break;
            }
            mappedName = option;
            break;
         case -840405966:
            if (option.equals(strings[25])) {
               mappedName = strings[30];
               break;
            }
            mappedName = option;
            break;
         case -840127329:
            if (option.equals(strings[21])) {
               mappedName = strings[31];
               break;
            }
            mappedName = option;
            break;
         case 93503862:
            if (option.equals(strings[23])) {
               mappedName = strings[33];
               break;
            }
            mappedName = option;
            break;
         case 111426262:
            if (option.equals(strings[20])) {
               mappedName = strings[29];
               break;
            }
            mappedName = option;
            break;
         case 1231784084:
            if (option.equals(strings[27])) {
               mappedName = strings[32];
               break;
            }
            mappedName = option;
            break;
         case 1351111124:
            if (option.equals(strings[26])) {
               mappedName = strings[32];
               break;
            }
            mappedName = option;
            break;
         case 1972486690:
            if (option.equals(strings[22])) {
               mappedName = strings[33];
               break;
            }
            mappedName = option;
            break;
         case 1979386420:
            if (option.equals(strings[28])) {
               mappedName = strings[33];
               break;
            }
            mappedName = option;
            break;
         default:
            mappedName = option;
            break;
         }

         // Example: an unmapped option bar gives text strings[18] + "bar". PermissionCommand
         // receives this text alongside the unmapped option.
         String text = builder.append(mappedName).toString();
         SubCommand alias = new PermissionCommand(option, text, this);
         PluginHost host = this.plugin;
         String permission = alias.getPermission();
         String name = alias.getName();
         String[] aliases;
         aliasLookup: {
            // Same three-way alias lookup as in the first phase, but it reads indices 34 to 46 of
            // the table, which are separate entries from indices 5 to 17.
            switch (name.hashCode()) {
            case -1320563219:
               if (name.equals(strings[34])) {
                  aliases = new String[]{strings[37], strings[38], strings[39], strings[40], strings[41]};
                  break aliasLookup;
               }
               break;
            case 712910260:
               if (name.equals(strings[35])) {
                  aliases = new String[]{strings[44], strings[45]};
                  break aliasLookup;
               }
               break;
            case 926934164:
               if (name.equals(strings[36])) {
                  aliases = new String[]{strings[42], strings[43]};
                  break aliasLookup;
               }
               break;
            default:
               break;
            }

            aliases = new String[]{strings[46] + name};
         }

         // Unlike the first phase, each option's wrapper is added as soon as it is built.
         this.addCommand(new CommandWrapper(alias, host, permission, Arrays.copyOf(aliases, aliases.length)));
      }
   }

   @Override
   public void addCommand(@Nullable SubCommand command) {
      // Anything that is not a CommandWrapper, including null, is ignored without error, so a
      // sub-command has to be wrapped before it is passed here.
      if (command instanceof CommandWrapper) {
         super.addCommand(command);
      }

   }

   @Override
   public List tabComplete(@Nullable SubCommand command, @NotNull String alias, @NotNull PlatformSender sender, @NotNull String[] args) {
      // Completion is offered only when at least one argument is present and the sender holds the
      // permission at strings[118]; in every other case an empty list comes back.
      if (args.length != 0 && sender.hasPermission(strings[118])) {
         return BaseCommand.defaultHandler.completeArgs(command, alias, sender, this.plugin, args);
      }

      return CollectionsKt.emptyList();
   }

   public CommandHandler(@NotNull PluginHost plugin) {
      // Hands the plugin host to the registrar.
      super(plugin);
   }

   private static final void initStrings() {
      // Each entry comes from StringDecoder.decode, called with a literal and an int, and the
      // position of each entry in this array is the index the methods above read.
      strings = new String[]{StringDecoder.decode("", 2072986851),
         StringDecoder.decode("", 1872922867),
         StringDecoder.decode("", -702460502),
         StringDecoder.decode("", -1822349533),
         StringDecoder.decode("", -857838047),
         StringDecoder.decode("", -792419675),
         StringDecoder.decode("", -1482472864),
         StringDecoder.decode("", -769891330),
         StringDecoder.decode("", -272644605),
         StringDecoder.decode("", -905705572),
         StringDecoder.decode("", 201382169),
         StringDecoder.decode("", -1271447831),
         StringDecoder.decode("", 235483888),
         StringDecoder.decode("", 1554004576),
         StringDecoder.decode("", -1091815110),
         StringDecoder.decode("", -72640886),
         StringDecoder.decode("", -1935051130),
         StringDecoder.decode("", 268993163),
         StringDecoder.decode("", 888420048),
         StringDecoder.decode("", 841842355),
         StringDecoder.decode("", 1454984377),
         StringDecoder.decode("", 720248944),
         StringDecoder.decode("", -322991896),
         StringDecoder.decode("", -1544675018),
         StringDecoder.decode("", 1694192600),
         StringDecoder.decode("", -982299874),
         StringDecoder.decode("", 90219280),
         StringDecoder.decode("", -1820913444),
         StringDecoder.decode("", -1356303756),
         StringDecoder.decode("", 1312558474),
         StringDecoder.decode("", -1230069039),
         StringDecoder.decode("", -556462753),
         StringDecoder.decode("", 1799909702),
         StringDecoder.decode("", 1649824427),
         StringDecoder.decode("", -1508684820),
         StringDecoder.decode("", -1524726421),
         StringDecoder.decode("", 549315426),
         StringDecoder.decode("", 243402962),
         StringDecoder.decode("", 113134164),
         StringDecoder.decode("", -1651693930),
         StringDecoder.decode("", 1993395919),
         StringDecoder.decode("", 480999115),
         StringDecoder.decode("", -389667729),
         StringDecoder.decode("", -1271686149),
         StringDecoder.decode("", -1934804736),
         StringDecoder.decode("", 1699421587),
         StringDecoder.decode("", 1190809713),
         StringDecoder.decode("", -1920785170),
         StringDecoder.decode("", 1154877783),
         StringDecoder.decode("", 2016678569),
         StringDecoder.decode("", 1454176974),
         StringDecoder.decode("", -834966711),
         StringDecoder.decode("", -1775350736),
         StringDecoder.decode("", 808800622),
         StringDecoder.decode("", 1024867005),
         StringDecoder.decode("", -479411633),
         StringDecoder.decode("", -1702977461),
         StringDecoder.decode("", 788852951),
         StringDecoder.decode("", -73292349),
         StringDecoder.decode("", 1120235142),
         StringDecoder.decode("", 1545121240),
         StringDecoder.decode("", -571105381),
         StringDecoder.decode("", 1695074943),
         StringDecoder.decode("", -1792483162),
         StringDecoder.decode("", 1056046607),
         StringDecoder.decode("", 602323736),
         StringDecoder.decode("", 1886087843),
         StringDecoder.decode("", -88065250),
         StringDecoder.decode("", -2135584319),
         StringDecoder.decode("", 1356692734),
         StringDecoder.decode("", -221824098),
         StringDecoder.decode("", 268811554),
         StringDecoder.decode("", 563383849),
         StringDecoder.decode("", -1929989143),
         StringDecoder.decode("", -1127467600),
         StringDecoder.decode("", -1968391032),
         StringDecoder.decode("", 1012286592),
         StringDecoder.decode("", 333112899),
         StringDecoder.decode("", -1465835052),
         StringDecoder.decode("", 1063997040),
         StringDecoder.decode("", -2021050459),
         StringDecoder.decode("", 1743397538),
         StringDecoder.decode("", 1212258562),
         StringDecoder.decode("", 868958342),
         StringDecoder.decode("", -412468626),
         StringDecoder.decode("", 663285971),
         StringDecoder.decode("", 1578295130),
         StringDecoder.decode("", 742357937),
         StringDecoder.decode("", 1265210644),
         StringDecoder.decode("", -575433121),
         StringDecoder.decode("", -1718242059),
         StringDecoder.decode("", 1383258934),
         StringDecoder.decode("", 343315339),
         StringDecoder.decode("", -914296679),
         StringDecoder.decode("", -1528798778),
         StringDecoder.decode("", -1949433607),
         StringDecoder.decode("", 1992790610),
         StringDecoder.decode("", -1513757626),
         StringDecoder.decode("", 20387253),
         StringDecoder.decode("", 221875811),
         StringDecoder.decode("", 2125389598),
         StringDecoder.decode("", -1835361318),
         StringDecoder.decode("", -466759010),
         StringDecoder.decode("", -1724382492),
         StringDecoder.decode("", 1398650398),
         StringDecoder.decode("", -1285306055),
         StringDecoder.decode("", 61138399),
         StringDecoder.decode("", 1110812156),
         StringDecoder.decode("", -1422846030),
         StringDecoder.decode("", 645259418),
         StringDecoder.decode("", -70921656),
         StringDecoder.decode("", 114865137),
         StringDecoder.decode("", 1945055019),
         StringDecoder.decode("", -386472403),
         StringDecoder.decode("", 1036314862),
         StringDecoder.decode("", -1357552413),
         StringDecoder.decode("", 167872566),
         StringDecoder.decode("", 989162246),
         StringDecoder.decode("", -239586827)};
   }

   static {
      // Runs once when the class is loaded, before any instance method can read strings.
      initStrings();
   }
}
