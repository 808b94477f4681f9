/*
 * Holds one response: a status code, its description and a generation timestamp, plus two goods
 * lists and one activity list. It extends CBaseResult and overrides that type's get and set
 * methods for all three status values, so code holding a CBaseResult reference reads and writes
 * this class's own fields. Every method is a plain getter or setter; nothing is checked or
 * computed.
 */
package com.privalio.ui.data.json.entity;

import java.util.ArrayList;

public class CShopGoodsResult extends CBaseResult {
    private static final long serialVersionUID = -6248505800143817130L;
    private String statusCode; //日志代码
    private String statusCodeInfo; //日志说明
    private String systemTime; //结果生成时间戳
    private ArrayList<CShopGoodsVO> list = null; //商品列表
    /**
     * Kept apart from list; no method copies or merges entries between the two.
     */
    private ArrayList<CShopGoodsVO> list2 = null; //商品列表
    private ArrayList<CActivityVO> alist = null; //活动列表

    /**
     * Reads only this class's field, so any status state CBaseResult keeps is neither read nor
     * changed by these overrides.
     */
    @Override
    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getStatusCodeInfo() {
        return statusCodeInfo;
    }

    @Override
    public void setStatusCodeInfo(String statusCodeInfo) {
        this.statusCodeInfo = statusCodeInfo;
    }

    @Override
    public String getSystemTime() {
        return systemTime;
    }

    @Override
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Returns the stored reference, null until setList is called; changes made through it change
     * this object.
     */
    public ArrayList<CShopGoodsVO> getList() {
        return list;
    }

    public void setList(ArrayList<CShopGoodsVO> list) {
        this.list = list;
    }

    public ArrayList<CShopGoodsVO> getList2() {
        return list2;
    }

    public void setList2(ArrayList<CShopGoodsVO> list2) {
        this.list2 = list2;
    }

    public ArrayList<CActivityVO> getAlist() {
        return alist;
    }

    public void setAlist(ArrayList<CActivityVO> alist) {
        this.alist = alist;
    }
}
