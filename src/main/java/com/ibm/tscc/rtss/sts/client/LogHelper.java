package com.ibm.tscc.rtss.sts.client;

import com.ibm.tscc.rtss.common.util.XMLUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to hide passwords for WS-Trust messages created for the request security token service request.
 * <p>
 *
 * @see RequestSecurityToken
 */  		

public class LogHelper {

    public final static String LogHelper_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
    public final static String LogHelper_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor 2009. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n";

    private static final String CLASS_NAME = LogHelper.class.getName();
    private static final String PASSWORD_REPLACEMENT = "********";
	private static final Logger _logger = Logger.getLogger(CLASS_NAME);
    
    /**
     * Returns XML message to be logged in the trace.
     * Passwords in original messages will be replaced with '********' in order to prevent users' credentials to be logged out.
     * If any error occurs during method processing the <code>null</code> reference is returned.
     * 
     * @param rootElement
     * @return <code>String</code> object containing the hide-passwords string representation of <code>org.w3c.dom.Element</code>
     *
     * @see XMLUtil#getString(Element)
     */
    public static String hideSensitiveDataInXml( final Element rootElement ) {
    	try {
    		
    		/* Hide passwords in the document using clone */
    		Document newDocument = XMLUtil.newDocument();
    		// The element is imported with its full subtree into a new document, so masking never
    		// changes the message that is actually sent.
    		newDocument.appendChild(newDocument.importNode( rootElement, true));
    		NodeList nl = newDocument.getElementsByTagNameNS( "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Password" );
    		for ( int iPWD=0; iPWD<nl.getLength(); iPWD++ ) {
    			final Element passwordEl = (Element) nl.item(iPWD);
    			final NodeList passwordNl = passwordEl.getChildNodes();
    			// Each child is replaced in place at the same index, so the child count stays
    			// constant and the loop visits every original child.
    			for ( int iChild=0; iChild<passwordNl.getLength(); iChild++ )
    				passwordEl.replaceChild( newDocument.createTextNode(PASSWORD_REPLACEMENT), passwordNl.item(iChild) );
    		}
			return XMLUtil.getString(newDocument.getDocumentElement());
    
    	} // try
		catch ( Exception e ){
			// Failures are logged only at FINE and reported as null, so the caller's log line then
			// shows the text "null".
			_logger.logp( Level.FINE, CLASS_NAME, "hideSensitiveDataInXml", "Failed to create XML string.", e );
			return null;
		}
    
    }
}
