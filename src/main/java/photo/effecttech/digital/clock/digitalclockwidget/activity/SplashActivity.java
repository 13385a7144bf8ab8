package photo.effecttech.digital.clock.digitalclockwidget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import app.ads2.SplashInterstitialAdListener;
import photo.effecttech.digital.clock.digitalclockwidget.R;

/**
 * Launcher. It starts loading the shared interstitial, then opens MainActivity after a short pause
 * and closes.
 */
public class SplashActivity extends AppCompatActivity {
    // Shown later from the style grid and replaced after each dismissal.
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this, getString(R.string.INTRESTITIAL_FB_AD));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new SplashInterstitialAdListener(this)).build());

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2500);
    }
}
