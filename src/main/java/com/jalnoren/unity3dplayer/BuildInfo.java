/*
 * Compile-time build constants for the player package: a release build with debugging off, no
 * flavor, and version code 1 named 1.0.
 */
package com.jalnoren.unity3dplayer;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.unity3dplayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
