/*
 * Wraps CommonNewFeatureHelpGuideManager.showHelp with fixed preference keys, version strings and
 * guide images for the teacher main screen and the two class check-in guides, and returns its
 * boolean unchanged.
 */
package com.solsaro.android.teacher2;

import android.app.Activity;

import com.solsaro.ui.CommonNewFeatureHelpGuideManager;

public class TeacherNewFeatureHelpGuideManager {
    public static final String THIS_APP_GUILD_VERSION = "83";

    public static boolean showMainViewHelp(Activity activity) {
        return CommonNewFeatureHelpGuideManager.showHelp(activity, "TT_GUILD_VERSION", THIS_APP_GUILD_VERSION, new int[]{R.drawable.x_teacher_guile_1, R.drawable.x_teacher_guile_2});
    }

    public static boolean showKlassHelp1(Activity activity) {
        // Both check-in guides pass the same string as key and as version, while the main guide
        // pairs its key with THIS_APP_GUILD_VERSION.
        return CommonNewFeatureHelpGuideManager.showHelp(activity, "SP_Klass_CheckIn_Help1", "SP_Klass_CheckIn_Help1", new int[]{R.drawable.x_teacher_klass_check_in_help_1});
    }

    public static boolean showKlassHelp2(Activity activity) {
        return CommonNewFeatureHelpGuideManager.showHelp(activity, "SP_Klass_CheckIn_Help2", "SP_Klass_CheckIn_Help2", new int[]{R.drawable.x_teacher_klass_check_in_help_2});
    }
}
