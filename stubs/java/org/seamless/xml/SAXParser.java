// Stand-in for seamless (org.seamless): a namespace-aware SAX parser wrapper.
package org.seamless.xml;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import javax.xml.parsers.SAXParserFactory;

public class SAXParser {
    private ContentHandler contentHandler;

    public void setContentHandler(ContentHandler handler) {
        this.contentHandler = handler;
    }

    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    protected XMLReader create() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(contentHandler);
        return reader;
    }

    public void parse(InputSource source) throws Exception {
        create().parse(source);
    }
}
