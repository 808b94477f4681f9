/*
 * A layout that shows one push message's web page. It holds a thin horizontal progress bar and a
 * full-size WebView, and can add a close icon in the top-right corner. The constructor sets up the
 * WebView, creates a new static JsBridge for the message, and installs a bridge chrome client and
 * a PushWebViewClient. Touches on the web view reach HideHandler through TouchWakeListener, which
 * shows the close icon and hides it two seconds later. After release the WebView is gone, and
 * loadUrl does nothing.
 */
package cn.jpush.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.jpush.android.b.a.BridgeChromeClient;
import cn.jpush.android.b.a.JsBridge;
import cn.jpush.android.b.a.JsInterface;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.UiUtil;
import cn.jpush.android.util.x;

import java.io.IOException;
import java.io.InputStream;

public final class WebPageView extends RelativeLayout {
    /**
     * This field is static, so each new WebPageView replaces it; it holds only the bridge of the
     * most recently built page.
     */
    public static JsBridge jsBridge;
    private final Context context;
    /**
     * Stays null until addCloseButton runs. HideHandler reads it.
     */
    ImageView closeIcon;
    /**
     * Field initialisers run before the constructor body, so the listener and the handler exist by
     * the time the WebView is set up.
     */
    View.OnTouchListener touchListener = new TouchWakeListener(this);
    private WebView webView;
    HideHandler handler = new HideHandler(this);

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", ""};
        String[] ss = new String[encoded.length];
        // every string is XORed with a repeating five-value key; the first character is always decoded
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int number;
                switch (index % 5) {
                    case 0:
                        number = 0x3c;
                        break;
                    case 1:
                        number = 0x05;
                        break;
                    case 2:
                        number = 0x1e;
                        break;
                    case 3:
                        number = 0x77;
                        break;
                    default:
                        number = 0x0f;
                        break;
                }
                chars[index] = (char) (number ^ chars[index]);
                index++;
            } while (index < length);
            ss[n] = new String(chars).intern();
        }
        strings = ss;
        jsBridge = null;
    }

    @SuppressLint("NewApi")
    public WebPageView(Context context, PushMessage msg) {
        super(context);
        this.context = context;

        ProgressBar progressBar;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The params passed to addView further down replace these.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UiUtil.dpToPx(context, 5f)));

        webView = new WebView(context);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDefaultTextEncodingName(strings[1]);

        settings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        jsBridge = new JsBridge(context, msg);

        // Removes the JavaScript interface named by strings[2] from this WebView.
        webView.removeJavascriptInterface(strings[2]);

        webView.setWebChromeClient(new BridgeChromeClient(strings[0], JsInterface.class));

        webView.setWebViewClient(new PushWebViewClient(msg));
        webView.setOnTouchListener(touchListener);

        // The progress bar is added first, so the full-size WebView added next is drawn over it.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtil.dpToPx(context, 5f)));

        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes all children, then destroys the WebView and clears the field, so loadUrl becomes a
     * no-op afterwards.
     */
    public final void release() {
        removeAllViews();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (closeIcon != null) {
            closeIcon = null;
        }
    }

    /**
     * The icon starts invisible. Message 0 then shows it and schedules the hide two seconds later.
     */
    public final void addCloseButton(View.OnClickListener listener) {
        x.c();

        closeIcon = new ImageView(context);
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(strings[3]);
            // This constructor decodes the stream at once, so the stream can be closed once the
            // drawable exists.
            BitmapDrawable backgroundDrawable = new BitmapDrawable(inputStream);
            closeIcon.setImageDrawable(backgroundDrawable);
            closeIcon.setVisibility(View.INVISIBLE);

            inputStream.close();

            LayoutParams layoutParams = new LayoutParams(UiUtil.dpToPx(context, 40f),
                    UiUtil.dpToPx(context, 40f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            addView(closeIcon, layoutParams);
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            // the icon is only added to the layout when its asset could be read
        }

        // closeIcon is assigned before the try, so the listener is attached even to an icon that
        // was never added to the layout.
        if (this.closeIcon != null) {
            this.closeIcon.setOnClickListener(listener);
        }

    }

    /**
     * Does nothing once release has cleared the WebView.
     */
    public final void loadUrl(String url) {
        if (this.webView != null) {
            new StringBuilder(strings[4]).append(url).toString();
            x.c();
            this.webView.loadUrl(url);
        }
    }

}
