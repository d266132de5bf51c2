// Stand-in for the host framework's security service context.
package com.ibm.tscc.rtss.spif;

public interface ISecurityServiceContext {
}
