package com.i61.dlnaforscreen.screen.xml;

import org.seamless.xml.SAXParser;
import org.xml.sax.XMLReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses renderer service descriptions leniently: some TVs send descriptions that are not
 * namespace-clean, so namespace awareness and validation are switched off.
 */
public class DLNASAXParser extends SAXParser {
    @Override
    protected XMLReader create() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setContentHandler(getContentHandler());
        return reader;
    }
}
