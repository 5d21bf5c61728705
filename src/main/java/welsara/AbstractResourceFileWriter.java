package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import lombok.NonNull;
import lombok.SneakyThrows;

abstract class AbstractResourceFileWriter implements ConfigSection, Closeable {
    protected PluginHost host;
    private File file;
    private Throwable error;
    private String prefix = strings[0];
    private static String[] strings;

    static {
        initStrings();
    }

    public AbstractResourceFileWriter(final PluginHost host) {
        this.host = host;
    }

    /**
     * Opens a resource located on the classpath.
     *
     * @param source the path of the resource.
     * @return the opened {@link InputStream}, or {@code null}
     * if the resource does not exist or could not be opened.
     */
    public static InputStream openResource(final @NonNull String source) {
        try {
            InputStream resource = null;
            URL url = AbstractResourceFileWriter.class
                    .getClassLoader()
                    .getResource(source);
            if (url != null) {
                URLConnection connection = url.openConnection();
                connection.setUseCaches(false);
                resource = connection.getInputStream();
            }
            return resource;
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * Reads the header of a resource file: the leading lines that start with
     * a fixed prefix. Reading stops at the first line that does not. If the
     * resource file could not be read, a fixed fallback line is returned instead.
     *
     * @param source the path of the resource.
     * @return the header of the resource, as described above.
     */
    public static String readHeader(final @NonNull String source) {
        final String newline = System.lineSeparator();
        try (final InputStream resourceStream = openResource(source)) {
            if (resourceStream == null) {
                return strings[3];
            }
            try (BufferedReader reader
                         = new BufferedReader(new InputStreamReader(resourceStream))) {
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null && line.startsWith(strings[4])) {
                    builder.append(line).append(newline);
                }
                return builder.toString();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return strings[5] + newline;
        }
    }

    /**
     * Extracts a resource located on the classpath to the specified
     * folder. This method uses {@link #openResource(String)} to map the provided
     * source path.
     *
     * @param folder the destination folder.
     * @param source the path of the resource; this parameter will also be
     *               used to calculate the relative path of the resource inside
     *               the {@code folder} parameter.
     * @param forceUpdate whether to forcefully overwrite the contents of the
     *                    destination file if the destination file exists.
     */
    @SneakyThrows
    public static void extractResource(final @NonNull File folder,
                                       final @NonNull String source, final boolean forceUpdate) {
        try (final InputStream inputStream = openResource(source)) {
            if (inputStream == null) {
                // resource does not exist.
                return;
            }

            final File outputFile = new File(folder, source);
            {
                // Ensure that the parent directory of this output file exists.
                final File parentFile = new File(folder, source.substring(0,
                        source.lastIndexOf('/') >= 0 ? source.lastIndexOf('/') : 0));
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    throw new IOException(strings[8]
                            + parentFile.getAbsolutePath());
                }
            }
            if (!outputFile.exists() || forceUpdate) {
                try (final FileOutputStream outputStream =
                             new FileOutputStream(outputFile)){
                    final byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /**
     * Splits the input into lines and drops every line that starts with a
     * fixed prefix.
     *
     * @param input the unprocessed data.
     * @return the remaining lines, each followed by the system line separator.
     */
    public static String filterLines(final String input) {
        final String newline = System.lineSeparator();
        StringBuilder builder = new StringBuilder();
        for (String line : input.split(strings[12])) {
            if (!line.startsWith(strings[13])) {
                builder.append(line).append(newline);
            }
        }
        return builder.toString();
    }

    public AbstractResourceFileWriter checkError() {
        if (error != null) {
            throw new RuntimeException(error);
        }
        return this;
    }

    public boolean hasEntry(final String entry) {
        return get(entry) != null;
    }

    @Override
    public boolean containsEntry(String entry) {
        return get(entry) != null;
    }

    public abstract AbstractResourceFileWriter setFolder(final File folder);

    public abstract AbstractResourceFileWriter load(final InputStream input);

    public abstract AbstractResourceFileWriter clear();

    public abstract AbstractResourceFileWriter save();

    public abstract AbstractResourceFileWriter setDirectory(final File file);

    public AbstractResourceFileWriter setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public abstract AbstractResourceFileWriter flush();

    @Override
    public void close() {
        flush();
    }

    /**
     * Overwrites a file with the prefix followed by the filtered {@code content}.
     *
     * @param file the {@link File} to write the contents to.
     * @param content the contents to write.
     * @throws IOException if an I/O error occurs.
     */
    public void writeFile(File file, final String content) throws IOException {
        try (final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
            writer.write(getPrefix() + filterLines(content));
            writer.flush();
        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public String getPrefix() {
        return prefix;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("", -719399939),
                StringCipher.decode("",
                1880180032),
                StringCipher.decode("",
                -958433102), StringCipher.decode("", -1379989613), StringCipher.decode("", 415857380),
                StringCipher.decode("", 1488369294),
                StringCipher.decode("",
                124906079),
                StringCipher.decode("",
                1945373177),
                StringCipher.decode("", 1276292175),
                StringCipher.decode("", -1582808763), StringCipher.decode("", 1870337519),
                StringCipher.decode("",
                -679571912), StringCipher.decode("", -1793783331), StringCipher.decode("", 941662569)};
    }
}
