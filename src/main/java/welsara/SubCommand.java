/*
 * A contract for one subcommand: its name, optional permission and aliases, running it for a
 * sender with arguments, and suggesting completions.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ComponentRoot
interface SubCommand {
   String getName();

   @Nullable
   String getPermission();

   String[] getAliases();

   void execute(@NotNull PlatformSender sender, @NotNull String[] args);

   @NotNull
   List suggest(@NotNull PlatformSender sender, @NotNull String[] args);
}
