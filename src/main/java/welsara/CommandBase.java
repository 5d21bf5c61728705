/*
 * Connects Bukkit's CommandExecutor to execute, wrapping the Bukkit sender through the plugin.
 * Returning true keeps Bukkit from printing the command's usage text.
 */
package welsara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@PlatformOnly(value = 0)
abstract class CommandBase extends SubCommandRegistry implements CommandExecutor {
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      this.execute(this.plugin.wrap(sender), command.getName(), args);
      return true;
   }

   public CommandBase(PluginHost plugin) {
      super(plugin);
   }
}
