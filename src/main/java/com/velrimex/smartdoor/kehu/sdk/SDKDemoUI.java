/*
 * Subclass of MainYuvShowUI that adds nothing and inherits all its behavior unchanged.
 */
package com.velrimex.smartdoor.kehu.sdk;

public class SDKDemoUI extends MainYuvShowUI {

}
