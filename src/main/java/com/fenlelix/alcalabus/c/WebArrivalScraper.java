package com.fenlelix.alcalabus.c;

import android.util.Log;

import com.fenlelix.alcalabus.b.Arrival;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.a.c.f;

public class WebArrivalScraper {

    private static String arrivalsUrl="http://sae.autobusesdealcala.com:6660/AlcalaWeb/Transportes/parada_llegadas.aspx?idparada=";

    public static ArrayList<Arrival> fetchArrivals(String stopCode)
    {
       return parseArrivals(downloadPage(stopCode));
    }

    private static String downloadPage(String stopCode)
    {
        StringBuffer htmlContent = new StringBuffer();

        try
        {
            URL url = new URL(arrivalsUrl+stopCode);
            Log.i("AlcalaBus","Solicitando "+stopCode);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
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
        f htmldoc = org.a.a_2.a(doc);
        try
        {
            org.a.e.c_2 lineArrivals = htmldoc.e("table").get(2).e("tr");
            for (int i=1;i<lineArrivals.size();i++)
            {
                org.a.e.c_2 line = lineArrivals.get(i).e("td");
                String lineName = line.get(0).y();
                int seconds=0;
                try {
                    seconds = Integer.valueOf(line.get(2).y())*60;
                } catch (Exception e) { }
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
