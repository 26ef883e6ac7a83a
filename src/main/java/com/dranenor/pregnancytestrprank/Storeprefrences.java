/*
 * Shared-preference file name and the name and gender keys that Result reads.
 */
package com.dranenor.pregnancytestrprank;

public class Storeprefrences {
    public static String PREFS_NAAME = "gg";
    public static String MY_NAME = "Tobiah";
    public static String MY_GENDER = "hh";


}
