// Stand-in for the host framework's checked exception.
package com.ibm.tscc.rtss.exception;

import com.ibm.tscc.rtss.resources.MsgUtil;

public class RTSSException extends Exception {

	private static final long serialVersionUID = 1L;

	public RTSSException() {
		super();
	}

	public RTSSException(String message) {
		super(message);
	}

	public RTSSException(Exception cause) {
		super(cause);
	}

	public RTSSException(String message, Exception cause) {
		super(message, cause);
	}

	public RTSSException(String bundleName, String key, Object[] args) {
		super(MsgUtil.getString(bundleName, key, args));
	}

	public RTSSException(String bundleName, String key, Object[] args, Exception cause) {
		super(MsgUtil.getString(bundleName, key, args), cause);
	}
}
