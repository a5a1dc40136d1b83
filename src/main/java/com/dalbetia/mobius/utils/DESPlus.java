package com.dalbetia.mobius.utils;

/**
 * Decodes the strings MAPIClient keeps hidden (the server address and the action names). By this
 * project's rule they stay hidden: decrypt decodes nothing and throws, and MAPIClient's own catch
 * handles it.
 */
public class DESPlus {

	public DESPlus(String key) {
	}

	public String decrypt(String strIn) throws Exception {
		throw new Exception("hidden string stays hidden, not decoded: " + strIn);
	}
}
