/*
 * Turns account and login error codes into localized messages. buildMessage holds one switch, and
 * the public wrappers fix its three hint flags. The flags change the result only for the 205, 210
 * and 36081 code groups. Codes outside the switch keep the caller's message, and addErrorCode
 * appends a formatted code suffix in every case.
 */
package app.state;

import app.util.PasswordUtils;

import android.content.Context;
import android.text.TextUtils;

import com.priberio.usercenter.R;

public class LoginErrorMessages {

    /**
     * No hint flag is set, so the 205 and 210 groups and 36081 return an empty text here. Example:
     * code 205 gives an empty string, plus the suffix when addErrorCode is true.
     */
    public static String getMessage(Context context, int errorCode, String defaultMessage, boolean addErrorCode) {
        return buildMessage(context, errorCode, defaultMessage, addErrorCode, false, false, false);
    }

    /**
     * Each case overwrites defaultMessage with a resource string; only the default branch keeps
     * it.
     */
    public static String buildMessage(Context context, int errorCode, String defaultMessage, boolean addErrorCode, boolean showChangePasswordHint, boolean showEmailErrorHint, boolean showPasswordErrorHint) {
        String message = defaultMessage;
        // used when none of the hint flags selects a more specific text
        String hintMessage = "";
        switch (errorCode) {
            case 4:
            case 5:
            case 10001:
                message = context.getString(R.string.login_connect_server_timeout_et);
                break;
            case 6:
                message = context.getString(R.string.login_domain_error_content_ed);
                break;
            case 205:
            case 206:
            case 11011:
                // Example: getMessageWithPwHint with 206 returns the change-password text; the
                // email or password flag would replace it with the invalid-email text.
                if (showChangePasswordHint) {
                    hintMessage = context.getString(R.string.change_pw_pw_incorrect_ed);
                }
                if (showEmailErrorHint || showPasswordErrorHint) {
                    message = context.getString(R.string.register_invalid_email_ed);
                } else {
                    message = hintMessage;
                }
                break;
            case 210:
            case 11008:
            case 11009:
            case 11223:
            case 11224:
                if (showChangePasswordHint) {
                    hintMessage = context.getString(R.string.change_pw_pw_incorrect_ed);
                }
                if (showEmailErrorHint || showPasswordErrorHint) {
                    // The maximum length fills the first format argument and the minimum fills the
                    // second.
                    message = context.getString(R.string.register_wrong_pw_length_ed, String.valueOf(PasswordUtils.getMaxLength()), String.valueOf(PasswordUtils.getMinLength()));
                } else {
                    message = hintMessage;
                }
                break;
            case 211:
            case 1201:
            case 10005:
            case 10009:
            case 11003:
            case 11010:
                message = context.getString(R.string.register_invalid_pw_ed);
                break;
            case 10002:
                message = context.getString(R.string.login_username_blank_ed);
                break;
            case 10004:
            case 10010:
            case 11014:
                message = context.getString(R.string.login_invalid_name_ed);
                break;
            case 11004:
                message = context.getString(R.string.login_blank_email_ed);
                break;
            case 11013:
            case 36901:
                message = context.getString(R.string.register_email_existed_ed);
                break;
            case 10007:
            case 36084:
                message = context.getString(R.string.login_user_unavailable_ed);
                break;
            case 10011:
            case 11228:
                message = context.getString(R.string.forget_password_reset_pw_et);
                break;
            case 10012:
            case 36083:
            case 36087:
                message = context.getString(R.string.login_too_many_times_ed);
                break;
            case 11205:
            case 11604:
            case 36059:
            case 36102:
                message = context.getString(R.string.login_user_not_exist_ed);
                break;
            case 11222:
                message = context.getString(R.string.login_password_incorrect_et);
                break;
            case 11226:
                message = context.getString(R.string.login_user_activated_ed);
                break;
            case 11307:
            case 11603:
            case 36124:
            case 36900:
                message = context.getString(R.string.register_mobile_already_exist_ed);
                break;
            case 11600:
            case 36122:
                message = context.getString(R.string.login_captcha_incorrect_ed);
                break;
            case 11602:
            case 36121:
                message = context.getString(R.string.login_captcha_overdue_ed);
                break;
            case 11605:
                message = context.getString(R.string.register_send_check_code_failed_ed);
                break;
            case 11606:
            case 36125:
            case 36902:
                message = context.getString(R.string.register_send_check_code_frequently_ed);
                break;
            case 11608:
            case 11609:
            case 100001:
                message = context.getString(R.string.setting_share_wrong_number_content_ed);
                break;
            case 20041:
                message = context.getString(R.string.live_save_record_failed_ed);
                break;
            case 30001:
                message = context.getString(R.string.record_page_file_not_found_et);
                break;
            case 36002:
                message = context.getString(R.string.login_default_ed);
                break;
            case 36054:
                message = context.getString(R.string.login_information_expired);
                break;
            case 36081:
                if (showChangePasswordHint) {
                    hintMessage = context.getString(R.string.change_pw_pw_incorrect_ed);
                }
                // Unlike the groups above, 36081 tests the two flags separately: the email flag
                // gives the invalid-email text, and the password check after it wins when both are
                // set.
                if (showEmailErrorHint) {
                    message = context.getString(R.string.register_invalid_email_ed);
                } else {
                    message = hintMessage;
                }
                if (showPasswordErrorHint) {
                    message = context.getString(R.string.login_password_incorrect_et);
                }
                break;
            case 36123:
                message = context.getString(R.string.verify_failure_too_manay);
                break;
            case 36140:
                message = context.getString(R.string.account_already_been_used);
                break;
            case 36144:
                message = context.getString(R.string.third_account_already_taken);
                break;
            case 36903:
                message = context.getString(R.string.emails_too_frequently);
                break;
            // hintMessage is still empty here, so a null or empty default becomes an empty string;
            // any other default is returned as given.
            default:
                if (TextUtils.isEmpty(message)) {
                    message = hintMessage;
                }
                break;
        }

        // The suffix is added even to an empty text, so the result can be the code suffix alone.
        if (addErrorCode) {
            message = message + String.format(context.getString(R.string.login_error_code_ed), String.valueOf(errorCode));
        }

        return message;
    }

    /**
     * With the change-password hint on, the 205 and 210 groups and 36081 yield the change-password
     * incorrect text.
     */
    public static String getMessageWithPwHint(Context context, int errorCode, String message, boolean addErrorCode) {
        return buildMessage(context, errorCode, message, addErrorCode, true, false, false);
    }

    /**
     * With the password flag on, the 205 group gives the invalid-email text, the 210 group the
     * length rule and 36081 the incorrect-password text.
     */
    public static String getPasswordErrorMessage(Context context, int errorCode, String message, boolean addErrorCode) {
        return buildMessage(context, errorCode, message, addErrorCode, false, false, true);
    }

    /**
     * Same as getPasswordErrorMessage, with the code suffix always added.
     */
    public static String getMessageWithErrorCode(Context context, int errorCode, String defaultMsg) {
        return getPasswordErrorMessage(context, errorCode, defaultMsg, true);
    }

    /**
     * With the email flag on, 205 and 36081 give the invalid-email text and the 210 group gives
     * the length rule.
     */
    public static String getEmailErrorMessage(Context context, int errorCode, String defaultMessage, boolean addErrorCode) {
        return buildMessage(context, errorCode, defaultMessage, addErrorCode, false, true, false);
    }

}
