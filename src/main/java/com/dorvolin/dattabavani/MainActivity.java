/*
 * Start screen with four buttons that each open a reading screen: the Marathi and Gujarati buttons
 * both open ReadActivity and differ only in the "Type" extra ("M" or "G") that picks the text
 * file, the aarti button opens AartiActivity and the last opens SangrahActivity. All four share
 * one click listener, which tells them apart by view id, and one touch listener that tints a
 * button while it is held. The options menu shows an About dialog or hands two web addresses to
 * whatever app can view them.
 */
package com.dorvolin.dattabavani;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate; clickHandler compares against their ids at click time, so they must be
     * assigned before any click arrives.
     */
    Button ButtonMarathi;
    Button ButtonGujarati;
    Button ButtonAarti;
    Button ButtonSangrah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle("दत्तबावनी");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);

        ButtonMarathi = findViewById(R.id.btnDattaBavaniMarathi);
        ButtonGujarati = findViewById(R.id.btnDattaBavaniGujarati);
        ButtonAarti = findViewById(R.id.btnAarti);
        ButtonSangrah = findViewById(R.id.btnsangrah);

        // The listener fields are initialised when the activity object is built, before onCreate
        // runs, so they are not null here.
        ButtonMarathi.setOnClickListener(clickHandler);
        ButtonGujarati.setOnClickListener(clickHandler);
        ButtonAarti.setOnClickListener(clickHandler);
        ButtonSangrah.setOnClickListener(clickHandler);

        ButtonMarathi.setOnTouchListener(touchHandler);
        ButtonGujarati.setOnTouchListener(touchHandler);
        ButtonAarti.setOnTouchListener(touchHandler);
        ButtonSangrah.setOnTouchListener(touchHandler);

        // One typeface is loaded from the assets and shared by all four buttons, each drawn bold.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Sanskrit2003.ttf");
        ButtonMarathi.setTypeface(tf, Typeface.BOLD);
        ButtonGujarati.setTypeface(tf, Typeface.BOLD);
        ButtonAarti.setTypeface(tf, Typeface.BOLD);
        ButtonSangrah.setTypeface(tf, Typeface.BOLD);

    }

    /**
     * Tints a button while it is pressed and clears the tint on release or cancel.
     */
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

            // getAction rather than getActionMasked, so only the single-pointer down, up and
            // cancel codes match below; moves and other actions leave the tint as it is.
            int action = event.getAction();

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    // SRC_ATOP paints the fixed colour only over the drawn parts of the background
                    // drawable, keeping its shape.
                    v.getBackground().setColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();

                    break;

                case MotionEvent.ACTION_UP:
                // Release and cancel both clear the tint, so a touch that slides off the button
                // does not leave it coloured.
                case MotionEvent.ACTION_CANCEL:
                    v.getBackground().clearColorFilter();
                    v.invalidate();

                    break;
            }

            // Returning false leaves the event unconsumed, so the button still handles it and the
            // click listener fires on release.
            return false;
        }
    };

    View.OnClickListener clickHandler = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {

            // Each branch matches one button's id; a view with none of the four ids does nothing.
            if (ButtonMarathi.getId()==v.getId())
            {
                    // ReadActivity reads "Type" to choose the Marathi or Gujarati file and title.
                    Intent readMarathi = new Intent(getBaseContext(), ReadActivity.class);
                    readMarathi.putExtra("Type", "M");
                    startActivity(readMarathi);

            }
            else if (ButtonGujarati.getId()==v.getId())
            {
                Intent readGujarati = new Intent(getBaseContext(), ReadActivity.class);
                readGujarati.putExtra("Type", "G");
                startActivity(readGujarati);
            }

            else if (ButtonAarti.getId()==v.getId())
            {
                    Intent readAarti = new Intent(getBaseContext(), AartiActivity.class);
                    startActivity(readAarti);

            }

            else if (ButtonSangrah.getId()==v.getId())
            {
                Intent readSangrah = new Intent(getBaseContext(), SangrahActivity.class);
                startActivity(readSangrah);

            }

        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings1) {

            // The OK listener is empty because tapping a dialog button closes the dialog anyway; a
            // TextView as the view gives the centred black text.
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("About");
            TextView textView=new TextView(MainActivity.this);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(20);
            textView.setText("Dattabavani\n(Version 1.0)\n\n\nCopyright@2019\nExampleDev");
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            alertDialog.setView(textView);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog.show();
            return true;
        }

        else if (id == R.id.action_settings2) {

            // ACTION_VIEW with a web address lets an installed app such as a browser open it;
            // startActivity throws ActivityNotFoundException when no app can.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev&hl=en"));
            startActivity(intent);
            return true;
        }
        else if (id == R.id.action_settings3) {

            // Opened the same way; this branch relies on the shared return true at the end.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/" +
                    "p/learn-more-deploy-privacy-policy.html"));
            startActivity(intent);
        }

        // Every item, handled or not, returns true here, so none reaches the superclass.
        return true;
    }

}
