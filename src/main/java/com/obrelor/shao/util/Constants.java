/*
 * Preference keys shared by the settings screens and SharedPreferencesUtil, so a saved flag is
 * read back under the same name.
 */
package com.obrelor.shao.util;

public class Constants {
    public static final String REMIND_OPEN = "remind_open";
    public static final String SHOUDONG_OPEN = "shoudong_open";
}
