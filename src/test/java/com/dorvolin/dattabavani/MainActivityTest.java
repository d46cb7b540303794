/*
 * Robolectric tests of the launcher screen: its title, icon and four bold buttons, the tint shown
 * while a button is pressed, and the sangrah screen that one of them opens. They also cover the
 * three menu items: a dialog with the version, and two view intents for outside pages. Started
 * activities are read from Robolectric's queue, and getNextStartedActivity removes each intent as
 * it returns it.
 */
package com.dorvolin.dattabavani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own launcher driven through
     * setup to the resumed state.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launcherShowsTitleIconAndFourButtonsInTheFont() {
        assertEquals("दत्तबावनी", main.getTitle().toString());
        // DISPLAY_SHOW_HOME has to be set in the display options bitmask, or the launcher icon is
        // hidden.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        // Each of the four buttons must have text and use a bold typeface.
        for (int id : new int[] {R.id.btnDattaBavaniMarathi, R.id.btnDattaBavaniGujarati, R.id.btnAarti, R.id.btnsangrah}) {
            Button button = main.findViewById(id);
            assertFalse(button.getText().toString().isEmpty());
            assertEquals(Typeface.BOLD, button.getTypeface().getStyle());
        }
    }

    @Test
    public void pressTintsTheButtonAndCancelOrReleaseClearsIt() {
        Button aarti = main.findViewById(R.id.btnAarti);
        long now = SystemClock.uptimeMillis();
        // The touch at (5, 5) falls inside the button; pressing must put the filter on layer 0 of
        // its layered background.
        aarti.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        LayerDrawable bg = (LayerDrawable) aarti.getBackground();
        assertEquals(new PorterDuffColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP), bg.getDrawable(0).getColorFilter());
        // Cancelling the gesture must clear the tint without any click.
        aarti.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertNull(bg.getDrawable(0).getColorFilter());
        aarti.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Releasing also clears the tint, but it counts as a click. Android posts that click to
        // the looper, so the test idles before looking for the aarti screen's intent.
        aarti.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(bg.getDrawable(0).getColorFilter());
        Screens.idle();
        assertEquals(AartiActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sangrahShowsOnePagePerSection() {
        SangrahActivity sangrah = Screens.open(R.id.btnsangrah, SangrahActivity.class);
        assertEquals("संग्रह", sangrah.getTitle().toString());
        ViewPager pager = sangrah.findViewById(R.id.pager2);
        // The sangrah text splits on "*" into three sections, so the adapter reports three pages.
        assertEquals(3, pager.getAdapter().getCount());
        TextView first = pager.getChildAt(0).findViewById(R.id.txtPage);
        assertTrue(first.getText().toString().contains("संग्रह पहिला"));
    }

    @Test
    public void aboutShowsVersionAndOk() {
        shadowOf(main).clickMenuItem(R.id.action_settings1);
        AlertDialog about = Screens.dialog();
        assertTrue(about.isShowing());
        // The About dialog puts its text in a custom view; its first child must carry the version
        // string.
        assertEquals("About", ((TextView) about.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ViewGroup custom = about.findViewById(androidx.appcompat.R.id.custom);
        assertTrue(((TextView) custom.getChildAt(0)).getText().toString().contains("(Version 1.0)"));
        assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void moreAppsAndPrivacyOpenTheirPages() {
        shadowOf(main).clickMenuItem(R.id.action_settings2);
        // Each menu item must fire an ACTION_VIEW intent with its own fixed address, taken from
        // the queue in the order the items were clicked.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev&hl=en", more.getDataString());
        shadowOf(main).clickMenuItem(R.id.action_settings3);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/p/learn-more-deploy-privacy-policy.html", privacy.getDataString());
    }
}
