/*
 * The callbacks treat code 0 as success; message carries the server's error text.
 */
package com.lanmevia.sdk.activity.bean.response;

public class BaseResponse {
    public int code;
    public String message;
}
