/*
 * Response whose status accessors come from CBaseResult, adding one CUserInfoVO list that stays
 * null until setList.
 */
package com.privalio.ui.data.json.entity;

import java.util.ArrayList;

public class CUserInfoResult extends CBaseResult {
    private static final long serialVersionUID = -3894903627533441382L;
    private ArrayList<CUserInfoVO> list = null;

    public ArrayList<CUserInfoVO> getList() {
        return list;
    }

    public void setList(ArrayList<CUserInfoVO> list) {
        this.list = list;
    }
}
