/*
 * Static helpers shared by the activity tests, built on Robolectric shadows. Each action on a view
 * idles the main looper afterwards, so posted work has finished before a test reads the screen.
 * Screens are chained: mainMenu builds the first activity, and next builds whichever activity the
 * previous one started after checking its class. newCompetition, create and league combine these
 * into whole user journeys, and the reading helpers turn views back into strings for assertions.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jay.igsn.ikja.xoilyc.R;

/** Drives the app's screens as a person would: clicks, typing, the intents the app sends. */
final class Driver {

    private Driver() {
    }

    /**
     * Opens the same preferences file that MainActivity reads last-league-index from, so tests can
     * seed or inspect the app's stored state.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
    }

    /** The list stored under a key of the preferences file, as the app serialized it. */
    static List<?> stored(String key) throws Exception {
        // Expects the key to have been written by the app; the cast assumes the stored object is a
        // List.
        return (List<?>) ObjectSerializer.deserialize(prefs().getString(key, null));
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now, including those posted by
        // click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that {@code from} started last, which must be {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Touch mode is set before the activity is created, so its views start in the mode a
        // touchscreen user sees.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup takes the activity through create, start, postCreate, resume and visible, and the
        // intent hands it the extras the previous screen sent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity mainMenu() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    /**
     * Matches by equals on the adapter's item, so the text must match exactly; an item that is not
     * offered fails the test instead of being ignored.
     */
    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // A spinner without an adapter yields an empty list, and items are converted to strings,
        // so numeric entries compare as text.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    static void pressBack(Activity activity) {
        // Sends the BACK key through the activity's key dispatch rather than calling onBackPressed
        // directly.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Main menu, New League, the settings (return fixtures on or off; a tournament has 2 groups of
     * 4), then the team screen.
     */
    static AddTeamsListActivity newCompetition(String name, boolean returnFixtures, boolean tournament) {
        MainActivity main = mainMenu();
        click(main, R.id.newLeagueMenuBtn);
        LeagueSettingsActivity settings = next(main, LeagueSettingsActivity.class);
        type(settings.findViewById(R.id.leagueNameEditText), name);
        click(settings, returnFixtures ? R.id.revengeOnRadioBtn : R.id.revengeOffRadioBtn);
        if (tournament) {
            click(settings, R.id.tournamentRadioBtn);
            // Teams per group keeps its first entry, and the group count is chosen by its label
            // text.
            select((Spinner) settings.findViewById(R.id.numberGroupsSpinner), "2");
        }
        click(settings, R.id.addSettingsBtn);
        return next(settings, AddTeamsListActivity.class);
    }

    static void addTeams(AddTeamsListActivity screen, String... teams) {
        for (String team : teams) {
            type(screen.findViewById(R.id.userInputText), team);
            click(screen, R.id.addTeamsButton);
        }
    }

    /** Create, optionally colours (green, yellow, red; null leaves one), then the overlay's button. */
    static LeagueTableActivity create(AddTeamsListActivity screen, String... colours) {
        click(screen, R.id.createTableButton);
        // With no colours the check box is never ticked. Otherwise all three entries are read, so
        // a non-empty colours array needs at least three elements.
        if (colours.length > 0) {
            click(screen, R.id.checkBox);
            int[] spinners = {R.id.greenSpinner, R.id.yellowSpinner, R.id.redSpinner};
            for (int i = 0; i < spinners.length; i++) {
                if (colours[i] != null) {
                    select((Spinner) screen.findViewById(spinners[i]), colours[i]);
                }
            }
        }
        // The overlay's button starts the table screen, which next then builds from that intent.
        click(screen, R.id.newLeagueBtn);
        return next(screen, LeagueTableActivity.class);
    }

    static LeagueTableActivity league(String name, String... teams) {
        AddTeamsListActivity screen = newCompetition(name, false, false);
        addTeams(screen, teams);
        // No colours are passed, so the league uses the settings defaults with return fixtures off
        // and no colour choices.
        return create(screen);
    }

    static void showTab(Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position);
        idle();
    }

    /** Destroys a tab's view and builds it again on the same fragment, as a pager does with a tab out of reach. */
    static void rebuildTab(LeagueTableActivity activity, int position) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
        // id>:<position>, so this finds the instance the pager made for that tab.
        Fragment tab = manager.findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        // commitNow applies each transaction at once, so the detach destroys the tab's view before
        // the attach builds it again on the same fragment instance.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        idle();
    }

    /** The texts of a table's rows below its header; separators and group headings left out. */
    static List<List<String>> rows(TableLayout table) {
        List<List<String>> rows = new ArrayList<>();
        // Starts at 1 to skip the header row at index 0; children that are not TableRows are
        // dropped.
        for (int r = 1; r < table.getChildCount(); r++) {
            if (table.getChildAt(r) instanceof TableRow) {
                rows.add(texts((TableRow) table.getChildAt(r)));
            }
        }
        return rows;
    }

    static List<String> texts(ViewGroup row) {
        List<String> texts = new ArrayList<>();
        for (int c = 0; c < row.getChildCount(); c++) {
            View cell = row.getChildAt(c);
            // Empty TextViews are dropped but EditTexts always count, so an empty score field
            // still yields an empty string and the column positions hold.
            if (cell instanceof TextView && ((TextView) cell).getText().length() > 0 || cell instanceof EditText) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    /** The fixture row of home against away in a fixture table. */
    static TableRow match(TableLayout fixtures, String home, String away) {
        for (int r = 0; r < fixtures.getChildCount(); r++) {
            View row = fixtures.getChildAt(r);
            // A fixture row is recognised by its five cells, with the home name at 0 and the away
            // name at 4; cells 1 and 3 are the fields that score fills.
            if (row instanceof TableRow && ((TableRow) row).getChildCount() == 5
                    && ((TextView) ((TableRow) row).getChildAt(0)).getText().toString().equals(home)
                    && ((TextView) ((TableRow) row).getChildAt(4)).getText().toString().equals(away)) {
                return (TableRow) row;
            }
        }
        throw new AssertionError("no match " + home + " v " + away);
    }

    /** Types a result into a match row, as a person types both scores. */
    static void score(TableRow match, String home, String away) {
        // The home field is filled and the looper idled before the away field is touched.
        type(match.getChildAt(1), home);
        type(match.getChildAt(3), away);
    }
}
