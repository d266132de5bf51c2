/*
 * Registers the STS as a security service. initialize creates the runtime service, and the later
 * calls hand it out, reload it, and report the service class and a fixed service ID. initialize
 * must run first: until then the runtime field is null, so reloadConfiguration throws
 * NullPointerException and getRuntimeService returns null.
 */
package com.ibm.tscc.rtss.sts.spif;

import com.ibm.tscc.rtss.spif.AbstractSecurityService;
import com.ibm.tscc.rtss.spif.IRuntimeService;
import com.ibm.tscc.rtss.spif.IServiceClass;
import com.ibm.tscc.rtss.spif.ServicesInfo;
import com.ibm.tscc.rtss.spif.sts.ISTSRuntimeService;
import com.ibm.tscc.rtss.spif.sts.STSServiceClass;

import java.util.logging.Logger;

public class STSSecurityServiceImpl extends AbstractSecurityService{

	final String STSSecurityService_java_sourceCodeID = "$Id: %Z%%M% %I% %W% %G% %U% $";
	public static final String STSSecurityService_java_copyright = "Licensed Materials - Property of Acme Systems\n5724-S24\n(C) Copyright Acme Systems 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n";
	public static final Logger _logger = Logger.getLogger( STSSecurityServiceImpl.class.getName() );
	private ISTSRuntimeService _runtimeServiceImpl;
	public STSSecurityServiceImpl(){}

	public void initialize(ServicesInfo servicesInfo) {
		// Each call replaces the runtime with a new instance, but every instance delegates to the
		// same manager singleton, so the plugin state carries over.
		_runtimeServiceImpl = new STSRuntimeServiceImpl();
	}

	public void reloadConfiguration() {
		_logger.finest("Starting sts service configuration refresh");
		// The finest-level messages bracket the reload, and the finish message is still logged
		// when plugin loading fails, because startup prints that failure rather than throwing it.
		_runtimeServiceImpl.reloadConfiguration();
		_logger.finest("Finished sts service configuration refresh");
	}

	public IRuntimeService getRuntimeService() {
		return _runtimeServiceImpl;
	}

	public IServiceClass getServiceClass() {
		// A new STSServiceClass is built on every call and not cached.
		return new STSServiceClass();
	}

	public String getServiceID() {
		return "com.ibm.tscc.rtss.sts.STS";
	}

}
