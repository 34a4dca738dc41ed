/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.velrimex.smartdoor.kehu.xwDeData;

public class CitysJson {
}
