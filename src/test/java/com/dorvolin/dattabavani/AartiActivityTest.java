/*
 * Robolectric tests of the aarti screen, always reached through the main screen's aarti button
 * with Screens.open. They check that each section becomes one page drawn in the "TXColor1",
 * "FTSize1" and "BGColor1" preferences, and that the instruction image shows on only the first
 * five openings. They also check that the size and board dialogs store new values and rebuild the
 * pages without leaving the current page. Robolectric gives each test fresh preferences, so counts
 * and styles start from their defaults.
 */
package com.dorvolin.dattabavani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AartiActivityTest {

    /** The text views of the pages the pager holds now. */
    private static List<TextView> pages(AartiActivity aarti) {
        // ViewPager holds only the current page and its near neighbours as children, so this
        // returns those pages and not every section; with two sections both are held.
        ViewPager pager = aarti.findViewById(R.id.pager1);
        List<TextView> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i).findViewById(R.id.txtPage));
        }
        return pages;
    }

    /** Opens the aarti, turns to its second page and chooses a menu item there. */
    private static AartiActivity onSecondPageChoose(int menuItem) {
        AartiActivity aarti = Screens.open(R.id.btnAarti, AartiActivity.class);
        ((ViewPager) aarti.findViewById(R.id.pager1)).setCurrentItem(1);
        shadowOf(aarti).clickMenuItem(menuItem);
        return aarti;
    }

    @Test
    public void aartiButtonShowsOnePagePerSectionInTheStoredStyle() {
        // The style must be stored before the screen opens, since the background and each page
        // read their preferences while being built; commit writes synchronously, so the values are
        // there in time.
        Screens.prefs().edit().putString("TXColor1", "#ffffff").putString("FTSize1", "25").putString("BGColor1", "#000000").commit();
        AartiActivity aarti = Screens.open(R.id.btnAarti, AartiActivity.class);
        assertEquals("दत्त आरती", aarti.getTitle().toString());
        assertEquals(2, ((ViewPager) aarti.findViewById(R.id.pager1)).getAdapter().getCount());
        // The stored background colour lands on the myScreen1 layout, not on the pager itself.
        assertEquals(Color.BLACK, ((ColorDrawable) aarti.findViewById(R.id.myScreen1).getBackground()).getColor());
        List<TextView> pages = pages(aarti);
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).getText().toString().startsWith("आरती पहिली\n"));
        // A visible rect shows the first page was actually laid out on screen, not just created.
        assertTrue(pages.get(0).getGlobalVisibleRect(new Rect()));
        assertTrue(pages.get(1).getText().toString().contains("आरती दुसरी"));
        for (TextView page : pages) {
            assertEquals(Color.WHITE, page.getCurrentTextColor());
            assertEquals(25f, Screens.sp(page), 0.01);
        }
    }

    @Test
    public void instructionShowsOnTheFirstFiveOpeningsForFiveSeconds() {
        for (int opening = 1; opening <= 5; opening++) {
            View instruction = Screens.open(R.id.btnAarti, AartiActivity.class).findViewById(R.id.imginstruction2);
            assertEquals(View.VISIBLE, instruction.getVisibility());
            // idleFor moves the looper clock on by 5000 ms, running the delayed task that hides
            // the image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(View.INVISIBLE, instruction.getVisibility());
        }
        // The sixth opening must not show it, and the count must stay at 5, so counting stops once
        // the limit is reached.
        View sixth = Screens.open(R.id.btnAarti, AartiActivity.class).findViewById(R.id.imginstruction2);
        assertEquals(View.INVISIBLE, sixth.getVisibility());
        assertEquals(5, Screens.prefs().getInt("Instruction_cnt2", 0));
    }

    @Test
    public void sizeDialogRebuildsThePagesInTheNewSizeOnTheSamePage() {
        AartiActivity aarti = onSecondPageChoose(R.id.action_settings6);
        Screens.setSize(32);
        // The size dialog stores the aarti size as a string under the "1" key, the form the page
        // adapter parses back.
        assertEquals("32", Screens.prefs().getString("FTSize1", null));
        assertEquals(1, ((ViewPager) aarti.findViewById(R.id.pager1)).getCurrentItem());
        for (TextView page : pages(aarti)) {
            assertEquals(32f, Screens.sp(page), 0.01);
        }
    }

    @Test
    public void boardChangesBackgroundAndRebuildsThePagesInTheNewColourOnTheSamePage() {
        AartiActivity aarti = onSecondPageChoose(R.id.action_settings7);
        Screens.pickBoard(4);
        // Board item 4 must set this background, store it together with white text, and redraw the
        // held pages white.
        assertEquals(Color.parseColor("#996fb9"), ((ColorDrawable) aarti.findViewById(R.id.myScreen1).getBackground()).getColor());
        assertEquals("#996fb9", Screens.prefs().getString("BGColor1", null));
        assertEquals("#ffffff", Screens.prefs().getString("TXColor1", null));
        assertEquals(1, ((ViewPager) aarti.findViewById(R.id.pager1)).getCurrentItem());
        for (TextView page : pages(aarti)) {
            assertEquals(Color.WHITE, page.getCurrentTextColor());
        }
    }

    @Test
    public void backFinishesWithoutAnAd() {
        AartiActivity aarti = Screens.open(R.id.btnAarti, AartiActivity.class);
        // The screen must report the back key as handled and be finishing straight away, with no
        // interstitial shown first.
        assertTrue(aarti.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(aarti.isFinishing());
    }
}
