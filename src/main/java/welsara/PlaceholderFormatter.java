/*
 * Fills "$key" placeholders in message text with values about a sender, a player record, raw
 * identity fields or the database, then finishes the text with Message.format. Each public entry
 * point gathers its values from a PlatformSender, a Query, plain fields or PlayerData and fetches
 * the current Database from the DatabaseConnector service. It then hands off to formatMessage,
 * applyLegacyPlaceholders or LoginHandler.formatEntryFor. Keys come from a static string table
 * filled at class load. Values given as Function0 suppliers run only when their key appears. Every
 * substitution rewrites one working string in a fixed order, so each step sees the output of the
 * steps before it.
 */
package welsara;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class PlaceholderFormatter {
    public static final String replacePlaceholder(@NotNull CharSequence sourceText, @NotNull CharSequence placeholder, @Nullable Object replacement) {
        // The "$" marker is added here, so callers pass bare keys: a key k is searched as "$k" and
        // every match is handed to TextReplacer.formatter along with the replacement object.
        return TextReplacer.formatter.replace(sourceText, "$" + placeholder, replacement);
    }

    // The replacement value is only computed when the placeholder occurs in the text
    public static final String replacePlaceholderIfPresent(@NotNull CharSequence sourceText, @NotNull CharSequence placeholder, @NotNull Function0 replacement) {
        // The result is always a String; when the key is absent, the supplier is never invoked and
        // the input is simply converted with toString.
        return isPlaceholderMatch(sourceText, placeholder) ? replacePlaceholder(sourceText, placeholder, replacement.invoke()) : sourceText.toString();
    }

    public static final CharSequence applyDefaultPlaceholders(@NotNull CharSequence sourceText) {
        // The Database fetched from the connector may be null; applyLegacyPlaceholders then only
        // logs a debug line and returns the text as it came in.
        return applyLegacyPlaceholders(sourceText, (Database) ((DatabaseConnector) Services.holder.get().getService(DatabaseConnector.class)).current().get());
    }

    public static final CharSequence apply(@NotNull CharSequence sourceText, @NotNull Query data) {
        // Goes through applyPlayerTemplate, so the Query's name is also used as the display name,
        // and the server falls back to the configured one.
        return applyPlayerTemplate(data, sourceText, (Database) ((DatabaseConnector) Services.holder.get().getService(DatabaseConnector.class)).current().get());
    }

    public static final CharSequence applyPunishmentPlaceholders(@NotNull CharSequence sourceText, @Nullable PlatformSender punisher) {
        Database sessionContext = (Database) ((DatabaseConnector) Services.holder.get().getService(DatabaseConnector.class)).current().get();
        // A null punisher skips all substitution and returns the original sequence itself, not a
        // copy.
        return punisher != null ? apply(punisher, sourceText, sessionContext) : sourceText;
    }

    public static final CharSequence applyTemplate(@NotNull CharSequence sourceText, @Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String address, @Nullable String server) {
        Database sessionContext = (Database) ((DatabaseConnector) Services.holder.get().getService(DatabaseConnector.class)).current().get();
        // The date placeholders here always reflect the moment of the call, since a fresh Date is
        // passed.
        return formatMessage(name, displayName, uuid, address, server, new Date(), sourceText, sessionContext);
    }

    /**
     * Resolves a prefix/suffix pair for a UUID string, with three outcomes: null uuid gives
     * entries 0 and 1; a user found through LuckPermsBridge gives that user's prefix and suffix,
     * with 4 and 5 standing in for null ones; anything else gives 6 and 7.
     */
    public static final Pair resolveIdentity(@Nullable String uuid) {
        if (uuid == null) {
            return new Pair(PlaceholderFormatter.strings[0], PlaceholderFormatter.strings[1]);
        }
        Object provider = null;
        byte platform = Services.holder.get().getPlatform();
        // The bridge API is only requested on platform code 1 when LegacyServerCheck finds the
        // plugin named by entry 2, or on code 2 when VelocityHelper finds entry 3; any other
        // platform code goes straight to the fallback pair.
        if (platform == 1 && LegacyServerCheck.INSTANCE.findPlugin(PlaceholderFormatter.strings[2]) != null || platform == 2 && VelocityHelper.INSTANCE.findPlugin(PlaceholderFormatter.strings[3]) != null) {
            provider = LuckPermsBridge.INSTANCE.getApi();
        }
        if (provider != null) {
            Object user = LuckPermsBridge.INSTANCE.getUser(provider, uuid);
            if (user != null) {
                String prefix = LuckPermsBridge.INSTANCE.getUserPrefix(user);
                if (prefix == null) {
                    prefix = PlaceholderFormatter.strings[4];
                }
                String suffix = LuckPermsBridge.INSTANCE.getUserSuffix(user);
                if (suffix == null) {
                    suffix = PlaceholderFormatter.strings[5];
                }
                return new Pair(prefix, suffix);
            }
        }
        return new Pair(PlaceholderFormatter.strings[6], PlaceholderFormatter.strings[7]);
    }

    public static final String applyPlayerTemplate(@NotNull Query data, @NotNull CharSequence template, @Nullable Database session) {
        // Query.getName fills both name and display name, and the null server makes formatMessage
        // use the configured server name.
        return formatMessage(data.getName(), data.getName(), data.getUuid(), data.getIp(), null, data.getDate(), template, session);
    }

    public static final String apply(@NotNull PlatformSender sourceSender, @NotNull CharSequence template, @Nullable Database session) {
        String working = template.toString();
        // The sender-specific pre-pass is gated on a single key; templates without it go straight
        // to formatMessage with the raw template text.
        if (PlaceholderFormatter.containsPlaceholder(working, PlaceholderFormatter.strings[8])) {
            // Platform code 0 fills the two keys from the sender through suppliers; other
            // platforms fill two keys from the prefix/suffix pair that resolveIdentity gives for
            // the sender's UUID.
            if (Services.holder.get().getPlatform() == 0) {
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[9], new SenderNameReplacer(sourceSender));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[10], new PlayerNameSupplier(sourceSender));
            } else {
                // resolveIdentity is called eagerly here, even when neither key 11 nor 12 ends up
                // being replaced.
                Pair namePair = PlaceholderFormatter.resolveIdentity(String.valueOf(sourceSender.getUuid()));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[11], new PrefixReplacer(namePair));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[12], new SuffixReplacer(namePair));
            }
        }
        // Everything after the pre-pass is shared with the other entry points: the sender's name,
        // display name, address and server name, stamped with the current time.
        return PlaceholderFormatter.formatMessage(sourceSender.getName(), sourceSender.getDisplayName(), String.valueOf(sourceSender.getUuid()), sourceSender.getIp(), sourceSender.getServerName(), new Date(), working, session);
    }

    public static final String formatMessage(@Nullable CharSequence name, @Nullable CharSequence displayName, @Nullable String uuid, @Nullable String address, @Nullable String server, @Nullable Date date, @NotNull CharSequence template, @Nullable Database session) {
        DebugLogger config = (DebugLogger)Services.holder.get().getService(DebugLogger.class);
        Ref.ObjectRef serverValue = new Ref.ObjectRef();
        // An explicit server wins; otherwise the server name from the DebugLogger settings is
        // used. It sits in an ObjectRef because the database suppliers below capture it.
        serverValue.element = server != null ? server : config.getSettings().getServerName();
        String working = template.toString();
        // Empty templates return early, before any lookup, supplier or Message.format call.
        if (working.length() == 0) {
            return working;
        }
        // These four substitutions run for every non-empty template; the rest below only runs when
        // key 17 is present.
        working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[13], new KeyedLookupSupplier(config, address));
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[14], (Object)name);
        // Keys 14 and 15 both receive the plain name, never the display name.
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[15], (Object)name);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[16], (Object)uuid);
        if (PlaceholderFormatter.containsPlaceholder(working, PlaceholderFormatter.strings[17])) {
            // The display-name setting picks which name fills keys 24 and 34; with
            // applyPlayerTemplate both arguments are the same, so the setting changes nothing
            // there.
            CharSequence preferredName = config.getSettings().useDisplayNames() ? displayName : name;
            Ref.ObjectRef prefix = new Ref.ObjectRef();
            prefix.element = PlaceholderFormatter.strings[18];
            Ref.ObjectRef suffix = new Ref.ObjectRef();
            suffix.element = PlaceholderFormatter.strings[19];
            byte platform = Services.holder.get().getPlatform();
            // Prefix and suffix keep entries 18 and 19 unless the uuid is non-null, passes
            // NameClassifier.isUuid and the platform code is not 0.
            if (uuid != null && NameClassifier.isUuid(uuid)) {
                if (platform == 0) {
                    // On platform 0 the text is parsed with UUID.fromString; if parsing throws
                    // IllegalArgumentException, the error is logged and formatting goes on without
                    // the two UUID keys being replaced.
                    try {
                        UUID parsedUuid = UUID.fromString(uuid);
                        working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[20], new UuidReplacer(parsedUuid));
                        working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[21], new CompactUuidReplacer(parsedUuid));
                    }
                    catch (IllegalArgumentException exception) {
                        DebugLogger.logError$default(config, exception, 0, 2, null);
                    }
                } else {
                    // The ObjectRef elements are overwritten before the suppliers on the next
                    // lines are built, and each supplier is invoked at once inside
                    // replacePlaceholderIfPresent, so the resolved values are the ones used.
                    Pair namePair = PlaceholderFormatter.resolveIdentity(uuid);
                    prefix.element = (String) namePair.getFirst();
                    suffix.element = (String) namePair.getSecond();
                }
            }
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[22], new StringFieldSupplier(prefix));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[23], new StringFieldSupplier(suffix));
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[24], preferredName);
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[25], (Object)name);
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[26], (Object)uuid);
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[27], (Object)address);
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[28], (String)serverValue.element);
            // The date may be null, for example when a Query carries none; it is handed to
            // DateFormatter unchanged.
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[29], new DateFormatter(date));
            // Without a session the four database-backed keys stay in the text untouched; each
            // query also receives the uuid and the shared server reference.
            if (session != null) {
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[30], new ActiveEntryQuery(session, uuid, serverValue));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[31], new InactiveEntryQuery(session, uuid, serverValue));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[32], new KeyedQuery(session, uuid, serverValue));
                working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[33], new SessionCountReplacer(session, uuid, serverValue));
            }
            // Key 34 is replaced only after the database queries, so any "$" key 34 that their
            // results contain is replaced as well.
            working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[34], preferredName);
        }
        // Database-wide keys are handled last, just before Message.format, so their values do not
        // go through the per-player substitutions above.
        return Message.format(applyLegacyPlaceholders(working, session));
    }

    public static final String applyLegacyPlaceholders(@NotNull CharSequence sourceText, @Nullable Database session) {
        String result = sourceText.toString();
        // A null session logs entry 35 at debug level and returns the text unchanged.
        if (session == null) {
            ((DebugLogger)Services.holder.get().getService(DebugLogger.class)).debug(PlaceholderFormatter.strings[35]);
            return result;
        }
        try {
            // Replacements build up in a local copy and are only committed to result after all
            // seven succeed; if any query throws, every partial replacement is dropped and the
            // original text is returned.
            String working = result;
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[36], new ActiveRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[37], new CountRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[38], new DeleteRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[39], new ExpiredRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[40], new SelectRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[41], new UpdateRecordsQuery(session));
            working = PlaceholderFormatter.replacePlaceholderIfPresent(working, PlaceholderFormatter.strings[42], new LegacyTotalReplacer(session));
            result = working;
        }
        catch (Exception exception) {
            ((DebugLogger)session.plugin.getService(DebugLogger.class)).logError(exception, 0);
        }
        return result;
    }

    // Rewrites several placeholder keys onto one shared key, then three further keys onto their own targets
    public static final String formatPlaceholders(@NotNull CharSequence raw) {
        // The shared target is stored with its "$" already attached, so a rewritten key stays in
        // placeholder form: "$old" becomes "$new" and can be replaced again by a later pass.
        CharSequence sharedKey = "$" + PlaceholderFormatter.strings[43];
        CharSequence working = raw;
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[44], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[45], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[46], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[47], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[48], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[49], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[50], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[51], sharedKey);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[52], sharedKey);
        // These three keys are rewritten one at a time to their own targets, after the nine shared
        // rewrites, so a target produced by an earlier line can still be matched by a later one.
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[53], "$" + PlaceholderFormatter.strings[54]);
        working = PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[55], "$" + PlaceholderFormatter.strings[56]);
        return PlaceholderFormatter.replacePlaceholder(working, PlaceholderFormatter.strings[57], "$" + PlaceholderFormatter.strings[58]);
    }

    public static final CharSequence prefixWithDollar(@NotNull CharSequence sourceText) {
        // Returns a String, built by concatenation.
        return "$" + sourceText;
    }

    public static final boolean containsPlaceholder(@NotNull CharSequence sourceText, @NotNull CharSequence placeholder) {
        // Matching is case-sensitive, because ignoreCase is passed as false.
        return StringsKt.contains(sourceText, "$" + placeholder, false);
    }

    public static final boolean isPlaceholderMatch(@NotNull CharSequence sourceText, @NotNull CharSequence expected) {
        // Passes only when the text contains "$" followed by the key; a bare occurrence of the key
        // without the marker is not enough.
        return StringsKt.contains(sourceText, expected, false) && PlaceholderFormatter.containsPlaceholder(sourceText, expected);
    }

    public static final CharSequence apply(@NotNull CharSequence sourceText, @Nullable PlayerData ban) {
        // A null record or an empty text returns the input as is, without touching any service.
        if (ban == null || sourceText.length() == 0) return sourceText;
        LoginHandler formatter = (LoginHandler)Services.holder.get().getService(LoginHandler.class);
        Database sessionContext = (Database)((DatabaseConnector)Services.holder.get().getService(DatabaseConnector.class)).current().get();
        if (sessionContext != null) {
            // With a live session, all formatting for the record is handed to the LoginHandler
            // service.
            return formatter.formatEntryFor(ban, sourceText, sessionContext);
        }
        ((DebugLogger)Services.holder.get().getService(DebugLogger.class)).debug(PlaceholderFormatter.strings[59]);
        return sourceText;
    }

    /**
     * Holds 60 entries, and every index from 0 to 59 is read above; inserting or reordering
     * entries changes which key each call uses.
     */
    private static String[] strings;

    static {
        // Runs once when the class loads, before any static method can read the table.
        PlaceholderFormatter.initStrings();
    }

    private static final void initStrings() {
        // Each entry comes from StringDecoder.decode with its own int argument, and its position
        // in the array is the index the methods above rely on.
        strings = new String[]{StringDecoder.decode("", -1837136015), StringDecoder.decode("", -1658731938),
                StringDecoder.decode("", -1927212579),
                StringDecoder.decode("", -1465923626), StringDecoder.decode("", -1543800256),
                StringDecoder.decode("", -945499324), StringDecoder.decode("", -407276952), StringDecoder.decode("", 1832593801),
                StringDecoder.decode("", 564844940),
                StringDecoder.decode("", 2068074169),
                StringDecoder.decode("", -1611320630),
                StringDecoder.decode("", -232077191),
                StringDecoder.decode("", 400518771),
                StringDecoder.decode("", 1808372270), StringDecoder.decode("", -856039628),
                StringDecoder.decode("", 1995481503), StringDecoder.decode("", 840148424),
                StringDecoder.decode("", -79639252), StringDecoder.decode("", 1074250374), StringDecoder.decode("", 153978117),
                StringDecoder.decode("", -2130598277),
                StringDecoder.decode("", -231187570),
                StringDecoder.decode("", -426068740),
                StringDecoder.decode("", -780598906),
                StringDecoder.decode("", 107004027), StringDecoder.decode("", -2099629891),
                StringDecoder.decode("", 1460200517),
                StringDecoder.decode("", 347418239),
                StringDecoder.decode("", -1066687796),
                StringDecoder.decode("", 422170150), StringDecoder.decode("", -1888892874),
                StringDecoder.decode("", 441949180),
                StringDecoder.decode("", -118820036),
                StringDecoder.decode("", -1127542349),
                StringDecoder.decode("", 1657486698), StringDecoder.decode("", -201112775),
                StringDecoder.decode("", 857171971),
                StringDecoder.decode("", 1417671913),
                StringDecoder.decode("", -1189932071), StringDecoder.decode("", -355208424),
                StringDecoder.decode("", -875833029),
                StringDecoder.decode("", 1266123417),
                StringDecoder.decode("", 863081044),
                StringDecoder.decode("", 1885087314),
                StringDecoder.decode("", -1508303585),
                StringDecoder.decode("", -642855844),
                StringDecoder.decode("", -2137834882),
                StringDecoder.decode("", -2019219228),
                StringDecoder.decode("", -836153281),
                StringDecoder.decode("", 1583529274),
                StringDecoder.decode("", -19517153),
                StringDecoder.decode("", -1190542068),
                StringDecoder.decode("", -713118976),
                StringDecoder.decode("", 1431396513),
                StringDecoder.decode("", 373045519),
                StringDecoder.decode("", 1137347987),
                StringDecoder.decode("", -783032589),
                StringDecoder.decode("", 1050728473),
                StringDecoder.decode("", -550770703),
                StringDecoder.decode("", 2060935557)};
    }
}
