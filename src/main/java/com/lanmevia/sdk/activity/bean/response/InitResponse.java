/*
 * Read-only answer to InitRequest with no setters. RequestManager fills it by reflection from JSON
 * keys equal to the field names, setting only int and String fields, and a missing key leaves the
 * default.
 */
package com.lanmevia.sdk.activity.bean.response;

public class InitResponse extends BaseResponse {
    private String transactionId;
    private String configVersion;
    private int bindFlag;
    private String idCardNoBinded;
    private String mobileNoBinded;
    private String phoneNum;

    public String getTransactionId() {
        return transactionId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public int getBindFlag() {
        return bindFlag;
    }

    public String getIdCardNoBinded() {
        return idCardNoBinded;
    }

    public String getMobileNoBinded() {
        return mobileNoBinded;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
