/*
 * Shows a usage history list that refreshes itself while the screen is started, keeps
 * DataUsageService running, and shows a banner and an interstitial ad. onCreate applies the stored
 * theme, inflates the layout, starts the service and begins loading the interstitial. onStart
 * posts RefreshTask, which reads history from UsageRepository, passes it to showUsage and reposts
 * itself until onStop removes it. The fields visible and pendingInterstitial are shared by the
 * lifecycle callbacks and the delayed ad runnable, so the interstitial is either shown at once or
 * deferred to the next onResume.
 */
package com.belnono.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.belnono.util.Preferences;
import com.belnono.adapter.UsageAdapter;
import com.belnono.databinding.ActivityMainBinding;
import com.belnono.model.UsageRecord;
import com.belnono.service.DataUsageService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.internet.speed.meter.speedtest.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    Intent serviceIntent;
    public boolean isReady = false;
    ActivityMainBinding binding;
    UsageAdapter adapter;

    /**
     * Delay between repository reads in RefreshTask: 10000 ms is 10 s.
     */
    private long refreshIntervalMs = 10000;
    /**
     * Created on the thread that builds the activity, so RefreshTask runs on the UI thread and may
     * touch the adapter directly.
     */
    private Handler handler = new Handler();
    /**
     * A single instance, so that removeCallbacks in onStop matches the exact Runnable that was
     * posted.
     */
    private Runnable refreshTask = new RefreshTask();
    private ArrayList usageHistory = new ArrayList();
    AdView adView; // BANNER DECLARATION VARIABLE.
    AdRequest adRequest;
    DisplayMetrics displayMetrics;
    // ADS DECLARATION
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a theme set after the views are inflated does
        // not restyle them.
        applyTheme();
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar);
        setupRecyclerView();

        // Kept in a field so that stopServiceAndExit stops the same service component started
        // here.
        serviceIntent = new Intent(MainActivity.this, DataUsageService.class);
        startService(serviceIntent);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadInterstitial();
        // Each loaded interstitial can be shown once, so closing it triggers a new load and the
        // next show has an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        // After 10 s this shows the interstitial if the activity is visible. Otherwise it sets
        // pendingInterstitial so that onResume makes the attempt instead. This handler is never
        // cancelled, so it can fire after onPause or onDestroy.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (visible)
                    showInterstitial();
                else
                    pendingInterstitial = true;
            }
        }, 10 * 1000);
        // Filled before setupBannerAd, which reads heightPixels and would otherwise hit a null
        // displayMetrics.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setupBannerAd();
    }

    /**
     * The first call creates the adapter and attaches it. Later calls hand the new list to the
     * same adapter, so the RecyclerView keeps one adapter across refreshes.
     */
    private void showUsage(ArrayList<UsageRecord> records) {
        if (adapter != null) {
            adapter.updateItems(records);
        } else {
            adapter = new UsageAdapter(records, this);
            binding.contentMain.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds a fresh request each time, registering this device's ANDROID_ID as a test device. It
     * is called from onCreate and after every close.
     */
    private void loadInterstitial() {
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(androidId).build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Maps the stored "selected_theme" index (0 when unset) to a style. Any value outside 0..5
     * falls back to BlueTheme, so 7 gives Blue. SettingActivity holds an identical switch, and
     * both must change together.
     */
    private void applyTheme() {
        int appTheme = Preferences.getInstance(this)
                .getInt("selected_theme", 0);

        switch (appTheme) {
            case 0:
                setTheme(R.style.BlueTheme);
                break;
            case 1:
                setTheme(R.style.YellowTheme);
                break;
            case 2:
                setTheme(R.style.PinkThmeme);
                break;
            case 3:
                setTheme(R.style.OrangeTheme);
                break;
            case 4:
                setTheme(R.style.GreenTheme);
                break;
            case 5:
                setTheme(R.style.RedTheme);
                break;
            default:
                setTheme(R.style.BlueTheme);
                break;
        }
    }

    private void stopServiceAndExit() {
        stopService(serviceIntent); // STOP THE SERVICE
        finish();
    }

    private void setupRecyclerView() {
        binding.contentMain.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    /**
     * pendingInterstitial is cleared only when the check passes. If the check fails, the flag stays
     * set and every later onResume tries again.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            pendingInterstitial = false;
        }
    }

    /**
     * Builds the banner in code and adds it to the llAd container at full width and wrap-content
     * height, then starts loading it.
     */
    public void setupBannerAd() {
        // SETTING BANNER AD
        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setId(R.id.action_settings);
        Log.e("Base", "height " + displayMetrics.heightPixels + "");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        adView.setBackgroundColor(getResources().getColor(android.R.color.black));
        // Add the AdView to the view hierarchy.
        binding.llAd.addView(adView, params);
        // Create an ad request.
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adRequest = new AdRequest.Builder().
                addTestDevice(androidId).build();
        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * The first press sets this flag and shows a snackbar. A second press within 2 s reaches
     * super.onBackPressed. For example, presses at 0 s and 1.5 s leave the screen, while presses
     * at 0 s and 2.5 s show the snackbar again because the reset has already run.
     */
    boolean backPressed = false;

    @Override
    public void onBackPressed() {
        if (backPressed)
            super.onBackPressed();
        else {
            backPressed = true;
            Snackbar.make(binding.toolbar, R.string.str_press_back_again, Snackbar.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2 * 1000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.action_stop_exit:
                stopServiceAndExit();
                break;
        }
        // Both handled items still return the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set to false in onPause and onDestroy and to true in onResume. It starts true because the
     * delayed ad runnable may read it first.
     */
    boolean visible = true;

    @Override
    protected void onDestroy() {
        visible = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    /**
     * Set only by the delayed runnable when it fires while the activity is not visible.
     */
    boolean pendingInterstitial = false;

    @Override
    protected void onResume() {
        // Set before the pending check so the state is current when showInterstitial runs.
        visible = true;
        if (pendingInterstitial)
            showInterstitial();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A zero delay makes the first refresh run as soon as the message queue reaches it, with
        // no wait of refreshIntervalMs.
        handler.postDelayed(refreshTask, 0L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The task reschedules itself only when it runs, so removing the queued instance ends the
        // refresh chain until the next onStart.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Each run reads history from UsageRepository with the argument 30, shows it, then queues
     * itself again. Started at t = 0, it runs at 0 s, 10 s, 20 s and so on until onStop.
     */
    class RefreshTask implements Runnable {
        public void run() {
            ArrayList<UsageRecord> recent = com.belnono.db.UsageRepository
                    .getInstance(getApplicationContext())
                    .getHistory(30);
            showUsage(recent);
            handler.postDelayed(this, refreshIntervalMs);
        }
    }
}
