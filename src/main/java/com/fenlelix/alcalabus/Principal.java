/*
 * Main menu: each button opens one section, and the overflow menu opens settings or the about
 * page. onClickButton plays a short fade-in on the pressed view and picks the target activity from
 * its id. The two line buttons open the same LineasActivity and differ only in the title and mode
 * number passed as extras.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Principal extends BaseActivity {

    private Intent intent;

    public void onClickButton(View view){
        // Fades the pressed view from half to full opacity over 500 ms as touch feedback.
        Animation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);

        switch(view.getId()) {
            case R.id.urbanos:
                intent = new Intent(this, LineasActivity.class);
                intent.putExtra("sName", getString(R.string.LineaUrbana));
                // LineasActivity passes this number to LinesDao to choose which lines to list: 9
                // here, 8 for the other button below.
                intent.putExtra("iType",9);
                break;
            case R.id.interurbanos:
                intent = new Intent(this, LineasActivity.class);
                intent.putExtra("sName", getString(R.string.LineaInterurbana));
                intent.putExtra("iType",8);
                break;
            case R.id.paradas:
                intent = new Intent(this, ParadasActivity.class);
                break;
            case R.id.favoritos:
                intent = new Intent(this, FavoritosActivity.class);
                break;
            case R.id.tarjeta:
                // The card screen depends on the stored ContractChargeDate. While that preference
                // is absent or still holds the default value, TarjetaActivity opens; otherwise
                // TarjetaViewActivity opens.
                if (prefs.getString("ContractChargeDate","31-12-9999").equals("31-12-9999")) {
                    intent = new Intent(this, TarjetaActivity.class);
                }else{
                    intent = new Intent(this, TarjetaViewActivity.class);
                }
                break;
            default:
                // An unknown view id returns before startActivity, so the intent left from an
                // earlier click is not started again.
                return;
        }

        startActivity(intent);
    }

    private com.andrognito.flashbar.Flashbar flashBar = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_principal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.Settings) {
            intent = new Intent(this, AjustesActivity.class);
        }else if (id == R.id.About){
            intent = new Intent(this, AboutActivity.class);
        }else{
            // Other items go to the base class; only settings and about are reported as handled
            // here.
            return super.onOptionsItemSelected(item);
        }

        startActivity(intent);

        return true;
    }
}
