/*
 * Lets the user enter a card prefix and number and checks them locally. It then fetches the card
 * from apiClient on a background AsyncTask and copies its fields into the shared preferences.
 * After a successful lookup it opens TarjetaViewActivity, which reads those preferences back. On a
 * click, cardPrefix and cardCode are captured, validateCardInput gates the task, and onPreExecute,
 * doInBackground (fetchCard) and onPostExecute (openCardView) then run in that order. The task's
 * resultCode decides whether navigation happens.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.fenlelix.alcalabus.utils.AlarmScheduler;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarjetaActivity extends BaseActivity {

    /**
     * Filled from the inputs on each click and read later by LoadCardTask on its background
     * thread.
     */
    private String cardPrefix;
    private String cardCode;

    private Button saveButton;
    private EditText prefixInput;
    private EditText codeInput;

    private AlarmScheduler store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tarjeta);
        store = new AlarmScheduler(this);
        TextView T = (TextView) findViewById(R.id.tutorialAbonosTextView);
        // The tutorial string resource holds HTML markup, so it is rendered through toHtml rather
        // than set as plain text.
        T.setText(toHtml(getString(R.string.card_tutorial)));

        prefixInput = (EditText) findViewById(R.id.CardPrefix);
        codeInput = (EditText) findViewById(R.id.CardCode);

        saveButton = (Button) findViewById(R.id.saveCardButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardPrefix = prefixInput.getText().toString();
                cardCode = codeInput.getText().toString();
                // The network request starts only when both local checks pass.
                if(validateCardInput()) {
                    new LoadCardTask().execute();
                }
            }
        });
    }

    /**
     * Accepts only one of the five listed prefixes, matched as an exact string, so "001" passes
     * but "1" or "01" fails. The card code must be at least 10 characters long, so "123456789"
     * fails and "1234567890" passes. Only the length is checked, not the characters. Each
     * rejection shows a red snackbar and returns false.
     */
    private boolean validateCardInput(){
        List<String> codA = Arrays.asList("001", "002", "003", "175", "251");
        if (!codA.contains(this.cardPrefix)) {
            showSnackbar(getString(R.string.error_cardprefix), "#FFFF0000");
            return false;
        }
        if (this.cardCode.length() < 10) {
            showSnackbar(getString(R.string.error_cardnumber), "#FFFF0000");
            return false;
        }
        return true;
    }

    /**
     * Three separate try blocks let a missing key or a short array in one group skip only that
     * group. Within a group, keys written before the failing read stay saved and later ones are
     * left unchanged. Each value is stored with its own apply.
     */
    private void saveCardData(JSONObject CardInfo){
        JSONArray Titles;
        JSONObject CardTitle;
        JSONArray Profiles;
        JSONObject CardProfile;
        String aux;

        /* Atributos generales de la tarjeta */
        try{
            aux = CardInfo.getString("SerialNumber");
            prefs.edit().putString("SerialNumber", aux).apply();

            aux = CardInfo.getString("CardNumber");
            prefs.edit().putString("CardNumber", aux).apply();

            aux = CardInfo.getString("ColectiveType");
            prefs.edit().putString("ColectiveType", aux).apply();
        } catch (Exception ex){}

        /* Tipo de abono */
        try {
            Titles = CardInfo.getJSONArray("Titles");
            // Only the first title in the array is read.
            CardTitle = (JSONObject) Titles.get(0);

            aux = CardTitle.getString("ContractCode");
            prefs.edit().putString("ContractCode", aux).apply();

            aux = CardTitle.getString("ContractType");
            prefs.edit().putString("ContractType", aux).apply();

            aux = CardTitle.getString("ContractChargeDate");
            prefs.edit().putString("ContractChargeDate", aux).apply();

            aux = CardTitle.getString("ChargeEndDate");
            prefs.edit().putString("ChargeEndDate", aux).apply();

            aux = CardTitle.getString("ChargeEndDate");
            // The alarm is scheduled only if the four preceding reads in this block succeeded.
            store.scheduleCardAlarm(aux);
        } catch (Exception ex) {}

        /* Tipo de perfil */
        try {
            Profiles = CardInfo.getJSONArray("Profiles");
            // The profile data comes from index 1, the second entry. With fewer than two profiles
            // this throws, and the stored profile keys keep their previous values.
            CardProfile = (JSONObject) Profiles.get(1);

            aux = CardProfile.getString("ProfileType");
            prefs.edit().putString("ProfileType", aux).apply();

            aux = CardProfile.getString("ProfileEndDate");
            prefs.edit().putString("ProfileEndDate", aux).apply();
        } catch (Exception ex) {}
    }

    /**
     * colorFondo goes through Color.parseColor in #AARRGGBB form: "#FFFF0000" is opaque red and
     * "#FF35BB35" is opaque green. The text is bolded and centred horizontally.
     */
    private void showSnackbar(String message, String colorFondo){
        TSnackbar snackbar = TSnackbar.make(findViewById(R.id.linear_tarjeta), message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor(colorFondo));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        snackbar.show();
    }

    private class LoadCardTask extends AsyncTask<Void, Void, Void> {
        /**
         * 0 means the card was found and saved, and 1 means any failure. It is set in the
         * background and read in onPostExecute, which runs on the UI thread after doInBackground
         * returns.
         */
        int resultCode;

        /**
         * Runs on the worker thread, so every snackbar shown from here is posted with
         * runOnUiThread, since views may only be touched on the UI thread.
         */
        protected Void fetchCard(Void... params) {
            try {
                String cardId = cardPrefix + cardCode;
                JSONObject cardDetails = apiClient.fetchCard(cardId);

                String status = cardDetails.getString("status");
                // Only a status of exactly "OK" leads to saving the "data" object; any other
                // status is reported as card not found.
                if (status.equals("OK")) {
                    JSONObject CardInfo = cardDetails.getJSONObject("data");
                    saveCardData(CardInfo);
                    resultCode = 0;
                }
                else{
                    runOnUiThread(() -> showSnackbar(getString(R.string.card_not_found), "#FFFF0000"));
                    resultCode = 1;
                }
            } catch (JSONException e) {
                runOnUiThread(() -> showSnackbar(getString(R.string.server_error), "#FFFF0000"));
                resultCode = 1;
            }
            return null;
        }

        protected void openCardView(Void result){
            super.onPostExecute(result);
            // Navigation happens only after a successful save, so the next screen reads the
            // freshly stored values.
            if (resultCode ==0){
                Intent intent = new Intent(TarjetaActivity.this, TarjetaViewActivity.class);
                startActivity(intent);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchCard(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            openCardView(result);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Runs on the UI thread before the request starts, so the green card_found snackbar
            // appears before the result is known.
            showSnackbar(getString(R.string.card_found), "#FF35BB35");
        }
    }

    // Código deprecado para versiones anteriores a Android N
    //noinspection deprecation
    private static Spanned toHtml(String HtmlTxt) {
        // The single-argument Html.fromHtml is deprecated from Android N on, so the mode-flag
        // overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(HtmlTxt, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(HtmlTxt);
    }

}
