/*
 * Holds the custom permission name as a string constant.
 */
package com.alverex.alverex;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.alverex.alverex.permission.JPUSH_MESSAGE";
  }
}
