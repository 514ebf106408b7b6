// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): reads a UDA 1.0 service description with SAX, collecting the action names.
package org.fourthline.cling.binding.xml;

import org.fourthline.cling.binding.staging.MutableService;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;
import org.seamless.xml.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

public class UDA10ServiceDescriptorBinderSAXImpl implements ServiceDescriptorBinder {

    @Override
    @SuppressWarnings("unchecked")
    public <S extends Service> S describe(S undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException {
        if (descriptorXml == null || descriptorXml.length() == 0) throw new DescriptorBindingException("Null or empty descriptor");
        try {
            SAXParser parser = new SAXParser();
            MutableService descriptor = new MutableService();
            hydrateBasic(descriptor, undescribedService);
            new RootHandler(descriptor, parser);
            parser.parse(new InputSource(new StringReader(descriptorXml.trim())));
            return (S) descriptor.build(undescribedService.getDevice());
        } catch (ValidationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DescriptorBindingException("Could not parse service descriptor: " + ex, ex);
        }
    }

    protected void hydrateBasic(MutableService descriptor, Service undescribedService) {
        descriptor.serviceType = undescribedService.getServiceType();
    }

    /** Collects the text of each action's name element. */
    protected static class RootHandler extends DefaultHandler {
        private final MutableService descriptor;
        private final StringBuilder text = new StringBuilder();
        private boolean inAction;

        public RootHandler(MutableService descriptor, SAXParser parser) {
            this.descriptor = descriptor;
            parser.setContentHandler(this);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("action".equals(name(localName, qName))) inAction = true;
            text.setLength(0);
        }

        private static String name(String localName, String qName) {
            return localName == null || localName.isEmpty() ? qName : localName;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = name(localName, qName);
            if ("action".equals(name)) inAction = false;
            else if (inAction && "name".equals(name)) descriptor.actionNames.add(text.toString().trim());
        }
    }
}
