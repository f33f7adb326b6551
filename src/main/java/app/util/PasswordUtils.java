/*
 * Password checks built from fixed length limits, character-class helpers, and clearing the stored
 * cloud token in the "GeneralInfo" encrypted preferences.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import app.secure.EncryptPreference;

public class PasswordUtils {
    public static void clearToken(Context context) {
        EncryptPreference settings = EncryptPreference.getInstance(context, "GeneralInfo");
        // The token is cleared by storing an empty string under the key, not by removing the key.
        settings.putString(".cloudtoken", "");
        settings.save();
        CLLog.i("UserPasswordUtils", "clearToken editor token null");
    }

    public static boolean containsMultiByte(String password) {
        // Uses the platform default charset; any character that encodes to more than one byte
        // makes the byte count exceed the char count, e.g. "ab" gives 2 vs 2 and returns false.
        return password.getBytes().length > password.length();
    }

    private static String buildPasswordPattern() {
        // With limits 6 and 26, the pattern requires a digit, a lowercase and an uppercase ASCII
        // letter, and 6 to 26 characters that are not line terminators.
        return String.format("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{%s,%s})", getMinLength(), getMaxLength());
    }

    public static boolean isValidPassword(String password) {
        String pattern = buildPasswordPattern();
        // String.matches must cover the whole string, and an empty or null password fails.
        return TextUtils.isEmpty(pattern) || !TextUtils.isEmpty(password) && password.matches(pattern);
    }

    public static int getMaxLength() {
        return 26;
    }

    public static int getMinLength() {
        return 6;
    }

    public static boolean isChineseChar(char ch) {
        return ch >= 0x0391 && ch <= 0xFFE5;
    }

    public static boolean isNotSpace(char ch) {
        return ch != ' ';
    }
}
