/*
 * Builds an account settings screen that shows the signed-in account, routes row taps to content
 * pages or the language screen, offers a confirm-then-clear cache action and drives a
 * fingerprint-login switch. Toggling the switch goes through the shared FingerprintHelper
 * instance, which reports back through onSucceeded, onFailed, onHelp and onError. Those callbacks
 * update the verify dialog and reset the switch through setFingerprintSwitch, which detaches the
 * listener so changes made from code never re-enter onCheckedChanged. A local broadcast receiver
 * is registered in onCreateView and unregistered in onDestroyView, and it finishes the host
 * activity on a close-activities broadcast. onCreateView must run first, because it assigns the
 * helper, dialogs and views that the other methods use.
 */
package app.about;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.main.IPCamApplication;
import com.priberio.main.setting.MultilingualActivity;
import com.priberio.main.vimain.ContentActivity;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.dramevex.easelifeEn.R;

import app.state.VerifyDialog;

import app.auth.FingerprintHelper;
import app.auth.FingerprintCallback;

import app.base.AppConfig;

import app.fragment.NavigationAwareFragment;

import app.storage.CacheCleaner;

import app.ui.DialogUtils;
import toast.ToastUtils;

import executor.BackgroundExecutor;

@SuppressLint("NewApi")
public class AccountFragment extends NavigationAwareFragment implements FingerprintCallback, CompoundButton.OnCheckedChangeListener {
    private TextView tvAccount;
    private LinearLayout themeLayout;
    private Switch fingerLoginSwitch;
    private VerifyDialog loadingDialog;
    private Dialog fingerLogoutDialog;
    private FingerprintHelper fingerprintHelper;
    /**
     * Guards the close-activities branch so the host activity is finished at most once, even if
     * the broadcast arrives repeatedly.
     */
    private boolean logoutCompleted = false;
    /**
     * Of the four actions registered in onCreateView, only ".close.activities" changes anything;
     * the logout actions are only logged and the network action is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (".logoutcompleted".equalsIgnoreCase(action)) {
                CLLog.i("AccountFragment", "receiver P2PLogout broadcast");
            } else if (".close.activities".equalsIgnoreCase(action)) {
                CLLog.i("AccountFragment", "receiver close activity broadcast");
                if (!logoutCompleted) {
                    // The flag is set before finish() so that a second broadcast, delivered before
                    // the receiver is unregistered, takes no action.
                    logoutCompleted = true;
                    getActivity().finish();
                }
            } else if (".UpnsLogoutCompleted".equalsIgnoreCase(action)) {
                CLLog.i("AccountFragment", "receiver upns Logout broadcast");
            } else if (".NetworkStateChanged".equalsIgnoreCase(action)) {
            }
        }
    };

    /**
     * When true, the next onDestroyView skips unregistering the receiver once and then resets the
     * flag back to false.
     */
    private boolean mSkipUnregister = false;
    private TextView cacheSizeView;
    private TextView fingerLoginText;
    /**
     * Set when the user cancels the verify dialog, so that the next onError unchecks the switch
     * without showing an error toast; onError clears it again.
     */
    private boolean callbackFailed = false;
    /**
     * Shows a loading dialog, waits one second on the current thread's looper and then runs the
     * deletion on a background task; onPostExecute, back on the UI thread, refreshes the size
     * label and shows a success toast.
     */
    private void clearCache() {
        if (getActivity() == null) {
            return;
        }
        DialogUtils.showLoading(getActivity(), getString(R.string.cleaning_cache));

        new Handler().postDelayed(() -> new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                CacheCleaner.clearCache(IPCamApplication.getContext());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                DialogUtils.dismissLoading();
                // The task can finish after the fragment is detached. The loading dialog is
                // dismissed before this check so it never stays on screen, but getString and the
                // views are only touched while the fragment is still attached.
                if (!AccountFragment.this.isAdded() || AccountFragment.this.getActivity() == null) {
                    return;
                }
                cacheSizeView.setText(CacheCleaner.getCacheSize(getActivity()));
                ToastUtils.showWithIcon(getActivity(), getString(R.string.cache_cleaned), R.drawable.me_sucess_n);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        }.execute(), 1000);
    }

    /**
     * 关闭指纹登录弹窗
     */
    private void showFingerprintCloseDialog() {
        // Builds the dialog once without showing it; onCheckedChanged shows it when the user tries
        // to turn fingerprint login off. OK disables the login and Cancel restores the switch.
        fingerLogoutDialog = DialogUtils.createConfirmDialog(activity,
                getString(R.string.fingerprint_close_login), getString(R.string.common_btn_ok), this::disableFingerprintLogin,
                getString(R.string.common_cancel), this::keepFingerprintLogin
        );
    }

    /**
     * Clears the stored flag and then unchecks the switch without re-entering onCheckedChanged.
     */
    private void disableFingerprintLogin(DialogInterface dialog, int which) {
        ToastUtils.show(activity, getString(R.string.fingerprint_already_close));
        fingerprintHelper.disableFingerprint();
        setFingerprintSwitch(false);
    }

    /**
     * The user's tap has already unchecked the switch, so cancelling must re-check it to match the
     * still-enabled flag.
     */
    private void keepFingerprintLogin(DialogInterface dialog, int which) {
        dialog.dismiss();
        setFingerprintSwitch(true);
    }

    /**
     * Each of these row handlers passes a fixed page type to openContent, which ContentActivity
     * receives in the ".fragmentType" extra.
     */
    private void openSecurity(View v) {
        openContent(9);
    }

    private void openMultilingual(View v) {
        startActivity(new Intent(getActivity(), MultilingualActivity.class));
    }

    private void openAccount(View v) {
        openContent(11);
    }

    private void openTheme(View v) {
        openContent(12);
    }

    private void confirmClearCache(View v) {
        showClearCacheDialog();
    }

    private LinearLayout cleanCacheLayout;
    private View divider3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fingerprintHelper = FingerprintHelper.INSTANCE;
        fingerprintHelper.setCallback(this);
        // With a null parent, the layout params of the layout's root are not resolved against
        // container.
        View root = inflater.inflate(R.layout.account, null);
        tvAccount = (TextView) root.findViewById(R.id.tv_account);
        String account = VIoTUserInfoCenter.getInstance().getAccount();
        tvAccount.setText(account);
        TextView tvTheme = (TextView) root.findViewById(R.id.tv_theme);

        divider3 = root.findViewById(R.id.v_divider3);
        themeLayout = (LinearLayout) root.findViewById(R.id.ll_theme);

        cleanCacheLayout = (LinearLayout) root.findViewById(R.id.ll_clean_cache);
        cacheSizeView = (TextView) root.findViewById(R.id.tv_cache_size);

        // The cache row and its divider keep the visibility the layout gives them unless cache
        // cleaning is enabled in AppConfig.
        if (AppConfig.isCacheCleanEnabled()) {
            View divider4 = root.findViewById(R.id.v_divider4);
            divider4.setVisibility(View.VISIBLE);
            cleanCacheLayout.setVisibility(View.VISIBLE);
        }
        root.findViewById(R.id.tv_security).setOnClickListener(this::openSecurity);
        root.findViewById(R.id.tv_multilingual).setOnClickListener(this::openMultilingual);
        root.findViewById(R.id.ll_account).setOnClickListener(this::openAccount);
        themeLayout.setOnClickListener(this::openTheme);
        cleanCacheLayout.setOnClickListener(this::confirmClearCache);

        loadingDialog = new VerifyDialog(activity);
        // The close dialog is created here so that onCheckedChanged only needs to call show().
        showFingerprintCloseDialog();
        IntentFilter filter = new IntentFilter();
        filter.addAction(".logoutcompleted");
        filter.addAction(".UpnsLogoutCompleted");
        filter.addAction(".close.activities");
        filter.addAction(".NetworkStateChanged");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(receiver, filter);
        fingerLoginSwitch = (Switch) root.findViewById(R.id.btn_finger_login);
        fingerLoginText = (TextView) root.findViewById(R.id.tv_finger_login);
        // Without fingerprint hardware, the row is hidden and no listener is attached, so
        // onCheckedChanged can never run.
        if (!fingerprintHelper.isHardwareAvailable()){
            fingerLoginText.setVisibility(View.GONE);
            fingerLoginSwitch.setVisibility(View.GONE);
        }else {
            fingerLoginText.setVisibility(View.VISIBLE);
            fingerLoginSwitch.setVisibility(View.VISIBLE);
            // Cancelling the verify dialog stops the scan and marks the following onError, so that
            // it unchecks the switch without a toast.
            loadingDialog.setCancelClickListener(view -> {
                callbackFailed = true;
                fingerprintHelper.cancelAuthenticate();
                setFingerprintSwitch(false);
            });

            // The switch is seeded from the stored flag while detached from its listener, so the
            // initial state does not start an authentication.
            setFingerprintSwitch(fingerprintHelper.isFingerprintEnabled());
            fingerLoginSwitch.setOnCheckedChangeListener(this);
        }
        return root;
    }

    /**
     * Detaches the listener around setChecked, so that state changes made from code (cancel,
     * callback results, the resync in onResume) do not run onCheckedChanged again. Returns quietly
     * if the views do not exist yet.
     */
    private void setFingerprintSwitch(boolean checked) {
        if (fingerLoginSwitch == null) return;
        fingerLoginSwitch.setOnCheckedChangeListener(null);
        fingerLoginSwitch.setChecked(checked);
        fingerLoginSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 清理缓存弹窗
     */
    private void showClearCacheDialog() {
        // The dialog needs a live activity window; a finishing activity gets no dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_clean_cache_content), getString(R.string.common_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                        dialog.dismiss();
                    }
                }, getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Every content page opens the same activity; only the integer extra selects which page it
     * shows.
     */
    private void openContent(int type) {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        intent.putExtra(".fragmentType", type);
        startActivity(intent);
    }


    @Override
    public void onHelp(int helpCode, String helpString) {
        // The helper's hint text replaces the dialog message while scanning continues; the dialog
        // stays open.
        loadingDialog.setMessage(helpString);
        CLLog.i("AccountFragment", "helpString = " + helpString);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Decides from the stored flag, not from isChecked. If fingerprint login is on, any tap asks
     * to turn it off. If it is off and a fingerprint is enrolled, the verify dialog opens and
     * authentication starts, and the result arrives in onSucceeded, onFailed or onError. With
     * nothing enrolled, the user is offered the settings screen.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fingerprintHelper.isFingerprintEnabled()) {
            fingerLogoutDialog.show();
        } else {
            if (fingerprintHelper.hasEnrolled()) {
                loadingDialog.setMessage(getString(R.string.fingerprint_authenticate));
                loadingDialog.show();
                fingerprintHelper.authenticate();
            } else {
                CLLog.i("AccountFragment", "去录指纹");
                DialogUtils.showConfirmDialog(activity,
                        getString(R.string.fingerprint_no_fingerprint_yet), getString(R.string.permission_go_to_set),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // ACTION_SETTINGS opens the top-level system settings, and the switch
                            // is left as tapped; onResume later resyncs it from the stored flag,
                            // which is still false.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }, getString(R.string.common_cancel), (dialog, which) -> {
                            dialog.dismiss();
                            setFingerprintSwitch(false);
                }
                );
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback so the shared helper no longer calls into this fragment after it is
        // destroyed.
        fingerprintHelper.setCallback(null);
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Each onCreateView registers the receiver once, and this unregisters it, keeping the
            // two paired when the view is recreated.
            if (!mSkipUnregister) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            } else {
                mSkipUnregister = false;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the switch on every resume, because the stored flag may have changed while
        // another screen, such as system settings, was in front.
        if (fingerprintHelper.isHardwareAvailable()) {
            setFingerprintSwitch(fingerprintHelper.isFingerprintEnabled());
        }
        if(AppConfig.isCacheCleanEnabled()){
            // The cache size is computed off the UI thread; the result is posted back only if the
            // fragment is still attached at that moment.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String cacheSize = CacheCleaner.getCacheSize(IPCamApplication.getContext());
                    if (AccountFragment.this.isAdded() && AccountFragment.this.getActivity() != null) {
                        AccountFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cacheSizeView.setText(cacheSize);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onSucceeded(String successString) {
        CLLog.i("AccountFragment", "onAuthenticationSucceeded");
        // The enabled flag is stored before the switch is checked, so a later onCheckedChanged
        // sees fingerprint login as on.
        fingerprintHelper.enableFingerprint();
        loadingDialog.dismiss();
        setFingerprintSwitch(true);
        ToastUtils.show(activity, getString(R.string.fingerprint_login_available));
    }

    @Override
    public void onFailed() {
        CLLog.i("AccountFragment", "onAuthenticationFail");
        // A finger that does not match only changes the dialog text; the dialog stays open for
        // another try.
        loadingDialog.setMessage(getString(R.string.fingerprint_authenticate_fail));
    }

    @Override
    public void onError(int errorCode, String errorString) {
        CLLog.i("AccountFragment", "errorString = " + errorString);
        loadingDialog.dismiss();
        fingerprintHelper.cancelAuthenticate();
        if (!callbackFailed) {
            ToastUtils.show(activity, errorString);
        }
        setFingerprintSwitch(false);
        callbackFailed = false;
    }
}
