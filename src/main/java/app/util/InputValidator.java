/*
 * Static checks that treat null as empty or as not matching instead of throwing; phone and email
 * are trimmed before matching.
 */
package app.util;

import android.util.Patterns;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Checks of what the user types on the account screens.
 */
public final class InputValidator {
    /** A mainland China mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern WHITESPACE = Pattern.compile("\\s");

    private InputValidator() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isValidPhone(String phone) {
        // Trimming first means surrounding spaces pass, but spaces inside the number fail the
        // anchored pattern.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Empty, or holds white space. */
    public static boolean isInvalid(String text) {
        // The untrimmed text is searched, so "ab " counts as invalid here, while isInvalidName,
        // which trims first, accepts it as a name.
        return isEmpty(text) || WHITESPACE.matcher(text).find();
    }

    public static boolean isInvalidName(String name) {
        return isEmpty(name) || WHITESPACE.matcher(name.trim()).find();
    }
}
