/*
 * Runs a Bestpay order request off the UI thread, showing a progress dialog meanwhile. In the
 * background it loads the DES key for mFromer from preferences, or fetches and saves it if
 * missing. It then builds a serial number and validation code, sends the order request, and parses
 * the ampersand-separated key=value reply into fields. onPostExecute reads those fields: on
 * success it builds an OrderInfo and launches the payment intent with request code 1; otherwise it
 * shows mResultMsg in a toast.
 */
package com.branovex.webfee.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinatelecom.bestpayclientlite.jar.OrderInfo;
import com.chinatelecom.bestpayclientlite.jar.PayAction;
import com.branovex.utils.DialogUtil;
import com.branovex.utils.PreferenceUtil;
import com.branovex.utils.SecretUtilTools;
import com.branovex.webfee.common.HttpConnect;
import com.branovex.webfee.common.L;
import com.branovex.webfee.common.Urls;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class GetBestpayTask extends AsyncTask<String, String, String> {

	private Activity mContext;
	private int mGameId;
	private int mGameUserId;
	private int mFeeMoney;
	private String mFromer;

	private String mResultMsg = "";

	private String mDesKey = "";

	private ProgressDialog mPDialog;

	private String partnerid;
	private String partnername;
	private String serialNo;
	private String validatecode;
	private String orderId;
	private String transactionId;
	private String sig;
	private String rating;
	private String goodsName;
	private String phone;

	public GetBestpayTask(Activity mContext, int mGameId, int mGameUserId,
			int mFeeMoney, String mFromer,String phone) {
		super();
		this.mContext = mContext;
		this.mGameId = mGameId;
		this.mGameUserId = mGameUserId;
		this.mFeeMoney = mFeeMoney;
		this.mFromer = "90228257";
		this.phone = phone;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mPDialog = DialogUtil.getProgressDialog(mContext);
			mPDialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			L.d("wz", "密钥1：" + (TextUtils.isEmpty(mDesKey) ? "" : "***"));
			// The cached key is checked first, so the network is only used when no non-empty key
			// is stored for mFromer.
			mDesKey = PreferenceUtil.getEncryptKey(mContext, mFromer);
			L.d("wz", "密钥2：" + (TextUtils.isEmpty(mDesKey) ? "" : "***"));
			if (TextUtils.isEmpty(mDesKey)) {
				String resultStr = HttpConnect.getHttpString(Urls
						.getEncryptKey(mFromer));
				JSONObject obj = new JSONObject(resultStr);
				// getJSONObject throws if "result" is absent; that lands in the catch below and is
				// reported as a network error rather than a server message.
				if (!obj.getJSONObject("result").optString("resultcode")
						.equals("0")) {
					mResultMsg = obj.optString("resultmsg");
					return "false";
				}
				mDesKey = obj.optString("desKey", "");
				PreferenceUtil.saveEncryptKey(mContext, mFromer, mDesKey);
			}
			
			String serialno = getserialno();
			// Must run after the key is loaded, because getValidateCode encrypts with mDesKey.
			String validateCode = getValidateCode(serialno, mGameUserId+"", mFromer);
			
			
			L.d("wz", "密钥="+(TextUtils.isEmpty(mDesKey) ? "" : "***") + " 流水号="+serialno+" 验证码="+validateCode);
			String resultStr = HttpConnect.getHttpString(Urls
					.getBestpayRequest(serialno, mGameId, mGameUserId, mFeeMoney, mFeeMoney,
							mFromer, validateCode,phone));
			
			// Keys not listed here are ignored, and keys missing from the reply leave their fields
			// null for onPostExecute. A value that itself contains '&' is cut at that character.
			String[] strings = resultStr.split("&");
			// Defaults to "1", so a reply with no resultcode counts as failure.
			String code = "1";
			for (String str : strings) {
				if (str.startsWith("partnerId=")) {
					partnerid = str.substring("partnerId=".length());
				} else if (str.startsWith("partnerName=")) {
					partnername = str.substring("partnerName=".length());
				} else if (str.startsWith("serialNo=")) {
					serialNo = str.substring("serialNo=".length());
				} else if (str.startsWith("validatecode=")) {
					validatecode = str.substring("validatecode=".length());
				} else if (str.startsWith("orderId=")) {
					orderId = str.substring("orderId=".length());
				} else if (str.startsWith("transactionId=")) {
					transactionId = str.substring("transactionId=".length());
				} else if (str.startsWith("sig=")) {
					sig = str.substring("sig=".length());
				} else if (str.startsWith("rating=")) {
					rating = str.substring("rating=".length());
				} else if (str.startsWith("resultcode=")) {
					code = str.substring("resultcode=".length());
				} else if (str.startsWith("resultmsg=")) {
					mResultMsg = str.substring("resultmsg=".length());
				}else if (str.startsWith("goodsName=")) {
					goodsName = str.substring("goodsName=".length());
				}
			}

			return code.equals("0") ? "true" : "false";
		} catch (Exception e) {
			e.printStackTrace();
			// Covers every failure in this method, including a null or malformed reply, with one
			// generic message.
			mResultMsg = "网络异常，请检查网络";
			return "false";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mPDialog != null) {
			mPDialog.dismiss();
		}
		if (result.equals("true")) {
			// The amount is passed as the fee times 100, so a mFeeMoney of 5 becomes "500".
			OrderInfo orderinfo = new OrderInfo(partnerid, partnername, partnerid,
					partnerid, partnerid, partnerid, phone, transactionId, orderId, String
							.valueOf(mFeeMoney * 100), rating, goodsName, "1", sig);

			PayAction pay = new PayAction();
			// The raw resource is resolved by name at run time; if getIntent returns null nothing
			// is launched and the dialog is already dismissed.
			Intent intent = pay.getIntent(orderinfo, mContext.getResources().getIdentifier("bestpaylite", "raw", mContext.getPackageName()), mContext);
			if(intent != null){
				mContext.startActivityForResult(intent, 1);
			}
		} else {
			// If the server sent no resultmsg, this toast shows an empty string.
			Toast.makeText(mContext, mResultMsg, Toast.LENGTH_SHORT).show();
		}
	}
	public String getserialno() {
		// Redraws until the value is 10–99, so the suffix is always two digits. Appended to the
		// 17-digit timestamp, this gives a 19-character serial number.
		int random = 0;
		while (true) {
			random = (int) (Math.random() * 100);
			if (random >= 10) {
				break;
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date();
		String strKey = format.format(date);
		String serialno = strKey + random;
		return serialno;
	}
	public String getValidateCode(String serialno,String gameUserId,String fromer){
		String validateInfo = serialno+gameUserId+fromer;
		String validateCode = "";
		try {
			// The result is the MD5 of the DES-encrypted concatenation; if encryption fails, the
			// empty string is returned and the request still goes out.
			validateCode=SecretUtilTools.encryptForMD5(SecretUtilTools.encryptForDES(validateInfo, mDesKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return validateCode;
	}

}
