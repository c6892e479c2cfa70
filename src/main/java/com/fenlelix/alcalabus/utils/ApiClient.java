/*
 * Fetches JSON from a REST endpoint whose URL is the base URL, the API version and a path, so
 * fetchCard("X") reads base + "/v1/abono/X". The whole body is read line by line and parsed into
 * one JSONObject.
 */
package com.fenlelix.alcalabus.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient
{
    static String baseUrl;
    static String apiVersion;
    /**
     * Holds the last successfully parsed response; a failed fetch leaves the previous value in
     * place.
     */
    static JSONObject lastResponse;

    static
    {
        baseUrl = "Https://api.busapp.example";
        apiVersion = "v1";
    }

    private static JSONObject fetchJson(String sUrl, String apiVer)
    {
        try (InputStream jsonData = new URL(baseUrl + "/" + apiVer + "/" + sUrl).openStream())
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(jsonData));

            String line;
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which the parser accepts because line breaks in
            // JSON are only whitespace.
            while ((line = reader.readLine()) != null) { sb.append(line); }

            return lastResponse = new JSONObject(sb.toString());
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
            // On any I/O or parse failure an empty object is returned, which has no "status".
            return new JSONObject();
        }
    }

    private static JSONObject fetchFromApi(String url)
    {
        return fetchJson(url, apiVersion);
    }

    public JSONObject fetchCard(String tNFC)
    {
        return fetchFromApi("abono/" + tNFC);
    }
}
