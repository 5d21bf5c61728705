/*
 * Produces tab-completion suggestions for a command and answers two settings queries, all reading
 * configuration through the DebugLogger service fetched from the PluginHost on each call.
 * completeArgs skips '-' flags to find the argument position, then picks a source: online player
 * names; server-style names from fixed entries, the platform's server list and configured entries;
 * or punishment reasons for a matched Mode. getFilteredOptions and isNotListed do not depend on
 * completeArgs. All literal text comes by index from the static strings table, which must be
 * filled before any method runs.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

final class BanTabCompleter {
    /**
     * Text table shared by every method; this class reads indexes 48 to 75, so the order of
     * entries in initStrings is part of the behaviour.
     */
    private static String[] strings;

    static {
        // Runs once at class load, so the table is ready before any instance method or addMatch
        // reads it.
        initStrings();
    }

    /**
     * Returns true only when settings report a current server and the checked name is absent from
     * the fallback server list; with no current server it always returns false.
     */
    public final boolean isNotListed(@NotNull PluginHost host, @Nullable String name) {
        DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);
        if (logger.getSettings().isHasCurrentServer()) {
            List allowed = logger.getSettings().getFallbackServers();
            String checked = name;
            // A null name falls back to this server's own name, so isNotListed(host, null) asks
            // whether the local server is in the fallback list.
            if (checked == null) {
                checked = logger.getSettings().getOwnServerName();
            }

            if (!allowed.contains(checked)) {
                return true;
            }
        }

        return false;
    }

    public final String[] getFilteredOptions(@NotNull PluginHost host) {
        DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);

        // Sixteen candidate options, returned unchanged and in this order when verbose logging is
        // on.
        String[] options = new String[]{strings[48], strings[49], strings[50], strings[51], strings[52], strings[53], strings[54], strings[55], strings[56], strings[57], strings[58], strings[59], strings[60], strings[61], strings[62], strings[63]};

        if (!logger.getSettings().isVerboseLogging()) {
            Collection filtered = (Collection) (new ArrayList());

            for (String option : options) {
                // Without verbose logging, options beginning with strings[64] or strings[65] are
                // dropped (case-sensitive, since ignoreCase is false); the rest keep their
                // relative order in a new array.
                if (!StringsKt.startsWith(option, strings[64], false) && !StringsKt.startsWith(option, strings[65], false)) {
                    filtered.add(option);
                }
            }

            Object[] array = ((Collection) ((List) filtered)).toArray(new String[0]);
            if (array == null) {
                throw new NullPointerException(strings[66]);
            }

            options = (String[]) array;
        }

        return options;
    }

    /**
     * Returns suggestions for args, the words typed so far, with the last one being completed.
     * args must hold at least one element, since ArraysKt.last throws on an empty array and only
     * ValueException is caught. The command parameter is not read.
     */
    public final List completeArgs(@Nullable SubCommand command, @NotNull String label, @NotNull PlatformSender sender, @NotNull PluginHost host, @NotNull String[] args) {
        try {
            DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);
            // maxEntries caps the player and reason branches; the server-name branch uses its own
            // cap of five instead.
            int limit = logger.getSettings().getMaxEntries();
            ArrayList completions = new ArrayList();
            String last = (String) ArraysKt.last(args);

            // Arguments starting with '-' are flags and do not count as positions.
            int flags = 0;
            for (String arg : args) {
                if (StringsKt.startsWith(arg, '-', false)) {
                    ++flags;
                }
            }

            // Example: args ["-s", "Ste"] gives 2 - 1 = 1, so player names are completed; a last
            // word that itself starts with '-' also lowers the position.
            int position = args.length - flags;
            if (position == 1) {
                // Players are matched by case-insensitive prefix. The size check comes before add,
                // so at most limit names are returned, and a limit of zero returns an empty list
                // at the first match.
                for (PlatformSender player : host.getOnlinePlayers()) {
                    Intrinsics.checkNotNull(player, strings[67]);
                    if (StringsKt.startsWith(player.getName(), last, true)) {
                        if (completions.size() >= limit) {
                            return (List) completions;
                        }

                        completions.add(player.getName());
                    }
                }
            } else if (StringsKt.endsWith(last, strings[68], false)) {
                // The query is the text after the first strings[69] in the word, or the whole word
                // when strings[69] does not occur.
                String query = StringsKt.substringAfter(last, strings[69], last);
                Settings settings = logger.getSettings();
                // Caps the set at five. The first two loops check after adding and the third
                // checks before, and fixedNames holds only two, so the set never exceeds five.
                int max = 5;
                String[] fixedNames = new String[]{strings[70], strings[71]};
                NamedEntry[] entries = (NamedEntry[]) settings.getEntries().toArray(new NamedEntry[0]);
                Collection names;
                // Platform codes 0, 1 and 2 choose the name source; any other code calls
                // ThrowHelper.fail(), and if that returns, throw null raises a
                // NullPointerException.
                switch (host.getPlatform()) {
                    case 0:
                        names = CollectionsKt.toList(settings.getDefaultServerList());
                        break;
                    case 1:
                        names = LegacyServerCheck.INSTANCE.getServerNames();
                        break;
                    case 2:
                        names = VelocityHelper.INSTANCE.getServerNames();
                        break;
                    default:
                        ThrowHelper.fail();
                        throw null;
                }

                BanTabCompleter self = this;
                // The HashSet drops duplicates across the three sources, so a name found twice
                // counts once toward the cap; its iteration order, not source order, sets the
                // order of the suggestions.
                HashSet matches = new HashSet();
                for (String name : fixedNames) {
                    addMatchHelper(self, name, query, matches);
                    if (matches.size() >= max) {
                        break;
                    }
                }

                for (String name : (Collection<String>) names) {
                    addMatchHelper(self, name, query, matches);
                    if (matches.size() >= max) {
                        break;
                    }
                }

                for (NamedEntry entry : entries) {
                    if (matches.size() >= max) {
                        break;
                    }
                    addMatchHelper(self, entry.getName(), query, matches);
                }

                completions.addAll((Collection) matches);
            } else if (position == 2 && !StringsKt.endsWith(label, strings[72], false)) {
                Mode[] modes = Mode.all();
                Mode found = null;
                // The first Mode in Mode.all() whose name is a case-sensitive suffix or prefix of
                // label wins; with no match, no reasons are suggested.
                for (Mode mode : modes) {
                    if (StringsKt.endsWith(label, mode.getName(), false) || StringsKt.startsWith(label, mode.getName(), false)) {
                        found = mode;
                        break;
                    }
                }

                if (found != null) {
                    Iterable punishments = logger.getPunishments().getEntries();
                    Collection matching = (Collection) (new ArrayList());

                    for (Object entry : punishments) {
                        Punishment punishment = (Punishment) entry;
                        // Actor is compared by reference to the found Mode.
                        if (punishment.getActor() == found) {
                            matching.add(entry);
                        }
                    }

                    for (Punishment punishment : (List<Punishment>) matching) {
                        if (StringsKt.startsWith(punishment.getReason(), last, true)) {
                            // The limit check runs before the permission check. With limit 3 and
                            // three permitted reasons already added, the next matching reason
                            // returns the list even if the sender could not use it.
                            if (completions.size() >= limit) {
                                return (List) completions;
                            }

                            String permission = punishment.getType().getPermission();
                            // A null permission means the reason is offered to any sender.
                            if (permission != null && !sender.hasPermission(permission)) {
                                continue;
                            }

                            completions.add(punishment.getReason());
                        }
                    }
                }
            }

            // Debug output is the label followed by strings[74] and Arrays.toString of the
            // suggestions, e.g. "[a, b]", or "[]" when empty.
            if (logger.isDebugEnabled()) {
                CharSequence message = (CharSequence) label;
                Object[] array = ((Collection) completions).toArray(new String[0]);
                if (array == null) {
                    throw new NullPointerException(strings[73]);
                }

                CharSequence joined = (CharSequence) Arrays.toString(array);
                if (joined != null && joined.length() > 0) {
                    message = (CharSequence) (message.toString() + strings[74] + joined);
                }

                logger.debug(message);
            }

            return (List) completions;
        } catch (ValueException e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Adds name, prefixed with strings[75], when query is blank or name starts with query ignoring
     * case; e.g. query "lo" accepts "Lobby", while a null name is skipped.
     */
    private final void addMatch(String name, String query, HashSet matches) {
        if (name == null) {
            return;
        }

        if (StringsKt.isBlank(query) || StringsKt.startsWith(name, query, true)) {
            matches.add(strings[75] + name);
        }
    }

    private BanTabCompleter() {
    }

    /**
     * Static forwarder to the private addMatch; completeArgs passes this as completer, and a null
     * completer would throw on the call.
     */
    public static final void addMatchHelper(BanTabCompleter completer, String name, String query, HashSet matches) {
        completer.addMatch(name, query, matches);
    }

    /**
     * The marker argument is ignored; since the no-argument constructor is private, this public
     * overload is how code outside the class creates an instance.
     */
    public BanTabCompleter(DefaultConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        // Builds 76 entries, indexes 0 to 75, each from one StringDecoder.decode call with an int
        // key; changing or reordering an entry changes the text at every call site that uses that
        // index.
        strings = new String[]{StringDecoder.decode("", -1665030242), StringDecoder.decode("", 1488801682),
                StringDecoder.decode("", 174539764),
                StringDecoder.decode("", 498718449),
                StringDecoder.decode("", -1302672042),
                StringDecoder.decode("", 168136454),
                StringDecoder.decode("", -1415787553),
                StringDecoder.decode("", -978831708), StringDecoder.decode("", -1083112459),
                StringDecoder.decode("", -693705934),
                StringDecoder.decode("", -1084324442),
                StringDecoder.decode("", -296948440),
                StringDecoder.decode("", 2094010234),
                StringDecoder.decode("", -79628101),
                StringDecoder.decode("", 1384168571),
                StringDecoder.decode("", 1893305313),
                StringDecoder.decode("", -455368481),
                StringDecoder.decode("", -750398504),
                StringDecoder.decode("", 2042331482),
                StringDecoder.decode("", 2074037435),
                StringDecoder.decode("", 1474955760),
                StringDecoder.decode("", 1846539927),
                StringDecoder.decode("", 735886635),
                StringDecoder.decode("", 2038681237),
                StringDecoder.decode("", -1464750699),
                StringDecoder.decode("", 2110840683),
                StringDecoder.decode("", -617860598),
                StringDecoder.decode("", -1503236909),
                StringDecoder.decode("", 873374155),
                StringDecoder.decode("", -1102842130),
                StringDecoder.decode("", -498211832),
                StringDecoder.decode("", 367982375),
                StringDecoder.decode("", 522349956),
                StringDecoder.decode("", -27164087),
                StringDecoder.decode("", -627425859),
                StringDecoder.decode("", -1118276139),
                StringDecoder.decode("", -1362792860),
                StringDecoder.decode("", 1757415074),
                StringDecoder.decode("", 1005467755), StringDecoder.decode("", 1228709241),
                StringDecoder.decode("", 1112968547), StringDecoder.decode("", -362223879),
                StringDecoder.decode("", -848586987), StringDecoder.decode("", -1980947558),
                StringDecoder.decode("", -55959908), StringDecoder.decode("", 1503050231),
                StringDecoder.decode("", 255492195), StringDecoder.decode("", 903214378),
                StringDecoder.decode("", -1559189633), StringDecoder.decode("", -1829349808),
                StringDecoder.decode("", 1748555255),
                StringDecoder.decode("", 1759839851),
                StringDecoder.decode("", -839500707),
                StringDecoder.decode("", -1604187619),
                StringDecoder.decode("", 1866347492),
                StringDecoder.decode("", 1632025522), StringDecoder.decode("", 1884947566),
                StringDecoder.decode("", 1004210879),
                StringDecoder.decode("", -990613832),
                StringDecoder.decode("", 1966231472),
                StringDecoder.decode("", 2113368013),
                StringDecoder.decode("", -1419685568),
                StringDecoder.decode("", 992813003),
                StringDecoder.decode("", -1098830193),
                StringDecoder.decode("", -1932230054),
                StringDecoder.decode("", -1853041708), StringDecoder.decode("", -2058067137),
                StringDecoder.decode("", 779073833),
                StringDecoder.decode("", -1170021449),
                StringDecoder.decode("", 1573021122),
                StringDecoder.decode("", 774361092),
                StringDecoder.decode("", 1261065380), StringDecoder.decode("", -697917158),
                StringDecoder.decode("", -1217191266), StringDecoder.decode("", 1626778182),
                StringDecoder.decode("", 980716175)};
    }
}
