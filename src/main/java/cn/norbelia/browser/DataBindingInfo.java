/*
 * Empty class with no members; it only declares the type in this package.
 */
package cn.norbelia.browser;

public class DataBindingInfo {

}
