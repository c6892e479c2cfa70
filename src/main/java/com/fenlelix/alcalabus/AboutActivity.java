package com.fenlelix.alcalabus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the whole page in code. The final a() call returns the root view, so no XML
        // layout is used.
        View Container = new d.a.a.a_2(this)
                .a("Aplicación creada con todo el cariño para aquellos ciudadanos que son algo perdidos con el tiempo. \n")
                .a(R.mipmap.ic_launcher)
                .a(false)
                .a("contacto@busapp.example", "¿Tienes algo que decir? ¡Escribeme!")
                .d("http://busapp.example/", "¡Visita mi página web!")
                .b("com.example.busapp", "¡Puntúa la aplicación en Play Store!")
                .c("example_user", "¡Sigueme en Instagram!")
                .a(new d.a.a.c_2()
                    .a(Gravity.CENTER)
                    .a("Esta aplicación no tiene relación alguna con la empresa AlcalaBus SL, MonBus o el Consorcio de Transportes."))
                .a();

        setContentView(Container);
    }

}
