// Stand-in for the host framework's STS runtime service type.
package com.ibm.tscc.rtss.spif.sts;

import com.ibm.tscc.rtss.exception.RTSSException;
import com.ibm.tscc.rtss.spif.IRuntimeService;

public interface ISTSRuntimeService extends IRuntimeService {

	ISTSRuntimeProvider getSTSRuntimeProvider(String configId) throws RTSSException;

	void reloadConfiguration();
}
