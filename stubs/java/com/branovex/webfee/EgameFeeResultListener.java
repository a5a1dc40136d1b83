package com.branovex.webfee;

/** Stand-in for the telecom payment SDK's result listener. */
public interface EgameFeeResultListener {
	void egameFeeSucceed(int resultCode, int payResult, EgameFeeChannel payType);
	void egameFeeFailed();
	void egameFeeCancel();
	void egameFeeTimeout();
}
