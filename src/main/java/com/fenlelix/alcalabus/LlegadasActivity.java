/*
 * Shows upcoming bus arrivals for one stop and lets the user mark it as a favorite. The stop code
 * arrives as the sParada extra and is resolved through StopsDao. runLoad fetches arrivals on a
 * background thread from the web scraper or the SOAP client, depending on a preference. It then
 * hands them to the main thread through a Handler that runs runUpdate to rebind the list. The
 * inPrg flag is set before each thread starts and cleared at the end of runUpdate, so a second
 * fetch cannot start while one runs. The action bar star reads and writes favorite state through
 * FavoritesDao.
 */
package com.fenlelix.alcalabus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.fenlelix.alcalabus.adapter.ArrivalAdapter;
import com.fenlelix.alcalabus.d.FavoritesDao;
import com.fenlelix.alcalabus.d.StopsDao;
import com.fenlelix.alcalabus.b.Arrival;
import com.fenlelix.alcalabus.b.BusStop;
import com.fenlelix.alcalabus.c.CitramSoapClient;
import com.fenlelix.alcalabus.c.WebArrivalScraper;

import java.util.ArrayList;

public class LlegadasActivity extends BaseActivity {

    private ActionBar actionBar;

    private String sParada;

    private FavoritesDao fav = null;
    private Animation blinkAnim;
    private ListView listView;
    private ImageButton bActualizar;
    private BusStop stop;
    private ArrayList <Arrival> arrivals = new ArrayList<>();
    /**
     * True from the moment a fetch thread is started until runUpdate has shown its result; both
     * the initial load and the refresh button check it first.
     */
    private boolean inPrg = false;

    /**
     * Created during field initialization on the main thread, so runnables posted to it run on the
     * main thread, where the list view may be changed.
     */
    private Handler handler = new Handler();

    private Runnable runLoad = new Runnable() {
        public void run() {
            // A new list, since the adapter on the screen still shows the current one.
            arrivals = new ArrayList<>();

            // The scraper is used only when the Stt_OldServer preference is on and the stop's
            // legacy code is not "0"; in every other case the SOAP client is queried with the
            // regular stop code.
            Boolean oldserver = prefs.getBoolean("Stt_OldServer", false);
            if(oldserver & !stop.getLegacyCode().equals("0")) {
                arrivals = WebArrivalScraper.fetchArrivals(stop.getLegacyCode());
            }else{
                arrivals = CitramSoapClient.getArrivals(stop.getCode());
            }


            // Views cannot be changed from this background thread, so the result is handed to the
            // main thread through the handler.
            if (inPrg) {
                handler.post(runUpdate);
            }
        }
    };

    private Runnable runUpdate = new Runnable() {
        public void run() {
            // A new adapter over the list runLoad just built; binding it replaces the previous
            // results on screen.
            ArrivalAdapter adaptador = new ArrivalAdapter(getApplicationContext(), arrivals);

            adaptador.notifyDataSetChanged();
            listView.setAdapter(adaptador);
            adaptador.notifyDataSetChanged();

            bActualizar.startAnimation(blinkAnim);
            // Stops the blinking that began with the fetch and clears inPrg, so the refresh button
            // can start another load.
            bActualizar.clearAnimation();
            inPrg = false;
            blinkAnim.reset();
        }
    };

    /**
     * Shows a short green notice at the top of the arrivals layout, with its text bold and
     * centered horizontally.
     */
    private void showSnackbar(String text){
        TSnackbar snackbar = TSnackbar.make( findViewById(R.id.relative_llegadas), text, Snackbar.LENGTH_SHORT );
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor( Color.parseColor("#FF99CC00") );
        TextView textView = (TextView) snackbarView.findViewById( R.id.snackbar_text );
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fav = new FavoritesDao();
        actionBar = getSupportActionBar();

        setContentView(R.layout.activity_llegadas);

        Bundle bundle = getIntent().getExtras();
        sParada = bundle.getString("sParada");

        listView = (ListView) findViewById(R.id.llegadas);
        StopsDao dao = new StopsDao();
        // The code below uses stop directly, so sParada must name a stop the DAO can find.
        stop = dao.getStopByCode(sParada);

        TextView Tparada = (TextView) findViewById(R.id.parada_nombre_numero);
        // The first two characters of the stop code are dropped for display, so a code "ab123"
        // shows as "Parada Nº 123"; the code must be at least two characters long.
        String Parada = "Parada Nº " + stop.getCode().substring(2);
        Tparada.setText(Parada);

        TextView TNparada = (TextView) findViewById(R.id.parada_nombre_nombre);
        TNparada.setText(stop.getName());

        // Leemos el Boton para Actualizar la Parada y añadimos su Listener al Click.
        bActualizar = (ImageButton) findViewById(R.id.parada_llegadas_actualizar);
        blinkAnim   = AnimationUtils.loadAnimation(this, R.anim.blink);
        // The button blinks while the first load, started right below, runs.
        bActualizar.startAnimation(blinkAnim);
        if(!inPrg) {
            Thread thread = new Thread(runLoad);
            inPrg = true;
            thread.start();
        }
        bActualizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bActualizar.startAnimation(blinkAnim);
                // The blink restarts on every tap, but a new thread starts only when no fetch is
                // running.
                if(!inPrg) {
                    Thread thread = new Thread(runLoad);
                    inPrg = true;
                    thread.start();
                }
            }
        });

        // Loads the native ad; the builder registers two devices as test devices so they receive
        // test ads.
        NativeExpressAdView mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("70236AD2E2F8E982A051114B9745E234");
        adRequestBuilder.addTestDevice("791164F37610BAF1ED241CD80AF01A0B");
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_llegadas, menu);

        //Vamos a marcar el menu activo como favorito

        MenuItem menu_favorito = menu.findItem(R.id.action_favorito);

        // The star is drawn filled only for a favorite stop; otherwise the icon from the menu
        // resource stays.
        if(fav.isFavorite(sParada)){
            menu_favorito.setIcon(R.drawable.ic_star_white_48dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_favorito:

                String snack_message;

                // Toggles the stop: a favorite is removed and its star emptied, any other stop is
                // added and its star filled, and then the matching message is shown.
                if(fav.isFavorite(sParada)) {
                    item.setIcon(R.drawable.ic_star_border_white_48dp);
                    fav.removeFavorite(sParada);

                    snack_message = "¡Parada Eliminada de Favoritos!";
                } else {
                    item.setIcon(R.drawable.ic_star_white_48dp);
                    fav.addFavorite(sParada);

                    snack_message = "¡Parada Añadida a Favoritos!";
                }

                showSnackbar(snack_message);

                break;
        }

        // Every item, the star included, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

}
