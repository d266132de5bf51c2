// Stand-in for the host framework's service class type.
package com.ibm.tscc.rtss.spif;

public interface IServiceClass {
}
