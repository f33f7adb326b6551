/*
 * Drives a native title bar shown above a BridgeWebView. bindViews must run first: it finds the
 * bar's views and attaches default click listeners. updateFromJson then reads a theme object into
 * a ThemeBean and applies the bar, back-button and right-button settings in that order. It also
 * picks which path the back controls take. That path is either a native LoadCallback or
 * handleBack, which calls the page script through the protocol's bridge methods. parseColor turns
 * "r,g,b,a" strings into colours, and the sentinel 1 means "leave unchanged". showUpdateDialog
 * separately shows a firmware update prompt.
 */
package app.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dalrenor.web.webviewjavascriptbridge.BridgeWebView;

import com.priberio.common.h5.model.ThemeBean;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.priberio.main.hybirdbridge.protocol.IUIProtocol;
import com.priberio.main.widget.UpdateDialog;
import com.bumptech.glide.Glide;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.TrackerManager;
import app.callback2.LoadCallback;
import app.web.JsonMessage;

public class TitleBarController {

    private ImageView backButton;
    private TextView cancelButton;
    private Context context;
    private UpdateDialog updateDialog;
    private IUIProtocol protocol;
    /**
     * Starts true and is overwritten on every updateFromJson. Both goBack and the back-control
     * listeners follow it.
     */
    private boolean useBackCallback = true;
    private LoadCallback backCallback;
    private View statusBarView;
    private View titleBarView;
    private BridgeWebView webView;
    /**
     * Holds the last back button type that was not -1; it stays 0 until a theme sets one.
     * handleBack sends it to the page as text.
     */
    private int backButtonType;
    private TextView rightTextButton;
    private TextView titleText;
    private ImageView rightImageButton;

    /**
     * The protocol may be null. Every path that reaches its bridge checks for that first.
     */
    public TitleBarController(Context context, IUIProtocol protocol) {
        this.context = context;
        this.protocol = protocol;
    }

    // Parses "r,g,b,a" into an ARGB color; returns 1 when the value is missing or invalid.
    private int parseColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return 1;
        }
        // Input with fewer than four parts, or with non-numeric parts, ends in the catch. So does
        // a channel outside 0..255, whose hex form is not two digits and so makes a colour string
        // Color.parseColor rejects.
        try {
            String[] rgba = colorStr.split(",");
            // "%2s" right-aligns the hex text in two characters, and the replace turns the padding
            // spaces into zeros. So 5 becomes "05" and 255 becomes "ff".
            String rHex = String.format("%2s", Integer.toHexString(Integer.valueOf(rgba[0]))).replace(" ", "0");
            String gHex = String.format("%2s", Integer.toHexString(Integer.valueOf(rgba[1]))).replace(" ", "0");
            String bHex = String.format("%2s", Integer.toHexString(Integer.valueOf(rgba[2]))).replace(" ", "0");
            // Alpha is a fraction scaled to 0..255 and truncated. For example, "255,0,0,0.5" gives
            // alpha 127 ("7f") and the result #7fff0000.
            float a = Float.valueOf(rgba[3]);
            String aHex = String.format("%2s", Integer.toHexString((int) (a * 255))).replace(" ", "0");
            return Color.parseColor(String.format("#%s%s%s%s", aHex, rHex, gHex, bHex));
        } catch (Exception e) {
            CLLog.e("title", e.getMessage());
        }
        return 1;
    }

    /**
     * This is the native back path. It only calls onLoadEnd, and does nothing when no callback is
     * set.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (backCallback != null) {
                backCallback.onLoadEnd();
            }

        }
    };

    /**
     * Both back controls get this listener when a theme turns the back callback off, so clicks go
     * to the page script.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBack();

        }
    };

    private void handleBack() {
        String url = webView.getUrl();
        // On the bundled network error page the click goes to the native callback, not to the page
        // script.
        if ("file:///android_asset/network_error.html".equals(url)) {
            if (backCallback != null) {
                backCallback.onLoadEnd();
            }
            return;
        }
        // When no bridge methods are reachable, the click is silently dropped.
        if (protocol == null || protocol.getBridge() == null || protocol.getBridge().methods == null) {
            return;
        }
        try {
            // The stored type is sent as a string, e.g. "1" after a theme that chose the
            // cancel-text style.
            protocol.getBridge().methods.titleBarBackButtonClick(String.valueOf(backButtonType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyBackButton(ThemeBean themeBean) {
        CLDNS.getLecamPurchaseServer();


        // Returns quietly before bindViews has run. A visibility of -1 (key missing) counts as
        // visible.
        if (backButton == null) {
            return;
        }

        if (themeBean.backButtonVisible == 0) {
            backButton.setVisibility(View.GONE);

            cancelButton.setVisibility(View.GONE);

        } else {

            // A missing type (-1) keeps the previous type for clicks. The branches below test the
            // raw value, though, so -1 leaves the arrow image as it was.
            if (-1 != themeBean.backButtonType) {
                backButtonType = themeBean.backButtonType;
            }

            backButton.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.GONE);


            // Type 0 shows the black arrow, 1 swaps the arrow for the cancel text label, and 2
            // shows the drawer icon.
            if (themeBean.backButtonType == 0) {

                backButton.setImageResource(R.drawable.black_back_btn_style);

            } else if (1 == themeBean.backButtonType) {

                backButton.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);

                cancelButton.setText(themeBean.backButtonText);

            } else if (2 == themeBean.backButtonType) {

                backButton.setImageResource(R.drawable.home_drawer);

            }

            // For type 1 the colour goes to the cancel text; for every other type it tints the
            // image.
            int color = parseColor(themeBean.backButtonColor);
            if (color != 1) {

                if (1 == themeBean.backButtonType) {

                    cancelButton.setTextColor(color);

                } else {

                    backButton.setColorFilter(color);

                }
            }
        }
    }


    private void applyRightButton(ThemeBean themeBean) {

        // Returns quietly before bindViews. When an image URL is present, it wins over text, and
        // the text colour is then ignored.
        if (rightTextButton == null || rightImageButton == null) {
            return;
        }
        if (themeBean.rightButtonVisible == 0) {
            rightTextButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(themeBean.rightButtonImageUrl)) {
            rightTextButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously into the button using the controller's context.
            Glide.with(context).load(themeBean.rightButtonImageUrl).into(rightImageButton);
        } else {
            rightTextButton.setVisibility(View.VISIBLE);
            rightImageButton.setVisibility(View.GONE);
            rightTextButton.setText(themeBean.rightButtonText);
            int color = parseColor(themeBean.rightButtonColor);
            if (color != 1) {
                rightTextButton.setTextColor(color);
            }
        }
    }

    /**
     * Needs bindViews first, because titleBarView, statusBarView and titleText are used without
     * null checks.
     */
    private void applyTheme(ThemeBean theme) {
        titleBarView.setVisibility(View.VISIBLE);
        // Theme 0 shows both bars. Theme 1 hides both and skips the colours. Theme 2 hides only
        // the status bar. Any other value, including -1, leaves the status bar as it was and shows
        // the title bar.
        if (theme.theme == 0) {
            statusBarView.setVisibility(View.VISIBLE);
            titleBarView.setVisibility(View.VISIBLE);
        } else if (1 == theme.theme) {

            statusBarView.setVisibility(View.GONE);
            titleBarView.setVisibility(View.GONE);
            return;
        } else if (2 == theme.theme) {
            statusBarView.setVisibility(View.GONE);
        }

        int color = parseColor(theme.titleColor);
        if (1 != color) {

            titleText.setTextColor(color);

        }

        int bgColor = parseColor(theme.backgroundColor);
        if (bgColor != 1) {

            titleBarView.setBackgroundColor(bgColor);

        }


    }

    /**
     * Follows the mode set by the last updateFromJson. Before any update it uses the native
     * callback.
     */
    public void goBack() {
        if (useBackCallback) {
            if (backCallback != null) {
                backCallback.onLoadEnd();
            }
        } else {
            handleBack();
        }

    }

    /**
     * Missing integer keys read as -1, and missing strings as empty, which parseColor treats as
     * "no colour". The image URL is read from the key "rightButtonImageURL".
     */
    public void updateFromJson(JSONObject themeJson, boolean isBackCallback) {
        useBackCallback = isBackCallback;
        ThemeBean theme = new ThemeBean();
        theme.theme = themeJson.optInt("theme", -1);
        theme.titleColor = themeJson.optString("titleColor");
        theme.backgroundColor = themeJson.optString("backgroundColor");
        theme.backButtonType = themeJson.optInt("backButtonType", -1);
        theme.backButtonColor = themeJson.optString("backButtonColor");
        theme.backButtonText = themeJson.optString("backButtonText");
        theme.backButtonVisible = themeJson.optInt("backButtonVisible", -1);
        theme.rightButtonText = themeJson.optString("rightButtonText");
        theme.rightButtonColor = themeJson.optString("rightButtonColor");
        theme.rightButtonVisible = themeJson.optInt("rightButtonVisible", -1);
        theme.rightButtonImageUrl = themeJson.optString("rightButtonImageURL");

        applyTheme(theme);
        applyBackButton(theme);
        applyRightButton(theme);

        // Without the back callback, both back controls call into the page script through
        // handleBack. Otherwise both use the native back callback, as set in bindViews.
        if (!useBackCallback) {
            backButton.setOnClickListener(cancelClickListener);
            cancelButton.setOnClickListener(cancelClickListener);
        } else {
            backButton.setOnClickListener(backClickListener);
            cancelButton.setOnClickListener(backClickListener);
        }
    }

    public void setBackCallback(LoadCallback backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * The stored views are what every apply method and listener uses later. Until a theme changes
     * them, the back and cancel controls use the native callback.
     */
    public void bindViews(BridgeWebView webview, View titleBarContainer, View statusBar) {
        titleBarView = titleBarContainer;
        webView = webview;
        statusBarView = statusBar;
        backButton = (ImageView) titleBarContainer.findViewById(R.id.iv_jsbridge_activity_back);
        cancelButton = (TextView) titleBarContainer.findViewById(R.id.iv_jsbridge_activity_cancel);
        rightTextButton = (TextView) titleBarContainer.findViewById(R.id.tv_jsbridge_activity_right);
        titleText = (TextView) titleBarContainer.findViewById(R.id.tv_jsbridge_activity_title);
        rightImageButton = (ImageView) titleBarContainer.findViewById(R.id.iv_jsbridge_activity_right);
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (protocol == null || protocol.getBridge() == null || protocol.getBridge().methods == null) {
                    return;
                }
                try {
                    // The right text button always goes to the page script, whatever the back
                    // mode.
                    protocol.getBridge().methods.titleBarRightButtonClick();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right image button does not call the page. It hands a JSON message named
                // titleBarRightButtonClick to the back callback's onLoadFailed.
                if (backCallback != null) {
                    JsonMessage msg = JsonMessage.create("titleBarRightButtonClick");
                    backCallback.onLoadFailed(msg.toJsonString());
                }
            }
        });

        backButton.setOnClickListener(backClickListener);
        cancelButton.setOnClickListener(backClickListener);

    }

    public void showUpdateDialog(final String src, String content, final boolean trackUpdate) {
        // The device may be absent. The force-update flag is then false.
        CameraDevice dev = CameraManager.getInstance().getDevice(src);
        // Each call builds a new dialog and replaces the stored one.
        updateDialog = new UpdateDialog(context, R.style.dialogNoBg);
        updateDialog.setUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackUpdate) {
                    TrackerManager.getInstance().logCustomEvent("1_Preferences_TechnicalInfo_UpdateNow");
                }
                Intent intent = new Intent(".UpdateCameraFirmware");
                intent.putExtra(".src", src);
                // The firmware update broadcast, carrying src, goes through the application
                // context. The close-all-web broadcast follows through this controller's context.
                LocalBroadcastManager.getInstance(IPCamApplication.getContext()).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".closeAllWeb"));
            }
        });
        if (TimeUtils.isCustomStyle()) {
            updateDialog.setTitleTopMargin(context.getResources().getDimensionPixelSize(R.dimen.dp_80));
            updateDialog.setTitleColor(context.getResources().getColor(R.color.color_common_base_custom));
        }
        if (TextUtils.isEmpty(content)) {
            content = context.getString(R.string.homepage_dialog_update_content);
        }
        updateDialog.setContent(content);
        updateDialog.setForceUpdate(dev != null && dev.isForceUpdate());//判断是否是强制升级
        updateDialog.setTopImage(R.drawable.image_common_bg_deviceupdate);
        updateDialog.show();
    }

    public void setTitle(String title) {
        // Fails if bindViews has not yet set titleText.
        titleText.setText(title);

    }
}
