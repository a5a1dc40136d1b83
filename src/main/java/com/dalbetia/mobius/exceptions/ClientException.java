/*
 * Checked exception carrying an integer error code. The message from the integer table of
 * ErrorCodeConstants becomes both the exception message and errmsg; unknown codes give null.
 */
package com.dalbetia.mobius.exceptions;

import com.dalbetia.mobius.constants.ErrorCodeConstants;

public class ClientException extends Exception {
	private int errcode;
	private String errmsg;

	public ClientException(int errcode) {
		super(ErrorCodeConstants.getErrmsg(errcode));
		this.errcode = errcode;
		this.errmsg = ErrorCodeConstants.getErrmsg(errcode);
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
