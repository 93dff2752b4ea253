package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

import net.fenvaro.promotionsdk.R;

/**
 * Texts of the promoted apps in the device language: a map from the list's text to its translation
 * (string arrays of "text|translation" items in the language's resources).
 */
public final class GiftConfig {
    /** The title translations. */
    public static HashMap<String, String> getTitleMap(Context context) {
        return load(context, R.array.promotion_gift_title_translations);
    }

    /** The description translations. */
    public static HashMap<String, String> getDescriptionMap(Context context) {
        return load(context, R.array.promotion_gift_description_translations);
    }

    /** Shows the translation of text, else text, else fallback. */
    public static void setTitle(TextView view, HashMap<String, String> map, String text, String fallback) {
        // text may be null; HashMap.get(null) then simply finds no translation.
        String translated = map.get(text);
        // Empty counts as missing: an entry "A|" maps A to "", so A itself is shown.
        view.setText(!TextUtils.isEmpty(translated) ? translated : !TextUtils.isEmpty(text) ? text : fallback);
    }

    /** The same for a description. */
    public static void setDescription(TextView view, HashMap<String, String> map, String text, String fallback) {
        setTitle(view, map, text, fallback);
    }

    private static HashMap<String, String> load(Context context, int arrayId) {
        HashMap<String, String> map = new HashMap<>();
        for (String item : context.getResources().getStringArray(arrayId)) {
            // Splits at the first bar only: "a|b|c" maps "a" to "b|c".
            int bar = item.indexOf('|');
            // Skips items without a bar and items starting with one, which would give an empty
            // key; a later duplicate key overwrites an earlier one.
            if (bar > 0) {
                map.put(item.substring(0, bar), item.substring(bar + 1));
            }
        }
        return map;
    }
}
