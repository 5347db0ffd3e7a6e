/*
 * Holds data-binding field ids; only _all, with value 0, is defined here.
 */
package cn.norbelia.browser;

public class BR {
  public static final int _all = 0;
}
