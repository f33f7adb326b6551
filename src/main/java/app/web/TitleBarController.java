/*
 * Drives the title bar above a bridged WebView from page requests. bindViews must run first: it
 * finds the child views and wires the clicks that every other method relies on. applyConfig turns
 * a JSON config into a ThemeBean and applies the title, back button, right button and status bar
 * in turn. applyThemeFromUrl reads a numeric preset from the URL and also moves the WebView
 * relative to the bar. Clicks are reported through the LoadCallback: plain back as onLoadEnd, back
 * on a non-root page and right-button taps as onLoadFailed carrying a JSON event, and close as
 * onLoadStart.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback2.LoadCallback;
import app.statusbar.StatusBarUtils;

import com.priberio.common.R;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.common.h5.model.ThemeBean;
import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class TitleBarController {
    private Context context;
    private View titleBar;
    private ImageView backButton;
    private ImageView rightImage;
    private TextView cancelButton;
    private TextView titleText;
    private TextView rightButton;
    private ImageView closeButton;
    private View divider;
    private JSCLBridgeWebView webView;
    /**
     * Last back button type given by a config other than -1. It is sent in the back-click event
     * and stays 0 until set.
     */
    private int backButtonType;
    /**
     * Whether the page is the first in the stack. applyConfig sets it, and onBackPressed uses it
     * to pick the back behaviour.
     */
    private boolean rootPage = true;
    private LoadCallback listener;
    /**
     * Default back handler: ends the page through onLoadEnd without reporting an event.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TitleBarController.this.listener != null) {
                listener.onLoadEnd();
            }
        }
    };

    /**
     * Used on non-root pages, where back is reported as an event instead of ending the page.
     */
    View.OnClickListener backOrCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBack();
        }
    };

    public TitleBarController(Context context) {
        this.context = context;
    }

    /**
     * Serializes a fresh ThemeBean whose backButtonVisible is 1; other fields keep ThemeBean's
     * defaults.
     */
    public static String defaultThemeJson() {
        ThemeBean bean = new ThemeBean();
        bean.backButtonVisible = 1;
        return new Gson().toJson(bean);
    }

    /**
     * -1 matches no preset, so the first call with a preset from 0 to 3 goes through.
     */
    private int currentTheme = -1;

    private void applyTheme(int newTheme) {
        // Repeated calls with the same preset return early, so the layout work below runs only
        // when the preset changes.
        if (newTheme == currentTheme) {
            return;
        }
        if (context instanceof BaseH5Activity) {
            StatusBarUtils.setStatusBarColor((BaseH5Activity) context, R.color.clr_black);
        }

        currentTheme = newTheme;
        // Each visible preset sets both ALIGN_TOP and BELOW. addRule replaces an existing rule
        // with the same verb, so switching presets overwrites rules rather than stacking them.
        // Preset 1 leaves the params unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        titleBar.setVisibility(View.VISIBLE);
        // Numbers other than 0 to 3 match no case: the bar stays visible and only currentTheme
        // changes.
        switch (newTheme) {
            //defaultTheme
            case 0:
                divider.setVisibility(View.VISIBLE);
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.clr_camera_setting_item_normal));
                titleText.setTextColor(context.getResources().getColor(R.color.text_setting_title_style));
                backButton.setImageResource(R.drawable.black_back_btn_style);
                params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, R.id.layTitleAnchor);
                break;

            //invisibleTheme
            case 1:
                divider.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                break;

            //translucentTheme
            case 2:
                divider.setVisibility(View.GONE);
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                titleText.setTextColor(context.getResources().getColor(R.color.clr_white));
                backButton.setImageResource(R.drawable.black_back_btn_style);
                backButton.setColorFilter(Color.WHITE);
                // Here the WebView's top aligns with the title anchor view instead of being placed
                // below it.
                params.addRule(RelativeLayout.BELOW, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.layTitleAnchor);
                break;

            //blackTheme
            case 3:
                // Unlike presets 0 and 2, this preset leaves the divider's visibility as the
                // previous preset set it.
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.title_bg_black));
                titleText.setTextColor(context.getResources().getColor(R.color.clr_white));
                backButton.setImageResource(R.drawable.black_back_btn_style);
                backButton.setColorFilter(Color.WHITE);
                params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, R.id.layTitleAnchor);

        }
        webView.setLayoutParams(params);
        webView.requestLayout();
    }

    /**
     * Turns "r,g,b,a" (integers 0–255, alpha a float 0–1) into an ARGB int, or returns 1 as a
     * no-color marker when the text is empty or invalid. For example, "255,0,0,0.5" gives r→ff,
     * g→0 padded to 00, b→00, and alpha 0.5×255=127.5 cut to 127→7f, producing #7fff0000.
     */
    private int parseColor(String rgba) {
        if (TextUtils.isEmpty(rgba)) {
            return 1;
        }
        try {
            String[] rgbaValues = rgba.split(",");
            // %2s left-pads a single hex digit with a space, which the replace turns into a
            // leading zero.
            String r = String.format("%2s", Integer.toHexString(Integer.valueOf(rgbaValues[0]))).replace(" ", "0");
            String g = String.format("%2s", Integer.toHexString(Integer.valueOf(rgbaValues[1]))).replace(" ", "0");
            String b = String.format("%2s", Integer.toHexString(Integer.valueOf(rgbaValues[2]))).replace(" ", "0");
            String a = String.format("%2s", Integer.toHexString((int) (Float.valueOf(rgbaValues[3]) * 255))).replace(" ", "0");
            return Color.parseColor("#" + a + r + g + b);
        } catch (Exception e) {
            // Fewer than four parts, non-numbers, or components outside 0–255 (which give the
            // wrong number of hex digits) end up here and yield 1.
            CLLog.e("title", e.getMessage());
        }
        return 1;
    }

    private void handleBack() {
        // On the bundled offline page, back simply ends the page; elsewhere the listener gets a
        // titleBarBackButtonClick event.
        if ("file:///android_asset/network_error.html".equals(webView.getUrl())) {
            if (listener != null) {
                listener.onLoadEnd();
            }
        } else if (listener != null) {
            listener.onLoadFailed(buildBackEventJson());
        }
    }

    private void applyBackButton(ThemeBean bean) {
        if (backButton == null) {
            return;
        }

        // 0 hides both back controls. -1 (key missing) falls through and shows the arrow with its
        // current image.
        if (bean.backButtonVisible == 0) {
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            return;
        }

        // Stored only when given, so buildBackEventJson keeps reporting the last explicit type.
        // The checks below use the bean's value, so -1 keeps the current image.
        if (-1 != bean.backButtonType) {
            backButtonType = bean.backButtonType;
        }

        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        // Type 0 shows the arrow, 1 swaps in the text cancel button, and 2 shows the drawer icon.
        if (bean.backButtonType == 0) {
            backButton.setImageResource(R.drawable.black_back_btn_style);
        } else if (1 == bean.backButtonType) {
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(bean.backButtonText);
        } else if (2 == bean.backButtonType) {
            backButton.setImageResource(R.drawable.home_drawer);

        }

        int color = parseColor(bean.backButtonColor);
        // Type 1 colors the cancel text; every other type tints the image.
        if (1 != color) {
            if (1 == bean.backButtonType) {
                cancelButton.setTextColor(color);
            } else {
                backButton.setColorFilter(color);
            }
        }
    }

    private void applyRightButton(ThemeBean bean) {
        if (rightButton == null || rightImage == null) {
            return;
        }

        if (bean.rightButtonVisible == 0) {
            rightButton.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            return;
        }

        // An image URL takes priority over text, and a missing visibility key (-1) still shows the
        // button.
        if (!TextUtils.isEmpty(bean.rightButtonImageUrl)) {
            rightButton.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.rightButtonImageUrl).into(rightImage);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            rightButton.setText(bean.rightButtonText);
            int color = parseColor(bean.rightButtonColor);
            if (1 != color) {
                rightButton.setTextColor(color);
            }
        }
    }

    private void applyStatusAndBackground(ThemeBean bean) {

        if (context instanceof Activity) {
            int color = parseColor(bean.backgroundColor);
            // 0 is also skipped; "0,0,0,0" parses to 0, so fully transparent black never replaces
            // the window background.
            if (color != 1 && color != 0) {
                ((Activity)context).getWindow().setBackgroundDrawable(new ColorDrawable(color));
            }
            if (bean.statusBarStyle != -1) {
                // statusBarStyle 0 turns light mode on; any other value except -1 turns it off.
                StatusBarUtils.setStatusBarLightMode((Activity) context, bean.statusBarStyle == 0);
            }
        }
    }

    private void applyTitleBar(ThemeBean bean) {
        // Only shows or hides the bar and divider and sets colors; unlike applyTheme, it never
        // touches the WebView layout or the back button image. Theme 1 returns before colors are
        // read, and other themes, -1 included, keep the divider as it was.
        titleBar.setVisibility(View.VISIBLE);
        //defaultTheme
        if (bean.theme == 0) {
            divider.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        }
        //invisibleTheme
        else if (1 == bean.theme) {
            divider.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            return;
        }
        //translucentTheme
        else if (2 == bean.theme) {
            divider.setVisibility(View.GONE);
        }
        int color = parseColor(bean.titleColor);
        if (1 != color) {
            titleText.setTextColor(color);
        }
        // The same backgroundColor is also applied to the window in applyStatusAndBackground.
        color = parseColor(bean.backgroundColor);
        if (1 != color) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * Restores the default back handler that applyConfig replaces on non-root pages.
     */
    public void bindClicks() {
        backButton.setOnClickListener(backClickListener);
        cancelButton.setOnClickListener(backClickListener);

    }

    public void applyThemeFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("themeconf")) {
                // Drops the fragment, then takes the text after themeconf= up to the next & or the
                // end. For example, "page?a=1&themeconf=2&b=3#top" gives "2".
                String[] splits = url.split("#");
                url = splits[0];
                int startIndex = url.indexOf("themeconf=");
                int start = url.indexOf("=", startIndex) + 1;
                int end = url.indexOf("&", startIndex);
                if (-1 == end) {
                    end = url.length();
                }
                String sub = url.substring(start, end);
                int theme = 0;

                try {
                    // A value that is not an integer leaves theme at 0, the default preset.
                    theme = Integer.valueOf(sub);
                } catch (Exception e) {
                }

                applyTheme(theme);
            }

        }
    }

    public String buildBackEventJson() {
        JsonMessage message = JsonMessage.create("titleBarBackButtonClick");
        message.put("backButtonType", backButtonType);
        return message.toJsonString();
    }

    public void onBackPressed() {
        // A root page always ends on back; other pages go through handleBack.
        if (rootPage) {
            if (listener != null) {
                this.listener.onLoadEnd();
            }
        } else
            handleBack();
    }

    public void applyConfig(JSONObject config, boolean rootPage) {
        // Missing integer keys read as -1, meaning not given, and missing strings read as empty,
        // which parseColor treats as no color.
        this.rootPage = rootPage;
        ThemeBean bean = new ThemeBean();
        bean.theme = config.optInt("theme", -1);
        bean.titleColor = config.optString("titleColor");
        bean.backgroundColor = config.optString("backgroundColor");

        // backButton
        bean.backButtonType = config.optInt("backButtonType", -1);
        bean.backButtonColor = config.optString("backButtonColor");
        bean.backButtonText = config.optString("backButtonText");
        bean.backButtonVisible = config.optInt("backButtonVisible", -1);

        // rightButton
        bean.rightButtonText = config.optString("rightButtonText");
        bean.rightButtonColor = config.optString("rightButtonColor");
        bean.rightButtonVisible = config.optInt("rightButtonVisible", -1);
        bean.rightButtonImageUrl = config.optString("rightButtonImageURL");

        bean.statusBarStyle = config.optInt("statusBarStyle", -1);

        // bindViews must have run first, because these methods use the bound views directly.
        applyTitleBar(bean);
        applyBackButton(bean);
        applyRightButton(bean);
        applyStatusAndBackground(bean);

        // Non-root pages report back presses as events instead of closing.
        if (!rootPage) {
            backButton.setOnClickListener(backOrCloseListener);
            cancelButton.setOnClickListener(backOrCloseListener);
        }
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public void bindViews(JSCLBridgeWebView webView, View titleBar, View divider) {
        this.titleBar = titleBar;
        this.webView = webView;
        this.divider = divider;

        backButton = titleBar.findViewById(R.id.iv_jsbridge_activity_back);
        cancelButton = titleBar.findViewById(R.id.iv_jsbridge_activity_cancel);
        rightButton = titleBar.findViewById(R.id.tv_jsbridge_activity_right);
        titleText = titleBar.findViewById(R.id.tv_jsbridge_activity_title);
        rightImage = titleBar.findViewById(R.id.iv_jsbridge_activity_right);
        closeButton = titleBar.findViewById(R.id.iv_global_close);
        closeButton.setVisibility(View.GONE);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TitleBarController.this.listener != null) {
                    JsonMessage json = JsonMessage.create("titleBarRightButtonClick");
                    // Right-button taps go out as a titleBarRightButtonClick event on the same
                    // onLoadFailed channel as back events.
                    TitleBarController.this.listener.onLoadFailed(json.toJsonString());
                }
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TitleBarController.this.listener != null) {
                    JsonMessage json = JsonMessage.create("titleBarRightButtonClick");
                    TitleBarController.this.listener.onLoadFailed(json.toJsonString());
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarController.this.listener.onLoadStart();
            }
        });

        backButton.setOnClickListener(backClickListener);
        cancelButton.setOnClickListener(backClickListener);
    }

    public void setTitle(String titleString) {
        titleText.setText(titleString);
    }

    public void setCloseVisible(boolean isVisible) {
        closeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
