// Stand-in for the XmlToJson library (not served by a registry): converts XML to a JSONObject.
// An element with children becomes an object keyed by their names, repeated children an array,
// a text-only element its text. Attributes are not read.
package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Malformed or empty XML gives an empty object. */
        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                JSONObject json = new JSONObject();
                json.put(root.getTagName(), convert(root));
                return new XmlToJson(json);
            } catch (Exception e) {
                return new XmlToJson(new JSONObject());
            }
        }

        private static Object convert(Element element) throws JSONException {
            JSONObject children = new JSONObject();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                String name = ((Element) n).getTagName();
                Object value = convert((Element) n);
                Object existing = children.opt(name);
                if (existing == null) {
                    children.put(name, value);
                } else if (existing instanceof JSONArray) {
                    ((JSONArray) existing).put(value);
                } else {
                    children.put(name, new JSONArray().put(existing).put(value));
                }
            }
            return children.length() > 0 ? children : element.getTextContent();
        }
    }
}
