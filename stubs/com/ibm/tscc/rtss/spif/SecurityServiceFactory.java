// Stand-in for the host framework's registry of runtime services.
package com.ibm.tscc.rtss.spif;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecurityServiceFactory {

	private static final Map<String, IRuntimeService> runtimeServices = new ConcurrentHashMap<String, IRuntimeService>();

	/** The runtime service registered under the id, or null. */
	public static IRuntimeService getRuntimeService(String id) {
		return runtimeServices.get(id);
	}
}
