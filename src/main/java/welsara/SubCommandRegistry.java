/*
 * Builds the subcommands through the plugin's factory, passing the plugin to each constructor, and
 * indexes them by name for dispatch. onEnable must run first, since loadCommands throws when no
 * commands have been created yet. Calls naming an unknown command are ignored, and tab completion
 * only logs a warning and returns an empty list.
 */
package welsara;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

abstract class SubCommandRegistry extends PluginModule {

    public Collection createCommands() {
        return this.plugin.getFactory().createAll(SubCommand.class, new Class[]{PluginHost.class}, new Object[]{this.plugin});
    }

    /**
     * Subclasses can override this to wrap each command call.
     */
    public void executeCommand(SubCommand command, PlatformSender sender, String[] args) {
        command.execute(sender, args);
    }

    public void execute(PlatformSender sender, String name, String[] args) {
        final SubCommand command = this.getCommand(name);
        if (command == null) {
            return;
        }
        this.executeCommand(command, sender, args);
    }

    public @Nullable SubCommand getCommand(String name) {
        return (SubCommand) this.registry.get(name);
    }

    public Collection getCommands() {
        return this.commands;
    }

    public List tabComplete(@Nullable SubCommand command, String name, PlatformSender sender, String[] args) {
        this.plugin.getLogger().warning(SubCommandRegistry.messages[1] + name);
        return Collections.emptyList();
    }

    public void addCommand(final SubCommand command) {
        // Commands sharing a name replace earlier ones in the map, so the last one registered
        // wins.
        this.registerCommand(command.getName(), command);
    }

    private final void registerCommand(String name, SubCommand command) {
        this.registry.put(name, command);
    }

    @Override
    public void onEnable() {
        this.commands = this.createCommands();
        this.loadCommands();
    }

    void loadCommands() {
        final Collection commands = this.commands;
        if (commands == null) {
            throw new IllegalStateException();
        }
        for (Object next : commands) {
            final SubCommand command = (SubCommand) next;
            this.addCommand(command);
        }
    }

    public SubCommandRegistry(PluginHost plugin) {
        super(plugin);
        this.registry = new HashMap();
    }

    private final Map registry;
    /**
     * Stays null until onEnable, which loadCommands checks for.
     */
    private Collection commands;

    private static String[] messages;

    static {
        loadStrings();
    }

    private static void loadStrings() {
        messages = new String[]{
                Decoders.decode("", 1835872753),
                Decoders.decode("", -1831186600)
        };
    }
}
