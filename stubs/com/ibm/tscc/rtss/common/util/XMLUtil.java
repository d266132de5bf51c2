// Stand-in for the host framework's DOM helpers.
package com.ibm.tscc.rtss.common.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtil {

	/** An empty, namespace-aware DOM document. */
	public static Document newDocument() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().newDocument();
	}

	/** The element as XML text, without declaration or indentation. */
	public static String getString(Element element) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.INDENT, "no");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(element), new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * The first descendant element with the local name; a non-null namespace URI, or attribute name
	 * and value, narrow the match.
	 */
	public static Element getElement(Element root, String localName, String namespaceURI,
			String attributeName, String attributeValue) {
		NodeList nodes = root.getElementsByTagNameNS(namespaceURI == null ? "*" : namespaceURI, localName);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			if (attributeName == null || element.getAttribute(attributeName).equals(attributeValue)) {
				return element;
			}
		}
		return null;
	}

	/** The element's text, trimmed when asked. */
	public static String getElementText(Element element, boolean trim) {
		String text = element.getTextContent();
		return trim ? text.trim() : text;
	}

	/** The element's text as it stands. */
	public static String getText(Element element) {
		return getElementText(element, false);
	}
}
