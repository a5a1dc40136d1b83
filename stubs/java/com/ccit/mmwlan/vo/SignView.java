/* Stand-in for the MM WLAN SDK's value object com.ccit.mmwlan.vo.SignView: the outcome of a sign (result code, signature). */
package com.ccit.mmwlan.vo;

public class SignView {

	private int resultCode;
	private String sign;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
