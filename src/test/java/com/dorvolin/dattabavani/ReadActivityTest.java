/*
 * Robolectric tests of the reading screen opened by the Marathi and Gujarati buttons. They check
 * that the button's Type extra picks the text, that the text shows as rendered HTML, and that the
 * defaults apply when nothing is stored. The size and board dialogs write "FTSize", "BGColor" and
 * "TXColor", without the "1" suffix the aarti screen uses, and a later opening of either language
 * must read them back.
 */
package com.dorvolin.dattabavani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /**
     * The background colour is read from the myScreen layout's ColorDrawable, the view the stored
     * board colour is applied to.
     */
    private static int background(ReadActivity read) {
        return ((ColorDrawable) read.findViewById(R.id.myScreen).getBackground()).getColor();
    }

    @Test
    public void marathiButtonShowsTheMarathiTextAsHtmlWithDefaults() {
        ReadActivity read = Screens.open(R.id.btnDattaBavaniMarathi, ReadActivity.class);
        assertEquals("M", read.getIntent().getStringExtra("Type"));
        assertEquals("दत्तबावनी मराठी", read.getTitle().toString());
        TextView text = read.findViewById(R.id.TextPuja);
        String shown = text.getText().toString();
        // The text must be rendered from HTML, so line breaks appear as newlines and no "<br>" tag
        // is left in it.
        assertTrue(shown.startsWith("दत्तबावनी मराठी\nहा नमुना"));
        assertFalse(shown.contains("<br>"));
        assertTrue(text.getGlobalVisibleRect(new Rect()));
        // With empty preferences the screen falls back to 20 sp, black text and the #E4EBf2
        // background.
        assertEquals(20f, Screens.sp(text), 0.01);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(Color.parseColor("#E4EBf2"), background(read));
    }

    @Test
    public void gujaratiButtonShowsTheGujaratiText() {
        ReadActivity read = Screens.open(R.id.btnDattaBavaniGujarati, ReadActivity.class);
        assertEquals("दत्तबावनी गुजराती", read.getTitle().toString());
        TextView text = read.findViewById(R.id.TextPuja);
        assertTrue(text.getText().toString().contains("आ नमूनानुं लखाण"));
    }

    @Test
    public void sizeDialogStoresAndAppliesTheSizeAndKeepsIt() {
        ReadActivity read = Screens.open(R.id.btnDattaBavaniMarathi, ReadActivity.class);
        shadowOf(read).clickMenuItem(R.id.action_settings4);
        AlertDialog dialog = Screens.dialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The dialog message starts at the current size, follows the seek bar as it moves, and the
        // dialog closes once "Set" is pressed.
        assertEquals("Size : 20", message.getText().toString());
        Screens.setSize(30);
        assertEquals("Size : 30", message.getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("30", Screens.prefs().getString("FTSize", null));
        assertEquals(30f, Screens.sp(read.findViewById(R.id.TextPuja)), 0.01);

        // Opening the Gujarati text afterwards must reuse the size, because both languages share
        // the one "FTSize" key.
        ReadActivity again = Screens.open(R.id.btnDattaBavaniGujarati, ReadActivity.class);
        assertEquals(30f, Screens.sp(again.findViewById(R.id.TextPuja)), 0.01);
    }

    @Test
    public void boardSetsAndStoresColoursAndKeepsThem() {
        ReadActivity read = Screens.open(R.id.btnDattaBavaniMarathi, ReadActivity.class);
        shadowOf(read).clickMenuItem(R.id.action_settings5);
        // Board item 3 must set the background, switch the text to white and store both colours.
        Screens.pickBoard(3);
        assertEquals(Color.parseColor("#16365d"), background(read));
        assertEquals(Color.WHITE, ((TextView) read.findViewById(R.id.TextPuja)).getCurrentTextColor());
        assertEquals("#16365d", Screens.prefs().getString("BGColor", null));
        assertEquals("#ffffff", Screens.prefs().getString("TXColor", null));

        ReadActivity again = Screens.open(R.id.btnDattaBavaniMarathi, ReadActivity.class);
        assertEquals(Color.parseColor("#16365d"), background(again));
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.TextPuja)).getCurrentTextColor());
    }

    @Test
    public void backFinishesWithoutAnAd() {
        ReadActivity read = Screens.open(R.id.btnDattaBavaniMarathi, ReadActivity.class);
        // Back must be reported as handled and must finish the screen at once.
        assertTrue(read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(read.isFinishing());
    }
}
