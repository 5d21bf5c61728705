package welsara;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

abstract class SubCommandRegistry extends BaseComponent2 {

    public Collection createCommands() {
        return this.plugin.getFactory().createAll(Command3.class, new Class[]{PluginHost.class}, new Object[]{this.plugin});
    }

    public void executeCommand(Command3 command, CommandSender2 sender, String[] args) {
        command.execute(sender, args);
    }

    public void execute(CommandSender2 sender, String name, String[] args) {
        final Command3 command = this.getCommand(name);
        if (command == null) {
            return;
        }
        this.executeCommand(command, sender, args);
    }

    public @Nullable Command3 getCommand(String name) {
        return (Command3) this.registry.get(name);
    }

    public Collection getCommands() {
        return this.commands;
    }

    public List tabComplete(@Nullable Command3 command, String name, CommandSender2 sender, String[] args) {
        this.plugin.getLogger().warning(SubCommandRegistry.messages[1] + name);
        return Collections.emptyList();
    }

    public void addCommand(final Command3 command) {
        this.registerCommand(command.getName(), command);
    }

    private final void registerCommand(String name, Command3 command) {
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
            final Command3 command = (Command3) next;
            this.addCommand(command);
        }
    }

    public SubCommandRegistry(PluginHost plugin) {
        super(plugin);
        this.registry = new HashMap();
    }

    private final Map registry;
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
