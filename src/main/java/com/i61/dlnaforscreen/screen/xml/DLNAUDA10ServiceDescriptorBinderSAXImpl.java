/*
 * Replaces Cling's UDA 1.0 SAX service descriptor binding so that parsing goes through
 * DLNASAXParser. It copies the basic fields of the undescribed service into a MutableService, lets
 * RootHandler fill that descriptor while the trimmed XML is parsed, then builds the final service
 * against the original device.
 */
package com.i61.dlnaforscreen.screen.xml;

import java.io.StringReader;

import org.fourthline.cling.binding.staging.MutableService;
import org.fourthline.cling.binding.xml.DescriptorBindingException;
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Service;
import org.seamless.xml.SAXParser;
import org.xml.sax.InputSource;

public class DLNAUDA10ServiceDescriptorBinderSAXImpl extends UDA10ServiceDescriptorBinderSAXImpl {


    @Override
    public <S extends Service> S describe(S undescribedService, String descriptorXml) throws DescriptorBindingException, ValidationException {
        // Empty input is rejected before any parser is created.
        if (descriptorXml == null || descriptorXml.length() == 0)
            throw new DescriptorBindingException("Null or empty descriptor");

        try {
            SAXParser parser = new DLNASAXParser();
            MutableService descriptor = new MutableService();

            // The basic fields must be copied before parsing, since the parse fills in the rest of
            // this descriptor and build reads all of it.
            hydrateBasic(descriptor, undescribedService);

            // The handler registers itself as the parser's content handler
            new RootHandler(
                    descriptor,
                    parser
            );

            // Trimming removes any leading whitespace before the XML declaration, which an XML
            // parser rejects when it is not at the very start.
            parser.parse(
                    new InputSource(new StringReader(descriptorXml.trim()))
            );

            // Unchecked cast: build is trusted to return the same service type as the undescribed
            // one.
            S describedService = (S) descriptor.build(undescribedService.getDevice());
            return describedService;

        } catch (ValidationException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DescriptorBindingException("Could not parse service descriptor: " + ex.toString(), ex);
        }
    }
}
