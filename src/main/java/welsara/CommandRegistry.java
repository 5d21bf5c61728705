package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@PlatformOnly(2)
final class CommandRegistry extends CommandRegistrar {
    private static String[] STRINGS;

    static {
        initStrings();
    }

    @Override
    public Collection createCommands() {
        Collection commands = super.createCommands();
        commands.removeIf((Predicate) CommandFilter.isInvalid);
        Intrinsics.checkNotNullExpressionValue(commands, STRINGS[1]);
        return commands;
    }

    public CommandRegistry(@NotNull PluginHost plugin) {
        super(plugin);
    }

    @Override
    public void executeCommand(@NotNull Command3 cmd, @NotNull CommandSender2 sender, @NotNull String[] args) {
        this.execute(sender, cmd.getName(), args);
    }

    @Override
    public void execute(@NotNull CommandSender2 sender, @NotNull String label, @NotNull String[] args) {
        // Blank arguments are dropped before dispatching
        boolean anyBlank = false;
        for (String arg : args) {
            if (StringsKt.isBlank((CharSequence) arg)) {
                anyBlank = true;
                break;
            }
        }
        String[] filteredArgs;
        if (!anyBlank) {
            filteredArgs = args;
        } else {
            List<String> nonBlank = new ArrayList<>();
            for (String arg : args) {
                if (!StringsKt.isBlank((CharSequence) arg)) {
                    nonBlank.add(arg);
                }
            }
            filteredArgs = nonBlank.toArray(new String[0]);
        }
        String commandName = StringsKt.substringBefore(label, STRINGS[3], label);
        BaseCommand kms = (BaseCommand) this.getCommand(commandName);
        if (kms != null) {
            String permission = kms.getPermission();
            if (permission != null && !sender.hasPermission(permission)) {
                AbstractTask.output.send(sender, (CharSequence) Message.NO_PERMISSION);
                return;
            }
            this.plugin.runAsync((Runnable) new CommandTask(sender, filteredArgs, kms, commandName));
            return;
        }

        // Unknown commands are handed to the fallback command with remapped arguments
        String[] mappedArgs = PlayerCommands.mapLegacyCommand(BaseCommand.defaultHandler, commandName, filteredArgs);
        BaseCommand fallback = (BaseCommand) this.getCommand(STRINGS[4]);
        if (fallback != null) {
            this.plugin.runAsync((Runnable) new CommandTask(sender, mappedArgs, fallback, commandName));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void run2() {
        ((DebugLogger) this.plugin.getService(DebugLogger.class)).verify();
        super.run2();
        this.plugin.register((SubCommandRegistry) this);
        Iterable commands = (Iterable) this.getCommands();
        Collection wrapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commands, 10));
        for (Command3 command : (Iterable<Command3>) commands) {
            PluginHost plugin = this.plugin;
            String name = command.getName();
            String[] aliases;
            resolve: {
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
                aliases = new String[]{STRINGS[17] + name};
            }
            wrapped.add(new CommandWrapper(command, plugin, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }

        for (Command3 element : (Iterable<Command3>) wrapped) {
            this.addCommand(element);
        }

        String[] options = BaseCommand.defaultHandler.getFilteredOptions(this.plugin);
        for (String permission : options) {
            StringBuilder builder = new StringBuilder().append(STRINGS[18]);
            String suffix;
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
            Command3 cmd = (Command3) new PermissionCommand2(permission, qualified, this);
            PluginHost plugin = this.plugin;
            String name = cmd.getName();
            String[] aliases;
            resolve: {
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
            this.addCommand((Command3) new CommandWrapper(cmd, plugin, null, Arrays.copyOf(aliases, aliases.length), 4, null));
        }
    }

    @Override
    public void addCommand(@Nullable Command3 cmd) {
        if (cmd instanceof CommandWrapper) {
            super.addCommand(cmd);
        }
    }

    @Override
    public List tabComplete(@Nullable Command3 command, @NotNull String alias, @NotNull CommandSender2 sender, @NotNull String[] args) {
        return args.length != 0 && sender.hasPermission(STRINGS[118])
                ? BaseCommand.defaultHandler.completeArgs(command, alias, sender, this.plugin, args)
                : CollectionsKt.emptyList();
    }

    private static final void initStrings() {
        STRINGS = new String[]{
                StringDecoder.decode("", 1974061961),
                StringDecoder.decode("", 724340081),
                StringDecoder.decode("", 429995161),
                StringDecoder.decode("", 613013261),
                StringDecoder.decode("", 1011320264),
                StringDecoder.decode("", -40630911),
                StringDecoder.decode("", 988132240),
                StringDecoder.decode("", -776813752),
                StringDecoder.decode("", 1775674336),
                StringDecoder.decode("", -1670963659),
                StringDecoder.decode("", -199350215),
                StringDecoder.decode("", -851760079),
                StringDecoder.decode("", -1629230703),
                StringDecoder.decode("", -825282407),
                StringDecoder.decode("", 1056261848),
                StringDecoder.decode("", -1736274767),
                StringDecoder.decode("", 1987953348),
                StringDecoder.decode("", 79927042),
                StringDecoder.decode("", 1767245686),
                StringDecoder.decode("", -971215924),
                StringDecoder.decode("", 1216844584),
                StringDecoder.decode("", -730504386),
                StringDecoder.decode("", 490554254),
                StringDecoder.decode("", -2194242),
                StringDecoder.decode("", -1750653739),
                StringDecoder.decode("", 1737075657),
                StringDecoder.decode("", 680508125),
                StringDecoder.decode("", 757336901),
                StringDecoder.decode("", 1626776114),
                StringDecoder.decode("", -2019827408),
                StringDecoder.decode("", -5855581),
                StringDecoder.decode("", -1868965824),
                StringDecoder.decode("", 2079514244),
                StringDecoder.decode("", -1315687421),
                StringDecoder.decode("", 1579189430),
                StringDecoder.decode("", 1832314108),
                StringDecoder.decode("", -85174960),
                StringDecoder.decode("", 192448759),
                StringDecoder.decode("", 1167173332),
                StringDecoder.decode("", 1930037804),
                StringDecoder.decode("", -1979507321),
                StringDecoder.decode("", -1148558441),
                StringDecoder.decode("", 2015278298),
                StringDecoder.decode("", 889234544),
                StringDecoder.decode("", 828398368),
                StringDecoder.decode("", 1089708445),
                StringDecoder.decode("", 1484935899),
                StringDecoder.decode("", -139662590),
                StringDecoder.decode("", 186248168),
                StringDecoder.decode("", 688599421),
                StringDecoder.decode("", -534849859),
                StringDecoder.decode("", 62804207),
                StringDecoder.decode("", 285239892),
                StringDecoder.decode("", 885149485),
                StringDecoder.decode("", 979736373),
                StringDecoder.decode("", 553579487),
                StringDecoder.decode("", -1591631419),
                StringDecoder.decode("", -436503202),
                StringDecoder.decode("", -469879465),
                StringDecoder.decode("", -1362592347),
                StringDecoder.decode("", -1403077082),
                StringDecoder.decode("", 192991489),
                StringDecoder.decode("", -225736729),
                StringDecoder.decode("", -1286721310),
                StringDecoder.decode("", 227689686),
                StringDecoder.decode("", 23605209),
                StringDecoder.decode("", -133702513),
                StringDecoder.decode("", 1498329387),
                StringDecoder.decode("", 239014816),
                StringDecoder.decode("", -1918982868),
                StringDecoder.decode("", 1337390454),
                StringDecoder.decode("", -1207855867),
                StringDecoder.decode("", 1063767543),
                StringDecoder.decode("", 2035674560),
                StringDecoder.decode("", 1322095122),
                StringDecoder.decode("", 159929909),
                StringDecoder.decode("", 1008916015),
                StringDecoder.decode("", 1125420224),
                StringDecoder.decode("", -1638708420),
                StringDecoder.decode("", -789442763),
                StringDecoder.decode("", 1645927531),
                StringDecoder.decode("", -1588749679),
                StringDecoder.decode("", -1344951199),
                StringDecoder.decode("", -419796207),
                StringDecoder.decode("", 973564924),
                StringDecoder.decode("", 1795209363),
                StringDecoder.decode("", -1023133526),
                StringDecoder.decode("", -957994657),
                StringDecoder.decode("", 1689179179),
                StringDecoder.decode("", -1845238446),
                StringDecoder.decode("", 705460723),
                StringDecoder.decode("", 1439986273),
                StringDecoder.decode("", 417503755),
                StringDecoder.decode("", 842138665),
                StringDecoder.decode("", 209519401),
                StringDecoder.decode("", 1901936395),
                StringDecoder.decode("", -2144339178),
                StringDecoder.decode("", 1036153656),
                StringDecoder.decode("", 1430558599),
                StringDecoder.decode("", -1130871653),
                StringDecoder.decode("", 1565171859),
                StringDecoder.decode("", -401293243),
                StringDecoder.decode("", 1724212027),
                StringDecoder.decode("", -386049366),
                StringDecoder.decode("", -1610982172),
                StringDecoder.decode("", -1533745759),
                StringDecoder.decode("", 1291927380),
                StringDecoder.decode("", -895725412),
                StringDecoder.decode("", -392128737),
                StringDecoder.decode("", -369932075),
                StringDecoder.decode("", 2060109610),
                StringDecoder.decode("", 1971680895),
                StringDecoder.decode("", 769875141),
                StringDecoder.decode("", -795264680),
                StringDecoder.decode("", 151626092),
                StringDecoder.decode("", 1327266795),
                StringDecoder.decode("", 171604064),
                StringDecoder.decode("", 1057005722),
                StringDecoder.decode("", -725521113)};
    }
}
