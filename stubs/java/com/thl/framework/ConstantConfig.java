// Stand-in for the thl framework's constants: the analytics keys, which this build has none of.
package com.thl.framework;

public class ConstantConfig {

    public static final String UMengAppKey = "";
    public static final String UMengAppSecret = "";
}
