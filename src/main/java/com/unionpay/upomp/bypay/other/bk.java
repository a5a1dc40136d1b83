/*
 * An empty public class that declares no fields, methods or constructors.
 */
package com.unionpay.upomp.bypay.other;

public class bk {
}
