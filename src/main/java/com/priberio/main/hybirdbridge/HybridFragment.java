/*
 * Hosts a web page inside a fragment by handing each lifecycle step, key event and activity result
 * to a WebPresenter built for the Web engine. The presenter is created in onCreateView from the
 * fragment arguments and released in onDestroy, so the public calls work only between those two
 * points.
 */
package com.priberio.main.hybirdbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.v2.nhe.common.CLLog;

import hybird.web.PresenterFactory;
import hybird.web.WebPresenter;

public class HybridFragment extends Fragment {

    private WebPresenter delegate;

    /**
     * Kept from onAttach(Activity) and used only in the onCreateView log line.
     */
    private Activity activity;

    /**
     * Throws if called before onCreateView or after onDestroy, because delegate is null at those
     * times; loadUrl and onActivityResult share this precondition.
     */
    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        return delegate.onKeyDown(keyCode, event);
    }

    public void loadUrl(String url) {
        delegate.sendToPage(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CLLog.i("HyBirdActivity", String.format("onCreateView,activity=[%s],getActivity=[%s],frag=[%s]", activity, getActivity(), this));
        // If the view is recreated, the earlier presenter is destroyed before a new one replaces
        // it.
        if (delegate != null) {
            delegate.onDestroy();
        }
        delegate = PresenterFactory.createPresenter(getActivity(), getActivity().getSupportFragmentManager(), PresenterFactory.EngineType.Web);
        if (getArguments() != null) {
            String url = getArguments().getString("..url");
            String param = getArguments().getString("..WebViewPostData");
            String webTitle = getArguments().getString("..title");
            String theme = getArguments().getString("..WebViewThemeData");
            String src = getArguments().getString(".src");
            getArguments().getBoolean("..WebViewOffLineCache");

            // The whole argument bundle is passed along with the extracted values, and the last
            // argument is fixed to false.
            delegate.setParams(getArguments(), url, param, webTitle, theme, false);
            delegate.setOperationSrcId(src);
        }
        // Without arguments, the presenter builds its view with no parameters set.
        return delegate.createView(container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // delegate is cleared after it is destroyed so that onResume skips it; the other calls
        // would fail after this point.
        delegate.onDestroy();
        delegate = null;
        CLLog.i("HyBirdActivity", "onDestroy:" + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
