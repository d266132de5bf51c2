// Stand-in for the host framework's WS-Trust status type.
package com.ibm.tscc.rtss.spif.sts;

public interface IStatus {

	String getCode();

	String getReason();

	boolean isValid();
}
