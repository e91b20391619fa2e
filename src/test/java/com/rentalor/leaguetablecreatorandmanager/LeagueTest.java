/*
 * Robolectric tests that drive the league screen. They cover its tabs, round-robin fixtures, typed
 * results feeding the table and stored preferences, ranking and row colour bands, and saving on
 * back. The static helpers weeks and result read and write the fixture TableLayout. Its rows are
 * either a one-cell "Week n" header or a five-cell match row, with the home name in cell 0 and the
 * away name in cell 4. Assertions read app state back through Driver.stored and Driver.prefs, and
 * TournamentTest and LoadLeagueActivityTest reuse result and background.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.addTeams;
import static com.rentalor.leaguetablecreatorandmanager.Driver.click;
import static com.rentalor.leaguetablecreatorandmanager.Driver.create;
import static com.rentalor.leaguetablecreatorandmanager.Driver.newCompetition;
import static com.rentalor.leaguetablecreatorandmanager.Driver.next;
import static com.rentalor.leaguetablecreatorandmanager.Driver.rows;
import static com.rentalor.leaguetablecreatorandmanager.Driver.select;
import static com.rentalor.leaguetablecreatorandmanager.Driver.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Driver.stored;
import static com.rentalor.leaguetablecreatorandmanager.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

    /** Week number to the "home-away" matches shown that week. */
    static Map<Integer, List<String>> weeks(TableLayout fixtures) {
        // Keyed by the number parsed from each header, so weeks start at whatever the screen
        // numbers them from; each list keeps the on-screen match order.
        Map<Integer, List<String>> weeks = new HashMap<>();
        // Match rows are expected only after a header: before any header, weeks.get(0) has no list
        // to add to.
        int week = 0;
        for (int r = 0; r < fixtures.getChildCount(); r++) {
            TableRow row = (TableRow) fixtures.getChildAt(r);
            String first = ((TextView) row.getChildAt(0)).getText().toString();
            // substring(5) drops the "Week " prefix, e.g. "Week 3" gives 3; one-cell rows with
            // other text, such as tournament group titles, are skipped.
            if (row.getChildCount() == 1 && first.startsWith("Week ")) {
                week = Integer.parseInt(first.substring(5));
                weeks.put(week, new ArrayList<String>());
            } else if (row.getChildCount() == 5) {
                // Only five-cell rows are matches; cells 0 and 4 hold the team names, and the
                // score fields sit between them.
                weeks.get(week).add(first + "-" + ((TextView) row.getChildAt(4)).getText());
            }
        }
        return weeks;
    }

    /** Types a result for x against y in whichever of their matches comes first. */
    static void result(TableLayout fixtures, String x, String y, int goalsX, int goalsY) {
        // Rows are scanned in display order, so with return fixtures the first leg shown is the
        // one filled in.
        for (int r = 0; r < fixtures.getChildCount(); r++) {
            TableRow row = (TableRow) fixtures.getChildAt(r);
            if (row.getChildCount() == 5) {
                String home = ((TextView) row.getChildAt(0)).getText().toString();
                String away = ((TextView) row.getChildAt(4)).getText().toString();
                // Either orientation matches, so callers name the pair without knowing who is at
                // home.
                if (home.equals(x) && away.equals(y) || home.equals(y) && away.equals(x)) {
                    // Goals are swapped when x is away, e.g. result(fixtures, "A", "D", 3, 0) on a
                    // D-A row types 0 for home D and 3 for away A.
                    Driver.score(row, String.valueOf(home.equals(x) ? goalsX : goalsY),
                            String.valueOf(home.equals(x) ? goalsY : goalsX));
                    return;
                }
            }
        }
        // A pair with no visible match fails the calling test instead of being silently ignored.
        throw new AssertionError("no match " + x + " v " + y);
    }

    @Test
    public void theLeagueScreenOpensOnFixturesUnderThreeTabs() {
        // A fresh three-team league must open on the Fixtures tab, index 1, and show a "Loading
        // Completed" dialog.
        LeagueTableActivity league = Driver.league("Sunday", "Ajax", "Benfica", "Celtic");
        TabLayout tabs = league.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("League", tabs.getTabAt(0).getText());
        assertEquals("Fixtures", tabs.getTabAt(1).getText());
        assertEquals("Top Scorers", tabs.getTabAt(2).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(league.findViewById(R.id.adView) instanceof AdView);
        // A positive height shows the pager container was actually laid out, not just inflated.
        assertTrue(league.findViewById(R.id.container).getHeight() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Loading Completed", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void everyPairMeetsOncePerRoundAndGhostMatchesAreHidden() {
        // Six teams make 5 weeks of 3 matches each, every team once per week.
        Map<Integer, List<String>> weeks = weeks((TableLayout) Driver.league("Six", "A", "B", "C", "D", "E", "F")
                .findViewById(R.id.fixtureListTable));
        assertEquals(5, weeks.size());
        List<String> pairs = new ArrayList<>();
        for (List<String> week : weeks.values()) {
            assertEquals(3, week.size());
            StringBuilder playing = new StringBuilder();
            for (String match : week) {
                playing.append(match.replace("-", ""));
                String[] teams = match.split("-");
                // Each pair is normalised to alphabetical order, so "B-A" and "A-B" count as one
                // pairing; 15 distinct pairs is 6·5/2, every pair exactly once.
                pairs.add(teams[0].compareTo(teams[1]) < 0 ? teams[0] + teams[1] : teams[1] + teams[0]);
            }
            // Team names are single letters, so the sorted letters spelling "ABCDEF" proves each
            // team plays exactly once that week.
            char[] each = playing.toString().toCharArray();
            Arrays.sort(each);
            assertEquals("ABCDEF", new String(each));
        }
        assertEquals(15, new HashSet<>(pairs).size());

        // Five teams with return fixtures (second argument true): the odd team each round sits
        // out, so only 2 matches per week are shown.
        AddTeamsListActivity screen = newCompetition("Return", true, false);
        addTeams(screen, "A", "B", "C", "D", "E");
        LeagueTableActivity returned = create(screen);
        weeks = weeks((TableLayout) returned.findViewById(R.id.fixtureListTable));
        // Ten weeks is two legs of five rounds each.
        assertEquals(10, weeks.size());
        List<String> matches = new ArrayList<>();
        for (int week = 1; week <= 10; week++) {
            assertEquals(2, weeks.get(week).size());
            matches.addAll(weeks.get(week));
        }
        // Twenty distinct ordered matches is 5·4: every team hosts every other once, and the loop
        // below checks each reverse leg exists.
        assertEquals(20, new HashSet<>(matches).size());
        for (String match : matches) {
            String[] teams = match.split("-");
            assertTrue(match, matches.contains(teams[1] + "-" + teams[0]));
        }
        // A view rebuilt on the same fragment shows the same fixtures.
        Driver.rebuildTab(returned, 1);
        // Map equality also compares the order of matches within each week.
        assertEquals(weeks, weeks((TableLayout) returned.findViewById(R.id.fixtureListTable)));
    }

    @Test
    public void aTypedResultIsCountedReplacedAndCleared() throws Exception {
        // Walks the real menu and settings screens so the spinner choices reach the league: a win
        // is worth 2 and a draw 3, with return fixtures off.
        MainActivity main = Driver.mainMenu();
        click(main, R.id.newLeagueMenuBtn);
        LeagueSettingsActivity settings = next(main, LeagueSettingsActivity.class);
        type(settings.findViewById(R.id.leagueNameEditText), "Points");
        select((Spinner) settings.findViewById(R.id.spinner2), "2");
        select((Spinner) settings.findViewById(R.id.spinner3), "3");
        click(settings, R.id.revengeOffRadioBtn);
        click(settings, R.id.addSettingsBtn);
        AddTeamsListActivity screen = next(settings, AddTeamsListActivity.class);
        addTeams(screen, "Ajax", "Benfica");
        LeagueTableActivity league = create(screen);
        TableRow match = Driver.match((TableLayout) league.findViewById(R.id.fixtureListTable), "Benfica", "Ajax");
        TableLayout table = league.findViewById(R.id.leaguetable);

        // With only the home score typed the match is not counted yet; both fields are needed.
        type(match.getChildAt(1), "2");
        assertEquals(Arrays.asList("0", "0"), stored("team-played"));
        type(match.getChildAt(3), "1");
        showTab(league, 0);
        List<List<String>> counted = rows(table);
        // Columns are position, team, played, won, drawn, lost, goals for, goals against,
        // difference and points: Benfica won 2-1 for 2 points.
        assertEquals(Arrays.asList(
                Arrays.asList("1", "Benfica", "1", "1", "0", "0", "2", "1", "1", "2"),
                Arrays.asList("2", "Ajax", "1", "0", "0", "1", "1", "2", "-1", "0")), counted);
        // team-pts follows the order teams were added, Ajax first, not the table order.
        assertEquals(Arrays.asList("0", "2"), stored("team-pts"));
        assertEquals("2", stored("score-position-left").get(0));
        assertEquals("1", stored("score-position-right").get(1));
        // Views rebuilt on the same fragments keep the result counted and shown.
        Driver.rebuildTab(league, 0);
        table = league.findViewById(R.id.leaguetable);
        assertEquals(counted, rows(table));
        Driver.rebuildTab(league, 1);
        match = Driver.match((TableLayout) league.findViewById(R.id.fixtureListTable), "Benfica", "Ajax");
        assertEquals(Arrays.asList("0", "2"), stored("team-pts"));

        showTab(league, 1);
        // Changing the home score from 2 to 1 replaces the result with a 1-1 draw instead of
        // adding a second one: each side has played 1 and gets 3 draw points.
        type(match.getChildAt(1), "1");
        showTab(league, 0);
        assertEquals(Arrays.asList(
                Arrays.asList("1", "Ajax", "1", "0", "1", "0", "1", "1", "0", "3"),
                Arrays.asList("2", "Benfica", "1", "0", "1", "0", "1", "1", "0", "3")), rows(table));

        showTab(league, 1);
        // Clearing the away score uncounts the match; with all teams level they are listed in the
        // order they were added.
        type(match.getChildAt(3), "");
        showTab(league, 0);
        assertEquals(Arrays.asList(
                Arrays.asList("1", "Ajax", "0", "0", "0", "0", "0", "0", "0", "0"),
                Arrays.asList("2", "Benfica", "0", "0", "0", "0", "0", "0", "0", "0")), rows(table));
        // The stored counters are undone too, and the cleared score is stored as an empty string.
        assertEquals(Arrays.asList("0", "0"), stored("team-played"));
        assertEquals("", stored("score-position-left").get(0));
    }

    /**
     * Resource id the row's background drawable was loaded from, read through the Robolectric
     * shadow; used to check colour bands.
     */
    static int background(TableRow row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    /** Each table row as its position followed by the team's name, e.g. "1A". */
    private static List<String> ranking(TableLayout table) {
        List<String> ranking = new ArrayList<>();
        for (List<String> row : rows(table)) {
            ranking.add(row.get(0) + row.get(1));
        }
        return ranking;
    }

    @Test
    public void theTableRanksByPointsThenGoalDifferenceThenGoalsForInColourBands() {
        AddTeamsListActivity screen = newCompetition("Ranked", false, false);
        addTeams(screen, "D", "F", "C", "G", "E", "B", "A");
        // The extra settings give two green rows and two red rows; the middle one is null, so no
        // yellow row appears, as the asserted backgrounds show.
        LeagueTableActivity league = create(screen, "2", null, "2");
        TableLayout fixtures = league.findViewById(R.id.fixtureListTable);
        // With 3 points for a win: A 3 points, +3; B 3 points, +1, 3 scored; C 3 points, +1, 1
        // scored, so B over C on goals for.
        result(fixtures, "A", "D", 3, 0);
        result(fixtures, "B", "E", 3, 2);
        result(fixtures, "C", "F", 1, 0);
        showTab(league, 0);

        TableLayout table = league.findViewById(R.id.leaguetable);
        // Unplayed G (0, difference 0) ranks above E (-1, 2 scored), which beats F (-1, 0 scored)
        // on goals for; D at -3 is last.
        assertEquals(Arrays.asList("1A", "2B", "3C", "4G", "5E", "6F", "7D"), ranking(table));
        int[] bands = {R.drawable.border_filled_green, R.drawable.border_filled_green, R.drawable.top_bottom_border,
                R.drawable.top_bottom_border, R.drawable.top_bottom_border, R.drawable.border_filled_red,
                R.drawable.border_filled_red};
        for (int row = 0; row < bands.length; row++) {
            assertEquals("row " + row, bands[row], background((TableRow) table.getChildAt(row + 1)));
        }

        // Five teams on 3 points: G, listed before A, beats the other three and loses to A only.
        showTab(league, 1);
        // Now A +3, G +2, B +1 with 3 scored, C +1 with 1 scored, and D -2, all on 3 points.
        result(fixtures, "G", "E", 3, 1);
        result(fixtures, "D", "F", 1, 0);
        showTab(league, 0);
        // F (0 points, -2) ranks above E (0 points, -3, 3 scored) on goal difference before goals
        // for.
        assertEquals(Arrays.asList("1A", "2G", "3B", "4C", "5D", "6F", "7E"), ranking(table));
    }

    @Test
    public void backSavesTheLeagueToItsSlotAndReturnsToTheMenu() throws Exception {
        LeagueTableActivity first = Driver.league("First", "Ajax", "Benfica");
        // Ajax wins 4-1 so the saved scores below are non-zero.
        result((TableLayout) first.findViewById(R.id.fixtureListTable), "Ajax", "Benfica", 4, 1);
        Driver.pressBack(first);
        assertTrue(first.isFinishing());
        MainActivity menu = next(first, MainActivity.class);
        // Saving the first league uses slot 0 and moves last-league-index on to 1.
        assertEquals(1, Driver.prefs().getInt("last-league-index", 0));
        assertEquals("First", Driver.prefs().getString("save-league-name0", null));
        assertEquals(Arrays.asList("Ajax", "Benfica"), stored("save-team-list0"));
        // The saved left score is 1 and the right 4, so the stored fixture lists Benfica at home.
        assertEquals(Arrays.asList("1", "4"),
                Arrays.asList(stored("save-score-position-left0").get(0), stored("save-score-position-right0").get(1)));
        // No points setting was chosen, so 3 is the default win value; save-is-league0 marks it as
        // a league, not a tournament.
        assertEquals(3, Driver.prefs().getInt("save-win-points0", 0));
        assertTrue(Driver.prefs().getBoolean("save-is-league0", false));

        click(menu, R.id.newLeagueMenuBtn);
        LeagueSettingsActivity settings = next(menu, LeagueSettingsActivity.class);
        type(settings.findViewById(R.id.leagueNameEditText), "Second");
        click(settings, R.id.addSettingsBtn);
        AddTeamsListActivity screen = next(settings, AddTeamsListActivity.class);
        addTeams(screen, "Celtic", "Dundee");
        LeagueTableActivity second = create(screen);
        Driver.pressBack(second);
        next(second, MainActivity.class);
        // The second league takes slot 1 and leaves slot 0 untouched.
        assertEquals(2, Driver.prefs().getInt("last-league-index", 0));
        assertEquals("Second", Driver.prefs().getString("save-league-name1", null));
        assertEquals("First", Driver.prefs().getString("save-league-name0", null));
    }
}
