/*
 * Robolectric tests for the team-entry screen, each starting from a fresh competition built
 * through Driver, so the screen gets the same extras the settings screen sends. The tests check
 * how entered names are validated, counted, removed and reordered, and how named team lists are
 * stored in preferences, loaded back and deleted. They also check what the create overlay puts
 * into the intent for the table screen: the padded team list, the colour choices and the blank
 * score lists. Small helpers read the list, the counter, the status image and the input error
 * straight from the views, so each assertion is on what a person would see or on the intent's
 * extras.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.addTeams;
import static com.rentalor.leaguetablecreatorandmanager.Driver.click;
import static com.rentalor.leaguetablecreatorandmanager.Driver.items;
import static com.rentalor.leaguetablecreatorandmanager.Driver.newCompetition;
import static com.rentalor.leaguetablecreatorandmanager.Driver.select;
import static com.rentalor.leaguetablecreatorandmanager.Driver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class AddTeamsListActivityTest {

    /**
     * Reads names from the ListView's adapter rather than its child views, so rows that are not
     * laid out still count.
     */
    private static List<String> shownTeams(AddTeamsListActivity screen) {
        ListView list = screen.findViewById(R.id.listView);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            teams.add((String) list.getAdapter().getItem(i));
        }
        return teams;
    }

    private static String counter(AddTeamsListActivity screen) {
        return ((TextView) screen.findViewById(R.id.teamsCountText)).getText().toString();
    }

    /**
     * Compares drawables by the resource id the Robolectric shadow says they were created from,
     * since a Drawable carries no id of its own.
     */
    private static int statusImage(AddTeamsListActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId();
    }

    /**
     * String.valueOf turns a missing error into the text "null", so a field without an error never
     * equals an expected message.
     */
    private static String error(AddTeamsListActivity screen) {
        return String.valueOf(((EditText) screen.findViewById(R.id.userInputText)).getError());
    }

    @Test
    public void teamsAreCheckedCountedRemovedAndShuffled() {
        AddTeamsListActivity screen = newCompetition("Sunday", false, false);
        assertEquals("Teams: 0", counter(screen));
        // Each pair is an input and the error it should leave on the field: empty, 21 characters,
        // 7 capitals, and a '#' character.
        String[][] refused = {
                {"", "Please enter a team"},
                {"abcdefghijklmnopqrstu", "Teams have a limit of 20 characters and 6 upper case letters"},
                {"ABCDEFG", "Teams have a limit of 20 characters and 6 upper case letters"},
                {"Team#1", "Please do not use special characters"},
        };
        for (String[] team : refused) {
            addTeams(screen, team[0]);
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(team[0], team[1], error(screen));
        }
        // 19 characters with exactly 6 capitals sits on both limits and is accepted; a single team
        // still shows the negative image.
        addTeams(screen, "ABCDEF abcdefghijkl");
        assertEquals(R.drawable.negative_img, statusImage(screen));
        // The duplicate is refused, and the next assertion shows the field is emptied in that case
        // too.
        addTeams(screen, "ABCDEF abcdefghijkl");
        assertEquals("Teams must have different names", error(screen));
        assertEquals("", ((EditText) screen.findViewById(R.id.userInputText)).getText().toString());
        // Spaces and dots pass the special-character rule that '#' failed.
        addTeams(screen, "Rovers 2.0");
        assertEquals(Arrays.asList("ABCDEF abcdefghijkl", "Rovers 2.0"), shownTeams(screen));
        assertEquals("Teams: 2", counter(screen));
        assertEquals(R.drawable.positive_img, statusImage(screen));

        ListView list = screen.findViewById(R.id.listView);
        // Clicking a row removes that team, so the count falls to one and the image turns negative
        // again: two teams is where it turns positive.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Collections.singletonList("Rovers 2.0"), shownTeams(screen));
        assertEquals("Teams: 1", counter(screen));
        assertEquals(R.drawable.negative_img, statusImage(screen));

        List<String> teams = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J");
        addTeams(screen, teams.toArray(new String[0]));
        List<String> before = shownTeams(screen);
        // With 11 teams there are 11! = 39,916,800 orderings, so a shuffle keeps the same order
        // about once in 40 million. Sorting copies of both lists then confirms that the same teams
        // remain.
        click(screen, R.id.shuffleTeamsButton);
        assertNotEquals(before, shownTeams(screen));
        List<String> after = new ArrayList<>(shownTeams(screen));
        Collections.sort(after);
        Collections.sort(before);
        assertEquals(before, after);
    }

    /**
     * Opens the saved-lists overlay and returns its table; the table is null while the overlay is
     * closed, which the later assertNull checks rely on.
     */
    private static TableLayout savedLists(AddTeamsListActivity screen) {
        click(screen, R.id.loadListTextView);
        return screen.findViewById(R.id.listTable);
    }

    @Test
    public void teamListsAreSavedLoadedAndDeleted() {
        // A saved list takes the competition's name, which is why the rows below read Sunday and
        // Cup.
        AddTeamsListActivity first = newCompetition("Sunday", false, false);
        // With nothing saved yet, loading only shows a toast; saving an empty list is refused the
        // same way.
        click(first, R.id.loadListTextView);
        assertEquals("No lists found", ShadowToast.getTextOfLatestToast());
        click(first, R.id.saveListTextView);
        assertEquals("Please enter at least one team", ShadowToast.getTextOfLatestToast());
        addTeams(first, "Ajax", "Benfica");
        click(first, R.id.saveListTextView);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

        AddTeamsListActivity second = newCompetition("Cup", false, false);
        addTeams(second, "Celtic");
        click(second, R.id.saveListTextView);
        // list-index counts successful saves: two saves leave it at 2.
        assertEquals(2, Driver.prefs().getInt("list-index", 0));

        AddTeamsListActivity third = newCompetition("Third", false, false);
        addTeams(third, "Dundee");
        // Dundee is entered before loading, and the loaded Sunday list replaces it rather than
        // adding to it.
        TableLayout lists = savedLists(third);
        assertEquals(2, lists.getChildCount());
        assertEquals(Arrays.asList("Sunday", "Load", "Delete"), texts((TableRow) lists.getChildAt(0)));
        assertEquals(Arrays.asList("Cup", "Load", "Delete"), texts((TableRow) lists.getChildAt(1)));
        // Each list row holds the name, Load and Delete in cells 0, 1 and 2; loading fills the
        // screen and closes the overlay.
        click(((TableRow) lists.getChildAt(0)).getChildAt(1));
        assertEquals(Arrays.asList("Ajax", "Benfica"), shownTeams(third));
        assertEquals("Teams: 2", counter(third));
        assertEquals(R.drawable.positive_img, statusImage(third));
        assertNull(third.findViewById(R.id.listTable));

        lists = savedLists(third);
        click(((TableRow) lists.getChildAt(0)).getChildAt(2));
        // Delete asks first; confirming removes the row from the open table in place without
        // closing the overlay.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this list?", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, lists.getChildCount());
        assertEquals("Cup", texts((TableRow) lists.getChildAt(0)).get(0));
        click(third.findViewById(R.id.dummyLayout));
        assertNull(third.findViewById(R.id.listTable));

        // The deletion persists: reopening the overlay lists only Cup.
        lists = savedLists(third);
        assertEquals(1, lists.getChildCount());
        click(((TableRow) lists.getChildAt(0)).getChildAt(1));
        assertEquals(Collections.singletonList("Celtic"), shownTeams(third));
        click(third, R.id.saveListTextView);
        // The earlier delete did not lower the counter, so this third save takes it from 2 to 3.
        assertEquals(3, Driver.prefs().getInt("list-index", 0));
    }

    @Test
    public void aLeagueNeedsTwoTeamsAndIsPaddedWithAGhost() {
        AddTeamsListActivity screen = newCompetition("Sunday", false, false);
        addTeams(screen, "Ajax");
        // With one team, create sets an error on the field and no overlay appears.
        click(screen, R.id.createTableButton);
        assertEquals("Number of Teams must be above 1", error(screen));
        assertNull(screen.findViewById(R.id.newLeagueBtn));

        addTeams(screen, "Benfica", "Celtic");
        // With 3 teams, a Ghost entry is appended while the overlay is open, and the counter still
        // reports 3 real teams; closing the overlay removes Ghost again.
        click(screen, R.id.createTableButton);
        assertEquals("Teams: 3", ((TextView) screen.findViewById(R.id.totalTeamsTxt)).getText().toString());
        assertEquals(Arrays.asList("Ajax", "Benfica", "Celtic", "Ghost"), shownTeams(screen));
        // The colour check box is disabled at three real teams but usable at five, as the clicks
        // below show.
        assertFalse(screen.findViewById(R.id.checkBox).isEnabled());
        click(screen.findViewById(R.id.dummyLayout));
        assertNull(screen.findViewById(R.id.newLeagueBtn));
        assertEquals(Arrays.asList("Ajax", "Benfica", "Celtic"), shownTeams(screen));

        addTeams(screen, "Dundee", "Everton");
        click(screen, R.id.createTableButton);
        // Ticking the box, closing the overlay and reopening it leaves all three colour choices at
        // 0 when the button is pressed.
        click(screen, R.id.checkBox);
        click(screen.findViewById(R.id.dummyLayout));
        click(screen, R.id.createTableButton);
        click(screen, R.id.newLeagueBtn);
        Bundle unticked = shadowOf(screen).getNextStartedActivity().getExtras();
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(unticked.getInt("green-choice"),
                unticked.getInt("yellow-choice"), unticked.getInt("red-choice")));
        // Robolectric only records the started intent, so the team screen stays in place and the
        // overlay can be closed and reused.
        click(screen.findViewById(R.id.dummyLayout));

        click(screen, R.id.createTableButton);
        click(screen, R.id.checkBox);
        // For 5 real teams, green and red each offer 0 to 2, while yellow has nothing to offer and
        // is disabled.
        assertEquals(Arrays.asList("0", "1", "2"), items((Spinner) screen.findViewById(R.id.greenSpinner)));
        assertEquals(Arrays.asList("0", "1", "2"), items((Spinner) screen.findViewById(R.id.redSpinner)));
        assertFalse(screen.findViewById(R.id.yellowSpinner).isEnabled());
        select((Spinner) screen.findViewById(R.id.redSpinner), "1");
        click(screen, R.id.newLeagueBtn);

        // Five real teams are padded with Ghost to six. Without return fixtures, each blank list
        // holds 6 × 5 = 30 entries; the tests with return fixtures expect twice n × (n − 1).
        Bundle extras = shadowOf(screen).getNextStartedActivity().getExtras();
        assertEquals(Arrays.asList("Ajax", "Benfica", "Celtic", "Dundee", "Everton", "Ghost"),
                extras.getStringArrayList("teams-entered"));
        // Green reports 2 although it was never selected, the disabled yellow reports 0, and red
        // carries the 1 chosen above.
        assertEquals(2, extras.getInt("green-choice"));
        assertEquals(0, extras.getInt("yellow-choice"));
        assertEquals(1, extras.getInt("red-choice"));
        assertEquals(30, extras.getStringArrayList("empty-score-values").size());
        assertEquals(30, extras.getStringArrayList("empty-score-values2").size());
        assertTrue(extras.getBoolean("is-new-league"));
        assertTrue(extras.getBoolean("is-league"));
        assertEquals("Sunday", extras.getString("league-name"));
        // The win and draw points are the settings screen's defaults passed through.
        assertEquals(3, extras.getInt("win-points"));
        assertEquals(1, extras.getInt("draw-points"));
        assertEquals(0, extras.getInt("player-index"));
    }

    @Test
    public void leagueColourRangesGrowWithTheTeams() {
        AddTeamsListActivity screen = newCompetition("Big", true, false);
        // real teams -> green, yellow (empty when disabled), red options
        Object[][] ranges = {
                {9, 4, 0, 4, "3"}, {12, 5, 5, 5, "4"}, {18, 7, 7, 7, "7"}, {20, 7, 9, 7, "9"},
        };
        // Teams are added cumulatively as Team a, Team b and so on up to each row's count. The
        // overlay is then opened, the box ticked, and the three spinner sizes compared before the
        // overlay is closed. For example, 12 teams give 5 options in every spinner, while 9 teams
        // leave yellow empty.
        int added = 0;
        for (Object[] range : ranges) {
            while (added < (Integer) range[0]) {
                addTeams(screen, "Team " + (char) ('a' + added++));
            }
            click(screen, R.id.createTableButton);
            click(screen, R.id.checkBox);
            assertEquals(range[1], items((Spinner) screen.findViewById(R.id.greenSpinner)).size());
            assertEquals(range[2], items((Spinner) screen.findViewById(R.id.yellowSpinner)).size());
            assertEquals(range[3], items((Spinner) screen.findViewById(R.id.redSpinner)).size());
            // Yellow is enabled exactly when it has options.
            assertEquals((Integer) range[2] > 0, screen.findViewById(R.id.yellowSpinner).isEnabled());
            click(screen.findViewById(R.id.dummyLayout));
        }
        click(screen, R.id.createTableButton);
        click(screen, R.id.newLeagueBtn);
        // 20 teams with return fixtures: 20 × 19 × 2 = 760 blank entries.
        assertEquals(20 * 19 * 2, shadowOf(screen).getNextStartedActivity()
                .getStringArrayListExtra("empty-score-values").size());
    }

    @Test
    public void aTournamentNeedsTeamsPerGroupTimesGroups() {
        // A tournament from newCompetition has 2 groups and keeps 4 teams per group, so 8 teams
        // are required.
        AddTeamsListActivity screen = newCompetition("Cup", true, true);
        addTeams(screen, "A1", "A2", "A3", "A4");
        // Four teams are not yet enough, so the image stays negative; at seven, create names the
        // expected total of 8.
        assertEquals(R.drawable.negative_img, statusImage(screen));
        addTeams(screen, "B1", "B2", "B3");
        click(screen, R.id.createTableButton);
        assertEquals("Number of teams are below expected: 8", error(screen));
        addTeams(screen, "B4");
        assertEquals(R.drawable.positive_img, statusImage(screen));

        click(screen, R.id.createTableButton);
        click(screen, R.id.checkBox);
        // For 2 groups of 4, green offers 0 to 2 and yellow and red 0 to 1; unselected, they send
        // green 2, yellow 1 and red 0.
        assertEquals(Arrays.asList("0", "1", "2"), items((Spinner) screen.findViewById(R.id.greenSpinner)));
        assertEquals(Arrays.asList("0", "1"), items((Spinner) screen.findViewById(R.id.yellowSpinner)));
        assertEquals(Arrays.asList("0", "1"), items((Spinner) screen.findViewById(R.id.redSpinner)));
        click(screen, R.id.newLeagueBtn);
        Bundle extras = shadowOf(screen).getNextStartedActivity().getExtras();
        assertTrue(extras.getBoolean("is-tournament"));
        assertEquals(4, extras.getInt("teams-per-group"));
        assertEquals(2, extras.getInt("number-of-groups"));
        assertEquals(2, extras.getInt("green-choice"));
        assertEquals(1, extras.getInt("yellow-choice"));
        assertEquals(0, extras.getInt("red-choice"));
        // 8 teams with return fixtures: 8 × 7 × 2 = 112 blank entries, counted over all teams
        // together.
        assertEquals(8 * 7 * 2, extras.getStringArrayList("empty-score-values").size());
    }
}
