package com.valtatix.mydiary;

import android.os.Bundle;

/**
 * Activity for recovering a forgotten PIN code.
 */
public class PinRecoveryActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_recovery);
    }

}
