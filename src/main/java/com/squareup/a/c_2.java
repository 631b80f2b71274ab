package com.squareup.a;

import java.util.Set;

public class c_2 {
  public final String a;

  public final String[] b;

  public final Set<String> c;

  /**
   * Holds SQL, its bind arguments and the set of tables it reads.
   */
  public c_2(String sql, String[] args, Set<String> tables) {
    this.a = sql;
    this.b = args;
    this.c = tables;
  }
}
