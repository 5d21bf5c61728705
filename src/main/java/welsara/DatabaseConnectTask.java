/*
 * Runs one data import as a Runnable. It derives a lowercased source name from the configured
 * value, opens a database session, and, unless the name marks a connection-free source, opens a
 * JDBC connection to a file-based or networked source. It then runs the first Importer that
 * accepts that name. Progress and failures are reported to the sender. The connection and the
 * session are closed in nested finally blocks, and taskManager.entries is cleared however run
 * ends.
 */
package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

class DatabaseConnectTask implements Runnable {
    protected final Settings settings;
    protected final DatabaseConnector database;
    protected final PlatformSender sender;
    protected final PluginHost plugin;
    protected final DebugLogger messages;
    /**
     * Receives begin when an importer starts and has its entries cleared at the end of every run.
     */
    protected final BansCommand taskManager;
    /**
     * Position-indexed texts filled once by the static initializer; the indices in run depend on
     * the order in initStrings.
     */
    private static String[] strings;

    @Override
    public void run() {
        try {
            // The source name is the config value lowercased with Locale.ENGLISH. After the
            // optional strings[1] to strings[2] rewrite, it is matched against importer table
            // names and shown in messages, while file paths below use the value in its original
            // case.
            String url = this.settings.getConfigFile().toLowerCase(Locale.ENGLISH);
            if (url.contains(strings[0])) {
                url = url.replace(strings[1], strings[2]);
            }

            // skipConnection marks sources that need no JDBC connection; sql then stays null,
            // which also rules out importers that report isAvailable.
            boolean skipConnection = false;
            if (url.equals(strings[3])
                    || url.contains(strings[4])
                    || url.contains(strings[5])) {
                skipConnection = true;
            }

            // A placeholder session makes run report BUSY and return; the finally blocks still
            // close db and clear the entries.
            Database db = this.database.openSession(false);
            try {
                if (db.isPlaceholder()) {
                    AbstractTask.send(this.sender, Message.BUSY);
                    return;
                }

                Connection sql = null;
                try {
                    if (!skipConnection) {
                        Properties properties = new Properties();
                        String user = null;
                        String password = null;
                        String driverName = strings[6];
                        String jdbcUrl;
                        // File sources default to the configured path. Two named cases replace the
                        // driver and the path: one inside the plugin's data folder, which uses the
                        // SQL credentials, and one under a fixed directory, which is also logged.
                        if (this.settings.isFileStorage()) {
                            String path = this.settings.getConfigFile();
                            boolean inDataFolder = url.equals(strings[7]);
                            if (inDataFolder) {
                                driverName = strings[8];
                                path = new File(this.plugin.getDataFolder(), strings[9]).getAbsolutePath();
                                user = this.settings.getSqlUser();
                                password = this.settings.getPassword();
                            } else if (url.equals(strings[10]) || url.equals(strings[11])) {
                                this.plugin.getLogger().info(strings[12]);
                                driverName = strings[13];
                                path = new File(strings[14], strings[15]).getAbsolutePath();
                            }

                            File databaseFile = new File(path);
                            File suffixedFile = new File(path + strings[16]);
                            // Outside the data folder, either the file or the file with the
                            // strings[16] suffix must exist; otherwise FileNotFoundException
                            // reaches the outer catch and the sender gets IMPORT_FAILED.
                            if (!inDataFolder && !databaseFile.exists() && !suffixedFile.exists()) {
                                throw new FileNotFoundException(path);
                            }

                            AbstractTask.send(this.sender,
                                    Message.CONNECTING.replace(strings[17], path));
                            // The JDBC URL joins the fixed pieces around the driver name and uses
                            // databaseFile's absolute path, never the suffixed one.
                            jdbcUrl = strings[18] + driverName
                                    + strings[19] + databaseFile.getAbsolutePath();
                        } else {
                            driverName = strings[20];
                            user = this.settings.getSqlUser();
                            password = this.settings.getPassword();
                            // Networked sources append host:port/database to the strings[21]
                            // prefix, e.g. host localhost, port 3306 and database bans give
                            // strings[21] + "localhost:3306/bans".
                            jdbcUrl = strings[21] + this.settings.getSqlHost() + ':' + this.settings.getSqlPort() + '/' + this.settings.getSqlDatabase();
                            AbstractTask.send(this.sender,
                                    Message.CONNECTING.replace(strings[22], jdbcUrl));
                        }

                        // findDriverClass may yield null; requireNonNull turns that into a
                        // NullPointerException for the outer catch, so a missing driver ends as
                        // IMPORT_FAILED.
                        Driver driver = this.database.loadDriver(
                                Objects.requireNonNull(this.database.findDriverClass(this.messages, driverName)), true);
                        // Fixed connection properties come first. User and password are added only
                        // when non-null and non-empty, so an empty password sends no password
                        // property at all.
                        properties.put(strings[24], strings[25]);
                        properties.put(strings[26], strings[27]);
                        properties.put(strings[28], strings[29]);
                        properties.put(strings[30], strings[31]);
                        properties.put(strings[32], strings[33]);
                        properties.put(strings[34], strings[35]);
                        properties.put(strings[36], strings[37]);
                        properties.put(strings[38], strings[39]);
                        properties.put(strings[40], strings[41]);
                        if (user != null && !user.isEmpty()) {
                            properties.put(strings[42], user);
                        }

                        if (password != null && !password.isEmpty()) {
                            properties.put(strings[43], password);
                        }

                        sql = driver.connect(jdbcUrl, properties);
                    } else {
                        AbstractTask.send(this.sender,
                                Message.CONNECTING.replace(strings[44], strings[45]));
                    }

                    boolean importFlag = this.settings.getImportFlag();
                    // Creates each Importer through the factory with the plugin as the single
                    // constructor argument; list order decides which importer wins when several
                    // accept the name.
                    List commands = this.plugin.getFactory().createAll(Importer.class,
                            new Class[]{PluginHost.class}, new Object[]{this.plugin});
                    boolean found = false;
                    for (Importer command : (List<Importer>) commands) {
                        // An importer is skipped unless it matches the source name, and it is also
                        // skipped when it reports isAvailable while no connection was opened.
                        if (!command.matchesTableName(url) || command.isAvailable() && sql == null) {
                            continue;
                        }

                        // Only the first accepted importer runs. A setting override that differs
                        // from strings[46] replaces its source name, and it then executes with the
                        // session, the possibly null connection and the import flag.
                        this.taskManager.begin(command.getTableName());
                        String override = this.messages.getSettings().getOverride();
                        if (!override.equals(strings[46])) {
                            command.setSourceName(override);
                        }

                        command.execute(url, sql, db, importFlag);
                        found = true;
                        command.sendStatistics(this.sender);
                        // An incomplete import returns right after its statistics are sent, so
                        // finish is not called; a complete one breaks out of the loop to finish.
                        if (!command.isComplete()) {
                            return;
                        }
                        break;
                    }

                    // With no accepting importer, the sender is told which source name went
                    // unmatched and run returns without finishing.
                    if (!found) {
                        AbstractTask.send(this.sender,
                                Message.NO_IMPORTER.replace(strings[47], url));
                        return;
                    }

                    // finish runs only after a completed import; the nested finally blocks then
                    // close sql before db.
                    BansCommand.finish(this.database, this.sender, true);
                    return;
                } finally {
                    if (sql != null) {
                        sql.close();
                    }
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including the missing-file and missing-driver cases, is reported as
            // IMPORT_FAILED and passed to the database's error handler rather than escaping the
            // Runnable.
            AbstractTask.send(this.sender, Message.IMPORT_FAILED);
            this.database.handleError(t);
        } finally {
            // Clears the task manager's entries on every exit path, including early returns and
            // failures.
            this.taskManager.entries.clear();
        }
    }

    /**
     * Only stores the collaborators; no session or connection is opened until run is called.
     */
    DatabaseConnectTask(BansCommand taskManager, Settings settings,
                        DatabaseConnector database,
                        PlatformSender sender, PluginHost plugin,
                        DebugLogger messages) {
        this.taskManager = taskManager;
        this.settings = settings;
        this.database = database;
        this.sender = sender;
        this.plugin = plugin;
        this.messages = messages;
    }

    /**
     * Builds the strings table through StringDecoder calls; array order defines the indices used
     * in run.
     */
    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -1697671829),
                StringDecoder.decode("", -903064115),
                StringDecoder.decode("", -1683433846),
                StringDecoder.decode("", -2034346395),
                StringDecoder.decode("", -754756946),
                StringDecoder.decode("", 973654643),
                StringDecoder.decode("", -1727963530),
                StringDecoder.decode("", -1967977718),
                StringDecoder.decode("", -479700021),
                StringDecoder.decode("", 961892218),
                StringDecoder.decode("", -1085052757),
                StringDecoder.decode("", 1583089813),
                StringDecoder.decode("", 326398664),
                StringDecoder.decode("", 1636129935),
                StringDecoder.decode("", 319285983),
                StringDecoder.decode("", -2001023148),
                StringDecoder.decode("", 620094501),
                StringDecoder.decode("", -1536216901),
                StringDecoder.decode("", -468754722),
                StringDecoder.decode("", -736480605),
                StringDecoder.decode("", -824900496),
                StringDecoder.decode("", 243563680),
                StringDecoder.decode("", -1854085766),
                StringDecoder.decode("", 1999911673),
                StringDecoder.decode("", 1447987775),
                StringDecoder.decode("", -1958641157),
                StringDecoder.decode("", -1029497838),
                StringDecoder.decode("", 1484996120),
                StringDecoder.decode("", -506886380),
                StringDecoder.decode("", 1337889644),
                StringDecoder.decode("", -1216923183),
                StringDecoder.decode("", -245639981),
                StringDecoder.decode("", -1633592851),
                StringDecoder.decode("", 1914913086),
                StringDecoder.decode("", -699826767),
                StringDecoder.decode("", -970186722),
                StringDecoder.decode("", -1783559265),
                StringDecoder.decode("", 118480570),
                StringDecoder.decode("", 357196492),
                StringDecoder.decode("", -1310582145),
                StringDecoder.decode("", 341763359),
                StringDecoder.decode("", 1407636077),
                StringDecoder.decode("", -1758274258),
                StringDecoder.decode("", -759036995),
                StringDecoder.decode("", 1477442400),
                StringDecoder.decode("", 2045289516),
                StringDecoder.decode("", 820104296),
                StringDecoder.decode("", -892723784)
        };
    }

    static {
        initStrings();
    }
}
