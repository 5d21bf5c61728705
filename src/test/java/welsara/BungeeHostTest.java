package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in loaded by the stand-in BungeeCord proxy, in a process of its own: BungeeCord loads a plug-in
 * only through its own class loader, so the plug-in's classes must not be visible to the proxy's.
 */
class BungeeHostTest {
    @TempDir
    Path pluginsFolder;

    /**
     * The class loader that the proxy's process starts with: it hides the plug-in's classes, as a real proxy does
     * not have them on its class path.
     */
    public static final class HidingLoader extends ClassLoader {
        public HidingLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Only the plug-in's package is hidden; the proxy's classes and the library classes
            // load as usual.
            if (name.startsWith("welsara.")) {
                throw new ClassNotFoundException(name);
            }
            return super.loadClass(name, resolve);
        }
    }

    @Test
    void startsRecordsAJoinLetsChatThroughAndStops() throws Exception {
        // A new JVM with this loader as its system loader: it gets the same class path, but the
        // plug-in's classes can be reached only through the proxy's own loader.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.system.class.loader=" + HidingLoader.class.getName(), "-cp", System.getProperty("java.class.path"),
                "net.md_5.bungee.StandInBungee", this.pluginsFolder.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write("join Carl 10.0.0.6\nchat Carl hello\n");
            in.flush();
            // Gives the proxy time to start, record the join and write it before stop is sent.
            Thread.sleep(9000L);
            in.write("stop\n");
        }
        // A proxy that never exits fails the test after sixty seconds rather than blocking it.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("[host] started"), output);
        assertTrue(output.contains("[host] join Carl allowed"), output);
        assertTrue(output.contains("[host] chat Carl allowed: hello"), output);
        assertTrue(output.contains("[host] stopped"), output);

        Path database = this.pluginsFolder.resolve("WelsaRa").resolve("database");
        assertTrue(Files.exists(Path.of(database + ".mv.db")));
        // Opened only after the process has exited, when the proxy no longer holds the database
        // file.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:" + database, "", "");
             ResultSet rows = connection.createStatement().executeQuery("SELECT name, uuid, ip FROM history")) {
            assertTrue(rows.next(), "the joining player is recorded");
            assertEquals("Carl", rows.getString(1));
            assertEquals(VelocityHostTest.uuid("Carl"), rows.getString(2));
            assertEquals("10.0.0.6", rows.getString(3));
            assertFalse(rows.next(), "one join, one record");
        }
    }
}
