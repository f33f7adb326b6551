/*
 * Contract between a hosting screen and a web presenter: setParams and then createView build the
 * page, and the host forwards its resume, key, activity-result and destroy events. sendToPage
 * pushes a message into the page.
 */
package hybird.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public interface WebPresenter{
    void setParams(Bundle handlerExtrasBundle, String webViewUrl, String webViewPostData,String webViewTitle, String webViewThemeData,boolean webViewStoreCache);

    void onResume();

    void setOperationSrcId(String srcId);

    void sendToPage(String message);

    View createView(ViewGroup viewGroup);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
