// Stand-in for the host framework's unchecked exception.
package com.ibm.tscc.rtss.exception;

public class RTSSRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RTSSRuntimeException(Exception cause) {
		super(cause);
	}
}
