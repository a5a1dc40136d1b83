/*
 * A PayResultCallback that InitCallback closes once initialisation succeeds.
 */
package com.lanmevia.sdk.activity;

interface CloseablePayCallback extends PayResultCallback {
    void close();
}
