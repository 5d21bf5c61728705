/*
 * Runs a command line as the given sender on whichever platform the host reports, through that
 * platform's own dispatcher and the sender's raw handle.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Ref;

final class CommandDispatch implements Runnable {
    private final PlatformSender target;
    private final Ref.ObjectRef line;

    @Override
    public void run() {
        PluginHost plugin = Services.getHost();
        // The line is read from the shared ObjectRef at run time, so a value set after
        // construction is the one dispatched.
        String command = (String) this.line.element;
        Object handle = this.target.getHandle();
        switch (plugin.getPlatform()) {
            case 0:
                ((BukkitPlugin) plugin).getServer().dispatchCommand((org.bukkit.command.CommandSender) handle, command);
                break;
            case 1:
                ((BungeePlugin) plugin).getProxy().getPluginManager().dispatchCommand((net.md_5.bungee.api.CommandSender) handle, command);
                break;
            // Any platform code other than 0 and 1 is taken as Velocity, where execution is
            // asynchronous.
            default:
                ((VelocityPlugin) plugin).getProxy().getCommandManager().executeAsync((CommandSource) handle, command);
                break;
        }
    }

    CommandDispatch(@NotNull PlatformSender target, @NotNull Ref.ObjectRef line) {
        this.target = target;
        this.line = line;
    }
}
