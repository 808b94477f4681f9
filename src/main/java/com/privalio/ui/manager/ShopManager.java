/*
 * Each onExecute call starts a new thread that declares a goods result field and a request name;
 * its run body is empty.
 */
package com.privalio.ui.manager;

import com.privalio.ui.base.BaseManager;
import com.privalio.ui.data.json.entity.CShopGoodsVO;

public class ShopManager extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {

            // 返回结果
            CShopGoodsVO goodsResult = null;
            // 请求地址
            String url_map_action = "URL_BOOK_INFO";

            @Override
            public void run() {
            }
        }.start();
    }

}
