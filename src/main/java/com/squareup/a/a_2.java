package com.squareup.a;

import android.database.Cursor;

/**
 * Maps the current cursor row to an object.
 */
public interface a_2<T> {
  /**
   * Should read only the current row and not move the cursor.
   */
  T a(Cursor cursor);
}
