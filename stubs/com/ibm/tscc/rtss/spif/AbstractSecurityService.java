// Stand-in for the host framework's base class of a security service.
package com.ibm.tscc.rtss.spif;

public abstract class AbstractSecurityService {

	public abstract void initialize(ServicesInfo servicesInfo);

	public abstract void reloadConfiguration();

	public abstract IRuntimeService getRuntimeService();

	public abstract IServiceClass getServiceClass();

	public abstract String getServiceID();
}
