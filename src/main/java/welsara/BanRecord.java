/*
 * Accessors for a stored punishment entry: created, until, duration and modified times as longs,
 * an id, integer flags and count, and name and reason strings. The UUID can only be set here.
 */
package welsara;

interface BanRecord {
   long getCreated();

   void setCreated(long value);

   long getUntil();

   void setUntil(long value);

   long getDuration();

   void setDuration(long value);

   long getModified();

   void setModified(long value);

   long getId();

   void setId(long value);

   int getFlags();

   void setFlags(int value);

   int getCount();

   void setCount(int value);

   void setName(String value);

   void setReason(String value);

   String getName();

   String getReason();

   void setUuid(String value);
}
