/*
 * An empty public class: no fields, no methods, no state.
 */
package com.velrimex.smartdoor.kehu.xwDeData;

public class HouseData {
}
