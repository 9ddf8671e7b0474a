/*
 * Holds six public static final values, namely a boolean, four strings and an int, and has no
 * methods.
 */
package com.makeramen.roundedimageview;

/**
 * These are compile-time constants, and readers hold copies, so edits need those readers
 * recompiled.
 */
public final class a {
  public static final boolean do_ = false;
  public static final String if_ = "com.makeramen.roundedimageview";
  public static final String for_ = "release";
  public static final String int_ = "";
  public static final int new_ = 1;
  public static final String try_ = "2.3.0";
}
