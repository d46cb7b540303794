package com.dorvolin.dattabavani;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the collection in sangrah.txt as pages like the aarti's, on the aarti screen's board.
 */
public class SangrahActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sangrah);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);

        setTitle("संग्रह");

        SharedPreferences settings = getApplicationContext().getSharedPreferences("DattabavaniPref", MODE_PRIVATE);
        ViewPager viewPager = findViewById(R.id.pager2);
        viewPager.setBackgroundColor(Color.parseColor(settings.getString("BGColor1", "#E4EBf2")));

        // Sections are separated by "*", as in aarti.txt.
        viewPager.setAdapter(new ViewPagerAdapter(this, AartiActivity.readFile("/assets/sangrah.txt").split("\\*")));
    }
}
