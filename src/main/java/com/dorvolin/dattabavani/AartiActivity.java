/*
 * Shows the aarti text as swipeable pages and lets the user change the board colours and the text
 * size used for it. onCreate reads aarti.txt through readFile, splits it on "*" into pages and
 * hands them to ViewPagerAdapter, while the background comes from "BGColor1" in the
 * "DattabavaniPref" preferences. The board and size dialogs write "BGColor1", "TXColor1" and
 * "FTSize1" to those same preferences, commit them, then detach and reattach the adapter so the
 * pages are built again with the new values. A banner and an interstitial ad are loaded on start,
 * and the back key shows the interstitial if it is ready and then closes the screen.
 */
package com.dorvolin.dattabavani;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

public class AartiActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and shown, if ready by then, only when the back key closes the
     * screen.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Text size picked in the size dialog; the seek bar listener updates it and the "Set" button
     * saves it, so both read and write this one field.
     */
    int MasterProgress = 0;

    /**
     * Pages of the aarti, one per "*"-separated section of aarti.txt; the same array backs the
     * adapter for the life of the screen.
     */
    String[] AartiText;
    ViewPager viewPager;
    PagerAdapter adapter;
    RelativeLayout mScreen;
    ImageView imgInstruction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);

        imgInstruction = findViewById(R.id.imginstruction2);
        mScreen = findViewById(R.id.myScreen1);

        SharedPreferences settings = getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);

        // Counts how often the hint image has been shown: stored values 0 to 4 show it and store
        // one more, so on a fresh install it appears on the first five openings (0→1 … 4→5), and
        // from the sixth on, with 5 stored, it stays hidden.
        int i = settings.getInt("Instruction_cnt2", 0);
        if (i == 5) {
            imgInstruction.setVisibility(View.INVISIBLE);
        } else {
            imgInstruction.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("Instruction_cnt2", i + 1);
            // commit writes before returning, so the count is saved even if the screen is left
            // before the hint hides.
            editor.commit();

            // A Handler created here posts to the main thread, so the runnable hides the hint on
            // the UI thread 5000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    imgInstruction.setVisibility(View.INVISIBLE);
                }
            }, 5000);
        }

        // Falls back to the same colour as the "Original" board in the board menu when no board
        // was ever chosen.
        String BGColor = settings.getString("BGColor1", "#E4EBf2");

        mScreen.setBackgroundColor(Color.parseColor(BGColor));

        // Loading starts now so the ad has the whole visit to arrive before the back key asks for
        // it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setTitle("दत्त आरती");

        // split takes a regex, so the asterisk is escaped; for example "A\n*B\n*C\n" gives three
        // pages "A\n", "B\n" and "C\n".
        AartiText = readFile("/assets/aarti.txt").split("\\*");

        viewPager = findViewById(R.id.pager1);
        // ViewPagerAdapter reads "TXColor1" and "FTSize1" each time it builds a page.
        adapter = new ViewPagerAdapter(AartiActivity.this, AartiText);
        viewPager.setAdapter(adapter);

        // Both callbacks only log; the other callbacks are left empty.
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



    /**
     * Reads a whole asset, such as aarti.txt, into one string and appends "\n" after every line,
     * including the last. On IOException it returns whatever was read so far, possibly "".
     */
    static String readFile(String path) {

        String ret = "";
        InputStream inputStream = null;
        try {
            // The leading "/" makes getResourceAsStream resolve the path from the root of the
            // class path instead of relative to this class's package.
            inputStream = AartiActivity.class.getResourceAsStream(path);
            DataInputStream in = new DataInputStream(inputStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // readLine strips each line ending, so "\n" is put back; "a\r\nb" becomes
                // "a\nb\n".
                ret += strLine + "\n";
            }
            br.close();
            in.close();
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true stops the default back handling, and finish() closes the screen whether
        // or not the interstitial was shown.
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

        getMenuInflater().inflate(R.menu.aarti, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // action_settings6 opens the size dialog; action_settings7 opens the list of boards.
        if (id == R.id.action_settings6) {
            ShowDialog();
            return true;
        }
        else if (id == R.id.action_settings7) {

            // A label's position here is the item number passed to onClick, so this order must
            // stay in step with cases 0 to 4 of the switch below.
            final CharSequence[] items={"Original", "Black On White", "White On Black",
                    "White On Navy Blue", "New Style"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle
                    ("Select Board :");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    SharedPreferences settings=getSharedPreferences("DattabavaniPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor=settings.edit();

                    // Each case repaints the screen background at once but only stores the text
                    // colour; the pages pick up "TXColor1" when they are rebuilt after the switch.
                    switch (item) {

                        case 0:
                            mScreen.setBackgroundColor(Color.parseColor("#E4EBf2"));
                            editor.putString("BGColor1","#E4EBf2");
                            editor.putString("TXColor1","#000000");
                            break;
                        case 1:
                            mScreen.setBackgroundColor(Color.parseColor("#ffffff"));
                            editor.putString("BGColor1","#ffffff");
                            editor.putString("TXColor1","#000000");

                            break;

                        case 2:
                            mScreen.setBackgroundColor(Color.parseColor("#000000"));
                            editor.putString("BGColor1","#000000");
                            editor.putString("TXColor1","#ffffff");
                            break;

                        case 3:
                            mScreen.setBackgroundColor(Color.parseColor("#16365d"));
                            editor.putString("BGColor1","#16365d");
                            editor.putString("TXColor1","#ffffff");
                            break;

                        case 4:
                            mScreen.setBackgroundColor(Color.parseColor("#996fb9"));
                            editor.putString("BGColor1","#996fb9");
                            editor.putString("TXColor1","#ffffff");
                            break;

                    }

                    // The commit has to happen before the rebuild below, since the adapter reads
                    // the colour from the preferences while building each page.
                    editor.commit();

                    // Detaching and attaching the adapter drops the built pages so each is built
                    // again from the preferences; a fresh adapter starts the pager at the first
                    // page, so the current page is saved here and restored after.
                    int currentPosition=viewPager.getCurrentItem();

                    adapter.notifyDataSetChanged();
                    viewPager.setAdapter(null);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(currentPosition);

                }
            });
            AlertDialog alert = builder.create();
            alert.show();



            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Size dialog: the bar runs 0 to 40 and starts at "FTSize1" (20 if unset), its message follows
     * the bar, and "Set" stores MasterProgress as a string and rebuilds the pages; closing the
     * dialog any other way leaves the preference as it was. For example, dragging from 20 to 28
     * and tapping "Set" stores "28".
     */
    public void ShowDialog() {


        SharedPreferences settings=getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);

        final AlertDialog.Builder alert = new AlertDialog.Builder(AartiActivity.this);
        final SeekBar seekBar = new SeekBar(AartiActivity.this);
        seekBar.setMax(40);

        alert.setTitle("Set Size");
        alert.setMessage("Size : " + settings.getString("FTSize1", "20"));
        alert.setView(seekBar);


        // SeekBar clamps progress to 0..40, so a stored "45" would start the bar at 40; the
        // preference is parsed with Integer.valueOf because it is kept as a string.
        seekBar.setProgress(Integer.valueOf(settings.getString("FTSize1", "20")));
        // Start from the current size so "Set" without moving the bar keeps it
        MasterProgress = seekBar.getProgress();

        alert.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Store back in Shared Preferences
                SharedPreferences settings=getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);
                SharedPreferences.Editor editor=settings.edit();
                editor.putString("FTSize1",String.valueOf(MasterProgress));
                editor.commit();

                // Same rebuild as in the board menu, so the new size reaches every page while the
                // user stays on the current one.
                int currentPosition=viewPager.getCurrentItem();

                adapter.notifyDataSetChanged();
                viewPager.setAdapter(null);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(currentPosition);

                dialog.dismiss();

            }
        });

        // The dialog is built before the listener is attached so the listener can hold it and
        // change its message while the bar moves.
        final AlertDialog dialog = alert.create();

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

                // Runs for every step of the bar after this listener is set, so MasterProgress
                // always holds the last position shown.
                MasterProgress = progress;
                dialog.setMessage("Size : " + MasterProgress);

            }
        });

        dialog.show();
    }

}
