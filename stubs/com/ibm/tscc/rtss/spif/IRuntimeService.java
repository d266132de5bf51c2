// Stand-in for the host framework's runtime service type.
package com.ibm.tscc.rtss.spif;

public interface IRuntimeService {

	void startup();

	void shutdown();

	void refresh(ISecurityServiceContext ssContext);
}
