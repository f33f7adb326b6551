/*
 * Shows a two-tab screen of login records through SecurityAdapter, with SecurityPresenterImpl
 * fetching the data. Tab changes and load-more scroll events become presenter calls, and the
 * presenter sends lists, loading dialogs and failures back through the SecurityView methods. The
 * adapter's footer state also serves as the in-flight flag for load-more: it is set to 1 before a
 * request and reset to 2 whenever a list arrives or a load fails.
 */
package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.dramevex.easelifeEn.R;

import java.util.List;

import app.fragment.NavigationAwareFragment;
import app.ui.DialogUtils;
import toast.ToastUtils;

public class SecurityCenterFragment extends NavigationAwareFragment implements SecurityView {

    private RecyclerView recyclerView;
    private SecurityPresenter presenter;
    private SecurityAdapter adapter;
    private RadioGroup radioGroup;
    private RadioButton deviceButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_center, container, false);
         radioGroup = view.findViewById(R.id.rg);
         deviceButton = view.findViewById(R.id.rb_device);
        RadioButton historyButton = view.findViewById(R.id.rb_history);

        recyclerView = view.findViewById(R.id.rv_security);

        adapter = new SecurityAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // the presenter registers itself through accept()
        new SecurityPresenterImpl(this);

        // Must come after the constructor line, because presenter stays null until accept()
        // assigns it; start() first loads the queryLoginLogs list.
        presenter.start();

        radioGroup.setOnCheckedChangeListener((group,checkedId)->{this.onTabChecked(group,checkedId);});

        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // A footer value of 1 means a load-more request is still outstanding, so repeated
                // scroll callbacks are dropped until a result or a failure resets it to 2.
                if (adapter.getFootType() == 1) {
                    return;
                }
                adapter.setFootType(1);
                // Uses the same pairing as onTabChecked: with rb_device checked the
                // loadMoreHistory list is extended, otherwise the device list.
                if (deviceButton.isChecked()) {
                    presenter.loadMoreHistory();
                } else {
                    presenter.loadMoreDevices();
                }
            }
        });
        return view;
    }

    private void onTabChecked(RadioGroup group, int checkedId){
        // Hides the footer first so a pending load-more state does not block paging on the newly
        // chosen tab; the presenter then shows either its cached list or a freshly loaded first
        // page.
        adapter.setFootType(2);
        if (checkedId == deviceButton.getId()) {
            presenter.loadHistoryPage();
        } else {
            presenter.loadDevicePage();
        }
    }

    @Override
    public void showFirstPage(List<UserLoginLogResult.LoginItem> items) {
        adapter.setLoginItems(items);
        adapter.setFootType(2);
    }

    @Override
    public void showSecondPage(List<UserLoginLogResult.LoginItem> items) {
        adapter.setLoginItems(items);
        adapter.setFootType(2);
    }

    @Override
    public void onLoadFailed() {
        ToastUtils.show(IPCamApplication.getContext(), IPCamApplication.getContext().getString(R.string.account_subscribe_failed_et));
        // Reset on failure too, otherwise onLoadMore would keep returning early.
        adapter.setFootType(2);
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void accept(SecurityPresenter setter) {
        presenter = setter;
    }
}
