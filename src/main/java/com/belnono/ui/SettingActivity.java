/*
 * Settings screen that stores user choices through Preferences and offers actions: a stop-service
 * switch, a disclaimer, rating, sharing, theme selection and clearing usage data, plus a banner
 * ad. onCreate applies the stored theme before inflating, loads the switch state, then binds each
 * row to a helper that opens a dialog or an intent. Changing the theme and clearing data both end
 * in restartMainActivity, which starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The theme index
 * is shared with MainActivity through the "selected_theme" key, and the dialog list order must
 * match the styles chosen in applyTheme.
 */
package com.belnono.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnono.util.Preferences;
import com.belnono.databinding.ActivitySettingsBinding;
import com.belnono.db.UsageRepository;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.internet.speed.meter.speedtest.R;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {
    ActivitySettingsBinding binding;

    AdView adView; // To load banner ads
    AdRequest adRequest;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView so the inflated views use the stored theme.
        applyTheme();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setSupportActionBar(binding.toolbar);

        // Stop-service preference switch
        binding.swNotification.setChecked(
                Preferences.getInstance(getApplicationContext())
                        .getBoolean("user_stop_service")
        );

        // Registered after setChecked, so loading the initial state does not fire a write. Each
        // later toggle writes "user_stop_service" right away.
        binding.swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.getInstance(getApplicationContext())
                        .putBoolean("user_stop_service", isChecked);
            }
        });

        binding.llDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisclaimer();
            }
        });

        binding.llRateApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRateApp();
            }
        });

        binding.llTellYourFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share_data resource is formatted with the package name before it is handed
                // to shareText.
                shareText(getString(R.string.share_data, getPackageName()));
            }
        });

        binding.llSelectTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemeDialog();
            }
        });

        binding.llClearAllData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDataDialog(true);
            }
        });

        // Fills the label with the name of the current theme. It runs once here, and the label is
        // refreshed only when the screen is built again.
        showSelectedTheme();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setupBannerAd();
    }

    /**
     * Non-cancelable, so the dialog closes only through its OK button.
     */
    public void showDisclaimer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(R.string.disclaimer);
        builder.setMessage(R.string.disclaimer_text);
        builder.setCancelable(false);
        // SETTING BUTTON
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same banner setup as MainActivity: a full-width banner added to llAd, with the device's
     * ANDROID_ID registered as a test device.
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
     * Index 0 is mobile and index 1 is wifi, following the order of choices. Both checked calls
     * clearAll. Only 0 calls resetCounters, and only 1 calls fixTotalColumns. With nothing
     * checked, only a toast is shown and no data is touched.
     */
    public void showClearDataDialog(boolean isclearData) {
        // The array order fixes the indices the listener receives: position 0 is mobile and
        // position 1 is wifi.
        final String[] choices = {getString(R.string.mobile), getString(R.string.wifi)};

        // Checked indices as strings: "0" is mobile, "1" is wifi
        ArrayList<String> values = new ArrayList<>();


        // values is filled by the checkbox listener and read by the Yes handler. For example,
        // checking mobile, then wifi, then unchecking mobile leaves ["1"], which leads to
        // fixTotalColumns.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_all_data)
                .setMultiChoiceItems(choices, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            values.add(String.valueOf(which));
                        } else if (values.contains(String.valueOf(which))) {
                            values.remove(String.valueOf(which));
                        }
                    }
                }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Yes button closes the dialog. With nothing checked, the toast appears after
                // it closes and the dialog has to be opened again.
                if (values.size() > 0) {
                    if (values.size() == 2) {
                        UsageRepository.getInstance(getApplicationContext()).clearAll();
                    } else {
                        if (values.contains(String.valueOf(0))) {
                            UsageRepository.getInstance(getApplicationContext()).resetCounters();
                        } else {
                            UsageRepository.getInstance(getApplicationContext()).fixTotalColumns();
                        }
                    }
                    // Runs after any of the three repository calls so the main list is rebuilt
                    // from the changed data.
                    restartMainActivity();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.check_vlaue, Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Asks for confirmation before a theme change. Proceed writes the index and restarts the main
     * screen, and Cancel leaves the stored theme unchanged.
     */
    public void confirmThemeChange(final int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(R.string.change_theme);
        builder.setMessage(R.string.app_restarted);
        builder.setCancelable(false);
        // SETTING BUTTON
        builder.setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                Preferences.getInstance(SettingActivity.this).putInt(
                        "selected_theme",
                        theme
                );
                // The preference write is issued before the restart so MainActivity's applyTheme
                // can read the new index.
                restartMainActivity();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Duplicate of MainActivity's mapping, with out-of-range values falling back to BlueTheme.
     * This screen picks up a new theme only when it is created again.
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

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task, this screen
     * included, when MainActivity is brought forward.
     */
    private void restartMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showThemeDialog() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getResources().getString(R.string.select_theme));  //Title
        // Preselects the stored index, which assumes themes_array lists names in the same order as
        // the applyTheme switch.
        int selectedItem = Preferences.getInstance(this)
                .getInt("selected_theme", 0);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.themes_array),
                selectedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The list closes before confirmation. The stored value changes only if
                        // Proceed is pressed in confirmThemeChange's dialog.
                        dialog.dismiss();
                        confirmThemeChange(which);
                    }
                });
        builder.show();
    }

    private void openRateApp() {
        // The rateappurl resource is formatted with the package name and opened with ACTION_VIEW.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(getResources().getString(R.string.rateappurl, getPackageName())));
        startActivity(rateIntent);
    }

    public void shareText(final String text) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // If no activity can handle the chooser, ActivityNotFoundException is caught and only its
        // stack trace is printed.
        try {
            startActivity(Intent.createChooser(txtIntent, getResources().getString(R.string.share_using)));
        } catch (ActivityNotFoundException ex) {

            ex.printStackTrace();
        }
    }

    private void showSelectedTheme() {
        String[] themeNames = getResources().getStringArray(R.array.themes_array);
        int selectedTheme = Preferences.getInstance(this)
                .getInt("selected_theme", 0);
        // Indices past the end of the name array fall back to 0. With six names, a stored 6 shows
        // the first name.
        selectedTheme = selectedTheme <= themeNames.length - 1 ? selectedTheme : 0;
        binding.tvSelectedColor.setText(themeNames[selectedTheme]);
    }
}
