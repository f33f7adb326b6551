/*
 * Shows the cloud-service web page inside the base H5 fragment and keeps it current. onCreateView
 * fills the fragment arguments with the page URL, post data, theme and title before the base class
 * builds the view, and it registers a local broadcast receiver. A purchase or relation-cancel
 * broadcast and the fragment becoming visible both send the same needUpdateService message, with
 * code 0, to the page.
 */
package app.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.common.base.BaseH5Fragment;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.renbetor.H5Protocol;
import app.web.JsonMessage;
import app.web.TitleBarController;
import app.web.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudFragment extends BaseH5Fragment {

    private BroadcastReceiver serviceReceiver;

    private boolean useAltEntry;

    public CloudFragment() {
    }

    public CloudFragment(boolean useAltEntry) {
        this.useAltEntry = useAltEntry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString("..url", UrlConfig.getInstance().getCloudServiceUrl());
        JSONObject data = new JSONObject();
        try {
            data.putOpt("showBackButton", "1");
            // The entry id sent to the page depends on which constructor was used: 6 when
            // useAltEntry is true, otherwise 7.
            if (useAltEntry) {
                data.putOpt("appEntryId", 6);
            } else {
                data.putOpt("appEntryId", 7);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("..WebViewPostData", H5Protocol.buildPostData(UrlConfig.getInstance().getCloudServiceUrl(), data));
        bundle.putString("..WebViewThemeData", TitleBarController.defaultThemeJson());
        bundle.putString("..title", getString(R.string.homepage_service));
        bundle.putBoolean("..TopBarPadding", false);
        // Arguments are set only once and only before state is saved, because
        // Fragment.setArguments throws after that; when the view is recreated, the first bundle
        // stays.
        if (getArguments() == null && this.isStateSaved() == false) {
            setArguments(bundle);
        }

        // onCreateView can run again for the same fragment, so the earlier receiver is removed
        // first; otherwise each recreation would leave one more receiver sending duplicate
        // messages.
        if (serviceReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(serviceReceiver);
        }
        serviceReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are matched without regard to case, although the filter below registers
                // each action in one exact spelling.
                if (".CancelRelationPackage".equalsIgnoreCase(intent.getAction()) || ".PurchaseSuccess".equalsIgnoreCase(intent.getAction())) {
                    JsonMessage message = JsonMessage.create("needUpdateService");
                    message.put("code", "0");
                    webView.sendMessage(message.toJsonString());
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(".PurchaseSuccess");
        filter.addAction(".CancelRelationPackage");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(serviceReceiver, filter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; only the latest receiver is still
        // registered, so it is the one removed here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(serviceReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CLLog.i("CloudFragment", "isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            JsonMessage message = JsonMessage.create("needUpdateService");
            message.put("code", "0");
            webView.sendMessage(message.toJsonString());
        }
    }

    @Override
    public boolean shouldCreateWebView() {
        return true;
    }
}
