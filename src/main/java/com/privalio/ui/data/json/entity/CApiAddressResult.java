/*
 * Adds a list of CApiAddressVO entries to whatever CBaseResult supplies; the setter keeps the
 * given list reference, and the field is null until set.
 */
package com.privalio.ui.data.json.entity;

import java.util.List;

public class CApiAddressResult extends CBaseResult {
	private static final long serialVersionUID = 567860152760233167L;

	private List<CApiAddressVO> apiAddressList;

	public List<CApiAddressVO> getApiAddressList() {
		return apiAddressList;
	}

	public void setApiAddressList(List<CApiAddressVO> apiAddressList) {
		this.apiAddressList = apiAddressList;
	}

}
