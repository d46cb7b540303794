/*
 * Each helper works on Robolectric's main looper, latest dialog or the app's preference file, so
 * order matters: a dialog helper acts on whichever dialog was shown last, and open runs pending
 * tasks before it returns.
 */
package com.dorvolin.dattabavani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: reach a screen as a user does, from MainActivity's buttons, and work its dialogs. */
final class Screens {

    static <T extends Activity> T open(int buttonId, Class<T> screen) {
        // A new launcher is built on each call. Its button is clicked and the started intent is
        // taken off the queue, and the assert fails if the intent names a different screen. The
        // target is then built from that same intent, so extras such as Type reach it. Idling lets
        // work it posted while setting up run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The cast throws if the latest dialog is not an androidx AlertDialog, or returns null
        // when no dialog has been shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Moves the size dialog's seek bar to size and presses "Set". */
    static void setSize(int size) {
        AlertDialog dialog = dialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((SeekBar) custom.getChildAt(0)).setProgress(size);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickBoard(int board) {
        // The board is the list position of the item clicked, counted from 0.
        shadowOf(dialog().getListView()).performItemClick(board);
        idle();
    }

    /** A text view's size in sp, the unit the screens store. */
    static float sp(TextView text) {
        // getTextSize gives pixels; dividing by scaledDensity gives sp, so 40 px at a
        // scaledDensity of 2 reads as 20 sp.
        return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
    }

    static SharedPreferences prefs() {
        // The file name matches the one the activities use, so tests read and seed the app's own
        // settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DattabavaniPref", Context.MODE_PRIVATE);
    }
}
