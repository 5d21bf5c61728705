/*
 * Base for named subcommands. `dispatch` stores the sender for the current call, rejects an empty
 * argument list when arguments are required, and runs the subclass's `execute`. It then turns any
 * thrown exception into a message to the sender and clears the stored sender afterwards. Tab
 * completion is passed to the plugin registry, and the permission node is built from a decoded
 * prefix plus the command name.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ComponentRoot
abstract class BaseCommand extends AbstractTask implements SubCommand {
    
    @Override
    public String[] getAliases() {
        return new String[0];
    }
    
    @Override
    public List suggest(@NotNull PlatformSender sender, @NotNull String[] args) {
        // Completion is left to the registry, which gets this command and its name so it can
        // choose suggestions for this subcommand.
        return getPlugin().getRegistry().tabComplete(this, getName(), sender, args);
    }

    @Override
    public String getName() { return name; }
    private final String name;
    
    public boolean isConsoleAllowed() { return consoleAllowed; }
    public boolean isArgsRequired() { return argsRequired; }
    
    @Override
    public String getPermission() {
        // The permission is the decoded prefix in `messages[0]` joined directly to the command
        // name, with nothing added between them.
        return messages[0] + getName();
    }
    
    /**
     * Shared completer built with a null argument, created once for all subclasses.
     */
    protected static final BanTabCompleter defaultHandler = new BanTabCompleter(null);
    
    public final void dispatch(@NotNull PlatformSender sender, @NotNull String[] args, @NotNull String label) {
        // The sender is set before anything else and removed in the `finally` below, so output
        // sent during `execute` goes to this sender and a later dispatch does not inherit it.
        output.currentSender().set(sender); try {
            try {
                // This check runs before `execute`, so subclasses can read `args[0]` without
                // checking the length. The usage text is the command name followed by
                // `messages[1]`.
                if (isArgsRequired() && args.length == 0) {
                    output.send(this.getName() + messages[1]);
                    throw new BansRuntimeException();
                }
                execute(sender, args);
            } catch (ValueException ex) {
                // The exception's value is turned into text, and the placeholder `messages[2]` in
                // it is replaced by the slash-prefixed label. For example, the label "ban" becomes
                // "/ban".
                PlayerCommands.sendMessage(
                    this,
                    PlaceholderFormatter.replacePlaceholder(
                        String.valueOf(ex.getValue()),
                    messages[2], '/' + label));
            } catch (AssertionError ex) {
                PlayerCommands.sendMessage(this, Message.internalError);
                // After an assertion failure the error is logged at level 1 and the debug level is
                // raised to 2, so later calls log in more detail.
                getDebugLogger().logError(ex, 1);
                getDebugLogger().setDebugLevel((byte) 2);
            } catch (Exception ex) {
                PlayerCommands.sendMessage(this, Message.internalError);
                // Any other exception, including the one thrown above for missing arguments if it
                // is an `Exception`, shows the generic error and is passed to the connector.
                getConnector().handleError(ex);
            }
        } finally {
            output.currentSender().remove();
        }
    }
    
    private final boolean consoleAllowed;
    private final boolean argsRequired;

    public BaseCommand(@NotNull String name, @NotNull PluginHost plugin) {
        super(plugin);
        this.name = name;
        // This constructor always sets both flags to true, so every subclass built through it
        // allows the console and requires arguments.
        this.consoleAllowed = true;
        this.argsRequired = true;
    }
    
    /**
     * Decoded once when the class loads. Index 0 is the permission prefix, 1 the usage suffix and
     * 2 the label placeholder.
     */
    private final static String messages[];
    static {
        String c = "";
        messages = new String[] {
            StringDecoder.decode(c, -1235011554),
            StringDecoder.decode(c, 1720242759),
            StringDecoder.decode(c, -1423963562),
        };
    }
}
