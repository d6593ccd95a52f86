/*
 * Holds the full name of the custom permission this build declares, as a constant.
 */
package com.na517.lanvedor;

public final class Manifest {
  public static final class permission {
    public static final String gjjtcl = "getui.permission.GetuiService.com.na517.lanvedor.gjjtcl";
  }
}
