/*
 * One entry built as a CBaseResult subclass, adding a person name, a message, a time string and an
 * integer status, each with a plain accessor pair.
 */
package com.privalio.ui.data.json.entity;

public class CAppiontmentVO extends CBaseResult {

	private static final long serialVersionUID = -7015729046841412679L;

	private String person_name;

	private String appiontment_msg;

	private String appiontment_time;

	/**
	 * An int, so a status that was never set reads as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	private int appiontment_status;

	public String getPerson_name() {
		return person_name;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

	public String getAppiontment_msg() {
		return appiontment_msg;
	}

	public void setAppiontment_msg(String appiontment_msg) {
		this.appiontment_msg = appiontment_msg;
	}

	public String getAppiontment_time() {
		return appiontment_time;
	}

	public void setAppiontment_time(String appiontment_time) {
		this.appiontment_time = appiontment_time;
	}

	public int getAppiontment_status() {
		return appiontment_status;
	}

	public void setAppiontment_status(int appiontment_status) {
		this.appiontment_status = appiontment_status;
	}

}
