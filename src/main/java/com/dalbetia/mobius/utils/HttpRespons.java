package com.dalbetia.mobius.utils;

import java.util.Vector;

public class HttpRespons {

	String urlString; // URL of this object

	int defaultPort; // default port of the protocol

	String file; // file name

	String host; // host name

	String path; // path

	int port; // port

	String protocol; // protocol

	String query; // query

	String ref; // reference

	String userInfo; // user information

	String content; // content of this page

	String contentType; // content type

	int code; // code

	String message; // response message

	Vector<String> contentCollection; // content as a collection

	String contentEncoding; // content encoding such as GZIP

	String method; // method for HTTP

	int connectTimeout; // timeout to connect the host

	int readTimeout; // read timeout

	public String getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Vector<String> getContentCollection() {
		return contentCollection;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public String getMethod() {
		return method;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public String getUrlString() {
		return urlString;
	}

	public int getDefaultPort() {
		return defaultPort;
	}

	public String getFile() {
		return file;
	}

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public int getPort() {
		return port;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getQuery() {
		return query;
	}

	public String getRef() {
		return ref;
	}

	public String getUserInfo() {
		return userInfo;
	}
}
