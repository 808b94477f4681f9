/* Stand-in for the push SDK's class cn.jpush.android.b.a.a_2: the WebChromeClient of a rich-push page
   (ui.WebPageView), given the JS name and the bridge class (b). Plain stand-in: it exposes nothing to JS. */
package cn.jpush.android.b.a;

import android.webkit.WebChromeClient;

public final class a_2 extends WebChromeClient {
    final String name;
    final Class<?> bridge;

    public a_2(String name, Class<?> bridge) {
        this.name = name;
        this.bridge = bridge;
    }
}
