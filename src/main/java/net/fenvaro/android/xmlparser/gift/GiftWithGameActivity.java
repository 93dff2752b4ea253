/*
 * Screen that holds the gift grid fragment under a back button that closes it.
 */
package net.fenvaro.android.xmlparser.gift;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvaro.promotionsdk.R;

/**
 * The recommended-apps page: hosts the gift grid.
 */
public class GiftWithGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_gift);
        findViewById(R.id.promotion_gift_back).setOnClickListener(v -> finish());
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.promotion_gift_container, new GiftGameFragment()).commit();
        }
    }
}
