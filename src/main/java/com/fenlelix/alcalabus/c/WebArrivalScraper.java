/*
 * Gets arrivals for a stop by downloading a web page and reading its HTML table with jsoup.
 * fetchArrivals passes the downloaded text to parseArrivals. Network and parsing failures give an
 * empty or partial list instead of an exception.
 */
package com.fenlelix.alcalabus.c;

import android.util.Log;

import com.fenlelix.alcalabus.b.Arrival;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class WebArrivalScraper {

    private static String arrivalsUrl="http://sae.autobusesdealcala.com:6660/AlcalaWeb/Transportes/parada_llegadas.aspx?idparada=";

    public static ArrayList<Arrival> fetchArrivals(String stopCode)
    {
       return parseArrivals(downloadPage(stopCode));
    }

    /**
     * Appends the stop code straight onto the URL and joins the response lines without separators.
     * On a non-200 status or any exception, it returns whatever was read, possibly nothing.
     */
    private static String downloadPage(String stopCode)
    {
        StringBuffer htmlContent = new StringBuffer();

        try
        {
            URL url = new URL(arrivalsUrl+stopCode);
            Log.i("AlcalaBus","Solicitando "+stopCode);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(false);
            con.setDoInput(true);
            con.setRequestMethod("GET");

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { // 200
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;

                while ((inputLine = in.readLine()) != null)
                {
                    htmlContent.append(inputLine);
                }
                in.close();
            }
        }
        catch (Exception e)
        {
        }
        return htmlContent.toString();
    }

    private static ArrayList<Arrival> parseArrivals(String doc)
    {
        ArrayList<Arrival> arrivals = new ArrayList<Arrival>();
        Document htmldoc = Jsoup.parse(doc);
        try
        {
            // Reads the third table on the page and skips its first row, which is treated as a
            // header. If the page has fewer than three tables, the catch below ends parsing with
            // an empty list.
            Elements lineArrivals = htmldoc.select("table").get(2).select("tr");
            for (int i=1;i<lineArrivals.size();i++)
            {
                Elements line = lineArrivals.get(i).select("td");
                String lineName = line.get(0).text();
                int seconds=0;
                try {
                    // The third cell holds minutes, so "7" becomes 420 seconds. Text that is not a
                    // number, or a missing cell, leaves 0, which Arrival shows as "Llegada
                    // Inminente.".
                    seconds = Integer.valueOf(line.get(2).text())*60;
                } catch (Exception e) { }
                // The line name gets an "L" prefix, and the direction is always 1.
                arrivals.add(new Arrival("L"+lineName,1,seconds));
                Log.e("AlcalaBus","Añade: "+arrivals.get(arrivals.size()-1).getLineName());
            }
        }
        catch (Exception e)
        {
            Log.e("AlcalaBus","Error: "+e.getMessage());
        }
        return arrivals;
    }

}
