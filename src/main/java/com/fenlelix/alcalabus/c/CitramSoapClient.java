/*
 * Gets live arrivals for a stop from a SOAP web service. getArrivals builds the request envelope,
 * and building it calls buildAuthHeader first. buildAuthHeader uses fetchPublicKey to get a key
 * from the service, keeps it in static fields together with the time it was fetched, then
 * AES-encrypts and Base64-encodes it. postSoapRequest sends each envelope, strips the namespaces
 * from the XML reply and converts it to JSON. Callers then walk that JSON by plain element names.
 * The found arrivals go into a static list that getArrivals resets on each call and isDuplicate
 * reads while the list is being filled.
 */
package com.fenlelix.alcalabus.c;

import android.util.Base64;

import com.fenlelix.alcalabus.b.Arrival;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

public class CitramSoapClient
{
    /**
     * Its US-ASCII bytes become the AES key in encryptAes, so it must be 16, 24 or 32 characters
     * long.
     */
    private static String aesKey="REPLACE_WITH_32_BYTE_AES_KEY_000";
    private static String serviceUrl="http://www.citram.es:8080/WSMultimodalInformation/MultimodalInformation.svc";
    /**
     * This is the cached service key, and the next field records when it was fetched.
     * buildAuthHeader drops the key once it is older than 54000 ms, and the first call finds both
     * fields null.
     */
    private static String connectionKey;
    private static Date connectionKeyDate;
    /**
     * getArrivals is filling this list, and isDuplicate compares each new entry against it, so it
     * has to be reset before parsing starts.
     */
    private static ArrayList<Arrival> arrivals;

    /**
     * Writes the envelope as the request body with the given SOAPAction header. It reads a 200
     * response line by line and joins the lines without separators. On any other status, or on an
     * IOException, only what was read so far, possibly nothing, is converted.
     */
    private static XmlToJson postSoapRequest(String serviceUrl, String envelope, String webMethod)
    {
        StringBuffer response = new StringBuffer();

        try
        {
            URL url = new URL(serviceUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", webMethod);
            OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
            wr.write(envelope);
            wr.close();

            // get response
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;

                while ((inputLine = in.readLine()) != null)
                {
                    response.append(inputLine);
                }
                in.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Every "s:" in the text is removed, inside values as well as tags. That turns
        // "<s:Envelope>" into "<Envelope>", which is why the lookups below use "Envelope" and
        // "Body" with no prefix.
        String xmlString =  response.toString();
        // Remove all namespaces
        xmlString = xmlString.replace("s:","");
        xmlString = xmlString.replace(" xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\"","");
        xmlString = xmlString.replace(" xmlnxsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlnxsd=\"http://www.w3.org/2001/XMLSchema\"","");
        xmlString = xmlString.replace(" xmlns=\"GEIS.MultimodalInfoWebService\"","");
        return new XmlToJson.Builder(xmlString).build();
    }

    /**
     * Returns the text at Envelope/Body/PublicKeyResponse/key. It returns null when any element
     * along that path is missing, because the exception is caught.
     */
    private static String fetchPublicKey() {
        String key=null;
        JSONObject response;
        String envelope="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:geis=\"GEIS.MultimodalInfoWebService\">" +
                "<soapenv:Header/>" +
                "<soapenv:Body>" +
                "<geis:PublicKeyRequest/>" +
                "</soapenv:Body>" +
                "</soapenv:Envelope>";

            response = postSoapRequest(serviceUrl,envelope,"GEIS.MultimodalInfoWebService/MultimodalInformation/GetPublicKey").toJson();
        try
        {
            key = response.getJSONObject("Envelope").getJSONObject("Body").getJSONObject("PublicKeyResponse").getString("key");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * The stop code is placed into the envelope as given. The caught JSONException covers both a
     * missing response element and a bad arrival time from parseTimeToSeconds. In either case the
     * method returns whatever arrivals were added before the failure.
     */
    public static ArrayList<Arrival> getArrivals(String stopCode)
    {
        JSONObject response;
        CitramSoapClient.arrivals = new ArrayList<Arrival>();
        String envelope="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:geis=\"GEIS.MultimodalInfoWebService\">"+
                "<soapenv:Header/>"+
                "<soapenv:Body>"+
                "<geis:ShortStopTimesRequest>"+
                buildAuthHeader()+
                "<geis:codStop>"+stopCode+"</geis:codStop>"+
                "<geis:type>1</geis:type><geis:orderBy>2</geis:orderBy>"+
                "<geis:codMode></geis:codMode>"+
                "<geis:stopTimesByIti>2</geis:stopTimesByIti>"+
                "</geis:ShortStopTimesRequest>"+
                "</soapenv:Body>"+
                "</soapenv:Envelope>";


        response = postSoapRequest(serviceUrl,envelope,"GEIS.MultimodalInfoWebService/MultimodalInformation/GetShortStopTimes").toJson();

        try
        {
            JSONObject times = response.getJSONObject("Envelope").getJSONObject("Body").getJSONObject("ShortStopTimesResponse").getJSONObject("stopTimes");
            // A missing "times" or "ShortTime" element leaves this null, so the method returns an
            // empty list instead of failing.
            Object shortTime = null;
            try
            {
                shortTime = times.getJSONObject("times").get("ShortTime");
            }
            catch (Exception e)
            {
                shortTime = null;
            }

            // Only a JSONArray is read here; any other value, such as a single object, adds no
            // arrivals.
            if (shortTime instanceof JSONArray) {
                for (int i=0;i<((JSONArray)shortTime).length();i++)
                {
                    JSONObject arrival=((JSONArray)shortTime).getJSONObject(i);
                    String lineCode=arrival.getString("codLine");
                    int secondsRemaining=parseTimeToSeconds(arrival.getString("time"));
                    int direction=arrival.getInt("direction");
                    Arrival newArrival=new Arrival(lineCode, direction, secondsRemaining);
                    // An entry is skipped when one already in the list has the same line, seconds
                    // and direction.
                    if (!isDuplicate(newArrival))
                    {
                        arrivals.add(newArrival);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrivals;
    }

    private static boolean isDuplicate(Arrival newArrival) {

        for (Arrival arrival: arrivals)
        {
            // The non-short-circuit & still compares all three fields. It gives the same result as
            // && would here.
            if (newArrival.getLineName().equals(arrival.getLineName()) & newArrival.getSeconds()==arrival.getSeconds() & newArrival.getDirection()==arrival.getDirection())
                return true;
        }
        return false;
    }

    /**
     * Encrypts the US-ASCII bytes of the text with AES/CBC/PKCS5Padding and returns the Base64
     * bytes of the ciphertext. Any exception makes it return null.
     */
    private static byte[] encryptAes(String plainText, String key, byte[]iv) {
        byte[] ciphertextBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("US-ASCII"), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            ciphertextBytes = cipher.doFinal(plainText.getBytes("US-ASCII"));
            ciphertextBytes = Base64.encode(ciphertextBytes, Base64.DEFAULT);
        } catch (Exception e) {
            ciphertextBytes = null;
        }

        return ciphertextBytes;
    }

    /**
     * The "Z" pattern expects a numeric zone offset such as "+0100". The result is the difference
     * from now, divided by 1000 and truncated toward zero. An arrival 150.7 s away gives 150, and
     * a time already past gives a negative number.
     */
    private static int parseTimeToSeconds(String arrivalTime) throws JSONException
    {
        Date now = new Date();
        Date arrivalDate=null;
        try {
           arrivalDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(arrivalTime);
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
        Long remainingTime = (arrivalDate.getTime()-now.getTime())/1000;
        return remainingTime.intValue();
    }

    private static String buildAuthHeader()
    {
        if (connectionKeyDate!=null && new Date().getTime() - connectionKeyDate.getTime() > 54000L)
            connectionKey=null; // si la clave tiene más de 54000 ms pedir nueva clave

        if (connectionKey==null)
        {
            String newKey=fetchPublicKey();
            // If the fetch fails, the key stays null and the old date is kept, so the next call
            // tries again.
            if (newKey!=null) {
                connectionKeyDate = new Date();
                connectionKey=newKey;
            }
        }

        // Returns null when no key could be fetched or when encryption fails.
        if (connectionKey== null) return null;

        byte[] connKey = encryptAes(connectionKey, aesKey, new byte[16]);
        if (connKey==null) return null;

        StringBuilder sb = new StringBuilder();
        sb.append("<geis:authentication>");
        sb.append("<geis:connectionKey>");
        // Android's Base64.DEFAULT adds line breaks to its output. They are removed so the key is
        // one unbroken value inside the XML element.
        String connectionKeyString = new String(connKey);
        connectionKeyString = connectionKeyString.replace("\n","");
        connectionKeyString = connectionKeyString.replace("\r","");
        sb.append(connectionKeyString);
        sb.append("</geis:connectionKey>");
        sb.append("</geis:authentication>");
        return sb.toString();
    }
}
