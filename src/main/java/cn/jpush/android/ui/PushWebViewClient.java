/*
 * Decides how a WebView that shows a push message handles each link. shouldOverrideUrlLoading
 * tests the URL in a fixed order: first the message's open-outside flag, then two groups of file
 * suffixes, then a prefix that the WebView loads itself, and last a prefix that is turned into an
 * intent built from parts of the URL. Several of these branches report action 1016 with the
 * formatted URL for the message id. The page-lifecycle overrides only forward to WebViewClient.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.Globals;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.x;

public final class PushWebViewClient
extends WebViewClient {
    private static final String[] strings;
    /**
     * Supplies the message id used in the reports and the openLinksOutside flag.
     */
    private final PushMessage pushMessage;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] ss = new String[encoded.length];
        // every string is XORed with a repeating five-value key; the first character is always decoded
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int number;
                // The key value for a character is chosen by its index mod 5, so indexes 0, 5 and
                // 10 all use 0x2b.
                switch (index % 5) {
                    case 0:
                        number = 0x2b;
                        break;
                    case 1:
                        number = 0x24;
                        break;
                    case 2:
                        number = 0x1d;
                        break;
                    case 3:
                        number = 0x73;
                        break;
                    default:
                        number = 0x22;
                        break;
                }
                chars[index] = (char) (number ^ chars[index]);
                index++;
            } while (index < length);
            ss[n] = new String(chars).intern();
        }
        strings = ss;
    }

    public PushWebViewClient(PushMessage message) {
        pushMessage = message;
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = view.getContext();
        new StringBuilder(strings[17]).append(url).toString();
        x.d();
        try {
            // Returning true tells the WebView not to load the URL itself; returning false lets it
            // load the URL.
            boolean handle = false;
            String format = String.format(strings[16], url);

            // This is checked first, so when the flag is set every link leaves the WebView,
            // whatever its suffix.
            if (pushMessage.openLinksOutside) {
                handle = true;
                // The same action string from strings[0] is used for all three intents that open
                // the URL in another app.
                Intent intent = new Intent(strings[0], Uri.parse(url));
                context.startActivity(intent);
                ServiceInterface.reportAction(pushMessage.messageId, 1016, format, Globals.context);
            } else if (url.endsWith(strings[11])) {
                handle = true;
                Intent intent = new Intent(strings[0]);
                intent.setDataAndType(Uri.parse(url), strings[18]);
                view.getContext().startActivity(intent);
            } else if (url.endsWith(strings[12])
                || url.endsWith(strings[10])) {
                handle = true;
                Intent intent = new Intent(strings[0]);
                intent.setDataAndType(Uri.parse(url), strings[21]);
                view.getContext().startActivity(intent);
            } else if (url.startsWith(strings[19])) {
                handle = false;
                view.loadUrl(url);
                ServiceInterface.reportAction(pushMessage.messageId, 1016, format, Globals.context);
            } else {
                handle = false;
                if (url != null && url.startsWith(strings[2])) {
                    handle = true;
                    int lastIndexOf = url.lastIndexOf(strings[6]);
                    if (lastIndexOf < 0 && !url.startsWith(strings[2])) {
                        if (url.indexOf("") > 0) {
                            url = url + strings[4];
                        } else {
                            url = url + strings[5];
                        }
                        lastIndexOf = url.lastIndexOf(strings[6]);
                    }
                    int schemeEnd = url.indexOf("");
                    String action = url.substring(0, schemeEnd);
                    String url2 = url.substring(schemeEnd);

                    new StringBuilder(strings[8]).append(action).toString();
                    x.b();
                    new StringBuilder(strings[3]).append(url2).toString();
                    x.b();
                    Intent intent = null;
                    if (action.startsWith(strings[2])) {
                        String[] temps = action.split("");
                        // The split must give exactly two parts; the second part becomes the
                        // intent's single category.
                        if (temps != null && temps.length == 2) {
                            int titleKeyIndex = url2.indexOf(strings[9]);

                            // The title starts 6 characters after the position of strings[9], and
                            // the content starts 9 characters after the position of strings[1].
                            // For example, with the keys at 10 and 20, the title is url2[16, 20)
                            // and the content runs from 29 to the end. The title key must come
                            // before the content key, or substring throws and the catch below
                            // returns true.
                            int titleStart = titleKeyIndex + 6;
                            int contentKeyIndex = url2.indexOf(strings[1]);
                            int contentStart = contentKeyIndex + 9;

                            String className = temps[1];
                            String[] categories = new String[] { className };
                            String titleText = url2.substring(titleStart, contentKeyIndex);
                            String contentText = url2.substring(contentStart);
                            intent = new Intent(strings[20]);
                            intent.setType(strings[13]);
                            intent.putExtra(strings[7], categories);
                            intent.putExtra(strings[14], titleText);
                            intent.putExtra(strings[15], contentText);
                        }
                    }
                    // The intent is started only when it was built; the report below is sent
                    // either way.
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                    ServiceInterface.reportAction(pushMessage.messageId, 1016, format, Globals.context);
                }
            }
            return handle;
        } catch (Exception exp) {
            // Any exception lands here, for example when no app can handle an intent or a
            // substring range is invalid.
            x.f();
        }

        // a failure while handling still reports the URL as handled
        return true;
    }
}
