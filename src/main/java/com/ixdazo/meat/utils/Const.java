/*
 * Defines five integer constants, 0 through 4, named as fragment positions, plus one shared
 * instance of the class.
 */
package com.ixdazo.meat.utils;

public final class Const {
    public static final Const INSTANCE = new Const();

    public static final int NEWS_FRAGMENT_INDEX = 0;
    public static final int HOME_FRAGMENT_INDEX = 1;
    public static final int INFO_LIST_FRAGMENT_INDEX = 2;
    public static final int PUBLIC_FRAGMENT_INDEX = 3;
    public static final int MINE_FRAGMENT_INDEX = 4;
}
