/*
 * Tests the Top Scorers tab of a three-team league, reached through scorersTab. They cover the
 * add-player panel, name checks, the 50-player limit, ranking by goals, deletion and what is saved
 * with the league. addPlayer and changeGoals drive the panel by clicking, then close it by
 * clicking dummyLayout. Each call needs the panel closed first, since the tab's add button stays
 * disabled while it is open.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.click;
import static com.rentalor.leaguetablecreatorandmanager.Driver.items;
import static com.rentalor.leaguetablecreatorandmanager.Driver.rows;
import static com.rentalor.leaguetablecreatorandmanager.Driver.select;
import static com.rentalor.leaguetablecreatorandmanager.Driver.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Driver.stored;
import static com.rentalor.leaguetablecreatorandmanager.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class TopScorersTest {

    private static LeagueTableActivity scorersTab(String name) {
        LeagueTableActivity league = Driver.league(name, "Ajax", "Benfica", "Celtic");
        showTab(league, 2);
        return league;
    }

    /** Opens the add-player panel, picks the team, types the name, adds; returns the name field. */
    static EditText addPlayer(LeagueTableActivity league, String team, String name) {
        // Two views share the id addPlayerLayoutBtn: the activity-wide lookup finds the tab button
        // that opens the panel, and the panel-scoped lookup below finds the one that adds.
        click(league, R.id.addPlayerLayoutBtn);
        Spinner teams = league.findViewById(R.id.spinnerTopScorers);
        // The spinner's parent is taken as the panel, so the name field and add button are looked
        // up inside it.
        View panel = (View) teams.getParent();
        select(teams, team);
        EditText field = panel.findViewById(R.id.playerEditText);
        type(field, name);
        click(panel.findViewById(R.id.addPlayerLayoutBtn));
        // The field is returned so callers can read the error shown for a refused name.
        return field;
    }

    private static List<List<String>> table(LeagueTableActivity league) {
        return rows((TableLayout) league.findViewById(R.id.tableLayout));
    }

    /** Taps a player's goals, presses + or - that often, then closes the panel. */
    private static void changeGoals(LeagueTableActivity league, int row, int button, int times) {
        TableLayout table = league.findViewById(R.id.tableLayout);
        // row + 1 skips the header row; cell 6 is the goals cell that opens the +/- panel.
        click(((TableRow) table.getChildAt(row + 1)).getChildAt(6));
        for (int i = 0; i < times; i++) {
            click(league, button);
        }
        click(league.findViewById(R.id.dummyLayout));
    }

    @Test
    public void playersAreAddedRankedByGoalsAndDeleted() throws Exception {
        LeagueTableActivity league = scorersTab("Scorers");
        click(league, R.id.addPlayerLayoutBtn);
        // While the panel is open the tab button is disabled; clicking dummyLayout closes the
        // panel and enables it again.
        assertFalse(league.findViewById(R.id.addPlayerLayoutBtn).isEnabled());
        assertEquals(Arrays.asList("Ajax", "Benfica", "Celtic"),
                items((Spinner) league.findViewById(R.id.spinnerTopScorers)));
        click(league.findViewById(R.id.dummyLayout));
        assertTrue(league.findViewById(R.id.addPlayerLayoutBtn).isEnabled());
        assertEquals(0, table(league).size());

        addPlayer(league, "Benfica", "Smith");
        addPlayer(league, "Ajax", "Jones");
        addPlayer(league, "Celtic", "Brown");
        // With everyone on 0 goals, players appear in the order they were added.
        assertEquals(Arrays.asList(Arrays.asList("1", "Smith", "Benfica", "0"), Arrays.asList("2", "Jones", "Ajax", "0"),
                Arrays.asList("3", "Brown", "Celtic", "0")), table(league));

        // Row 2 is Brown, who goes to 3 goals and to the top, so the next call's row 2 is now
        // Jones, who gets 2.
        changeGoals(league, 2, R.id.plusBtn, 3);
        changeGoals(league, 2, R.id.plusBtn, 2);
        assertEquals(Arrays.asList(Arrays.asList("1", "Brown", "Celtic", "3"), Arrays.asList("2", "Jones", "Ajax", "2"),
                Arrays.asList("3", "Smith", "Benfica", "0")), table(league));
        // Brown drops to 2 and ties with Jones; Jones, added earlier, is listed first even though
        // Brown was shown above him before.
        changeGoals(league, 0, R.id.minusBtn, 1);
        assertEquals(Arrays.asList(Arrays.asList("1", "Jones", "Ajax", "2"), Arrays.asList("2", "Brown", "Celtic", "2"),
                Arrays.asList("3", "Smith", "Benfica", "0")), table(league));

        TableLayout table = league.findViewById(R.id.tableLayout);
        // Child 3 is the third player row, Smith on 0 goals; pressing minus at 0 asks to delete
        // rather than going negative.
        click(((TableRow) table.getChildAt(3)).getChildAt(6));
        click(league, R.id.minusBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this player?", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(Arrays.asList("1", "Jones", "Ajax", "2"), Arrays.asList("2", "Brown", "Celtic", "2")),
                table(league));

        addPlayer(league, "Ajax", "Green");
        // Leaving the tab is done before reading the stored lists; player-index counts the three
        // players now held.
        showTab(league, 1);
        assertEquals(Arrays.asList("Green", "Jones", "Brown"), stored("player-name"));
        assertEquals(Arrays.asList("0", "2", "2"), stored("player-goals"));
        assertEquals(3, Driver.prefs().getInt("player-index", 0));
    }

    @Test
    public void namesAreCheckedAndFiftyPlayersAreTheLimit() {
        LeagueTableActivity league = scorersTab("Limit");
        // Each name with the error it must get: empty, 26 letters, and 7 upper-case letters.
        String[][] refused = {
                {"", "Please enter a player"},
                {"abcdefghijklmnopqrstuvwxyz", "Please do not exceed 25 letters and 6 upper case letters"},
                {"ABCDEFGhij", "Please do not exceed 25 letters and 6 upper case letters"},
        };
        for (String[] name : refused) {
            EditText field = addPlayer(league, "Ajax", name[0]);
            // String.valueOf turns a missing error into "null", so the assertion fails with the
            // name as its message.
            assertEquals(name[0], name[1], String.valueOf(field.getError()));
            // A refused add leaves the panel open, so it is closed before the next attempt.
            click(league.findViewById(R.id.dummyLayout));
        }
        assertEquals(0, table(league).size());
        for (int i = 0; i < 50; i++) {
            addPlayer(league, "Ajax", "Player " + i);
        }
        assertEquals(50, table(league).size());
        EditText field = addPlayer(league, "Ajax", "One too many");
        // The 51st add is refused on the name field and the table stays at 50.
        assertEquals("Maximum values reached, please delete some to add some more!", String.valueOf(field.getError()));
        click(league.findViewById(R.id.dummyLayout));
        assertEquals(50, table(league).size());
    }

    @Test
    public void theScorersShownOnBackAreSavedWithTheirLeagueOnly() throws Exception {
        LeagueTableActivity first = scorersTab("First");
        addPlayer(first, "Ajax", "Jones");
        // Row 1 is the first player row; one + press gives Jones 1 goal.
        click(((TableRow) ((TableLayout) first.findViewById(R.id.tableLayout)).getChildAt(1)).getChildAt(6));
        click(first, R.id.plusBtn);
        Driver.pressBack(first);
        assertEquals(Collections.singletonList("Jones"), stored("save-player-name0"));
        assertEquals(Collections.singletonList("1"), stored("save-player-goals0"));
        // The first league's scorers go to slot 0 keys.
        assertEquals(1, Driver.prefs().getInt("save-player-index0", 0));

        LeagueTableActivity second = Driver.league("Second", "Celtic", "Dundee");
        Driver.pressBack(second);
        // The -1 default shows save-player-index1 was written as 0; the second league has no
        // players, so its name list is absent or empty.
        assertEquals(0, Driver.prefs().getInt("save-player-index1", -1));
        assertTrue(stored("save-player-name1") == null || stored("save-player-name1").isEmpty());
    }
}
