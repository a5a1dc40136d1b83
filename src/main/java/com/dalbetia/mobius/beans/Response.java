/*
 * Carries a result code and its message; setCode also looks up the message for that code in the
 * string table of ErrorCodeConstants.
 */
package com.dalbetia.mobius.beans;

import com.dalbetia.mobius.constants.ErrorCodeConstants;

import java.io.Serializable;

public class Response implements Serializable {
	private String code = "NULL";
	private String msg;

	public String getCode() {
		// When the stored code is an HTML body, it is replaced with Unknown Error.
		if (code.contains("<html>"))
			code = "Unknown Error";
		return code;
	}

	public void setCode(String code) {
		this.code = code;
		this.msg = ErrorCodeConstants.getErrmsg(code);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
