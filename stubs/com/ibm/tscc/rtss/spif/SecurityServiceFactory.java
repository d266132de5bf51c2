// Stand-in for the host framework's registry of runtime services and its start of a security service.
package com.ibm.tscc.rtss.spif;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

import standin.PreferencesService;

public class SecurityServiceFactory {

	private static final Map<String, IRuntimeService> runtimeServices = new ConcurrentHashMap<String, IRuntimeService>();

	private static final Object registryToken = new Object();

	private static boolean registryCreated;

	/** The runtime service registered under the id, or null. */
	public static IRuntimeService getRuntimeService(String id) {
		return runtimeServices.get(id);
	}

	/**
	 * Starts a security service as the host does: the extension registry with the plug-in's
	 * plugin.xml (once per JVM), the preferences service over the given properties, then the
	 * service's runtime service, registered under the service's id.
	 */
	public static synchronized void start(AbstractSecurityService service, Properties preferences)
			throws CoreException, IOException {
		if (!registryCreated) {
			IExtensionRegistry registry = RegistryFactory.createRegistry(null, registryToken, null);
			try (InputStream pluginXml = SecurityServiceFactory.class.getResourceAsStream("/plugin.xml")) {
				registry.addContribution(pluginXml, ContributorFactorySimple.createContributor("com.ibm.tscc.rtss.sts"),
						false, "plugin.xml", null, registryToken);
			}
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			registryCreated = true;
		}
		runtimeServices.put("com.ibm.tscc.rtss.prefs.Prefs", new PreferencesService(preferences));
		service.initialize(new ServicesInfo());
		IRuntimeService runtimeService = service.getRuntimeService();
		runtimeServices.put(service.getServiceID(), runtimeService);
		runtimeService.startup();
	}
}
