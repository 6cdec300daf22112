/*
 * Holds two string keys whose values equal their field names.
 */
package com.velsavan.gpscamera.photolocation.utils;

public class Constants {
    public static final String isFirstTime = "isFirstTime";
    public static final String isAccept = "isAccept";
}
