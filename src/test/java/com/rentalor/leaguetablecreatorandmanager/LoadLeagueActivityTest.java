/*
 * Checks the load screen: competitions saved on back are listed one row per slot with Load and
 * Delete buttons, and Load brings back fixtures, standings and scorers. It also checks that back
 * on a loaded league writes to its own slot, and that Delete, after a confirmation dialog, removes
 * the slot from the list and from preferences. savedList opens the screen from the menu, and table
 * returns its rows.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.addTeams;
import static com.rentalor.leaguetablecreatorandmanager.Driver.click;
import static com.rentalor.leaguetablecreatorandmanager.Driver.create;
import static com.rentalor.leaguetablecreatorandmanager.Driver.newCompetition;
import static com.rentalor.leaguetablecreatorandmanager.Driver.next;
import static com.rentalor.leaguetablecreatorandmanager.Driver.rows;
import static com.rentalor.leaguetablecreatorandmanager.Driver.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Driver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class LoadLeagueActivityTest {

    private static LoadLeagueActivity savedList(MainActivity menu) {
        click(menu, R.id.loadLeagueMenuBtn);
        return next(menu, LoadLeagueActivity.class);
    }

    private static TableLayout table(LoadLeagueActivity saved) {
        return saved.findViewById(R.id.tableLayout);
    }

    @Test
    public void savedCompetitionsAreListedReloadedAndDeleted() {
        // Two results and a scorer give the first league state that the reload must restore
        // exactly.
        LeagueTableActivity league = Driver.league("First", "Ajax", "Benfica", "Celtic");
        TableLayout fixtures = league.findViewById(R.id.fixtureListTable);
        LeagueTest.result(fixtures, "Ajax", "Benfica", 2, 0);
        LeagueTest.result(fixtures, "Celtic", "Benfica", 1, 1);
        showTab(league, 0);
        List<List<String>> standings = rows((TableLayout) league.findViewById(R.id.leaguetable));
        showTab(league, 2);
        TopScorersTest.addPlayer(league, "Celtic", "Brown");
        Driver.pressBack(league);
        // The third argument true makes this a tournament of two four-team groups.
        AddTeamsListActivity cup = newCompetition("Cup", false, true);
        addTeams(cup, "A1", "A2", "A3", "A4", "B1", "B2", "B3", "B4");
        LeagueTableActivity tournament = create(cup);
        Driver.pressBack(tournament);
        MainActivity menu = next(tournament, MainActivity.class);
        // Two competitions saved, so the next free slot index is 2.
        assertEquals(2, Driver.prefs().getInt("last-league-index", 0));

        LoadLeagueActivity saved = savedList(menu);
        assertEquals(2, table(saved).getChildCount());
        TableRow first = (TableRow) table(saved).getChildAt(0);
        TableRow second = (TableRow) table(saved).getChildAt(1);
        assertEquals(Arrays.asList("First", "Load", "Delete"), texts(first));
        assertEquals(Arrays.asList("Cup", "Load", "Delete"), texts(second));
        // The league name is black and the tournament name uses the primary colour, so the list
        // tells the two kinds apart.
        assertEquals(Color.BLACK, ((TextView) first.getChildAt(0)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(saved, R.color.colorPrimary), ((TextView) second.getChildAt(0)).getCurrentTextColor());

        // Cell 1 of a row is its Load button.
        click(first.getChildAt(1));
        LeagueTableActivity loaded = next(saved, LeagueTableActivity.class);
        TableRow match = Driver.match((TableLayout) loaded.findViewById(R.id.fixtureListTable), "Ajax", "Benfica");
        // The Ajax-Benfica row shows Ajax at home, so the 2-0 comes back in the same fields.
        assertEquals("2", ((EditText) match.getChildAt(1)).getText().toString());
        assertEquals("0", ((EditText) match.getChildAt(3)).getText().toString());
        showTab(loaded, 0);
        assertEquals(standings, rows((TableLayout) loaded.findViewById(R.id.leaguetable)));
        showTab(loaded, 2);
        assertEquals(Collections.singletonList(Arrays.asList("1", "Brown", "Celtic", "0")),
                rows((TableLayout) loaded.findViewById(R.id.tableLayout)));
        // Adding a player to the loaded league and leaving must update slot 0, not take a new
        // slot.
        TopScorersTest.addPlayer(loaded, "Ajax", "Jones");
        Driver.rebuildTab(loaded, 1);
        Driver.pressBack(loaded);
        // last-league-index stays 2 and slot 0 now holds two players.
        assertEquals(2, Driver.prefs().getInt("last-league-index", 0));
        assertEquals(2, Driver.prefs().getInt("save-player-index0", 0));

        saved = savedList(next(loaded, MainActivity.class));
        // Cell 2 of the second row is the Cup's Delete button.
        click(((TableRow) table(saved).getChildAt(1)).getChildAt(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this league?", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The row disappears at once, before the screen is reopened.
        assertEquals(1, table(saved).getChildCount());
        Driver.pressBack(saved);
        assertTrue(saved.isFinishing());
        saved = savedList(next(saved, MainActivity.class));
        assertEquals(1, table(saved).getChildCount());
        assertEquals("First", texts((TableRow) table(saved).getChildAt(0)).get(0));
        // Reopening proves the deletion reached preferences: slot 1's name key is gone and slot 0
        // keeps "First".
        assertNull(Driver.prefs().getString("save-league-name1", null));
        assertEquals("First", Driver.prefs().getString("save-league-name0", null));
    }
}
