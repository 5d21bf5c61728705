/*
 * Registers, wraps and dispatches the plugin's commands. createCommands trims the inherited
 * command set. onEnable wraps each command, and each permission option, in a CommandWrapper with
 * aliases, and the addCommand override admits only such wrappers. execute cleans the arguments,
 * finds the command by the part of the label before a delimiter, checks its permission and runs it
 * as a CommandTask through plugin.runAsync, sending unknown names to a fallback command. All
 * literal text comes from the STRINGS table, which the static initializer fills before any
 * constructor or method of the class can run.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Registrar that filters the inherited commands, stores only CommandWrapper instances and hands
 * each dispatched command to the plugin host to run asynchronously.
 */
@PlatformOnly(2)
final class CommandRegistry extends CommandRegistrar {
    /**
     * Decoded text table shared by all instances; initStrings writes it once and every other
     * member only reads it by index.
     */
    private static String[] STRINGS;

    static {
        // Runs when the class is initialized, so every index read later already holds its decoded
        // text.
        initStrings();
    }

    @Override
    public Collection createCommands() {
        // Starts from the inherited set and removes every command the CommandFilter.isInvalid
        // predicate matches. The collection is modified in place, so the returned object is the
        // one super returned.
        Collection commands = super.createCommands();
        commands.removeIf(CommandFilter.isInvalid);
        Intrinsics.checkNotNullExpressionValue(commands, STRINGS[1]);
        return commands;
    }

    public CommandRegistry(@NotNull PluginHost plugin) {
        super(plugin);
    }

    /**
     * Routes through execute with the subcommand's name as the label, so the same blank filtering,
     * permission check and fallback apply.
     */
    @Override
    public void executeCommand(@NotNull SubCommand cmd, @NotNull PlatformSender sender, @NotNull String[] args) {
        this.execute(sender, cmd.getName(), args);
    }

    /**
     * Resolves a raw label and schedules the command. It returns as soon as a task is handed to
     * runAsync or permission is refused, without waiting for the command to finish.
     */
    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String label, @NotNull String[] args) {
        // Blank arguments are dropped before dispatching
        boolean anyBlank = false;
        // The first pass only detects a blank argument, so the common case with none reuses args
        // as is without allocating a new array.
        for (String arg : args) {
            if (StringsKt.isBlank(arg)) {
                anyBlank = true;
                break;
            }
        }
        String[] filteredArgs;
        if (!anyBlank) {
            filteredArgs = args;
        } else {
            // Example: args {"give", "  ", "5"} becomes {"give", "5"}; isBlank treats empty and
            // whitespace-only strings alike, so both are dropped.
            List<String> nonBlank = new ArrayList<>();
            for (String arg : args) {
                if (!StringsKt.isBlank(arg)) {
                    nonBlank.add(arg);
                }
            }
            filteredArgs = nonBlank.toArray(new String[0]);
        }
        // Keeps the text before the first occurrence of the STRINGS[3] delimiter. When the label
        // lacks the delimiter, the third argument makes the whole label the name, so a plain label
        // resolves as itself.
        String commandName = StringsKt.substringBefore(label, STRINGS[3], label);
        BaseCommand matchedCommand = (BaseCommand) this.getCommand(commandName);
        if (matchedCommand != null) {
            String permission = matchedCommand.getPermission();
            // A command with a null permission is open to every sender. Otherwise a sender lacking
            // the permission gets NO_PERMISSION and nothing is scheduled.
            if (permission != null && !sender.hasPermission(permission)) {
                AbstractTask.output.send(sender, Message.NO_PERMISSION);
                return;
            }
            // The command runs through plugin.runAsync rather than on the calling thread, and the
            // resolved name travels with the task.
            this.plugin.runAsync(new CommandTask(sender, filteredArgs, matchedCommand, commandName));
            return;
        }

        // Unknown commands are handed to the fallback command with remapped arguments
        String[] mappedArgs = PlayerCommands.mapLegacyCommand(BaseCommand.defaultHandler, commandName, filteredArgs);
        // Only the arguments are remapped by mapLegacyCommand; the task still carries the
        // unmatched commandName. The fallback is looked up under STRINGS[4].
        BaseCommand fallback = (BaseCommand) this.getCommand(STRINGS[4]);
        if (fallback != null) {
            this.plugin.runAsync(new CommandTask(sender, mappedArgs, fallback, commandName));
            return;
        }
        // If nothing is registered under the fallback name, dispatch ends in a
        // NullPointerException from throwNpe. The fallback must therefore exist before execute
        // meets an unknown name.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onEnable() {
        ((DebugLogger) this.plugin.getService(DebugLogger.class)).verify();
        // Order here: DebugLogger verification, then the inherited enable, then this registry
        // registers itself with the host, and only then does the wrapping begin.
        super.onEnable();
        this.plugin.register((SubCommandRegistry) this);
        Iterable commands = (Iterable) this.getCommands();
        // collectionSizeOrDefault sizes the list to the command count when getCommands() returns a
        // Collection, and to 10 otherwise.
        Collection wrapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commands, 10));
        for (SubCommand command : (Iterable<SubCommand>) commands) {
            PluginHost plugin = this.plugin;
            String name = command.getName();
            String[] aliases;
            resolve: {
                // Switching on hashCode and then confirming with equals picks out three names with
                // fixed alias lists of five, two and two aliases. A name whose hash matches but
                // whose text differs breaks out of the switch and falls to the default alias.
                switch (name.hashCode()) {
                    case -1320563219:
                        if (name.equals(STRINGS[5])) {
                            aliases = new String[]{STRINGS[8], STRINGS[9], STRINGS[10], STRINGS[11], STRINGS[12]};
                            break resolve;
                        }
                        break;
                    case 712910260:
                        if (name.equals(STRINGS[6])) {
                            aliases = new String[]{STRINGS[15], STRINGS[16]};
                            break resolve;
                        }
                        break;
                    case 926934164:
                        if (name.equals(STRINGS[7])) {
                            aliases = new String[]{STRINGS[13], STRINGS[14]};
                            break resolve;
                        }
                        break;
                    default:
                        break;
                }
                // Any other name gets a single alias: the STRINGS[17] prefix followed by the name.
                aliases = new String[]{STRINGS[17] + name};
            }
            // Arrays.copyOf gives each wrapper its own alias array, so no two wrappers share one.
            wrapped.add(new CommandWrapper(command, plugin, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }

        // All wrappers are built before any is added, so the loop above never adds while it walks
        // the result of getCommands(). Each element is a CommandWrapper and so passes the
        // addCommand filter.
        for (SubCommand element : (Iterable<SubCommand>) wrapped) {
            this.addCommand(element);
        }

        // Each option from getFilteredOptions becomes a permission command whose qualified string
        // is STRINGS[18] plus a suffix.
        String[] options = BaseCommand.defaultHandler.getFilteredOptions(this.plugin);
        for (String permission : options) {
            StringBuilder builder = new StringBuilder().append(STRINGS[18]);
            String suffix;
            // Ten option names are swapped for one of five suffixes from entries 29 to 33. Entry
            // 33 serves four options and entry 32 serves three. Any other option, including one
            // whose hash collides, keeps itself as the suffix. Example: an option outside the
            // table, say "foo", gives STRINGS[18] + "foo".
            switch (permission.hashCode()) {
                case -1396405339:
                    if (permission.equals(STRINGS[19])) {
                        suffix = STRINGS[33];
                        break;
                    }
                    suffix = permission;
                    break;
                case -1062781696:
                    if (permission.equals(STRINGS[24])) {
                        suffix = STRINGS[32];
                        break;
                    }
                    suffix = permission;
                    break;
                case -840405966:
                    if (permission.equals(STRINGS[25])) {
                        suffix = STRINGS[30];
                        break;
                    }
                    suffix = permission;
                    break;
                case -840127329:
                    if (permission.equals(STRINGS[21])) {
                        suffix = STRINGS[31];
                        break;
                    }
                    suffix = permission;
                    break;
                case 93503862:
                    if (permission.equals(STRINGS[23])) {
                        suffix = STRINGS[33];
                        break;
                    }
                    suffix = permission;
                    break;
                case 111426262:
                    if (permission.equals(STRINGS[20])) {
                        suffix = STRINGS[29];
                        break;
                    }
                    suffix = permission;
                    break;
                case 1231784084:
                    if (permission.equals(STRINGS[27])) {
                        suffix = STRINGS[32];
                        break;
                    }
                    suffix = permission;
                    break;
                case 1351111124:
                    if (permission.equals(STRINGS[26])) {
                        suffix = STRINGS[32];
                        break;
                    }
                    suffix = permission;
                    break;
                case 1972486690:
                    if (permission.equals(STRINGS[22])) {
                        suffix = STRINGS[33];
                        break;
                    }
                    suffix = permission;
                    break;
                case 1979386420:
                    if (permission.equals(STRINGS[28])) {
                        suffix = STRINGS[33];
                        break;
                    }
                    suffix = permission;
                    break;
                default:
                    suffix = permission;
                    break;
            }
            String qualified = builder.append(suffix).toString();
            // The permission command receives both the raw option and the qualified string, along
            // with this registry.
            SubCommand cmd = new VelocityPermissionCommand(permission, qualified, this);
            PluginHost plugin = this.plugin;
            String name = cmd.getName();
            String[] aliases;
            resolve: {
                // Uses the same alias rules and the same three hash values as the first loop, but
                // reads entries 34 to 46 instead of 5 to 17.
                switch (name.hashCode()) {
                    case -1320563219:
                        if (name.equals(STRINGS[34])) {
                            aliases = new String[]{STRINGS[37], STRINGS[38], STRINGS[39], STRINGS[40], STRINGS[41]};
                            break resolve;
                        }
                        break;
                    case 712910260:
                        if (name.equals(STRINGS[35])) {
                            aliases = new String[]{STRINGS[44], STRINGS[45]};
                            break resolve;
                        }
                        break;
                    case 926934164:
                        if (name.equals(STRINGS[36])) {
                            aliases = new String[]{STRINGS[42], STRINGS[43]};
                            break resolve;
                        }
                        break;
                    default:
                        break;
                }
                aliases = new String[]{STRINGS[46] + name};
            }
            // Added at once, since this loop does not iterate the registry's own commands.
            this.addCommand(new CommandWrapper(cmd, plugin, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }
    }

    @Override
    public void addCommand(@Nullable SubCommand cmd) {
        // Anything that is not a CommandWrapper, including null, is silently ignored, so callers
        // must wrap a command before adding it.
        if (cmd instanceof CommandWrapper) {
            super.addCommand(cmd);
        }
    }

    @Override
    public List tabComplete(@Nullable SubCommand command, @NotNull String alias, @NotNull PlatformSender sender, @NotNull String[] args) {
        // Completion needs at least one argument and the STRINGS[118] permission; otherwise an
        // empty list is returned without consulting the handler.
        return args.length != 0 && sender.hasPermission(STRINGS[118])
                ? BaseCommand.defaultHandler.completeArgs(command, alias, sender, this.plugin, args)
                : CollectionsKt.emptyList();
    }

    /**
     * Builds the whole table in one array literal. Other members read it only by fixed index, so
     * reordering, inserting or removing an entry shifts what those reads return.
     */
    private static final void initStrings() {
        STRINGS = new String[]{
                StringCipher.decode("", 1974061961),
                StringCipher.decode("", 724340081),
                StringCipher.decode("", 429995161),
                StringCipher.decode("", 613013261),
                StringCipher.decode("", 1011320264),
                StringCipher.decode("", -40630911),
                StringCipher.decode("", 988132240),
                StringCipher.decode("", -776813752),
                StringCipher.decode("", 1775674336),
                StringCipher.decode("", -1670963659),
                StringCipher.decode("", -199350215),
                StringCipher.decode("", -851760079),
                StringCipher.decode("", -1629230703),
                StringCipher.decode("", -825282407),
                StringCipher.decode("", 1056261848),
                StringCipher.decode("", -1736274767),
                StringCipher.decode("", 1987953348),
                StringCipher.decode("", 79927042),
                StringCipher.decode("", 1767245686),
                StringCipher.decode("", -971215924),
                StringCipher.decode("", 1216844584),
                StringCipher.decode("", -730504386),
                StringCipher.decode("", 490554254),
                StringCipher.decode("", -2194242),
                StringCipher.decode("", -1750653739),
                StringCipher.decode("", 1737075657),
                StringCipher.decode("", 680508125),
                StringCipher.decode("", 757336901),
                StringCipher.decode("", 1626776114),
                StringCipher.decode("", -2019827408),
                StringCipher.decode("", -5855581),
                StringCipher.decode("", -1868965824),
                StringCipher.decode("", 2079514244),
                StringCipher.decode("", -1315687421),
                StringCipher.decode("", 1579189430),
                StringCipher.decode("", 1832314108),
                StringCipher.decode("", -85174960),
                StringCipher.decode("", 192448759),
                StringCipher.decode("", 1167173332),
                StringCipher.decode("", 1930037804),
                StringCipher.decode("", -1979507321),
                StringCipher.decode("", -1148558441),
                StringCipher.decode("", 2015278298),
                StringCipher.decode("", 889234544),
                StringCipher.decode("", 828398368),
                StringCipher.decode("", 1089708445),
                StringCipher.decode("", 1484935899),
                StringCipher.decode("", -139662590),
                StringCipher.decode("", 186248168),
                StringCipher.decode("", 688599421),
                StringCipher.decode("", -534849859),
                StringCipher.decode("", 62804207),
                StringCipher.decode("", 285239892),
                StringCipher.decode("", 885149485),
                StringCipher.decode("", 979736373),
                StringCipher.decode("", 553579487),
                StringCipher.decode("", -1591631419),
                StringCipher.decode("", -436503202),
                StringCipher.decode("", -469879465),
                StringCipher.decode("", -1362592347),
                StringCipher.decode("", -1403077082),
                StringCipher.decode("", 192991489),
                StringCipher.decode("", -225736729),
                StringCipher.decode("", -1286721310),
                StringCipher.decode("", 227689686),
                StringCipher.decode("", 23605209),
                StringCipher.decode("", -133702513),
                StringCipher.decode("", 1498329387),
                StringCipher.decode("", 239014816),
                StringCipher.decode("", -1918982868),
                StringCipher.decode("", 1337390454),
                StringCipher.decode("", -1207855867),
                StringCipher.decode("", 1063767543),
                StringCipher.decode("", 2035674560),
                StringCipher.decode("", 1322095122),
                StringCipher.decode("", 159929909),
                StringCipher.decode("", 1008916015),
                StringCipher.decode("", 1125420224),
                StringCipher.decode("", -1638708420),
                StringCipher.decode("", -789442763),
                StringCipher.decode("", 1645927531),
                StringCipher.decode("", -1588749679),
                StringCipher.decode("", -1344951199),
                StringCipher.decode("", -419796207),
                StringCipher.decode("", 973564924),
                StringCipher.decode("", 1795209363),
                StringCipher.decode("", -1023133526),
                StringCipher.decode("", -957994657),
                StringCipher.decode("", 1689179179),
                StringCipher.decode("", -1845238446),
                StringCipher.decode("", 705460723),
                StringCipher.decode("", 1439986273),
                StringCipher.decode("", 417503755),
                StringCipher.decode("", 842138665),
                StringCipher.decode("", 209519401),
                StringCipher.decode("", 1901936395),
                StringCipher.decode("", -2144339178),
                StringCipher.decode("", 1036153656),
                StringCipher.decode("", 1430558599),
                StringCipher.decode("", -1130871653),
                StringCipher.decode("", 1565171859),
                StringCipher.decode("", -401293243),
                StringCipher.decode("", 1724212027),
                StringCipher.decode("", -386049366),
                StringCipher.decode("", -1610982172),
                StringCipher.decode("", -1533745759),
                StringCipher.decode("", 1291927380),
                StringCipher.decode("", -895725412),
                StringCipher.decode("", -392128737),
                StringCipher.decode("", -369932075),
                StringCipher.decode("", 2060109610),
                StringCipher.decode("", 1971680895),
                StringCipher.decode("", 769875141),
                StringCipher.decode("", -795264680),
                StringCipher.decode("", 151626092),
                StringCipher.decode("", 1327266795),
                StringCipher.decode("", 171604064),
                StringCipher.decode("", 1057005722),
                StringCipher.decode("", -725521113)};
    }
}
