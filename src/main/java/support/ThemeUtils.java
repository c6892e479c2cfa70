/*
 * Helpers that read the theme's accent colour and test whether another package is installed.
 */
package support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.TypedValue;

class ThemeUtils {

    /**
     * Resolves the colorAccent attribute from the theme.
     */
    static int resolveColorAccent(Context context) {
        String colorAccent = "colorAccent";
        // Before Lollipop the platform has no colorAccent attribute, so the app's own attribute of
        // that name is looked up by its identifier.
        int accentId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.attr.colorAccent :
                context.getResources().getIdentifier(colorAccent, "attr", context.getPackageName());
        TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(accentId, typedValue, true);
        // If the attribute does not resolve, typedValue keeps its initial data of 0.
        return typedValue.data;
    }

    /**
     * Checks if a package is installed.
     */
    static Boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            // An unknown package makes the lookup throw NameNotFoundException, which is reported
            // as not installed.
            return false;
        }
    }
}
