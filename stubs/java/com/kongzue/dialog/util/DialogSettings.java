/*
 * Stand-in for the v3 dialog library (com.kongzue.dialog): its global settings. theme colours the
 * message dialogs, tipTheme the wait and tip dialogs.
 */
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {
        STYLE_IOS
    }

    public enum THEME {
        LIGHT, DARK
    }

    /**
     * No code in this stub reads style, while the library uses it to pick the look of its dialogs.
     */
    public static STYLE style = STYLE.STYLE_IOS;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;

    public static void init() {
        // Android's own dialogs need no setup.
    }
}
