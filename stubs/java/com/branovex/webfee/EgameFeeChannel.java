package com.branovex.webfee;

/** Stand-in for the telecom payment SDK's channel a payment went through. */
public enum EgameFeeChannel { SMS }
