/*
 * Declares one permission-name string constant, nested under a permission class, for code to
 * reference.
 */
package com.zaltelin.chelseafc;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.zaltelin.chelseafc.permission.C2D_MESSAGE";
  }
}
