// Stand-in for the host framework's service class of the STS service.
package com.ibm.tscc.rtss.spif.sts;

import com.ibm.tscc.rtss.spif.IServiceClass;

public class STSServiceClass implements IServiceClass {
}
