/*
 * Loads book info on a new background thread each time onExecute runs. A locally stored result is
 * read and delivered first, if one exists. The web result follows, so a caller can receive two
 * success callbacks.
 */
package com.privalio.ui.manager;

import com.privalio.config.UtilGsonTransform;
import com.privalio.ui.base.BaseManager;
import com.privalio.ui.data.json.entity.CBookInfoResult;

public class HomePageManager extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {

            // 返回结果
            CBookInfoResult bookInfoResult = null;
            // 请求地址
            String url_map_action = "URL_BOOK_INFO";

            @Override
            public void run() {
                try {
                    bookInfoResult = (CBookInfoResult) getResultLocal(url_map_action, CBookInfoResult.class);
                    if (bookInfoResult != null) {
                        sendDataSuccess(bookInfoResult);
                    }
                    bookInfoResult = (CBookInfoResult) getResultWeb(url_map_action, CBookInfoResult.class);
                    if (bookInfoResult != null) {
                        if ("success".equals(bookInfoResult.getStatusCode())) {
                            sendDataSuccess(bookInfoResult);
                            // Only a web result whose status is "success" replaces the stored
                            // copy, and only after it has been delivered.
                            setResultLocal(url_map_action, UtilGsonTransform.toJson(bookInfoResult));
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed; no failure callback is sent.
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
