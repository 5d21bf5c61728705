/*
 * Turns the command lines stored on a punishment into commands that the platform runs.
 * dispatchEntries takes the lines for the requested level, or the punishment's fallback lines when
 * that level has none. It rewrites each line in a fixed order: a prefix check chooses console or
 * sender, a leading slash is dropped, and some console lines get the sender's name and UUID
 * appended. Placeholders are then filled from the player data and the query, the line is logged,
 * and it is queued on the platform's sync path. All matching strings come from permissionPatterns,
 * which is filled once at class load.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

abstract class AbstractPatternHandler extends BaseCommand {
    /**
     * The code depends on index positions: 0 and 1 drive the console prefix test and removal, 2 is
     * the exception message, 3 blocks appending, 4 to 20 are the accepted first words, and 21 and
     * 22 surround the sender's name and UUID.
     */
    private static String[] permissionPatterns;

    static {
        initStrings();
    }

    public final void dispatchEntries(@NotNull PlayerData playerData, @NotNull Query query, @Nullable Punishment punishment, int entryLevel) {
        // A null punishment has no lines, so nothing is dispatched.
        if (punishment == null) {
            return;
        }
        List list = punishment.getEntry(entryLevel).getLines();
        // If both the level's entry and the fallback are empty, the loop runs zero times.
        if (list.isEmpty()) {
            list = punishment.getFallback().getLines();
        }
        for (String line : (List<String>) list) {
            // Each line gets its own holder, and CommandDispatch reads the holder, so every queued
            // dispatch sees only its own fully rewritten text.
            Ref.ObjectRef ref = new Ref.ObjectRef();
            ref.element = line;
            int asConsole = 0;
            // The test is case-sensitive. The prefix removed is entry 1, which need not be the
            // entry 0 that was tested.
            if (StringsKt.startsWith(line, permissionPatterns[0], false)) {
                asConsole = 1;
                ref.element = StringsKt.removePrefix((String) ref.element, permissionPatterns[1]);
            }
            // A leading slash is dropped, so "/kick Steve" becomes "kick Steve".
            if (StringsKt.startsWith((String) ref.element, '/', false)) {
                String command = (String) ref.element;
                if (command == null) {
                    throw new NullPointerException(permissionPatterns[2]);
                }
                ref.element = command.substring(1);
            }
            // The first word is taken by splitting on single spaces, so "kick Steve spam" gives
            // "kick".
            String first = (String) CollectionsKt.first(StringsKt.split((String) ref.element, new char[]{' '}, false, 0));
            l1: {
                // Appending needs three things: the line runs as console, it does not contain
                // entry 3, and its first word equals entry 4 or one of entries 5 to 20. If any of
                // these fails, break l1 leaves the text unchanged.
                if (asConsole != 0 && !StringsKt.contains((String) ref.element, permissionPatterns[3], false)) {
                    if (!Intrinsics.areEqual(first, permissionPatterns[4])) {
                        if (!ArraysKt.contains(new String[]{permissionPatterns[5], permissionPatterns[6], permissionPatterns[7],
                                permissionPatterns[8], permissionPatterns[9], permissionPatterns[10], permissionPatterns[11],
                                permissionPatterns[12], permissionPatterns[13], permissionPatterns[14], permissionPatterns[15],
                                permissionPatterns[16], permissionPatterns[17], permissionPatterns[18], permissionPatterns[19],
                                permissionPatterns[20]}, first)) {
                            break l1;
                        }
                    }
                    // console commands get the issuing sender appended
                    String command = (String) ref.element;
                    ref.element = command + permissionPatterns[21] + getSender().getName() + permissionPatterns[22] + getSender().getUuid();
                }
            }
            // Player-data placeholders are replaced before query placeholders, on text that
            // already has any appended sender details.
            ref.element = PlaceholderFormatter.apply(PlaceholderFormatter.apply((String) ref.element, playerData), query).toString();
            getDebugLogger().log((byte) 10, (String) ref.element);
            // Console-marked lines run as the platform console, and all other lines run as the
            // sender who issued the command.
            PlatformSender target = asConsole != 0 ? getPlatform().getConsole() : getSender();
            getPlatform().runSync((Runnable) new CommandDispatch(target, ref));
        }
    }

    public AbstractPatternHandler(@NotNull String baseCommand, @NotNull PluginHost context) {
        super(baseCommand, context);
    }

    /**
     * The order of the array must match the indexes used in dispatchEntries.
     */
    private static final void initStrings() {
        permissionPatterns = new String[]{StringDecoder.decode("", 1106960181),
                StringDecoder.decode("", -1370999467), StringDecoder.decode("", -602044642),
                StringDecoder.decode("", -1824974924),
                StringDecoder.decode("", -1596877216), StringDecoder.decode("", 200199093),
                StringDecoder.decode("", -2022366616), StringDecoder.decode("", 1369478185),
                StringDecoder.decode("", -1208499578),
                StringDecoder.decode("", -505925700),
                StringDecoder.decode("", 1800535566),
                StringDecoder.decode("", 1304926252),
                StringDecoder.decode("", 257703884), StringDecoder.decode("", 1865595671),
                StringDecoder.decode("", -1264958077),
                StringDecoder.decode("", -496515235),
                StringDecoder.decode("", 1424845521),
                StringDecoder.decode("", 433747558),
                StringDecoder.decode("", 1102629389),
                StringDecoder.decode("", 1160852936),
                StringDecoder.decode("", 1496719066),
                StringDecoder.decode("", -1180936739),
                StringDecoder.decode("",
                -1057267889)};
    }
}
