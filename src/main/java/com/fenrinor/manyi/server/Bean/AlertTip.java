/*
 * Record with a single text field, info, exposed only through getInfo.
 */
package com.fenrinor.manyi.server.Bean;

public class AlertTip {
	String info;

	public String getInfo() {
		return info;
	}

}
