/*
 * Follows the same login flow as LoginManager but builds on BaseManager1. getResultWeb is given a
 * full request URL instead of a symbolic name, and its result is assigned to CBaseResult without a
 * cast.
 */
package com.privalio.ui.manager;

import com.privalio.ui.base.BaseManager1;
import com.privalio.ui.data.json.entity.CBaseResult;

public class LoginManager1 extends BaseManager1 {

    @Override
    public void onExecute() {
        new Thread() {

            // 返回结果
            CBaseResult userInfoResult = null;
            // 请求地址
            String url_map_action = "https://203.0.113.10:8080/userManagerModule/isLoginOperation.html?method=isLogin";

            @Override
            public void run() {
                try {
                    userInfoResult = getResultWeb(url_map_action, CBaseResult.class);
                    // Statuses other than "success" and "failure" send nothing; an exception sends
                    // an empty CBaseResult as the failure.
                    if (userInfoResult != null) {
                        if ("success".equals(userInfoResult.getStatusCode())) {
                            sendDataSuccess(userInfoResult);
                        } else if ("failure".equals(userInfoResult.getStatusCode())) {
                            sendDataFailure(userInfoResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendDataFailure(new CBaseResult());
                }
            }
        }.start();
    }

}
