/*
 * Runs one SQL text taken from args[1] by binding it into a prepared history statement, applies it
 * through the connector, then reports success to the sender. A placeholder session gets only the
 * RESTRICTED message. Any Exception goes to handleError, whose result is ignored; that includes
 * the index error when args has fewer than two entries.
 */
package welsara;

class SqlUpdateTask extends AbstractTask {
   protected final DatabaseConnector database;
   protected final PlatformSender sender;
   protected final String[] args;
   protected final BansCommand owner;
   private static String[] strings;

   SqlUpdateTask(BansCommand owner, PluginHost plugin, DatabaseConnector database, PlatformSender sender, String[] args) {
      super(plugin);
      this.owner = owner;
      this.database = database;
      this.sender = sender;
      this.args = args;
   }

   @Override
   public void run() {
      try {
         Database con = this.database.openSession(false);

         try {
            if (con.isPlaceholder()) {
               send(this.sender, Message.RESTRICTED);
               return;
            }

            String sql = this.args[1];
            // Permission is checked only when the text contains either of two table strings.
            if (sql.contains(strings[0]) || sql.contains(strings[1])) {
               PlayerCommands.requireAnyPermission(this, this.sender, new String[]{strings[2], strings[3]});
            }

            // The same text is bound to all three parameters instead of being concatenated into
            // the statement.
            Fragment statement = con.prepare(strings[4] + SqlDialect.HISTORY + strings[5]).bind(sql, sql, sql);

            try {
               this.database.update(statement);
               send(this.sender, SectionSign.HIGHLIGHT + strings[6]);
            } finally {
               if (statement != null) {
                  statement.close();
               }
            }
         } finally {
            // Closing here also covers the early return for a placeholder session.
            if (con != null) {
               con.close();
            }
         }

         return;
      } catch (Exception e) {
         this.database.handleError(e);
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 17861377), StringDecoder.decode("", 2014817681), StringDecoder.decode("", -2132002073), StringDecoder.decode("", 347125680), StringDecoder.decode("", -599968321), StringDecoder.decode("", -870053003), StringDecoder.decode("", 208846276)};
   }

   static {
      initStrings();
   }
}
