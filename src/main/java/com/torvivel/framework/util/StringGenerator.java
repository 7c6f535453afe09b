/*
 * Turns a list of RequestParametersVo key/value pairs into either a JSONObject or an indented XML
 * string in which each pair becomes a child element under a named root. Both methods are static
 * and synchronized on the class, so calls to either one run one at a time. Any failure is logged
 * through CustomLogHandler and rethrown as a CustomException that carries the tag, the method name
 * and the original exception as its cause.
 */
package com.torvivel.framework.util;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class generates stringified containers.
 * 
 */

public class StringGenerator
{
      /**
       * Tag for logging purpose
       */
      private static final String TAG = StringGenerator.class
            .getSimpleName();

      /**
       * Returns a JSONObject containing the given key-value pairs.
       * 
       * @param p_keyValuePairs contains key-value pairs
       * @return JSONObject containing the mapping 
       * @throws CustomException if there is a {@link JSONException}
       */
      public static synchronized JSONObject getJsonObject(
            ArrayList<RequestParametersVo> p_keyValuePairs) throws CustomException
      {
            // An empty list yields an empty object rather than an error.
            JSONObject jsonObj = new JSONObject();

            try
            {
                  for (RequestParametersVo obj : p_keyValuePairs)
                  {
                        // JSONObject.put replaces an earlier value, so for a duplicate key the
                        // later pair wins.
                        jsonObj.put(obj.getParamKey(), obj.getParamValue());
                  }
            }
            catch (JSONException jsonException)
            {
                  CustomLogHandler.printErrorlog(jsonException);
                  // The JSONException is kept as the cause, so callers can still reach the
                  // underlying error.
                  throw new CustomException(TAG + " Error in getJsonObject() "
                        + jsonException.getMessage(), 0, jsonException);
            }

            return jsonObj;

      }
      
      /**
       * This method generates a well formed xml string from given arraylist of request parametersvo.
       * @param p_keyValuePairs key-value pairs written as child elements
       * @param p_rootPrefix name of the root element
       * @return the xml string
       * @throws CustomException if the xml could not be generated
       */
     @SneakyThrows
     public static synchronized String getXMLString(
            ArrayList<RequestParametersVo> p_keyValuePairs, String p_rootPrefix)
      {
            // A fresh document is built on every call, so no DOM state is shared between calls.
            Document doc = null;

            try
            {
                  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                  DocumentBuilder docBuilder = dbf.newDocumentBuilder();
                  doc = docBuilder.newDocument();

                  // The root prefix must be a legal XML element name, otherwise createElement
                  // throws and the error is wrapped below.
                  Element rootElement = doc.createElement(p_rootPrefix);
                  doc.appendChild(rootElement);

                  for (RequestParametersVo obj : p_keyValuePairs)
                  {
                        // Each key becomes an element name, so keys must also be legal XML names,
                        // and a duplicate key produces repeated sibling elements instead of
                        // replacing one, unlike the JSON variant.
                        Element keypair = doc.createElement(obj.getParamKey());
                        rootElement.appendChild(keypair);

                        // A null value makes toString throw, which ends up as a CustomException;
                        // for the pair id=5 under root req the output is a declaration followed by
                        // an indented req element holding an id element with text 5.
                        Text value = doc.createTextNode(obj.getParamValue()
                              .toString());
                        keypair.appendChild(value);
                  }

                  Transformer transformer = TransformerFactory.newInstance()
                        .newTransformer();

                  Properties format_properties = new Properties();
                  // These settings give indented output with an XML 1.0 declaration that names
                  // UTF-8.
                  format_properties.setProperty(OutputKeys.INDENT, "yes");
                  format_properties.setProperty(OutputKeys.METHOD, "xml");
                  format_properties.setProperty(
                        OutputKeys.OMIT_XML_DECLARATION, "no");
                  format_properties.setProperty(OutputKeys.VERSION, "1.0");
                  format_properties.setProperty(OutputKeys.ENCODING, "UTF-8");

                  transformer.setOutputProperties(format_properties);

                  // Only the root element is serialized; the XML declaration is still written
                  // because it is not omitted.
                  DOMSource domSrc = new DOMSource(doc.getDocumentElement());

                  ByteArrayOutputStream output = new ByteArrayOutputStream();
                  transformer.transform(domSrc, new StreamResult(output));
                  // Decoded as UTF-8 so the returned string matches the encoding named in the
                  // declaration.
                  return output.toString("UTF-8");
            }
            catch (Throwable throwable)
            {
                  CustomLogHandler.printErrorlog(throwable);
                  throw new CustomException(TAG + " Error in getXMLString() "
                        + throwable.getMessage(), 0, throwable);
            }
      }
}
