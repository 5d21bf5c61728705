/*
 * Keeps a YAML settings file in memory as one root map section. Loading reads the file into a
 * fresh root, every getter and setValue go to that root, and save writes it back as block-style
 * YAML. A failed load keeps the previous root and records the error instead of throwing, while a
 * failed save throws unchecked.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A settings file in YAML, as {@link BasePunishment} opens it.
 */
final class YamlFile extends AbstractResourceFileWriter {
    /**
     * Starts as an empty insertion-ordered map, so reads before a load find nothing and top-level
     * keys are saved in the order they were set.
     */
    private MapSection root = new MapSection(new LinkedHashMap());

    YamlFile(PluginHost host) {
        super(host);
    }

    @Override
    public AbstractResourceFileWriter setFolder(File folder) {
        // Keeps the current file name and moves it into the new folder; a file must already be
        // set, or getFile gives nothing to take the name from.
        this.setFile(new File(folder, this.getFile().getName()));
        return this;
    }

    @Override
    public AbstractResourceFileWriter setDirectory(File file) {
        // The given file replaces the current one as is.
        this.setFile(file);
        return this;
    }

    @Override
    public AbstractResourceFileWriter load(InputStream input) {
        // Reads as UTF-8 whatever the platform charset is; this method does not close the stream,
        // so the caller owns it.
        Object loaded = new Yaml().load(new InputStreamReader(input, StandardCharsets.UTF_8));
        // A document whose top level is not a mapping, such as an empty file (which SnakeYAML
        // loads as null) or a bare list, becomes an empty root.
        this.root = new MapSection(loaded instanceof Map ? (Map) loaded : new LinkedHashMap());
        return this;
    }

    public AbstractResourceFileWriter load() {
        File file = this.getFile();
        // A missing path, or one that is a directory, leaves the current root unchanged and
        // records no error.
        if (file.isFile()) {
            try (InputStream input = new FileInputStream(file)) {
                this.load(input);
            } catch (IOException | RuntimeException e) {
                // SnakeYAML reports parse errors as runtime exceptions. Both these and read errors
                // go to setError, so this method does not throw them.
                this.setError(e);
            }
        }
        return this;
    }

    @Override
    public AbstractResourceFileWriter clear() {
        // Empties the existing root map in place instead of replacing it.
        this.root.values.clear();
        return this;
    }

    @Override
    public AbstractResourceFileWriter save() {
        DumperOptions options = new DumperOptions();
        // Block style writes nested maps as indented lines rather than inline braces.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            this.writeFile(this.getFile(), new Yaml(options).dump(this.root.values));
        } catch (IOException e) {
            // A write failure surfaces as an unchecked exception, unlike load's recorded errors.
            throw new RuntimeException(e);
        }
        return this;
    }

    @Override
    public AbstractResourceFileWriter flush() {
        // Flushing is a full save of the current root.
        return this.save();
    }

    @Override
    public Object get(String path) {
        return this.root.get(path);
    }

    @Override
    public boolean containsEntry(String path) {
        return this.root.containsEntry(path);
    }

    @Override
    public String getString(String path, String fallback) {
        return this.root.getString(path, fallback);
    }

    @Override
    public int getInt(String path, int fallback) {
        return this.root.getInt(path, fallback);
    }

    @Override
    public long getLong(String path, long fallback) {
        return this.root.getLong(path, fallback);
    }

    @Override
    public boolean getBoolean(String path, boolean fallback) {
        return this.root.getBoolean(path, fallback);
    }

    @Override
    public List getList(String path) {
        return this.root.getList(path);
    }

    @Override
    public ConfigSection getSection(String path) {
        return this.root.getSection(path);
    }

    @Override
    public Collection getKeys(boolean deep) {
        return this.root.getKeys(deep);
    }

    @Override
    public void setValue(String path, Object value) {
        this.root.setValue(path, value);
    }
}
