// Stand-in for skin-support's SkinCompatResources (library not served by Maven Central).
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resource lookups through the active skin: with skin N active, resource R is read as R_N (same
 * type and package) when that exists, else R itself.
 */
public final class SkinCompatResources {
    private static volatile String skinName = "";

    private SkinCompatResources() {
    }

    public static void setSkinName(String name) {
        skinName = name == null ? "" : name;
    }

    /** The id to read for resId under the active skin. */
    private static int getSkinResId(Context context, int resId) {
        String skin = skinName;
        if (skin.isEmpty() || resId == 0) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            int skinned = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return skinned != 0 ? skinned : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(getSkinResId(context, resId), context.getTheme());
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, getSkinResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, getSkinResId(context, resId));
    }
}
