/*
 * Looks up a player's record and sends LOOKUP_RESULT, filled from that record and a query. The
 * target comes from the first argument and the scope from the remaining arguments. The opened
 * session is stored in connector.current() for the lookup and is always removed afterwards, while
 * the Database is closed through closeFinally. An SQLException goes to handleError and is rethrown
 * only if handleError returns false; any other throwable escapes unchecked through sneakyThrow.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class LookupCommand extends BaseCommand {
    private static String[] commandName;

    static {
        initStrings();
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        try {
            // ArraysKt.first throws when args is empty.
            String target = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
            String scope = PlayerCommands.resolveArgument(this, sender, args, null, 4, null);
            DatabaseConnector connector = getDatabase();
            boolean z = false;
            int i = 0;
            try {
                Database database = connector.openSession(z);
                connector.current().set(database);
                Closeable closeable = (Closeable) database;
                int i1 = 0;
                int i2 = 0;
                Throwable e = (Throwable) null;
                try {
                    Database database1 = (Database) closeable;
                    int i3 = 0;
                    Database db = database1;
                    int i4 = 0;
                    // A UUID target is looked up directly by key. If no record matches, the code
                    // falls through to the general query path below.
                    if (NameClassifier.isUuid(target)) {
                        PlayerData playerData = Database.findByKey$default(db, PlayerCommands.lookupPlayerId(this, target), Mode.BAN, null, 4, null);
                        if (playerData != null) {
                            // The UUID is preferred and the IP is the fallback. If both are null,
                            // PLAYER_NOT_FOUND is sent and BansRuntimeException aborts the
                            // command.
                            String name = playerData.getUuid();
                            if (name == null) {
                                name = playerData.getIp();
                            }
                            if (name != null) {
                                String knownName = name;
                                Query query = PlayerCommands.findEntry(this, knownName, false, 2, null);
                                CharSequence result = (CharSequence) Message.LOOKUP_RESULT;
                                int i5 = 0;
                                PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(result, playerData), query));
                                return;
                            }
                            AbstractTask.output.send(Message.PLAYER_NOT_FOUND);
                            throw new BansRuntimeException();
                        }
                    }
                    Query query = PlayerCommands.findEntry(this, target, false, 2, null);
                    // The general path searches by the query's UUID and IP, limited to the
                    // resolved scope.
                    PlayerData playerData = Database.findPunishment$default(db, query.getUuid(), query.getIp(), Mode.BAN, scope, false, false, 48, null);
                    if (playerData == null) {
                        // The not-found message has the query's placeholders filled in, then the
                        // exception stops any further handling.
                        AbstractTask.output.send(PlaceholderFormatter.apply(Message.PLAYER_NOT_FOUND, query));
                        throw new BansRuntimeException();
                    }
                    PlayerData found = playerData;
                    CharSequence result = (CharSequence) Message.LOOKUP_RESULT;
                    int i5 = 0;
                    PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(result, found), query));
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e2) {
                    e = e2;
                    throw e2;
                } finally {
                    CloseableKt.closeFinally(closeable, e);
                }
                return;
            } catch (SQLException e) {
                // If handleError returns true, the error counts as handled and the command ends
                // without a message.
                if (!connector.handleError(e)) {
                    throw (Throwable) e;
                }
                return;
            } finally {
                // This runs on every exit path, so the session holder never keeps a closed
                // Database.
                connector.current().remove();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public LookupCommand(@NotNull PluginHost context) {
        super(commandName[0], context);
    }

    private static final void initStrings() {
        commandName = new String[]{StringDecoder.decode("", -1541735032)};
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring them. The return type only
     * lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
