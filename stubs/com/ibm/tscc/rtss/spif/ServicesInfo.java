// Stand-in for the host framework's information handed to a security service at initialization.
package com.ibm.tscc.rtss.spif;

public class ServicesInfo {
}
