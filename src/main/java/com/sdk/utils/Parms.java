/*
 * Holds static company and game names, which stay null until assigned.
 */
package com.sdk.utils;

/**
 * Set by the calling game before the agreement dialog is shown.
 */
public class Parms{
    public static String CompanyName;
    public static String GameName;
}
