/*
 * Runs a change-password screen: three text watchers filter what the user types into the old, new
 * and confirm fields and copy the accepted text into fields, and the update button checks those
 * values in order before sending them to the account API. A success result clears the stored cloud
 * token, calls PasswordUtils.clearToken and posts a logout event on the EventBus. A local
 * broadcast receiver, registered when the view is created and unregistered in onDestroy, then
 * finishes the flow: a logout-completed broadcast opens the login screen, and a close broadcast
 * finishes the activity. The destroyed and finished flags keep late callbacks and repeated close
 * requests from acting twice.
 */
package account.password;

import app.base.AppConfig;
import app.live.guide.ProgressToast;
import app.secure.EncryptPreference;
import app.services.Services;
import app.state.LoginErrorMessages;
import app.state.StateFlag;
import app.ui.DialogUtils;
import toast.ToastUtils;
import app.util.CommonUtils2;
import app.util.PasswordUtils;
import app.fragment.NavigationAwareFragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.usercenter.R;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;

import org.greenrobot.eventbus.EventBus;

import http.ApiException2;
import http.ResultCallback;

public class ChangePasswordFragment extends NavigationAwareFragment {
    private static final String TAG = ChangePasswordFragment.class.getSimpleName();

    /**
     * Holds the latest text accepted by the old-password watcher; the receiver also treats
     * non-empty values in all three password fields as the sign that a change was made from this
     * page.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Set in onDestroy so that API callbacks which arrive after teardown return before touching
     * dialogs or views.
     */
    private boolean destroyed = false;
    /**
     * Ensures activity.finish() runs at most once, whether it is reached from the back button,
     * goToLogin or a close broadcast.
     */
    private boolean finished = false;
    private ProgressToast progressDialog = null;
    private TextView updateButton;
    private AlertDialog alertDialog;

    // reacts to logout and close broadcasts while this page is shown
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(".logoutcompleted")) {
                CLLog.i(TAG, "receiver P2PLogout broadcast");
                if (!TextUtils.isEmpty(oldPassword)
                    && !TextUtils.isEmpty(newPassword)
                    && !TextUtils.isEmpty(confirmPassword)) {
                    dismissProgressDialog();
                    if (null != alertDialog) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    oldPassword = newPassword = confirmPassword = "";
                    goToLogin();
                }
            } else if (action.equalsIgnoreCase(".close.activities")) {
                CLLog.i(TAG, "receiver close activity broadcast");
                if (!finished) {
                    finished = true;
                    activity.finish();
                }
            } else if (action.equalsIgnoreCase(".UpnsLogoutCompleted")) {
                CLLog.i(TAG, "receiver upns Logout broadcast");
                if (!TextUtils.isEmpty(oldPassword)
                    && !TextUtils.isEmpty(newPassword)
                    && !TextUtils.isEmpty(confirmPassword)) {
                    dismissProgressDialog();
                    if (null != alertDialog){
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    oldPassword = newPassword = confirmPassword = "";
                    goToLogin();
                }
            } else if (action.equalsIgnoreCase(".NetworkStateChanged")) {
            }
        }
    };

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_change_password, container, false);
    }

    /**
     * Marks the fragment destroyed before removing the dialog and the receiver, so a network
     * result that is already queued on the UI thread sees the flag and returns.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        dismissProgressDialog();
        LocalBroadcastManager.getInstance(appContext)
                             .unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Four actions are registered, but the receiver does nothing for the network-change
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".logoutcompleted");
        intentFilter.addAction(".UpnsLogoutCompleted");
        intentFilter.addAction(".close.activities");
        intentFilter.addAction(".NetworkStateChanged");
        LocalBroadcastManager.getInstance(appContext)
                             .registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * The checks run in a fixed order and the first failure shows its message and returns. An
     * empty confirm field gets the same not-match message as a mismatch. Length and character
     * rules are checked last, through PasswordUtils.isValidPassword, and its min and max lengths
     * are filled into the message.
     */
    private class UpdateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (null == oldPassword || 0 == oldPassword.length()) {
                ToastUtils.showToast(appContext, getString(R.string.change_pw_old_pw_empty_et));
                return;
            }

            if (null == newPassword || 0 == newPassword.length()) {
                ToastUtils.showToast(appContext, getString(R.string.change_pw_new_pw_empty_et));
                return;
            }
            if (null == confirmPassword || 0 == confirmPassword.length()) {
                ToastUtils.showToast(appContext, getString(R.string.change_pw_not_match_et));
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showToast(appContext, getString(R.string.change_pw_not_match_et));
                return;
            }
            if (!PasswordUtils.isValidPassword(newPassword)) {
                DialogUtils.showMessage(activity,
                             String.format(
                                     getString(R.string.register_pw_not_match_reg_ed),
                                     PasswordUtils.getMinLength(), PasswordUtils.getMaxLength()));
                return;
            }
            // The keyboard is hidden after the request starts, and only when every check has
            // passed.
            updatePassword();
            CommonUtils2.hideKeyboard(appContext, activity.getWindow()
                                                     .getDecorView());
        }
    }

    /**
     * Replaces any current progress dialog with a logging-out one, which stays up until the
     * receiver dismisses it once a logout broadcast arrives.
     */
    private void logout() {
        showProgressDialog(R.string.account_logging_out);
        EventBus.getDefault()
                  .post(new StateFlag(true));
    }

    /**
     * Starts the login screen with the password-changed extra, finishes this activity if that has
     * not happened yet, and then broadcasts a close request to other listeners.
     */
    private void goToLogin() {
        Intent intent = new Intent(appContext, NewLoginActivity.class);
        intent.putExtra(".passwordchanged", true);
        startActivity(intent);
        if (!finished) {
            finished = true;
            activity.finish();
        }

        // ask the other activities to close
        Intent intentNetworkChanged = new Intent(".close.activities");
        LocalBroadcastManager.getInstance(appContext)
                             .sendBroadcast(intentNetworkChanged);
    }

    /**
     * Writes an empty cloud token to the "GeneralInfo" preferences and calls save() so the change
     * is stored.
     */
    private void clearSavedPassword() {
        // clear the saved cloud token
        EncryptPreference sp = EncryptPreference.getInstance(appContext, "GeneralInfo");
        sp.putString(".cloudtoken", "");
        sp.save();
        CLLog.i(TAG, "savePassword, editor token null");
    }

    /**
     * Dismisses any open dialog first, so the field always points to the one dialog on screen and
     * no earlier dialog is left open without a reference.
     */
    private void showProgressDialog(int id) {
        dismissProgressDialog();
        progressDialog = DialogUtils.createProgressDialog(activity, getString(id), false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The user id comes from the ".LoginWith" entry in the "GeneralInfo" preferences, with "" as
     * the default when it is missing. The callback may run off the UI thread, so both branches
     * post their work to the UI thread and check destroyed there.
     */
    private void updatePassword() {
        String userId = EncryptPreference.getInstance(getContext(), "GeneralInfo").getString(".LoginWith", "");
        showProgressDialog(R.string.common_connecting_msg);
        CLLog.i(TAG, String.format("updatePassword enter: %s", userId));
        Services
                .getAccountApi()
                .changePassword(
                        userId, newPassword, oldPassword,
                        new ResultCallback<NHEBaseModel>() {
                            @Override
                            public void onResult(final NHEBaseModel response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            return;
                                        }
                                        // Either 200 or 0 counts as success. Any other code is
                                        // passed to LoginErrorMessages, which chooses the text
                                        // shown, with the generic change-failed string as the
                                        // fallback.
                                        if (response.getCode() ==
                                            200 ||
                                            response.getCode() == 0) {
                                            if (AppConfig.shouldShowReloginNotice()) {
                                                DialogUtils.showMessage(appContext, getString(R.string.password_change_login_again));
                                            }
                                            // The connecting dialog is dismissed before logout()
                                            // shows the logging-out dialog, and the token is
                                            // cleared before the logout event is posted.
                                            dismissProgressDialog();
                                            clearSavedPassword();
                                            PasswordUtils.clearToken(appContext);
                                            logout();
                                        } else {
                                            dismissProgressDialog();
                                            String tips = LoginErrorMessages
                                                    .getMessageWithErrorCode(appContext, response.getCode(), getString(R.string.change_pw_failed_et));
                                            ToastUtils.showToast(appContext, tips);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(final ApiException2 apiException) {
                                // Returns early when there is no application context, since the
                                // error message lookup below needs one.
                                if (null == appContext) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            return;
                                        }
                                        dismissProgressDialog();
                                        String tips = LoginErrorMessages
                                                .getMessageWithErrorCode(appContext, apiException.getCode(), getString(R.string.change_pw_failed_et));
                                        ToastUtils.showToast(appContext, tips);
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * Sets up the back button, the three password fields and the update button; each field is
     * shown as dots with the default typeface.
     */
    private void initViews(View view) {
        view
                .findViewById(R.id.chpw_tv_back_logo)
               .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Guarded by finished, so a back tap after a close broadcast or goToLogin
                        // does nothing.
                        if (!finished) {
                            finished = true;
                            CommonUtils2.hideKeyboard(appContext, activity.getWindow()
                                                                .getDecorView());
                            activity.finish();
                        }
                    }
                });

        final EditText oldPasswordView = (EditText) view.findViewById(R.id.chpwd_dlg_tv_cur_password);
        oldPasswordView.setTypeface(Typeface.DEFAULT);
        oldPasswordView.setTransformationMethod(new PasswordTransformationMethod());
        oldPasswordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks at the character just before the cursor, which is normally the one just
                // typed. With the cursor at 3 after a third character is typed, position is 2;
                // with the cursor at 0, position falls back to 0. A rejected character is deleted,
                // and editing the Editable here calls this watcher again, which then stores the
                // shortened text.
                if (s.length() > 0) {
                    int position = oldPasswordView.getSelectionStart() >= 1 ? oldPasswordView.getSelectionStart() - 1 : 0;
                    char temp = s.charAt(position);
                    // The multi-byte check scans the whole string, while only the one character at
                    // position is removed.
                    if (PasswordUtils.containsMultiByte(s.toString())) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_multi_bytes_et));
                        s.delete(position, position + 1);
                    } else if (!PasswordUtils.isNotSpace(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_pw_symbol_et));
                        s.delete(position, position + 1);
                    } else if (PasswordUtils.isChineseChar(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_chinese_et));
                        s.delete(position, position + 1);
                    } else {
                        oldPassword = String.format("%s", s);
                    }
                } else {
                    // Clearing the field resets the stored old password to "".
                    oldPassword = "";
                }
            }
        });

        final EditText newPasswordView =  view.findViewById(R.id.chpwd_dlg_tv_new_password);
        newPasswordView.setTypeface(Typeface.DEFAULT);
        newPasswordView.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each reject branch returns before the assignment below, so newPassword is only
                // updated on the nested call that follows the delete, once the text passes all
                // three checks.
                if (s.length() > 0) {
                    int position = newPasswordView.getSelectionStart() >= 1 ? newPasswordView.getSelectionStart() - 1 : 0;
                    char temp = s.charAt(position);
                    if (PasswordUtils.containsMultiByte(s.toString())) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_multi_bytes_et));
                        s.delete(position, position + 1);
                        return;
                    } else if (!PasswordUtils.isNotSpace(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_pw_symbol_et));
                        s.delete(position, position + 1);
                        return;
                    } else if (PasswordUtils.isChineseChar(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_chinese_et));
                        s.delete(position, position + 1);
                        return;
                    }
                }
                // Reached for accepted text and also for empty text, so clearing the field stores
                // "" and the click check then reports the empty new password.
                newPassword = String.format("%s", s);
            }
        });

        final EditText confirmPasswordView =  view.findViewById(R.id.chpwd_dlg_tv_confirm_password);
        confirmPasswordView.setTypeface(Typeface.DEFAULT);
        confirmPasswordView.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Uses the same cursor-based filtering as the old-password field, and
                // confirmPassword is only written when the text is non-empty and the checked
                // character is accepted.
                if (s.length() > 0) {
                    int position = confirmPasswordView.getSelectionStart() >= 1 ? confirmPasswordView.getSelectionStart() - 1 : 0;
                    char temp = s.charAt(position);
                    if (PasswordUtils.containsMultiByte(s.toString())) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_multi_bytes_et));
                        s.delete(position, position + 1);
                    } else if (!PasswordUtils.isNotSpace(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_pw_symbol_et));
                        s.delete(position, position + 1);
                    } else if (PasswordUtils.isChineseChar(temp)) {
                        ToastUtils.showToast(appContext, getResources().getString(R.string.register_invalid_chinese_et));
                        s.delete(position, position + 1);
                    } else {
                        confirmPassword = String.format("%s", s);
                    }
                }
            }
        });

        // The update button is wired last, after all three watchers are in place.
        updateButton = view.findViewById(R.id.account_update);
        updateButton.setOnClickListener(new UpdateClickListener());
    }

}
