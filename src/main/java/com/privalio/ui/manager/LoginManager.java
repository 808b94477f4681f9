/*
 * Sends a login request on a new background thread for each onExecute call and reports the outcome
 * through the BaseManager callbacks. There is no local cache: the web result is cast to
 * CUserInfoResult and routed by its status code.
 */
package com.privalio.ui.manager;

import com.privalio.ui.base.BaseManager;
import com.privalio.ui.data.json.entity.CUserInfoResult;

public class LoginManager extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {

            // 返回结果
            CUserInfoResult userInfoResult = null;
            // 请求地址
            String url_map_action = "URL_LOGIN";

            @Override
            public void run() {
                try {
                    userInfoResult = (CUserInfoResult) getResultWeb(url_map_action, CUserInfoResult.class);
                    if (userInfoResult != null) {
                        // A null result, or a status other than "success" or "failure", produces
                        // no callback at all.
                        if ("success".equals(userInfoResult.getStatusCode())) {
                            sendDataSuccess(userInfoResult);
                        } else if ("failure".equals(userInfoResult.getStatusCode())) {
                            sendDataFailure(userInfoResult);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions end the thread with a failure callback that carries no text.
                    e.printStackTrace();
                    sendDataFailure(new CUserInfoResult());
                }
            }
        }.start();
    }

}
