/*
 * Extends CBaseResult with a list of CAppiontmentVO entries that stays null until setList is
 * called and is returned without copying.
 */
package com.privalio.ui.data.json.entity;

import java.util.ArrayList;

public class CAppiontmentResult extends CBaseResult {
	private static final long serialVersionUID = 5534834459044742628L;

	private ArrayList<CAppiontmentVO> list = null;

	public ArrayList<CAppiontmentVO> getList() {
		return list;
	}

	public void setList(ArrayList<CAppiontmentVO> list) {
		this.list = list;
	}

}
