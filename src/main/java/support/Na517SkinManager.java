package support;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import support.widget.model.SkinFont;

/**
 * 换肤管理: the colours and fonts of the current skin. A colour of the skin replaces the app's
 * colour resource of the same name; with no skin loaded the resources' own colours are used.
 */
public class Na517SkinManager {

    /**
     * Whether the skin was loaded (updateSkinInfo).
     */
    public static boolean sIsInit = false;

    private static Context sContext;

    private static final Map<String, Integer> sSkinColors = new HashMap<>();

    private static final SparseArray<SkinFont> sSkinFonts = new SparseArray<>();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Loads the skin for the app. The app ships its default skin in its resources, so this sets
     * the skin as loaded with no overrides.
     */
    public static synchronized void updateSkinInfo(Context context) {
        if (sContext == null) {
            init(context);
        }
        sSkinColors.clear();
        sSkinFonts.clear();
        sIsInit = true;
    }

    private static Integer skinColor(Context context, int colorRes) {
        if (sSkinColors.isEmpty()) {
            return null;
        }
        try {
            return sSkinColors.get(context.getResources().getResourceEntryName(colorRes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The skin's colour for this colour resource, or the resource's colour.
     */
    public static int getColorArgbByContext(Context context, int colorRes) {
        Integer color = skinColor(context, colorRes);
        return color != null ? color : ContextCompat.getColor(context, colorRes);
    }

    /**
     * The skin's colour for this colour resource, or defaultColor.
     */
    public static int getColorArgb(int defaultColor, int colorRes) {
        Integer color = sContext == null ? null : skinColor(sContext, colorRes);
        return color != null ? color : defaultColor;
    }

    /**
     * The skin's font for this kind of text (e.g. 1000 titles, 1004 buttons); an unset one
     * (size 0) when the skin has none.
     */
    public static SkinFont getFontConfigByType(Context context, int type) {
        SkinFont font = sSkinFonts.get(type);
        return font != null ? font : new SkinFont();
    }
}
