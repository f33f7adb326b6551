/*
 * Loads two paged login-record lists, one through queryLoginLogs and one through
 * queryLoginLogsRange, at 50 records per request, and pushes them to a SecurityView. Each list
 * keeps its own accumulated items, next page number and loaded flag. The first-page methods fetch
 * only once and afterwards replay the cached list, while the load-more methods append the next
 * page. historyShown records which list is on screen, so a late load-more result for the hidden
 * list is stored without replacing what is displayed. A result counts as success only when it is
 * non-null with code 0 or 200.
 */
package app.mine;

import com.bradevio.clhttpclient.api.model.UserLoginLogResult;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;
import app.services.Services;

public class SecurityPresenterImpl implements SecurityPresenter {

    private SecurityView view;

    /**
     * Set once the first request completes, whether it succeeded or failed; after that,
     * loadHistoryPage and loadDevicePage send no request and just show the stored list.
     */
    private boolean historyLoaded;
    private boolean deviceLoaded;
    private List<UserLoginLogResult.LoginItem> historyItems = new ArrayList<>();
    private List<UserLoginLogResult.LoginItem> deviceItems = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only when a page returns at least one
     * record, so an empty page is requested again next time.
     */
    private int historyPage;
    private int devicePage;
    private boolean historyShown;

    SecurityPresenterImpl(SecurityView view) {
        this.view = view;
        // Hands itself to the view before any load runs, so the view can call start() right after
        // construction.
        view.accept(this);
        historyPage = 1;
        devicePage = 1;
    }

    @Override
    public void loadHistoryPage() {
        historyShown = true;
        if (historyLoaded) {
            view.showFirstPage(historyItems);
        } else {
            view.showLoading();
            Services.getAccountApi().queryLoginLogs(50L, historyPage, new ResultCallback<UserLoginLogResult>(){

                @Override
                public void onResult(UserLoginLogResult result) {
                    if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                        historyLoaded = true;
                        view.hideLoading();
                        // Appends rather than replaces: with a first page of 50 records, the list
                        // holds 50 and historyPage moves from 1 to 2.
                        historyItems.addAll(result.data);
                        view.showFirstPage(historyItems);
                        if (result.data.size() > 0) {
                            historyPage++;
                        }
                    } else {
                        // A failure also marks the list as loaded, so switching back shows the
                        // current, possibly empty, list without retrying.
                        historyLoaded = true;
                        view.hideLoading();
                        view.onLoadFailed();
                    }
                }

                @Override
                public void onError(ApiException2 exception) {
                    historyLoaded = true;
                    view.hideLoading();
                    view.onLoadFailed();
                }
            });


        }
    }

    @Override
    public void loadDevicePage() {
        historyShown = false;
        if (deviceLoaded) {
            view.showSecondPage(deviceItems);
        } else {
            view.showLoading();
            Services.getAccountApi().queryLoginLogsRange(50L, devicePage,
            new ResultCallback<UserLoginLogResult>(){

                @Override
                public void onResult(UserLoginLogResult result) {
                    if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                        deviceLoaded = true;
                        view.hideLoading();
                        deviceItems.addAll(result.data);
                        view.showSecondPage(deviceItems);
                        if (result.data.size() > 0) {
                            devicePage++;
                        }
                    } else {
                        deviceLoaded = true;
                        view.hideLoading();
                        view.onLoadFailed();
                    }
                }

                @Override
                public void onError(ApiException2 exception) {
                    deviceLoaded = true;
                    view.hideLoading();
                    view.onLoadFailed();
                }
            });
        }
    }

    @Override
    public void start() {
        loadHistoryPage();
    }

    @Override
    public void loadMoreDevices() {
        // Shows no loading dialog here, unlike loadDevicePage; the fragment's footer serves as
        // progress.
        Services.getAccountApi().queryLoginLogsRange(50L, devicePage,
                new ResultCallback<UserLoginLogResult>(){
            @Override
            public void onResult(UserLoginLogResult result) {
                if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                    deviceItems.addAll(result.data);
                    // Appended records are kept even while the other list is visible, and they
                    // appear when the device tab later calls showSecondPage with the cached list.
                    if (!historyShown) {
                        view.showSecondPage(deviceItems);
                    }
                    if (result.data.size() > 0) {
                        devicePage++;
                    }
                } else {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                view.onLoadFailed();
            }
        });
    }

    @Override
    public void loadMoreHistory() {
        Services.getAccountApi().queryLoginLogs(50L, historyPage,
               new ResultCallback<UserLoginLogResult>(){
            @Override
            public void onResult(UserLoginLogResult result) {
                if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                    // A second page of 50 after the first makes 100 cached records and moves
                    // historyPage from 2 to 3.
                    historyItems.addAll(result.data);
                    if (historyShown) {
                        view.showFirstPage(historyItems);
                    }
                    if (result.data.size() > 0) {
                        historyPage++;
                    }
                } else {
                    view.onLoadFailed();
                }
            }
            @Override
            public void onError(ApiException2 exception) {
                view.onLoadFailed();
            }
        });
    }


}
