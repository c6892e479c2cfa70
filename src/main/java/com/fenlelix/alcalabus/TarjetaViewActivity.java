/*
 * Shows the card details that TarjetaActivity saved in the shared preferences, with "N/A" for any
 * key not yet stored. Contract, group and profile codes are turned into readable names through
 * three maps. These maps are built from string-array resources whose entries hold a fixed-width
 * code, one separator character and then the name. The delete button overwrites the stored charge
 * date and goes back to the card entry screen.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TarjetaViewActivity extends BaseActivity {

    private Map<String, String> contractNames = new HashMap<>();
    private Map<String, String> userGroupNames = new HashMap<>();
    private Map<String, String> profileNames = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarjetaview);

        String CN, SN, CT, CV, CE, CR, UG;

        // Each entry's first two characters become the key and the text from index 3 on becomes
        // the name. For example, "07 General" maps "07" to "General". Index 2, the separator, is
        // skipped.
        for (String i:  getResources().getStringArray(R.array.user_group_array))
            userGroupNames.put(i.substring(0,2), i.substring(3));

        // Contract codes are four characters, so the name starts at index 5.
        for (String i:  getResources().getStringArray(R.array.contract_type_array))
            contractNames.put(i.substring(0,4), i.substring(5));

        for (String i:  getResources().getStringArray(R.array.user_profile_array))
            profileNames.put(i.substring(0,2), i.substring(3));

        CN = prefs.getString("CardNumber", "N/A");
        SN = prefs.getString("SerialNumber", "N/A");
        CT = prefs.getString("ContractCode", "N/A");
        CV = prefs.getString("ContractType", "N/A");
        UG = prefs.getString("ColectiveType", "N/A");
        CE = prefs.getString("ChargeEndDate", "N/A");
        CR = prefs.getString("ContractChargeDate", "N/A");

        TextView TCN, TSN, TCT, TUG, TCP, TCE, TCR;

        TCN = (TextView) findViewById(R.id.CardNumberTxt);
        TCN.append(" " + CN);

        TSN = (TextView) findViewById(R.id.SerialNumberTxt);
        TSN.append(" " + SN);

        TCT = (TextView) findViewById(R.id.ContractNameTxt);
        try{
            TCT.append(" " + contractNames.get(CT));
        } catch (Exception e){}

        TUG = (TextView) findViewById(R.id.UserGroupTxt);
        try {
            TUG.append(" " + userGroupNames.get(UG));
        } catch (Exception e){}

        TCP = (TextView) findViewById(R.id.ContractProfileTxt);
        try {
            // The profile label is looked up in profileNames using the stored ContractType value.
            TCP.append(" " + profileNames.get(CV));
        } catch (Exception e) {}

        TCE = (TextView) findViewById(R.id.ContractEndTxt);
        TCE.append(" " + CE);

        TCR = (TextView) findViewById(R.id.ContractRecTxt);
        TCR.append(" " + CR);

        Button bDelCard;
        bDelCard = (Button) findViewById(R.id.delCardButton);
        bDelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ContractChargeDate is overwritten, with the far-off date "31-12-9999". The
                // other stored card keys stay in the preferences.
                prefs.edit().putString("ContractChargeDate", "31-12-9999").apply();
                Intent intent = new Intent(TarjetaViewActivity.this, TarjetaActivity.class);
                startActivity(intent);
            }
        });
    }

}
