/*
 * Shows the account screen, where the user sees the signed-in account, links or unlinks
 * third-party sign-in platforms, and logs out. onCreateView registers a local broadcast receiver,
 * gates the logout button on network state and TimeUtils.canLogout, and asks a LoginPresenter to
 * query linked accounts. That query result fills thirdAccounts, which every link click, unlink
 * dialog and label consults. Logout runs from the confirm dialog through performLogout (cache
 * clearing and a push-registration query) to startLogout and then logoutAndRedirect on a worker
 * thread, which wipes stored credentials, opens the login screen, finishes the activity and
 * broadcasts a close signal. Linking goes through ThirdPartyLoginManager; its success callback
 * hands the platform credentials to bindAccountPresenter, and onBindResult and onUnbindResult
 * update the map and labels.
 */
package app.about;

import app.util.CommonUtils2;
import app.util.NetworkMonitor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.ContentActivity;
import com.priberio.usercenter.activity.AccountChangePasswordActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.upns.NotificationHelper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

import analytics.TrackerManager;

import notification.UpnsManager;

import app.preview2.ThumbnailCache;

import app.state.AscManager;
import app.state.LoginErrorMessages;
import app.base.EventBusEnabled;
import app.state.StateFlag;
import app.state.StateHolder;

import app.auth.FingerprintCallback;
import app.auth.FingerprintHelper;

import app.secure.EncryptPreference;

import app.storage.CacheCleaner;

import app.face2.FaceDataManager;

import app.fragment.NavigationAwareFragment;

import app.login.LoginPlatform;
import app.login.ThirdInfoModel;
import app.login.ThirdPartyLogin;
import app.login.ThirdPartyLoginCallback;
import app.login.ThirdPartyLoginManager;
import app.login.WeChatThirdPartyLogin;
import app.login.FacebookLoginHandler;
import app.login.AppleLoginHandler;

import app.account.presenter.LoginPresenter;

import app.account.contract.BindAccountPresenter;
import app.account.contract.BindAccountView;

import app.ui.DialogUtils;
import toast.ToastUtils;

import pay.wechat.WeChatPayHelper;

import app.cache.ImageCacheManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("NewApi")
@EventBusEnabled
public class LogoutFragment extends NavigationAwareFragment implements FingerprintCallback, BindAccountView, ThirdPartyLoginCallback {

    private Button logoutButton;
    private Dialog dialog;
    private TextView accountText;
    private BindAccountPresenter bindAccountPresenter;
    
    private TextView facebookLinkState;
    private TextView appleLinkState;
    private TextView wxLinkState;
    /**
     * Stays null until the first query result arrives, so the link click handlers return early
     * before then. It holds at most one entry per platform, because a later put for the same
     * platform overwrites the earlier one.
     */
    private Map<LoginPlatform, VIoTQueryThirdAccountResult.ThirdAccountInfo> thirdAccounts;
    /**
     * Created in onCreateView and holds the handler chosen by the most recent link click.
     * onActivityResult and the Facebook retry in onLoginFailed therefore go to that same platform.
     */
    private ThirdPartyLoginManager loginManager;
    /**
     * Makes sure getActivity().finish() runs only once, whether the receiver's close action or
     * logoutAndRedirect reaches it first.
     */
    private boolean activityFinished = false;


    /**
     * Only the close action does anything; the other actions are just logged. logoutAndRedirect
     * unregisters this receiver before it sends its own close broadcast, so the fragment never
     * handles its own signal.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (".logoutcompleted".equalsIgnoreCase(action)) {
                CLLog.i("LogoutFragment", "receiver P2PLogout broadcast");
            } else if (".close.activities".equalsIgnoreCase(action)) {
                CLLog.i("LogoutFragment", "receiver close activity broadcast");
                if (!activityFinished) {
                    activityFinished = true;
                    getActivity().finish();
                }
            } else if (".UpnsLogoutCompleted".equalsIgnoreCase(action)) {
                CLLog.i("LogoutFragment", "receiver upns Logout broadcast");
            }
        }
    };
    /**
     * Set by unregisterReceivers so that a second call skips the unregister; onDestroyView reads
     * it to decide whether to unregister.
     */
    private boolean receiverUnregistered = false;


    public void showLogoutConfirm() {
        // OK goes on to logout through onConfirmLogout, while Cancel only dismisses. The dialog
        // field is shared with showUnlinkDialog, so it refers to whichever dialog was shown last.
        dialog = DialogUtils.showConfirmDialog(getActivity(), getString(R.string.account_confirm_exit), getString(R.string.common_btn_ok), (dialogInterface, i) -> onConfirmLogout(dialogInterface, i), getString(R.string.common_btn_cancel), (dialogInterface, i) -> dismissDialog(dialogInterface, i));
    }

    private void showMessage(int messageId) {
        // Callers can arrive after the fragment has detached, and getString needs an attached
        // fragment, so the loading dialog is skipped in that case.
        if (!isAdded()) {
            return;
        }
        DialogUtils.showLoading(activity, getString(messageId));
    }

    private void showErrorDialog(String title, String message, int code) {
        // The dialog is skipped once the host activity is finishing or destroyed. For example,
        // message "Failed" with code 33052 shows "Failed", a carriage return, and then the
        // error-code line formatted with "33052".
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        DialogUtils.showMessageDialog(activity, message + "\r" + String.format(getString(R.string.login_error_code_ed), String.valueOf(code)));
    }

    private void showUnlinkDialog(LoginPlatform loginPlatform) {
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_unbind_account_dialog, (ViewGroup) null);


        TextView tvTitle = dialogLayout.findViewById(R.id.tv_confirm_unbind_account_title);
        TextView tvContent = dialogLayout.findViewById(R.id.tv_confirm_unbind_account_message);
        TextView tvConfirm = dialogLayout.findViewById(R.id.tv_confirm_unbind_account_message_confirm);

        tvTitle.setText(R.string.account_unlink);
        // WX shows the localized WeChat name; every other platform shows its raw getValue()
        // string.
        tvContent.setText(String.format(getString(R.string.unlink_account_unable_login_with_wechat), loginPlatform == LoginPlatform.WX ? getString(R.string.wechat) : loginPlatform.getValue()));
        tvConfirm.setText(getString(R.string.confirm_to_unlink));


        // The dialog cannot be cancelled by Back or by touching outside, so the user must pick
        // Unlink (which runs unlinkAccount) or Keep.
        dialog = DialogUtils.builder(getActivity()).setView(dialogLayout).setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveButton(getString(R.string.account_unlink), (dialogInterface, i) -> unlinkAccount(loginPlatform, dialogInterface, i)).setNegativeButton(getString(R.string.keep_it), (dialogInterface, i) -> cancelDialog(dialogInterface, i)).create();
        dialog.setCancelable(false);

        dialog.show();
    }

    private void clearLocalCache() {
        // Credentials and login settings are overwritten with empty, -1 or false values rather
        // than removed. The save() call writes all of them together.
        EncryptPreference encryptPreference = EncryptPreference.getInstance(getActivity(), "GeneralInfo");
        encryptPreference.putString(".cloudtoken", "");
        encryptPreference.putString(".LoginWith", "");
        encryptPreference.putString(".unifiedID", "");
        encryptPreference.putLong("RateTimestamp", -1L);
        encryptPreference.putBoolean(".switchAlgorithm", false);
        encryptPreference.save();
        CLLog.i("LogoutFragment", "clearCache, editor token null");
    }

    private void performLogout() {
        // Analytics are reset on the calling thread. The cache and notification clearing runs on a
        // separate thread that nobody waits for, so logout continues while the files are still
        // being deleted.
        TrackerManager.getInstance().resetAll();

        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageCacheManager.clear();
                CacheCleaner.deleteRecursively(new File(CommonUtils2.getPreviewCachePath(IPCamApplication.getContext())));
                FaceDataManager.getInstance().clearCaches();
                ThumbnailCache.getInstance().clear();
                NotificationHelper.getInstance().cancelAll();
            }
        }).start();

        // The push-registration query's response is the only place that carries logout forward.
        // startLogout is reached only from this onResponse.
        UpnsManager.getInstance(IPCamApplication.getContext()).queryRegistration(new CLCallback<NHEBaseModel>() {
            @Override
            public void onResponse(NHEBaseModel baseModel) {
                LogoutFragment.this.startLogout();
            }
        });
    }

    private void dismissLoading() {
        // Same attachment guard as showMessage. It matters here because logoutAndRedirect calls
        // this from a worker thread, possibly after detach.
        if (!isAdded()) {
            return;
        }
        DialogUtils.dismissLoading();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.log_out, null);
        // Row visibility is decided before any view is bound, using only StateHolder flags.
        updateAccountVisibility(root);
        this.logoutButton = (Button) root.findViewById(R.id.setting_btn_logout);
        this.logoutButton.setOnClickListener(view -> onLogoutClick(view));

        this.accountText = (TextView) root.findViewById(R.id.tv_account);
        this.accountText.setText(VIoTUserInfoCenter.getInstance().getAccount());

        this.facebookLinkState = (TextView) root.findViewById(R.id.tv_facebook_link_state);
        this.facebookLinkState.setOnClickListener(view -> onFacebookLinkClick(view));

        this.appleLinkState = (TextView) root.findViewById(R.id.tv_apple_link_state);
        this.appleLinkState.setOnClickListener(view -> onAppleLinkClick(view));

        this.wxLinkState = (TextView) root.findViewById(R.id.tv_wx_link_state);
        this.wxLinkState.setOnClickListener(view -> onWxLinkClick(view));


        root.findViewById(R.id.rl_change_password).setOnClickListener(view -> onChangePasswordClick(view));
        root.findViewById(R.id.rl_cancel_account).setOnClickListener(view -> onCancelAccountClick(view));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".logoutcompleted");
        intentFilter.addAction(".UpnsLogoutCompleted");
        intentFilter.addAction(".close.activities");
        intentFilter.addAction(".NetworkStateChanged");
        // The receiver is removed either by unregisterReceivers during logout or by onDestroyView.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);

        // The button stays tappable-looking but disabled when there is no validated network. It is
        // removed from the layout entirely when TimeUtils.canLogout is false.
        if (!NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
            this.logoutButton.setEnabled(false);
        }
        if (!TimeUtils.canLogout(getActivity())) {
            this.logoutButton.setVisibility(View.GONE);
        }
        this.loginManager = new ThirdPartyLoginManager();
        LoginPresenter loginPresenter = new LoginPresenter(this);
        // The answer arrives in onQueryThirdAccountsResult, which creates thirdAccounts and
        // enables the link clicks.
        loginPresenter.queryThirdPartyAccount();
        return root;
    }

    private void updateAccountVisibility(View view) {
        // Each row is set again by its own check below, so in the end each row's visibility
        // depends only on its own flag: isFlag4Set for WX, then the Facebook and Apple login
        // switches.
        if (!StateHolder.hasAnyFlags()) {
            view.findViewById(R.id.ll_facebook_account).setVisibility(View.GONE);
            view.findViewById(R.id.ll_apple_account).setVisibility(View.GONE);
            view.findViewById(R.id.ll_wx_account).setVisibility(View.GONE);
        }
        if (StateHolder.isFlag4Set()) {
            view.findViewById(R.id.ll_wx_account).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_wx_account).setVisibility(View.GONE);
        }

        if (StateHolder.isFacebookLoginEnabled()) {
            view.findViewById(R.id.ll_facebook_account).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_facebook_account).setVisibility(View.GONE);
        }

        if (StateHolder.isAppleLoginEnabled()) {
            view.findViewById(R.id.ll_apple_account).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_apple_account).setVisibility(View.GONE);
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onConfirmLogout(DialogInterface dialogInterface, int which) {
        // The loading dialog shown here stays up through the whole logout chain until
        // logoutAndRedirect calls dismissLoading.
        showMessage(R.string.account_logging_out);
        performLogout();
        dialogInterface.dismiss();
    }

    private void onLogoutClick(View view) {
        showLogoutConfirm();
    }

    private void onFacebookLinkClick(View view) {
        if (this.thirdAccounts == null)//防乱点报错
            return;

        LoginPlatform facebook = LoginPlatform.FACEBOOK;
        // A platform already in the map opens the unlink confirmation; otherwise Facebook
        // authorization starts with this fragment as host and callback.
        if (this.thirdAccounts.containsKey(facebook)) {
            showUnlinkDialog(facebook);
        } else {
            this.loginManager.setThirdPartyLogin(new FacebookLoginHandler());
            this.loginManager.login(this, this);
        }
    }

    private void onAppleLinkClick(View view) {
        if (this.thirdAccounts == null)//防乱点报错
            return;

        LoginPlatform apple = LoginPlatform.APPLE;
        // Same choice as the Facebook handler, but using the Apple handler.
        if (this.thirdAccounts.containsKey(apple)) {
            showUnlinkDialog(apple);
        } else {
            this.loginManager.setThirdPartyLogin(new AppleLoginHandler());
            this.loginManager.login(this, this);
        }
    }

    private void onWxLinkClick(View view) {
        if (this.thirdAccounts == null)//防乱点报错
            return;

        LoginPlatform loginPlatformWX = LoginPlatform.WX;
        if (this.thirdAccounts.containsKey(loginPlatformWX)) {
            showUnlinkDialog(loginPlatformWX);
        } else {
            // Linking WeChat needs the WeChat app on the device, so without it a toast is shown
            // and no login starts. Unlinking does not check this.
            if (!WeChatPayHelper.INSTANCE.isWeChatInstalled(getActivity())) {
                ToastUtils.show(getActivity(), getString(R.string.ios_install_wetchat_first));
                return;
            }

            this.loginManager.setThirdPartyLogin(new WeChatThirdPartyLogin());
            this.loginManager.login(this, this);
        }
    }

    private void onChangePasswordClick(View view) {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), AccountChangePasswordActivity.class);
            startActivity(intent);
        }
    }

    private void onCancelAccountClick(View view) {
        if (isAdded()) {
            // The click event is logged before the account-cancellation screen opens inside
            // ContentActivity.
            TrackerManager.getInstance().logCustomEvent("1_Mine_Account_cancel_click");
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            intent.putExtra(".fragmentType", 13);


            startActivity(intent);
        }
    }

    private void logoutAndRedirect(Context context) {
        // Runs on the worker thread started by startLogout. The first exception thrown by a
        // clearing step is printed and skips the steps after it, but the finally block still
        // redirects the user.
        try {
            try {
                clearLocalCache();
                UpnsManager.getInstance(context).logout();
                AscManager.logout();
                FingerprintHelper.instance.disableFingerprint();
                CameraManager.getInstance().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // When the fragment is already detached, nothing is redirected or dismissed, and the
            // receiver is left for onDestroyView to remove.
            if (activity != null && isAdded()) {
                dismissLoading();
                unregisterReceivers();
                Intent intent = new Intent();
                intent.putExtra(".fromAccount", true);
                intent.setClass(context, NewLoginActivity.class);
                startActivity(intent);
                if (!activityFinished) {
                    activityFinished = true;
                    getActivity().finish();
                }
                // Sent after this fragment's own receiver is gone, so it only closes other screens
                // that listen for the close action.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".close.activities"));
            }
        }
    }

    private void unlinkAccount(LoginPlatform loginPlatform, DialogInterface dialogInterface, int i) {
        // The unlink request needs the stored third-party unique key; if the map has no entry for
        // this platform, no request is sent.
        VIoTQueryThirdAccountResult.ThirdAccountInfo accountInfo = this.thirdAccounts.get(loginPlatform);
        if (accountInfo != null) {
            this.bindAccountPresenter.unbindThirdParty(loginPlatform, accountInfo.getThirdUniqueKey());
        }
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void startLogout() {
        if (!isAdded()) {
            return;
        }
        // The application context is captured because the fragment may detach while the worker
        // thread runs.
        final Context context = IPCamApplication.getContext();
        new Thread(() -> logoutAndRedirect(context)).start();
    }

    protected void unregisterReceivers() {
        // The flag turns repeat calls into no-ops, so the receiver is unregistered at most once
        // per registration.
        if (!this.receiverUnregistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.receiver);
            this.receiverUnregistered = true;
        }
    }

    @Override
    public void onUnbindResult(int code, LoginPlatform loginPlatform) {
        // Code 36143 is handled exactly like CODE_OK. The label goes back to "not linked", is
        // deselected, and the entry is removed so the next click starts linking. Code 33052 shows
        // an error dialog, and any other code only hides the loading dialog.
        hideLoading();
        if (code == CODE_OK || code == 36143) {
            if (loginPlatform == LoginPlatform.FACEBOOK) {
                setLinkState(this.facebookLinkState, getString(R.string.account_not_link), false);
            } else if (loginPlatform == LoginPlatform.APPLE) {
                setLinkState(this.appleLinkState, getString(R.string.account_not_link), false);
            } else if (loginPlatform == LoginPlatform.WX) {
                setLinkState(this.wxLinkState, getString(R.string.account_not_link), false);
            }
            thirdAccounts.remove(loginPlatform);
        } else if (code == 33052) {
            showErrorDialog(getString(R.string.common_info_title), getString(R.string.something_went_wrong_try_again), code);
        }
    }


    @Override
    public void showLinkingLoading() {
        showMessage(R.string.linking_loading);
    }


    @Override
    public void onQueryThirdAccountsResult(int code, List<VIoTQueryThirdAccountResult.ThirdAccountInfo> accounts) {
        // The map is rebuilt on every result and cleared even when the query fails or returns
        // nothing, so a failed query shows all three platforms as not linked.
        if (!isAdded()) {
            return;
        }
        if (this.thirdAccounts == null) {
            this.thirdAccounts = new HashMap();
        }
        this.thirdAccounts.clear();
        if (code == CODE_OK && accounts != null && !accounts.isEmpty()) {
            for (VIoTQueryThirdAccountResult.ThirdAccountInfo info : accounts) {
                // Login types are matched to platform values case-insensitively; types that match
                // none of the three are dropped.
                if (LoginPlatform.FACEBOOK.getValue().equalsIgnoreCase(info.getLoginType())) {
                    this.thirdAccounts.put(LoginPlatform.FACEBOOK, info);
                } else {
                    if (LoginPlatform.APPLE.getValue().equalsIgnoreCase(info.getLoginType())) {
                        this.thirdAccounts.put(LoginPlatform.APPLE, info);
                    } else {
                        if (LoginPlatform.WX.getValue().equalsIgnoreCase(info.getLoginType())) {
                            this.thirdAccounts.put(LoginPlatform.WX, info);
                        }
                    }
                }
            }
        }

        // Every label is refreshed, and its selected state marks whether that platform is linked.
        setLinkState(this.facebookLinkState, getAccountDisplayName(LoginPlatform.FACEBOOK), this.thirdAccounts.containsKey(LoginPlatform.FACEBOOK));
        setLinkState(this.appleLinkState, getAccountDisplayName(LoginPlatform.APPLE), this.thirdAccounts.containsKey(LoginPlatform.APPLE));
        setLinkState(this.wxLinkState, getAccountDisplayName(LoginPlatform.WX), this.thirdAccounts.containsKey(LoginPlatform.WX));
    }

    private void setLinkState(TextView textView, String text, boolean linked) {
        textView.setText(text);
        textView.setSelected(linked);
    }

    private String getProviderName(String linkCode) {
        // Maps a platform value to the name used in the 36144 error message. WeiXin uses the
        // localized WeChat string, Apple and Facebook return themselves, and anything else returns
        // null.
        switch (linkCode) {
            case ("WeiXin"):
                return getString(R.string.wechat);
            case ("Apple"):
                return linkCode;
            case ("Facebook"):
                return linkCode;
            default:
                return null;
        }
    }

    /**
     * attention ,just three login type
     */
    private String getAccountDisplayName(LoginPlatform loginPlatform) {
        // A platform missing from the map gives the "not linked" text. A platform that is present
        // but has no extra, unparsable extra, or a blank name gives the account_unlink text
        // instead.
        if (this.thirdAccounts.containsKey(loginPlatform)) {
            VIoTQueryThirdAccountResult.ThirdAccountInfo thirdAccountInfo = this.thirdAccounts.get(loginPlatform);
            if (thirdAccountInfo != null && thirdAccountInfo.getExtra() != null) {
                try {
                    String nickName = "";
                    switch (loginPlatform) {
                        case FACEBOOK:
                            nickName = new JSONObject(thirdAccountInfo.getExtra()).optString("name", "");
                            break;
                        case APPLE:
                            JSONObject appleJsonObject = new JSONObject(thirdAccountInfo.getExtra());
                            // Apple's name may be an object or a plain string. For
                            // {"name":{"firstName":"Ann","lastName":"Lee"}} the result is
                            // "AnnLee", with no space, and for {"name":"Ann"} it is "Ann".
                            JSONObject appleJsonObjectName = appleJsonObject.optJSONObject("name");
                            if (appleJsonObjectName == null) {
                                nickName = appleJsonObject.optString("name", "");
                            } else {
                                nickName = appleJsonObjectName.optString("firstName", "") + appleJsonObjectName.optString("lastName", "");
                            }
                            break;
                        case WX:
                            JSONObject jsonObject = new JSONObject(thirdAccountInfo.getExtra());
                            // WX prefers "nickname" and falls back to "name" only when the
                            // nickname is missing or empty.
                            nickName = jsonObject.optString("nickname", "");
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = jsonObject.optString("name", "");
                            }
                            break;
                        default:
                            break;
                    }
                    // The blank test uses the trimmed name, but a non-blank name is returned
                    // untrimmed.
                    if (TextUtils.isEmpty(nickName.trim())) {
                        return getString(R.string.account_unlink);
                    }
                    return nickName;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return getString(R.string.account_unlink);
                }
            }
            return getString(R.string.account_unlink);
        }
        return getString(R.string.account_not_link);
    }


    @Override
    public void onBindResult(int code, LoginPlatform loginPlatform) {
        // On success a local entry is built from the static
        // ThirdPartyLoginManager.Companion.getThirdInfo(), which holds the most recent
        // authorization. The labels are not touched here; the server query that follows rebuilds
        // the map and refreshes them.
        hideLoading();
        if (code == CODE_OK) {
            VIoTQueryThirdAccountResult.ThirdAccountInfo accountInfo = new VIoTQueryThirdAccountResult.ThirdAccountInfo();
            if (loginPlatform == LoginPlatform.FACEBOOK) {
                accountInfo.setLoginType(LoginPlatform.FACEBOOK.toString());
                accountInfo.setExtra(ThirdPartyLoginManager.Companion.getThirdInfo().getExtra());
                accountInfo.setThirdUniqueKey(ThirdPartyLoginManager.Companion.getThirdInfo().getUniqueKey());
                this.thirdAccounts.put(LoginPlatform.FACEBOOK, accountInfo);
            } else {
                if (loginPlatform == LoginPlatform.APPLE) {
                    accountInfo.setLoginType(LoginPlatform.APPLE.toString());
                    accountInfo.setExtra(ThirdPartyLoginManager.Companion.getThirdInfo().getExtra());
                    accountInfo.setThirdUniqueKey(ThirdPartyLoginManager.Companion.getThirdInfo().getUniqueKey());
                    this.thirdAccounts.put(LoginPlatform.APPLE, accountInfo);
                } else {
                    if (loginPlatform == LoginPlatform.WX) {
                        accountInfo.setLoginType(LoginPlatform.WX.toString());
                        accountInfo.setExtra(ThirdPartyLoginManager.Companion.getThirdInfo().getExtra());
                        accountInfo.setThirdUniqueKey(ThirdPartyLoginManager.Companion.getThirdInfo().getUniqueKey());
                        this.thirdAccounts.put(LoginPlatform.WX, accountInfo);
                    }
                }
            }

            bindAccountPresenter.queryThirdPartyAccount();
        } else {
            // The error text comes from LoginErrorMessages, with the "failed to link" string as
            // the fallback.
            String loginFailedErrorMessage = LoginErrorMessages.getMessage(getActivity(), code, getString(R.string.failed_to_link_account), false);
            // For 36144 the message is used as a format template and filled with the provider
            // name, for example "Apple" when the platform value is "Apple".
            if (code == 36144) {
                String providerName = getProviderName(loginPlatform.getValue());
                showErrorDialog(getString(R.string.common_info_title), String.format(loginFailedErrorMessage, providerName), code);
                return;
            }
            showErrorDialog(getString(R.string.common_info_title), loginFailedErrorMessage, code);
        }
    }

    @Override
    public void showConnecting() {
        showMessage(R.string.common_connecting_msg);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the platform authorization that loginManager started can finish. This
        // relies on loginManager having been created in onCreateView.
        this.loginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onDestroyView() {
        // If the receiver is still registered it is removed now. If logout already removed it, the
        // flag is reset so that the registration made by a recreated view can be removed later.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (!this.receiverUnregistered) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.receiver);
            } else {
                this.receiverUnregistered = false;
            }
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. An enabled StateFlag starts the same logout chain as the
     * dialog, but with no confirmation and no loading message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutMessage(StateFlag dataStateFlag) {
        if (dataStateFlag.isEnabled()) {
            performLogout();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoginCancel(ThirdPartyLogin thirdPartyLogin, LoginPlatform loginPlatform) {
        CLLog.d("LogoutFragment", loginPlatform.toString() + " grant cancel");
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onLoginFailed(ThirdPartyLogin thirdPartyLogin, LoginPlatform loginPlatform, int code, String msg) {
        CLLog.d("LogoutFragment", loginPlatform.toString() + " grant error,code : " + code + " message : " + msg);
        // A Facebook failure with code -1 starts login again with the same handler, and the
        // failure toast is still shown.
        if (loginPlatform == LoginPlatform.FACEBOOK && code == -1) {
            this.loginManager.login(this, this);
        }
        ToastUtils.show(getActivity(), getString(R.string.authorization_fail));
    }

    @Override
    public void onLoginSuccess(ThirdPartyLogin thirdPartyLogin, ThirdInfoModel thirdInfoModel) {
        // The random token is a UUID with its four dashes removed, which leaves 32 hex characters.
        this.bindAccountPresenter.loginWithThirdParty(thirdInfoModel.getPlatform(), thirdInfoModel.getUniqueKey(), UUID.randomUUID().toString().replaceAll("-", ""), thirdInfoModel.getExtra(), true);
    }

    @Override
    public void onHelp(int helpCode, String helpString) {
        CLLog.i("LogoutFragment", "helpString = " + helpString);
    }

    @Override
    public void setPresenter(BindAccountPresenter bindAccountPresenter) {
        this.bindAccountPresenter = bindAccountPresenter;
    }

    @Override
    public void onError(int errorCode, String errString) {
        // This fingerprint callback only logs the error; the user is not told anything.
        CLLog.i("LogoutFragment", "errorString = " + errString);
    }

    @Override
    public void onSucceeded(String result) {
        CLLog.i("LogoutFragment", "onAuthenticationSucceeded");
        // Fingerprint success is reported to the user as a toast confirming that fingerprint login
        // is available.
        ToastUtils.show(activity, getString(R.string.fingerprint_login_available));
    }

    @Override
    public void onFailed() {
        CLLog.i("LogoutFragment", "onAuthenticationFail");
    }
}
