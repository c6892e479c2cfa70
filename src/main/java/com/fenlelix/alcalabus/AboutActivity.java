/*
 * Shows the app's about screen: a description, the launcher icon, contact, web, store and social
 * entries, and a centered disclaimer. Each entry is added through the AboutPage builder in call
 * order.
 */
package com.fenlelix.alcalabus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the whole page in code. The final create() call returns the root view, so no XML
        // layout is used.
        View Container = new mehdi.sakout.aboutpage.AboutPage(this)
                .setDescription("Aplicación creada con todo el cariño para aquellos ciudadanos que son algo perdidos con el tiempo. \n")
                .setImage(R.mipmap.ic_launcher)
                .isRTL(false)
                .addEmail("contacto@busapp.example", "¿Tienes algo que decir? ¡Escribeme!")
                .addWebsite("http://busapp.example/", "¡Visita mi página web!")
                .addPlayStore("com.example.busapp", "¡Puntúa la aplicación en Play Store!")
                .addInstagram("example_user", "¡Sigueme en Instagram!")
                .addItem(new mehdi.sakout.aboutpage.Element()
                    .setGravity(Gravity.CENTER)
                    .setTitle("Esta aplicación no tiene relación alguna con la empresa AlcalaBus SL, MonBus o el Consorcio de Transportes."))
                .create();

        // The built view is the activity's entire content, so everything on this screen comes from
        // the builder chain above.
        setContentView(Container);
    }

}
