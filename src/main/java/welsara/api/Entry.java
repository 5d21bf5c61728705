/*
 * Read-only view of one recorded punishment: its target, reason, author, scope, times and flags.
 */
package welsara.api;

public interface Entry {
   long getId();

   String getUuid();

   String getIp();

   String getReason();

   String getActor();

   String getActorName();

   String getServerScope();

   String getOrigin();

   long getDate();

   long getExpires();

   boolean isIpBased();

   boolean isSilent();

   boolean isActive();
}
