/*
 * Scans the plug-in's package once for class names and caches them sorted; each createAll then
 * loads every name without initialising it, keeps concrete subtypes of the requested type that fit
 * the host's platform, and calls the constructor with the given parameter types. Classes that fail
 * to load or lack that constructor are skipped, while other reflective failures stop the whole
 * call.
 */
package welsara;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Creates one instance of every class of the plug-in that extends or implements a given type,
 * wherever the plug-in's classes were loaded from (a jar or a folder). A class made for one
 * platform ({@link PlatformOnly}) is created only on that platform.
 */
final class ComponentFactory {
    protected static final ComponentFactory INSTANCE = new ComponentFactory();
    private List<String> classNames;

    public List createAll(Class type, Class[] parameterTypes, Object[] arguments) {
        PluginHost host = Services.getHost();
        List created = new ArrayList();
        for (String name : this.getClassNames()) {
            Class<?> found;
            try {
                // Passing false defers static initialisation, so classes that are filtered out
                // never run their static blocks.
                found = Class.forName(name, false, ComponentFactory.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (!type.isAssignableFrom(found) || found.isInterface() || Modifier.isAbstract(found.getModifiers())) {
                continue;
            }
            PlatformOnly platform = found.getAnnotation(PlatformOnly.class);
            // With no host yet, platform-only classes are not filtered and every matching class is
            // created.
            if (platform != null && host != null && platform.value() != host.getPlatform()) {
                continue;
            }
            try {
                Constructor<?> constructor = found.getDeclaredConstructor(parameterTypes);
                // setAccessible lets package-private and private constructors be called too.
                constructor.setAccessible(true);
                created.add(constructor.newInstance(arguments));
            } catch (NoSuchMethodException e) {
                // a class without this constructor is not one of them
            } catch (LinkageError e) {
                // a class that cannot be initialised here cannot be created either
                if (host != null) {
                    host.getLogger().warning(name + ": " + e.getCause());
                }
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, such as an exception thrown by the constructor,
                // aborts createAll with the class name as message.
                throw new IllegalStateException(name, e);
            }
        }
        return created;
    }

    /**
     * Synchronized so that concurrent first callers scan only once and all see the same list.
     */
    private synchronized List<String> getClassNames() {
        if (this.classNames == null) {
            List<String> names = new ArrayList<>();
            // For package welsara the prefix is welsara/, which matches both jar entry names and
            // folder paths.
            String prefix = ComponentFactory.class.getPackage().getName().replace('.', '/') + '/';
            try {
                // The code source is the jar or folder this class came from, so only the plug-in's
                // own classes are scanned.
                File source = new File(ComponentFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                if (source.isDirectory()) {
                    this.collect(new File(source, prefix), prefix, names);
                } else {
                    try (JarFile jar = new JarFile(source)) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(prefix) && entry.endsWith(".class")) {
                                // For example welsara/AliasBase.class loses its six-character
                                // .class suffix and becomes welsara.AliasBase.
                                names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            } catch (URISyntaxException | java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Sorting makes the creation order the same across runs and across folder or jar
            // layouts.
            Collections.sort(names);
            this.classNames = names;
        }
        return this.classNames;
    }

    private void collect(File folder, String prefix, List<String> names) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which then adds no names.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                this.collect(file, prefix + file.getName() + '/', names);
            } else if (file.getName().endsWith(".class")) {
                String name = prefix + file.getName();
                names.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
        }
    }
}
