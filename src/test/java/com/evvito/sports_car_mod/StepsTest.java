/*
 * Drives the three step screens with an item extra. It checks the picture each screen loads, the
 * rating dialog on step one, and the progress texts of each simulated phase. It also checks the
 * screen opened next and that it carries the same item. Pictures are compared by pixels, which
 * needs the native graphics mode.
 */
package com.evvito.sports_car_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsTest {

    @Before
    public void setUp() {
        Host.resetAds();
    }

    @Test
    public void stepOneRatesOnceThenDownloadsAndSavesToNext() throws Exception {
        // Item "2" on step one gives the asset prefix followed by "1" and then "2".
        Activity activity = start(UnoHqif5hbntActivity.class, "2");
        assertPicture(activity, "Cg5ldxhzf/swd1b9h12.jpg");
        // The rating dialog appears on the first start and is found under its fragment tag.
        assertTrue(activity.getFragmentManager().findFragmentByTag("custom-dialog") instanceof RateMeDialog);

        assertPhases(download(activity, R.id.nxotHqif5hbntstpbtotn),
                "% downloaded", "Download complete", "% saved", "Saved");
        // Next opens step two with the same item and restores the start state: download enabled,
        // text empty.
        assertNext(activity, DuoHqif5hbntActivity.class, "2");
        assertTrue(activity.findViewById(R.id.dwonHqif5hbntbtotn).isEnabled());
        assertEquals("", ((TextView) activity.findViewById(R.id.txHqif5hbntPrgoro)).getText().toString());

        // A second start in the same test finds the flag stored and adds no rating dialog.
        assertNull(start(UnoHqif5hbntActivity.class, "2").getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void stepTwoExtractsAndInstallsToNext() throws Exception {
        Activity activity = start(DuoHqif5hbntActivity.class, "5");
        assertPicture(activity, "Cg5ldxhzf/swd1b9h25.jpg");
        assertPhases(download(activity, R.id.nxotHqif5hbntstpbtotn),
                "% extracted", "Extracted", "% installed", "Installed");
        assertNext(activity, TreActivity.class, "5");
    }

    @Test
    public void stepThreeRunsOnePhaseThenShowsTheInfo() throws Exception {
        Activity activity = start(TreActivity.class, "6");
        assertPicture(activity, "Cg5ldxhzf/swd1b9h36.jpg");
        // The info view stays hidden until the single phase has finished.
        assertFalse(activity.findViewById(R.id.txtpa42hau4wIotgo).isShown());
        assertPhases(download(activity, R.id.txtpa42hau4wIotgo), "% ready", "Ready");
    }

    @Test
    public void itemWithoutPictureLeavesTheViewEmpty() {
        // Item 7 has no picture, so the view ends up with a drawable whose bitmap is null.
        ImageView view = start(DuoHqif5hbntActivity.class, "7").findViewById(R.id.imgoVioHqif5hbntBig);
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static Activity start(Class<? extends Activity> screen, String item) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("Mpa42hau4womom", item)).setup().get();
    }

    private static void assertPicture(Activity activity, String asset) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgoVioHqif5hbntBig)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel.
        assertTrue(BitmapFactory.decodeStream(activity.getAssets().open(asset)).sameAs(shown));
    }

    /** Presses download and returns the progress texts shown until the view 'last' shows. */
    private static List<String> download(Activity activity, int last) throws Exception {
        final List<String> texts = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.txHqif5hbntPrgoro)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        View button = activity.findViewById(R.id.dwonHqif5hbntbtotn);
        button.performClick();
        // Checked right after the click, before any posted update has run.
        assertFalse(button.isEnabled());
        assertTrue(activity.findViewById(R.id.prgorpa42hau4wBoro).isShown());
        View end = activity.findViewById(last);
        // Pumps the main looper until the given view becomes visible; for steps one and two that
        // is the next button.
        Host.runUntil(end::isShown);
        return texts;
    }

    /** The texts hold each mark in that order, and end with the last. */
    private static void assertPhases(List<String> texts, String... marks) {
        // Each mark is searched from where the previous one was found, matching by endsWith, so "%
        // downloaded" matches "37% downloaded". The final text must equal the last mark exactly,
        // for example "Saved".
        int at = 0;
        for (String mark : marks) {
            while (at < texts.size() && !texts.get(at).endsWith(mark)) at++;
            assertTrue(mark + " in " + texts, at < texts.size());
        }
        assertEquals(marks[marks.length - 1], texts.get(texts.size() - 1));
    }

    private static void assertNext(Activity activity, Class<?> next, String item) {
        activity.findViewById(R.id.nxotHqif5hbntstpbtotn).performClick();
        // The started intent must target the next screen and carry the item under the same extra
        // key.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertEquals(item, started.getStringExtra("Mpa42hau4womom"));
    }
}
