package welsara;

import org.jetbrains.annotations.NotNull;

@Annotation
abstract class BaseCommand extends AbstractTask implements Command2 {
    
    @Override
    public String[] getAliases() {
        return new String[0];
    }
    
    @Override
    public String getName() { return name; }
    private final String name;
    
    public boolean isConsoleAllowed() { return consoleAllowed; }
    public boolean isPlayerAllowed() { return playerAllowed; }
    
    @Override
    public String getPermission() {
        return messages[0] + getName();
    }
    
    protected static final IException defaultHandler = new IException(null);
    
    public final void dispatch(@NotNull CommandSender2 sender, @NotNull String[] args, @NotNull String label) {
        messenger.currentSender().set(sender); try {
            try {
                if (isPlayerAllowed() && args.length == 0) {
                    messenger.reply(Message.of(this.getName() + messages[1]));
                    throw new BansRuntimeException();
                }
                execute(sender, args);
            } catch (ValueException ex) {
                CommandSupport.sendMessage(
                    this,
                    Placeholders.replace(
                        String.valueOf(ex.getValue()),
                    messages[2], '/' + label));
            } catch (AssertionError ex) {
                CommandSupport.sendMessage(this, Message.internalError);
                getPlugin().logError((byte) 1, ex);
                getPlugin().setStatus((byte) 2);
            } catch (Exception ex) {
                CommandSupport.sendMessage(this, Message.internalError);
                getConnector().handleError(ex);
            }
        } finally {
            messenger.currentSender().remove();
        }
    }
    
    private final boolean consoleAllowed;
    private final boolean playerAllowed;

    public BaseCommand(@NotNull String name, @NotNull PluginHost plugin) {
        super(plugin);
        this.name = name;
        this.consoleAllowed = true;
        this.playerAllowed = true;
    }
    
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
