/*
 * Shows one Dattabavani text, Marathi or Gujarati, in a single text view, chosen by the "Type"
 * extra that MainActivity sets. onCreate applies the size and colours saved under "FTSize",
 * "TXColor" and "BGColor" in "DattabavaniPref", which are separate from the "1"-suffixed keys
 * AartiActivity uses, then reads the matching asset and shows it as HTML. The size and board
 * dialogs save new values and also apply them straight to the text view and layout, so nothing has
 * to be rebuilt. Ads are loaded and the back key is handled the same way as in AartiActivity.
 */
package com.dorvolin.dattabavani;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * The only text view; the size and board dialogs change it directly.
     */
    TextView txtSukt;
    LinearLayout mScreen;

    /**
     * Size chosen in the size dialog; written by the seek bar listener and saved by the "Set"
     * button.
     */
    int MasterProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);

        txtSukt = findViewById(R.id.TextPuja);

        // The same asset font MainActivity uses for its buttons, applied bold.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Sanskrit2003.ttf");
        txtSukt.setTypeface(tf, Typeface.BOLD);

        mScreen= findViewById(R.id.myScreen);

        // Loaded now so it may be ready when the back key closes the screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences settings=getSharedPreferences("DattabavaniPref", MODE_PRIVATE);

        // The size is kept as a string and parsed back; setTextSize(float) takes scaled pixels, so
        // the default "20" gives 20sp.
        txtSukt.setTextSize(Float.valueOf(settings.getString("FTSize", "20")));

        String TXColor = settings.getString("TXColor", "#000000");
        txtSukt.setTextColor(Color.parseColor(TXColor));

        // The default matches the "Original" board in the board menu.
        String BGColor = settings.getString("BGColor", "#E4EBf2");
        mScreen.setBackgroundColor(Color.parseColor(BGColor));

        Bundle bundle = getIntent().getExtras();
        // Both Marathi and Gujarati read the same size and colour keys, so a change made while
        // reading one also applies to the other.
        String fType = bundle.getString("Type");

        String ret = "";
        InputStream inputStream = null;
        try {
            // "M" selects the Marathi file and title, "G" the Gujarati ones.
            if (fType.equals("M")) {
                inputStream = getClass().getResourceAsStream("/assets/dbmarathi.txt");
                setTitle("दत्तबावनी मराठी");
            }
            else if (fType.equals("G")) {
                inputStream = getClass().getResourceAsStream("/assets/dbgujarati.txt");
                setTitle("दत्तबावनी गुजराती");
            }

            DataInputStream in = new DataInputStream(inputStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            // readLine drops each line ending and "\n" is added back, as in
            // AartiActivity.readFile.
            while ((strLine = br.readLine()) != null) {
                ret += strLine+ "\n";
            }
            br.close();
            in.close();
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // fromHtml treats the text as HTML, where a newline is only whitespace, so line breaks on
        // screen come from markup in the file rather than from the "\n" added above.
        txtSukt.setText(Html.fromHtml(ret));

        // Both callbacks only log; the rest are left empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("TAG", "Add loaded.");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TAG", "Ad load failed.");

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true stops the default back handling; finish() runs whether or not the
        // interstitial was shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.read, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_settings4 opens the size dialog; action_settings5 opens the list of boards.
        if (id == R.id.action_settings4) {
            ShowDialog();
            return true;
        }
        else if (id == R.id.action_settings5) {


            // A label's position is the item number in onClick, so this order must stay in step
            // with cases 0 to 4 below.
            final CharSequence[] items={"Original", "Black On White", "White On Black",
                                    "White On Navy Blue", "New Style"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle
                    ("Select Board :");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    SharedPreferences settings=getSharedPreferences("DattabavaniPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor=settings.edit();


                    // Unlike AartiActivity, each case paints both colours onto the live views at
                    // once, so only saving is left after the switch.
                    switch (item) {

                        case 0:
                            mScreen.setBackgroundColor(Color.parseColor("#E4EBf2"));
                            txtSukt.setTextColor(Color.parseColor("#000000"));
                            editor.putString("BGColor","#E4EBf2");
                            editor.putString("TXColor","#000000");
                            break;
                        case 1:
                            mScreen.setBackgroundColor(Color.parseColor("#ffffff"));
                            txtSukt.setTextColor(Color.parseColor("#000000"));
                            editor.putString("BGColor","#ffffff");
                            editor.putString("TXColor","#000000");
                            break;

                        case 2:
                            mScreen.setBackgroundColor(Color.parseColor("#000000"));
                            txtSukt.setTextColor(Color.parseColor("#ffffff"));
                            editor.putString("BGColor","#000000");
                            editor.putString("TXColor","#ffffff");
                            break;

                        case 3:
                            mScreen.setBackgroundColor(Color.parseColor("#16365d"));
                            txtSukt.setTextColor(Color.parseColor("#ffffff"));
                            editor.putString("BGColor","#16365d");
                            editor.putString("TXColor","#ffffff");
                            break;

                        case 4:
                            mScreen.setBackgroundColor(Color.parseColor("#996fb9"));
                            txtSukt.setTextColor(Color.parseColor("#ffffff"));
                            editor.putString("BGColor","#996fb9");
                            editor.putString("TXColor","#ffffff");
                            break;
                    }

                    // The saved colours are read back in onCreate the next time either text is
                    // opened.
                    editor.commit();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Size dialog: the bar runs 0 to 40 and starts at "FTSize" (20 if unset), the message follows
     * it, and "Set" stores MasterProgress and applies it to the text. For example, moving from 20
     * to 32 and tapping "Set" stores "32" and shows the text at 32sp.
     */
    public void ShowDialog() {



        SharedPreferences settings=getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);

        final AlertDialog.Builder alert = new AlertDialog.Builder(ReadActivity.this);
        final SeekBar seekBar = new SeekBar(ReadActivity.this);
        seekBar.setMax(40);

        alert.setTitle("Set Size");
        alert.setMessage("Size : " + settings.getString("FTSize", "20"));
        alert.setView(seekBar);

        // SeekBar clamps progress to 0..40; the string preference is parsed with Integer.valueOf.
        seekBar.setProgress(Integer.valueOf(settings.getString("FTSize", "20")));
        // Start from the current size so "Set" without moving the bar keeps it
        MasterProgress = seekBar.getProgress();

        alert.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Store back in Shared Preferences
                SharedPreferences settings=getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);
                SharedPreferences.Editor editor=settings.edit();
                editor.putString("FTSize",String.valueOf(MasterProgress));
                editor.commit();

                // The int is widened to float and taken as scaled pixels, the same unit used in
                // onCreate.
                txtSukt.setTextSize(MasterProgress);
                dialog.dismiss();

            }
        });

        // Built before the listener is attached so the listener can hold the dialog and change its
        // message as the bar moves.
        final AlertDialog dialog = alert.create();

        //Update your dialog a after each increment/decrement of the progress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Runs for each step after this listener is set, so "Set" saves the last value
                // shown.
                MasterProgress = progress;
                dialog.setMessage("Size : " + MasterProgress);

            }
        });
        dialog.show();
    }

}
