/*
 * Checks how a token request built through STSClient turns into XML, and holds the namespace
 * constants and DOM helpers that the other STS tests reuse. The single test sets every part, calls
 * toSOAPElement, and walks the result one child element at a time. RequestType, Issuer, AppliesTo
 * and Base must come in that order under the stated namespaces. The base token must be copied into
 * Base and left in its own document.
 */
package com.ibm.tscc.rtss.sts.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ibm.tscc.rtss.spif.sts.IRequestSecurityToken;
import com.ibm.tscc.rtss.sts.client.STSClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RequestSecurityTokenTest {

    public static final String WST = "http://schemas.xmlsoap.org/ws/2005/02/trust";
    static final String WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

    /**
     * Without namespace awareness, getNamespaceURI and getLocalName give null for parsed elements,
     * and every assertElement would fail.
     */
    public static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Only element children count, so whitespace or text nodes never change sizes such as the 4
     * parts checked below.
     */
    static List<Element> children(Node parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * Compares namespace URI and local name only, so any prefix passes.
     */
    static void assertElement(String namespace, String localName, Element element) {
        assertEquals(namespace, element.getNamespaceURI());
        assertEquals(localName, element.getLocalName());
    }

    @Test
    public void serializesRequestTypeIssuerAppliesToAndBaseInOrder() throws Exception {
        // A bare STSClient with no configuration is enough to act as the factory for request
        // parts.
        STSClient client = new STSClient();
        IRequestSecurityToken rst = client.createRequestSecurityToken();
        rst.setRequestType(WST + "/Validate");
        // Service and port names are given, yet the Issuer below holds only its Address.
        rst.setIssuer(client.createEndpointReference("urn:issuer", new QName("urn:svc", "IssuerService"),
                new QName("urn:svc", "IssuerPort"), null));
        rst.setAppliesTo(client.createEndpointReference("http://localhost/service",
                new QName("urn:svc", "Service"), new QName("urn:svc", "Port", "svc"), new QName("urn:svc", "op")));
        Document baseDocument = parse("<tok:Token xmlns:tok=\"urn:tok\" Id=\"t1\">x</tok:Token>");
        Element base = baseDocument.getDocumentElement();
        rst.setBaseReference(base);

        Element rstElement = rst.toSOAPElement();
        assertElement(WST, "RequestSecurityToken", rstElement);
        List<Element> parts = children(rstElement);
        assertEquals(4, parts.size());
        assertElement(WST, "RequestType", parts.get(0));
        assertEquals(WST + "/Validate", parts.get(0).getTextContent());

        assertElement(WST, "Issuer", parts.get(1));
        List<Element> issuer = children(parts.get(1));
        assertEquals(1, issuer.size());
        assertElement(WSA, "Address", issuer.get(0));
        assertEquals("urn:issuer", issuer.get(0).getTextContent());

        assertElement("http://schemas.xmlsoap.org/ws/2004/09/policy", "AppliesTo", parts.get(2));
        List<Element> endpoint = children(parts.get(2));
        assertEquals(1, endpoint.size());
        assertElement(WSA, "EndpointReference", endpoint.get(0));
        List<Element> fields = children(endpoint.get(0));
        // The order is Address, PortType, ServiceName, OperationName, which differs from
        // createEndpointReference's argument order of address, service, port, operation.
        assertEquals(4, fields.size());
        assertElement(WSA, "Address", fields.get(0));
        assertEquals("http://localhost/service", fields.get(0).getTextContent());
        assertElement(WSA, "PortType", fields.get(1));
        // PortType is written as the prefixed name svc:Port with svc declared in scope, while
        // ServiceName has no prefix and gives plain Service.
        assertEquals("svc:Port", fields.get(1).getTextContent());
        assertEquals("urn:svc", fields.get(1).lookupNamespaceURI("svc"));
        assertElement(WSA, "ServiceName", fields.get(2));
        assertEquals("Service", fields.get(2).getTextContent());
        // OperationName sits in its own namespace, not the addressing one.
        assertElement("urn:ibm:names:ITFIM", "OperationName", fields.get(3));
        assertEquals("op", fields.get(3).getTextContent());

        assertElement(WST, "Base", parts.get(3));
        List<Element> baseCopy = children(parts.get(3));
        assertEquals(1, baseCopy.size());
        assertElement("urn:tok", "Token", baseCopy.get(0));
        assertEquals("t1", baseCopy.get(0).getAttribute("Id"));
        assertEquals("x", baseCopy.get(0).getTextContent());
        // The copy in Base is a different node, and the original is still the root of its
        // document, so serializing did not move it.
        assertNotSame(base, baseCopy.get(0));
        assertSame(base, baseDocument.getDocumentElement());
    }
}
