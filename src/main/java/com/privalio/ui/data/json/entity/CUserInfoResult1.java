/*
 * Stand-alone serializable response, not a CBaseResult, that keeps its own status code, timestamp
 * and description. Beside these it holds a CUserInfoVO1 list, one CManVO and one CWomanVO. Every
 * method is a plain accessor, and the three object fields start as null with nothing checking
 * them.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CUserInfoResult1 implements Serializable {
    /**
     * A fixed UID keeps streams written earlier readable after compatible edits; changing it makes
     * those streams fail to deserialize.
     */
    private static final long serialVersionUID = -3894903627533441382L;
    private String statusCode;
    private String systemTime;
    private String statusCodeInfo;

    private ArrayList<CUserInfoVO1> list = null;

    /**
     * man and woman are set independently; setting one never clears the other.
     */
    private CManVO man = null;
    private CWomanVO woman = null;


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getStatusCodeInfo() {
        return statusCodeInfo;
    }

    public void setStatusCodeInfo(String statusCodeInfo) {
        this.statusCodeInfo = statusCodeInfo;
    }

    public ArrayList<CUserInfoVO1> getList() {
        return list;
    }

    public void setList(ArrayList<CUserInfoVO1> list) {
        this.list = list;
    }

    public CManVO getMan() {
        return man;
    }

    public void setMan(CManVO man) {
        this.man = man;
    }

    public CWomanVO getWoman() {
        return woman;
    }

    public void setWoman(CWomanVO woman) {
        this.woman = woman;
    }
}
