/*
 * Exposes the STS runtime as a thin layer over the STSRuntimeProviderManager singleton. Startup
 * loads plugins, shutdown stops them, and configuration IDs are resolved to providers through that
 * same manager. reloadConfiguration just reruns startup, so a reload is a fresh plugin load. The
 * class holds no state of its own, so every instance works on the manager's shared state.
 */
package com.ibm.tscc.rtss.sts.spif;

import com.ibm.tscc.rtss.exception.RTSSException;
import com.ibm.tscc.rtss.spif.ISecurityServiceContext;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeProvider;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeService;
import com.ibm.tscc.rtss.sts.STSRuntimeProviderManager;
import com.ibm.tscc.rtss.sts.exceptions.STSException;

import java.util.logging.Logger;

public class STSRuntimeServiceImpl implements ISTSRuntimeService {

	final String STSRuntimeServiceImpl_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";
	public static final String STSRuntimeServiceImpl_java_copyright = "Licensed Materials - Property of Acme Systems\n5724-S24\n(C) Copyright Acme Systems 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n";
	public static final Logger _logger = Logger.getLogger( STSRuntimeServiceImpl.class.getName() );

	public STSRuntimeServiceImpl() { }

	public void refresh( ISecurityServiceContext ssContext ) {
	}

	public void shutdown() {
		STSRuntimeProviderManager.getInstance().shutdown();
	}

	public void startup() {
		// An STSException from loading plugins is printed and not rethrown, so startup and reload
		// return normally even when loading fails.
		try{
			STSRuntimeProviderManager.getInstance().loadPlugins();
		} catch( STSException ex ){
			ex.printStackTrace();
		}
	}

	public ISTSRuntimeProvider getSTSRuntimeProvider(String configId) throws RTSSException {
		// An RTSSException from the manager's lookup reaches the caller unchanged.
		return STSRuntimeProviderManager.getInstance().getService(configId);
	}

	public void reloadConfiguration() {
		// reloading the configuration means loading the plugins again
		startup();
	}

}
