/*
 * Robolectric tests for the competition settings screen, opened from the main menu after
 * last-league-index is seeded, so the forwarded index can be checked. proceed presses the continue
 * button and returns the extras of the started team screen, or null when the screen did not move
 * on; that null is how rejected names and the confirmation dialog are detected. The tests cover
 * the default spinner values, the name rules, switching between league and tournament, and the
 * confirmation asked for large tournaments.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.click;
import static com.rentalor.leaguetablecreatorandmanager.Driver.items;
import static com.rentalor.leaguetablecreatorandmanager.Driver.next;
import static com.rentalor.leaguetablecreatorandmanager.Driver.select;
import static com.rentalor.leaguetablecreatorandmanager.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class LeagueSettingsActivityTest {

    private LeagueSettingsActivity settings;

    @Before
    public void openFromTheMainMenu() {
        // Seeding 2 shows that the index is read from preferences rather than defaulting to 0;
        // commit writes it before the menu reads it.
        Driver.prefs().edit().putInt("last-league-index", 2).commit();
        MainActivity main = Driver.mainMenu();
        click(main, R.id.newLeagueMenuBtn);
        settings = next(main, LeagueSettingsActivity.class);
    }

    private Spinner spinner(int id) {
        return (Spinner) settings.findViewById(id);
    }

    private Bundle proceed() {
        click(settings, R.id.addSettingsBtn);
        // A null here means nothing was started; the call also takes the intent off the queue, so
        // a later proceed sees only newer starts.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(AddTeamsListActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    @Test
    public void aLeagueGoesOnToTheTeamsWithEverySetting() {
        // spinner2 holds the win points 1 to 5 with 3 as default, and spinner3 the draw points 1
        // to 3 with 1 as default, as the extras below confirm.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), items(spinner(R.id.spinner2)));
        assertEquals(Arrays.asList("1", "2", "3"), items(spinner(R.id.spinner3)));
        assertEquals("3", spinner(R.id.spinner2).getSelectedItem());
        assertEquals("1", spinner(R.id.spinner3).getSelectedItem());
        // In league mode the teams-per-group spinner starts disabled.
        assertFalse(spinner(R.id.numberTeamsPerGroupSpinner).isEnabled());

        type(settings.findViewById(R.id.leagueNameEditText), "Sunday League 2.0");
        select(spinner(R.id.spinner3), "2");
        click(settings, R.id.revengeOffRadioBtn);
        Bundle extras = proceed();

        assertEquals("Sunday League 2.0", extras.getString("league-name"));
        // The seeded last-league-index of 2 passes through MainActivity and the settings screen
        // unchanged.
        assertEquals(2, extras.getInt("league-index"));
        assertEquals(3, extras.getInt("win-points"));
        assertEquals(2, extras.getInt("draw-points"));
        assertFalse(extras.getBoolean("revenge-state"));
        assertTrue(extras.getBoolean("is-league"));
        assertFalse(extras.getBoolean("is-tournament"));
        // A league sends 0 for both group settings.
        assertEquals(0, extras.getInt("teams-per-group"));
        assertEquals(0, extras.getInt("number-of-groups"));
    }

    @Test
    public void badNamesShowTheirErrorAndStay() {
        EditText name = settings.findViewById(R.id.leagueNameEditText);
        // Empty, 31 characters, 9 capitals, '_' and '!' are each rejected with their own message.
        String[][] cases = {
                {"", "Please enter a name for your league"},
                {"abcdefghijklmnopqrstuvwxyz12345", "Names have a limit of 30 characters and 8 upper case letters"},
                {"ABCDEFGHI", "Names have a limit of 30 characters and 8 upper case letters"},
                {"Cup_final", "Please do not use special characters"},
                {"Liga!", "Please do not use special characters"},
        };
        for (String[] c : cases) {
            type(name, c[0]);
            // A null from proceed shows the screen kept the user and started nothing.
            assertNull(c[0], proceed());
            assertEquals(c[0], c[1], String.valueOf(name.getError()));
        }
        // Accepted at both limits, 8 capitals and exactly 30 characters, with a space, '?', '.',
        // '-' and digits all allowed.
        type(name, "ABCDEFGH ok? 1.2-3 abcdefghijk");
        assertEquals("ABCDEFGH ok? 1.2-3 abcdefghijk", proceed().getString("league-name"));
    }

    @Test
    public void theTournamentButtonFillsTheGroupSpinnersAndUncheckingEmptiesThem() {
        type(settings.findViewById(R.id.leagueNameEditText), "Cup");
        click(settings, R.id.tournamentRadioBtn);
        assertTrue(spinner(R.id.numberTeamsPerGroupSpinner).isEnabled());
        assertEquals(Arrays.asList("4", "6", "8", "10", "12"), items(spinner(R.id.numberTeamsPerGroupSpinner)));
        assertEquals(Arrays.asList("2", "4", "6", "8"), items(spinner(R.id.numberGroupsSpinner)));
        // Without touching the spinners, a tournament sends 4 teams per group (the first entry)
        // and 8 groups (the last entry), and return fixtures stay on by default.
        Bundle extras = proceed();
        assertTrue(extras.getBoolean("revenge-state"));
        assertTrue(extras.getBoolean("is-tournament"));
        assertFalse(extras.getBoolean("is-league"));
        assertEquals(4, extras.getInt("teams-per-group"));
        assertEquals(8, extras.getInt("number-of-groups"));

        // Switching back to league empties and disables both group spinners, so their values fall
        // back to 0; choosing tournament again refills them.
        click(settings, R.id.leagueRadioBtn);
        assertFalse(spinner(R.id.numberTeamsPerGroupSpinner).isEnabled());
        assertFalse(spinner(R.id.numberGroupsSpinner).isEnabled());
        assertEquals(0, spinner(R.id.numberTeamsPerGroupSpinner).getAdapter().getCount());
        assertEquals(0, spinner(R.id.numberGroupsSpinner).getAdapter().getCount());
        extras = proceed();
        assertTrue(extras.getBoolean("is-league"));
        assertEquals(0, extras.getInt("teams-per-group"));
        assertEquals(0, extras.getInt("number-of-groups"));

        click(settings, R.id.tournamentRadioBtn);
        assertEquals(Arrays.asList("4", "6", "8", "10", "12"), items(spinner(R.id.numberTeamsPerGroupSpinner)));
    }

    @Test
    public void overFiftyTeamsAsksFirst() {
        type(settings.findViewById(R.id.leagueNameEditText), "Big cup");
        click(settings, R.id.tournamentRadioBtn);
        // 10 per group × 6 groups = 60 teams, which is over fifty, so continuing asks for
        // confirmation first; the default 4 × 8 = 32 went straight on.
        select(spinner(R.id.numberTeamsPerGroupSpinner), "10");
        select(spinner(R.id.numberGroupsSpinner), "6");

        assertNull(proceed());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("High number of processes", shadowOf(dialog).getTitle().toString());
        // Cancelling starts nothing, and pressing continue again opens a new dialog whose positive
        // button goes on with the chosen sizes.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(shadowOf(settings).getNextStartedActivity());

        assertNull(proceed());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Bundle extras = shadowOf(settings).getNextStartedActivity().getExtras();
        assertEquals(10, extras.getInt("teams-per-group"));
        assertEquals(6, extras.getInt("number-of-groups"));
    }
}
