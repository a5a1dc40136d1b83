/*
 * An empty public class whose only member is a public constructor that does nothing.
 */
package com.unionpay.upomp.bypay.other;

public class j {

	public j() {
	}
}
