package com.lanmevia.sdk.activity.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;

/** Gets a request's answer on the UI thread (null when none came); shows the message as progress meanwhile. */
public class RequestCallback {
    private ProgressDialog progress;

    public RequestCallback(Activity activity, String message) {
        if (!TextUtils.isEmpty(message)) {
            progress = ProgressDialog.show(activity, null, message);
        }
    }

    public void onResponse(BaseResponse response) {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
