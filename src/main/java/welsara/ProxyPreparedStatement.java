package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

final class ProxyPreparedStatement implements PreparedStatement {
   private final PreparedStatement statement;
   private final Closeable session;

   ProxyPreparedStatement(@NotNull PreparedStatement statement, @NotNull Closeable session) {
      this.statement = statement;
      this.session = session;
   }

   @Override
   public void close() throws SQLException {
      try {
         this.statement.close();
      } finally {
         try {
            this.session.close();
         } catch (IOException e) {
            throw new SQLException(e);
         }
      }
   }

   @Override
   public void addBatch() throws SQLException {
      this.statement.addBatch();
   }

   @Override
   public void addBatch(String a0) throws SQLException {
      this.statement.addBatch(a0);
   }

   @Override
   public void cancel() throws SQLException {
      this.statement.cancel();
   }

   @Override
   public void clearBatch() throws SQLException {
      this.statement.clearBatch();
   }

   @Override
   public void clearParameters() throws SQLException {
      this.statement.clearParameters();
   }

   @Override
   public void clearWarnings() throws SQLException {
      this.statement.clearWarnings();
   }

   @Override
   public void closeOnCompletion() throws SQLException {
      this.statement.closeOnCompletion();
   }

   @Override
   public String enquoteIdentifier(String a0, boolean a1) throws SQLException {
      return this.statement.enquoteIdentifier(a0, a1);
   }

   @Override
   public String enquoteLiteral(String a0) throws SQLException {
      return this.statement.enquoteLiteral(a0);
   }

   @Override
   public String enquoteNCharLiteral(String a0) throws SQLException {
      return this.statement.enquoteNCharLiteral(a0);
   }

   @Override
   public boolean execute() throws SQLException {
      return this.statement.execute();
   }

   @Override
   public boolean execute(String a0) throws SQLException {
      return this.statement.execute(a0);
   }

   @Override
   public boolean execute(String a0, String[] a1) throws SQLException {
      return this.statement.execute(a0, a1);
   }

   @Override
   public boolean execute(String a0, int a1) throws SQLException {
      return this.statement.execute(a0, a1);
   }

   @Override
   public boolean execute(String a0, int[] a1) throws SQLException {
      return this.statement.execute(a0, a1);
   }

   @Override
   public int[] executeBatch() throws SQLException {
      return this.statement.executeBatch();
   }

   @Override
   public long[] executeLargeBatch() throws SQLException {
      return this.statement.executeLargeBatch();
   }

   @Override
   public long executeLargeUpdate() throws SQLException {
      return this.statement.executeLargeUpdate();
   }

   @Override
   public long executeLargeUpdate(String a0) throws SQLException {
      return this.statement.executeLargeUpdate(a0);
   }

   @Override
   public long executeLargeUpdate(String a0, String[] a1) throws SQLException {
      return this.statement.executeLargeUpdate(a0, a1);
   }

   @Override
   public long executeLargeUpdate(String a0, int a1) throws SQLException {
      return this.statement.executeLargeUpdate(a0, a1);
   }

   @Override
   public long executeLargeUpdate(String a0, int[] a1) throws SQLException {
      return this.statement.executeLargeUpdate(a0, a1);
   }

   @Override
   public ResultSet executeQuery() throws SQLException {
      return this.statement.executeQuery();
   }

   @Override
   public ResultSet executeQuery(String a0) throws SQLException {
      return this.statement.executeQuery(a0);
   }

   @Override
   public int executeUpdate() throws SQLException {
      return this.statement.executeUpdate();
   }

   @Override
   public int executeUpdate(String a0) throws SQLException {
      return this.statement.executeUpdate(a0);
   }

   @Override
   public int executeUpdate(String a0, String[] a1) throws SQLException {
      return this.statement.executeUpdate(a0, a1);
   }

   @Override
   public int executeUpdate(String a0, int a1) throws SQLException {
      return this.statement.executeUpdate(a0, a1);
   }

   @Override
   public int executeUpdate(String a0, int[] a1) throws SQLException {
      return this.statement.executeUpdate(a0, a1);
   }

   @Override
   public Connection getConnection() throws SQLException {
      return this.statement.getConnection();
   }

   @Override
   public int getFetchDirection() throws SQLException {
      return this.statement.getFetchDirection();
   }

   @Override
   public int getFetchSize() throws SQLException {
      return this.statement.getFetchSize();
   }

   @Override
   public ResultSet getGeneratedKeys() throws SQLException {
      return this.statement.getGeneratedKeys();
   }

   @Override
   public long getLargeMaxRows() throws SQLException {
      return this.statement.getLargeMaxRows();
   }

   @Override
   public long getLargeUpdateCount() throws SQLException {
      return this.statement.getLargeUpdateCount();
   }

   @Override
   public int getMaxFieldSize() throws SQLException {
      return this.statement.getMaxFieldSize();
   }

   @Override
   public int getMaxRows() throws SQLException {
      return this.statement.getMaxRows();
   }

   @Override
   public ResultSetMetaData getMetaData() throws SQLException {
      return this.statement.getMetaData();
   }

   @Override
   public boolean getMoreResults() throws SQLException {
      return this.statement.getMoreResults();
   }

   @Override
   public boolean getMoreResults(int a0) throws SQLException {
      return this.statement.getMoreResults(a0);
   }

   @Override
   public ParameterMetaData getParameterMetaData() throws SQLException {
      return this.statement.getParameterMetaData();
   }

   @Override
   public int getQueryTimeout() throws SQLException {
      return this.statement.getQueryTimeout();
   }

   @Override
   public ResultSet getResultSet() throws SQLException {
      return this.statement.getResultSet();
   }

   @Override
   public int getResultSetConcurrency() throws SQLException {
      return this.statement.getResultSetConcurrency();
   }

   @Override
   public int getResultSetHoldability() throws SQLException {
      return this.statement.getResultSetHoldability();
   }

   @Override
   public int getResultSetType() throws SQLException {
      return this.statement.getResultSetType();
   }

   @Override
   public int getUpdateCount() throws SQLException {
      return this.statement.getUpdateCount();
   }

   @Override
   public SQLWarning getWarnings() throws SQLException {
      return this.statement.getWarnings();
   }

   @Override
   public boolean isCloseOnCompletion() throws SQLException {
      return this.statement.isCloseOnCompletion();
   }

   @Override
   public boolean isClosed() throws SQLException {
      return this.statement.isClosed();
   }

   @Override
   public boolean isPoolable() throws SQLException {
      return this.statement.isPoolable();
   }

   @Override
   public boolean isSimpleIdentifier(String a0) throws SQLException {
      return this.statement.isSimpleIdentifier(a0);
   }

   @Override
   public boolean isWrapperFor(Class<?> a0) throws SQLException {
      return this.statement.isWrapperFor(a0);
   }

   @Override
   public void setArray(int a0, Array a1) throws SQLException {
      this.statement.setArray(a0, a1);
   }

   @Override
   public void setAsciiStream(int a0, InputStream a1) throws SQLException {
      this.statement.setAsciiStream(a0, a1);
   }

   @Override
   public void setAsciiStream(int a0, InputStream a1, int a2) throws SQLException {
      this.statement.setAsciiStream(a0, a1, a2);
   }

   @Override
   public void setAsciiStream(int a0, InputStream a1, long a2) throws SQLException {
      this.statement.setAsciiStream(a0, a1, a2);
   }

   @Override
   public void setBigDecimal(int a0, BigDecimal a1) throws SQLException {
      this.statement.setBigDecimal(a0, a1);
   }

   @Override
   public void setBinaryStream(int a0, InputStream a1) throws SQLException {
      this.statement.setBinaryStream(a0, a1);
   }

   @Override
   public void setBinaryStream(int a0, InputStream a1, int a2) throws SQLException {
      this.statement.setBinaryStream(a0, a1, a2);
   }

   @Override
   public void setBinaryStream(int a0, InputStream a1, long a2) throws SQLException {
      this.statement.setBinaryStream(a0, a1, a2);
   }

   @Override
   public void setBlob(int a0, Blob a1) throws SQLException {
      this.statement.setBlob(a0, a1);
   }

   @Override
   public void setBlob(int a0, InputStream a1) throws SQLException {
      this.statement.setBlob(a0, a1);
   }

   @Override
   public void setBlob(int a0, InputStream a1, long a2) throws SQLException {
      this.statement.setBlob(a0, a1, a2);
   }

   @Override
   public void setBoolean(int a0, boolean a1) throws SQLException {
      this.statement.setBoolean(a0, a1);
   }

   @Override
   public void setByte(int a0, byte a1) throws SQLException {
      this.statement.setByte(a0, a1);
   }

   @Override
   public void setBytes(int a0, byte[] a1) throws SQLException {
      this.statement.setBytes(a0, a1);
   }

   @Override
   public void setCharacterStream(int a0, Reader a1) throws SQLException {
      this.statement.setCharacterStream(a0, a1);
   }

   @Override
   public void setCharacterStream(int a0, Reader a1, int a2) throws SQLException {
      this.statement.setCharacterStream(a0, a1, a2);
   }

   @Override
   public void setCharacterStream(int a0, Reader a1, long a2) throws SQLException {
      this.statement.setCharacterStream(a0, a1, a2);
   }

   @Override
   public void setClob(int a0, Clob a1) throws SQLException {
      this.statement.setClob(a0, a1);
   }

   @Override
   public void setClob(int a0, Reader a1) throws SQLException {
      this.statement.setClob(a0, a1);
   }

   @Override
   public void setClob(int a0, Reader a1, long a2) throws SQLException {
      this.statement.setClob(a0, a1, a2);
   }

   @Override
   public void setCursorName(String a0) throws SQLException {
      this.statement.setCursorName(a0);
   }

   @Override
   public void setDate(int a0, Date a1) throws SQLException {
      this.statement.setDate(a0, a1);
   }

   @Override
   public void setDate(int a0, Date a1, Calendar a2) throws SQLException {
      this.statement.setDate(a0, a1, a2);
   }

   @Override
   public void setDouble(int a0, double a1) throws SQLException {
      this.statement.setDouble(a0, a1);
   }

   @Override
   public void setEscapeProcessing(boolean a0) throws SQLException {
      this.statement.setEscapeProcessing(a0);
   }

   @Override
   public void setFetchDirection(int a0) throws SQLException {
      this.statement.setFetchDirection(a0);
   }

   @Override
   public void setFetchSize(int a0) throws SQLException {
      this.statement.setFetchSize(a0);
   }

   @Override
   public void setFloat(int a0, float a1) throws SQLException {
      this.statement.setFloat(a0, a1);
   }

   @Override
   public void setInt(int a0, int a1) throws SQLException {
      this.statement.setInt(a0, a1);
   }

   @Override
   public void setLargeMaxRows(long a0) throws SQLException {
      this.statement.setLargeMaxRows(a0);
   }

   @Override
   public void setLong(int a0, long a1) throws SQLException {
      this.statement.setLong(a0, a1);
   }

   @Override
   public void setMaxFieldSize(int a0) throws SQLException {
      this.statement.setMaxFieldSize(a0);
   }

   @Override
   public void setMaxRows(int a0) throws SQLException {
      this.statement.setMaxRows(a0);
   }

   @Override
   public void setNCharacterStream(int a0, Reader a1) throws SQLException {
      this.statement.setNCharacterStream(a0, a1);
   }

   @Override
   public void setNCharacterStream(int a0, Reader a1, long a2) throws SQLException {
      this.statement.setNCharacterStream(a0, a1, a2);
   }

   @Override
   public void setNClob(int a0, NClob a1) throws SQLException {
      this.statement.setNClob(a0, a1);
   }

   @Override
   public void setNClob(int a0, Reader a1) throws SQLException {
      this.statement.setNClob(a0, a1);
   }

   @Override
   public void setNClob(int a0, Reader a1, long a2) throws SQLException {
      this.statement.setNClob(a0, a1, a2);
   }

   @Override
   public void setNString(int a0, String a1) throws SQLException {
      this.statement.setNString(a0, a1);
   }

   @Override
   public void setNull(int a0, int a1) throws SQLException {
      this.statement.setNull(a0, a1);
   }

   @Override
   public void setNull(int a0, int a1, String a2) throws SQLException {
      this.statement.setNull(a0, a1, a2);
   }

   @Override
   public void setObject(int a0, Object a1) throws SQLException {
      this.statement.setObject(a0, a1);
   }

   @Override
   public void setObject(int a0, Object a1, SQLType a2) throws SQLException {
      this.statement.setObject(a0, a1, a2);
   }

   @Override
   public void setObject(int a0, Object a1, SQLType a2, int a3) throws SQLException {
      this.statement.setObject(a0, a1, a2, a3);
   }

   @Override
   public void setObject(int a0, Object a1, int a2) throws SQLException {
      this.statement.setObject(a0, a1, a2);
   }

   @Override
   public void setObject(int a0, Object a1, int a2, int a3) throws SQLException {
      this.statement.setObject(a0, a1, a2, a3);
   }

   @Override
   public void setPoolable(boolean a0) throws SQLException {
      this.statement.setPoolable(a0);
   }

   @Override
   public void setQueryTimeout(int a0) throws SQLException {
      this.statement.setQueryTimeout(a0);
   }

   @Override
   public void setRef(int a0, Ref a1) throws SQLException {
      this.statement.setRef(a0, a1);
   }

   @Override
   public void setRowId(int a0, RowId a1) throws SQLException {
      this.statement.setRowId(a0, a1);
   }

   @Override
   public void setSQLXML(int a0, SQLXML a1) throws SQLException {
      this.statement.setSQLXML(a0, a1);
   }

   @Override
   public void setShort(int a0, short a1) throws SQLException {
      this.statement.setShort(a0, a1);
   }

   @Override
   public void setString(int a0, String a1) throws SQLException {
      this.statement.setString(a0, a1);
   }

   @Override
   public void setTime(int a0, Time a1) throws SQLException {
      this.statement.setTime(a0, a1);
   }

   @Override
   public void setTime(int a0, Time a1, Calendar a2) throws SQLException {
      this.statement.setTime(a0, a1, a2);
   }

   @Override
   public void setTimestamp(int a0, Timestamp a1) throws SQLException {
      this.statement.setTimestamp(a0, a1);
   }

   @Override
   public void setTimestamp(int a0, Timestamp a1, Calendar a2) throws SQLException {
      this.statement.setTimestamp(a0, a1, a2);
   }

   @Override
   public void setURL(int a0, URL a1) throws SQLException {
      this.statement.setURL(a0, a1);
   }

   @Override
   public void setUnicodeStream(int a0, InputStream a1, int a2) throws SQLException {
      this.statement.setUnicodeStream(a0, a1, a2);
   }

   @Override
   public <T> T unwrap(Class<T> a0) throws SQLException {
      return this.statement.unwrap(a0);
   }

}
