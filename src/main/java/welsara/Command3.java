package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Annotation
interface Command3 {
   String getName();

   @Nullable
   String getPermission();

   String[] getAliases();

   void execute(@NotNull CommandSender2 sender, @NotNull String[] args);

   @NotNull
   List suggest(@NotNull CommandSender2 sender, @NotNull String[] args);
}
