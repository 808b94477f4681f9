/* Stand-in for the push SDK's WebChromeClient of a rich-push page (ui.WebPageView), given the JS name and
   the bridge class (JsInterface). Plain stand-in: it exposes nothing to JS. */
package cn.jpush.android.b.a;

import android.webkit.WebChromeClient;

public final class BridgeChromeClient extends WebChromeClient {
    final String name;
    final Class<?> bridge;

    public BridgeChromeClient(String name, Class<?> bridge) {
        this.name = name;
        this.bridge = bridge;
    }
}
