/*
 * Builds the About screen: the installed version, links to legal, EULA and privacy pages, an
 * optional rating entry and a row offering a newer client version. onCreateView wires every view
 * to one shared click listener, reads the installed version name and shows the update row when the
 * cached compatibility result names a different version. A local broadcast receiver is registered
 * there and unregistered in onDestroyView. While it is registered, each ".ClientAvailable"
 * broadcast refreshes the update row. Ten taps on the version row within ten seconds of the first
 * tap open a dialog with debug details.
 */
package app.about;

import app.util.WebNavigator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util2.TimeUtils;
import app.util2.WebPageIntents;

import app.fragment.NavigationAwareFragment;
import app.rate.RateHelper;
import app.update.UpdateManager;

import com.priberio.main.AppConfig;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;
import com.dramevex.easelifeEn.R;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.DialogUtils;
import toast.ToastUtils;

public class AboutFragment extends NavigationAwareFragment {

    /**
     * Holds the installed version after onCreateView and is overwritten with the newer version
     * when showUpdate runs.
     */
    private TextView latestVersionText;
    /**
     * Counts taps on the version row; it returns to 0 when the ten-second timer fires or the debug
     * dialog opens.
     */
    private int clickCount;
    private Timer clickTimer;

    /**
     * On each ".ClientAvailable" broadcast, shows whatever compatibility result is cached. It does
     * not make the version comparison that onCreateView makes.
     */
    private BroadcastReceiver clientAvailableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (".ClientAvailable".equals(intent.getAction())) {
                EsdCheckCompatibilityRet ret = UpdateManager.getCompatibilityResult();
                // No cached result means there is nothing to offer, so the row keeps its current
                // state.
                if (ret == null) {
                    return;
                }
                showUpdate(ret.getVersion(), ret.getUrl(), ret.getUrltype(),
                        ret.getChecksum(), ret.getClientDesc(), false);
            }
        }
    };

    /**
     * One listener serves all clickable rows and picks the action from the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.setting_ll_tutorial) {
                startActivity(WebPageIntents.buildLegalNoticesIntent(AboutFragment.this.getActivity()));
            } else if (v.getId() == R.id.setting_ll_about) {
                startActivity(WebNavigator.createEulaIntent(AboutFragment.this.getActivity()));
            } else if (v.getId() == R.id.about_ll_version) {
                // ten taps on the version within ten seconds show the debug info
                clickCount++;
                CLLog.i("AboutFragment", "click count: " + clickCount);
                // Trace: taps 1 to 9 only count, and the tenth calls showDebugInfo, which zeroes
                // the count. The timer starts only on the first tap, so ten taps must fit within
                // ten seconds of that first tap.
                if (clickCount >= 10) {
                    showDebugInfo();
                }
                // Any timer left from an earlier tap series is cancelled first, so only one reset
                // is ever pending.
                if (clickCount == 1) {
                    if (clickTimer != null) {
                        clickTimer.cancel();
                        clickTimer = null;
                    }
                    clickTimer = new Timer();
                    clickTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own background thread, not the UI thread.
                            clickCount = 0;
                        }
                    }, 10 * 1000);
                }
            }
            else if(v.getId() == R.id.about_rate)
            {
                // The click is recorded even when no activity is attached and the market cannot be
                // opened.
                RateHelper.onRateClicked();
                if (getActivity() != null)
                {
                    WebNavigator.openAppMarket(getActivity());
                }
                hideUpdate();
            }
            else if (v.getId() == R.id.setting_ll_privacy) {
                startActivity(WebNavigator.createPrivacyPolicyIntent(AboutFragment.this.getActivity()));
            }
        }
    };

    private TextView eulaText;
    private View privacyView;

    /**
     * Reveals the update row with its two separator lines and binds a listener that captures these
     * arguments for the update dialog. Both callers shown pass forceUpdate as false.
     */
    private void showUpdate(final String version, final String url, final int urlType, final String checksum, final String clientDesc, final boolean forceUpdate) {

        latestVersionText.setText(version);

        latestVersionView.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        latestVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an update is already running, a toast is shown and no second dialog opens.
                if(UpdateManager.isUpdating)
                {
                    ToastUtils.showToast(getActivity(), getString(R.string.homepage_updating));
                    return;
                }
                UpdateManager.showUpdateDialog(getActivity(), version, url, urlType, checksum, clientDesc, forceUpdate);
            }
        });
    }

    private View latestVersionView;
    private View topLine;
    private View bottomLine;

    private void hideUpdate()
    {
    }

    /**
     * Cancels the pending reset and zeroes the count, so the dialog needs another full series of
     * ten taps.
     */
    private void showDebugInfo() {
        if (clickTimer != null) {
            clickTimer.cancel();
            clickTimer = null;
        }
        clickCount = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("Key: ").append(AppConfig.productType.getProductKey()).append("\n");
        builder.append("MAC: ").append(SessionDef.getSelfSrcId(appContext)).append(IOT.getSDKVersion());
        // Reports "Stg" for either staging environment and "Pro" for any other.
        builder.append("Environment: ").append(CLDNS.getServerEnv() == CLDNS.ServerEnv.Stg || CLDNS.getServerEnv() == CLDNS.ServerEnv.StgInt ? "Stg" : "Pro");
        DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.common_info_title), builder.toString());
    }

    /**
     * Builds a market details URI for this package and reports whether any installed activity can
     * handle it. It needs an attached activity.
     */
    private boolean isMarketAvailable() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String versionName = null;
        View view = inflater.inflate(R.layout.about, null);
        view.findViewById(R.id.setting_ll_tutorial).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_ll_about).setOnClickListener(clickListener);
        view.findViewById(R.id.about_ll_version).setOnClickListener(clickListener);
        view.findViewById(R.id.about_feedback_policy).setOnClickListener(clickListener);
        latestVersionText = (TextView) view.findViewById(R.id.setting_tv_latest_version);
        latestVersionView = view.findViewById(R.id.about_latest_version);
        topLine = view.findViewById(R.id.version_top_line);
        bottomLine = view.findViewById(R.id.version_bottom_line);
        eulaText = (TextView) view.findViewById(R.id.common_eula_tv);
        eulaText.setText(getString(R.string.common_eula));
        privacyView = view.findViewById(R.id.setting_ll_privacy);
        privacyView.setOnClickListener(clickListener);

        // If the package lookup throws, the exception is printed and versionName stays null.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
            ((TextView) view.findViewById(R.id.setting_tv_version)).setText(versionName);
            latestVersionText.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EsdCheckCompatibilityRet ret = UpdateManager.getCompatibilityResult();
        // Trace: installed "2.1.0" with cached "2.1.0" keeps the row hidden, and cached "2.2.0"
        // shows it. The match ignores case and does not order versions, so an older cached version
        // also shows the row. If versionName is null, equalsIgnoreCase returns false, so any
        // non-empty cached version is shown.
        if (ret != null && !TextUtils.isEmpty(ret.getVersion()) && !ret.getVersion().equalsIgnoreCase(versionName)) {
            showUpdate(ret.getVersion(), ret.getUrl(), ret.getUrltype(),
                    ret.getChecksum(), ret.getClientDesc(), false);
        }
        // The receiver is registered after the initial check so that results arriving later still
        // update the row.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(".ClientAvailable");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(clientAvailableReceiver, mIntentFilter);

        // The bottom view gets an empty click listener and is then disabled, so it takes no
        // action.
        if (TimeUtils.isBottomViewDisabled(getActivity())) {
            View bottomView = view.findViewById(R.id.about_ll_bottom_view);
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            bottomView.setEnabled(false);
        }

        // When supportIpc is set, rating needs a qualifying region, channel or build plus a
        // resolvable market. Without supportIpc, rating is always offered.
        boolean isSupportRate = false;
        if (AppConfig.supportIpc)
        {
            if ((TimeUtils.isRatingRegion() || TimeUtils.isRatingChannel() || TimeUtils.isRatingBuild()) && isMarketAvailable())
            {
                isSupportRate = true;
            }
            else
            {
                isSupportRate = false;
            }
        }
        else
        {
            isSupportRate = true;
        }
        // The rating row, its separator and its listener are set up only when rating is supported.
        if (isSupportRate)
        {
            view.findViewById(R.id.version_middle_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.about_rate).setVisibility(View.VISIBLE);
            view.findViewById(R.id.about_rate).setOnClickListener(clickListener);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so the activity used to look up the manager is still available.
        // This pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(clientAvailableReceiver);
        super.onDestroyView();
    }
}
