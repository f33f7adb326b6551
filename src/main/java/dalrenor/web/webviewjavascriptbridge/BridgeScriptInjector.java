package dalrenor.web.webviewjavascriptbridge;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a script from the app's assets into the page shown by a WebView.
 */
public final class BridgeScriptInjector {

    private BridgeScriptInjector() {
    }

    public static void injectScript(WebView view, String assetPath) {
        String script = readAsset(view, assetPath);
        if (script != null) {
            view.loadUrl("javascript:" + script);
        }
    }

    private static String readAsset(WebView view, String assetPath) {
        try (InputStream in = view.getContext().getAssets().open(assetPath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined, so the script must not rely on line ends (no // comments).
                sb.append(line).append(' ');
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
