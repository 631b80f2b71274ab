package com.squareup.a;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement.
 */
public abstract class b_2 {
  public final String a;
  public final SQLiteStatement b;

  /**
   * Keeps the SQL text alongside the statement compiled from it.
   */
  protected b_2(String sql, SQLiteStatement statement) {
    this.a = sql;
    this.b = statement;
  }

  public abstract static class a_2 extends b_2 {
    protected a_2(String sql, SQLiteStatement statement) {
      super(sql, statement);
    }
  }

  public abstract static class b_3 extends b_2 {
    protected b_3(String sql, SQLiteStatement statement) {
      super(sql, statement);
    }
  }
}
