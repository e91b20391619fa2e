/*
 * Tests a tournament of two groups, A1-A4 and B1-B4, built by the tournament helper with optional
 * band settings. The first test checks the tab names and that each week lists every group playing
 * its own round robin. It also checks that results survive rebuilt views. The second checks that
 * each group is ranked and colour-banded on its own. lines flattens the fixture table to strings,
 * and groupTables flattens the standings to "position name points background" plus group titles.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static com.rentalor.leaguetablecreatorandmanager.Driver.addTeams;
import static com.rentalor.leaguetablecreatorandmanager.Driver.create;
import static com.rentalor.leaguetablecreatorandmanager.Driver.newCompetition;
import static com.rentalor.leaguetablecreatorandmanager.Driver.showTab;
import static com.rentalor.leaguetablecreatorandmanager.Driver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    private static LeagueTableActivity tournament(boolean returnFixtures, String... colours) {
        AddTeamsListActivity screen = newCompetition("Cup", returnFixtures, true);
        addTeams(screen, "A1", "A2", "A3", "A4", "B1", "B2", "B3", "B4");
        return create(screen, colours);
    }

    /** Each fixture line as "Week n", "Group X" or "home-away". */
    private static List<String> lines(TableLayout fixtures) {
        List<String> lines = new ArrayList<>();
        for (int r = 0; r < fixtures.getChildCount(); r++) {
            TableRow row = (TableRow) fixtures.getChildAt(r);
            String first = ((TextView) row.getChildAt(0)).getText().toString();
            // One-cell rows are "Week n" or "Group X" titles; five-cell rows become "home-away"
            // from cells 0 and 4.
            lines.add(row.getChildCount() == 1 ? first : first + "-" + ((TextView) row.getChildAt(4)).getText());
        }
        return lines;
    }

    @Test
    public void eachWeekListsEveryGroupPlayingItsOwnRoundRobin() {
        LeagueTableActivity cup = tournament(true);
        TabLayout tabs = cup.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("Groups", "Fixtures", "Top Scorers"), Arrays.asList(
                tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        assertEquals(1, tabs.getSelectedTabPosition());

        List<String> lines = lines((TableLayout) cup.findViewById(R.id.fixtureListTable));
        // Each week has 7 lines: the week title, then for each group its title and 2 matches; with
        // return fixtures there are 6 weeks.
        assertEquals(6 * 7, lines.size());
        List<String> matches = new ArrayList<>();
        for (int week = 0; week < 6; week++) {
            List<String> shown = lines.subList(week * 7, week * 7 + 7);
            assertEquals("Week " + (week + 1), shown.get(0));
            assertEquals("Group A", shown.get(1));
            assertEquals("Group B", shown.get(4));
            Set<String> playing = new HashSet<>();
            for (String match : Arrays.asList(shown.get(2), shown.get(3), shown.get(5), shown.get(6))) {
                playing.addAll(Arrays.asList(match.split("-")));
                // Characters 0 and 3 are the two teams' group letters, e.g. "A1-A3", so both teams
                // come from the same group.
                assertEquals(match, match.charAt(0), match.charAt(3));
                assertTrue(match, (shown.indexOf(match) < 4) == (match.charAt(0) == 'A'));
                matches.add(match);
            }
            // All 8 teams play every week.
            assertEquals(8, playing.size());
        }
        // Twenty-four distinct ordered matches is 2 groups times 4·3.
        assertEquals(24, new HashSet<>(matches).size());
        // Every match in weeks 1-3 has its reverse in weeks 4-6, so the return legs make up the
        // second half.
        for (String match : matches.subList(0, 12)) {
            String[] teams = match.split("-");
            assertTrue(match, matches.subList(12, 24).contains(teams[1] + "-" + teams[0]));
        }

        // Views rebuilt on the same fragments show the same fixtures and keep a result counted.
        LeagueTest.result((TableLayout) cup.findViewById(R.id.fixtureListTable), "A2", "A1", 1, 0);
        showTab(cup, 0);
        List<String> counted = groupTables(cup);
        // A2 beat A1 1-0, so Group A's first row reads position 1, A2, 3 points.
        assertTrue(counted.get(0).startsWith("1 A2 3 "));
        Driver.rebuildTab(cup, 0);
        assertEquals(counted, groupTables(cup));
        Driver.rebuildTab(cup, 1);
        assertEquals(lines, lines((TableLayout) cup.findViewById(R.id.fixtureListTable)));
        // Switching tabs back and forth must also keep the counted table.
        showTab(cup, 1);
        showTab(cup, 0);
        assertEquals(counted, groupTables(cup));
    }

    private static List<String> groupTables(LeagueTableActivity cup) {
        TableLayout table = cup.findViewById(R.id.leaguetable);
        List<String> shown = new ArrayList<>();
        // Row 0 is skipped; children that are not TableRows are group title TextViews.
        for (int r = 1; r < table.getChildCount(); r++) {
            View child = table.getChildAt(r);
            if (child instanceof TableRow) {
                List<String> row = texts((TableRow) child);
                shown.add(row.get(0) + " " + row.get(1) + " " + row.get(row.size() - 1) + " "
                        + LeagueTest.background((TableRow) child));
            } else {
                shown.add(((TextView) child).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void resultsRankEachGroupInItsOwnTableAndBands() {
        // Band settings "1", "1", "1" give each group one green, one yellow and one red row.
        LeagueTableActivity cup = tournament(false, "1", "1", "1");
        TableLayout fixtures = cup.findViewById(R.id.fixtureListTable);
        // Group A: A3 3 points; A2 and A4 draw 1-1 and are fully level, listed in the order added.
        LeagueTest.result(fixtures, "A3", "A1", 2, 0);
        LeagueTest.result(fixtures, "A2", "A4", 1, 1);
        // Group B: B4 3 points, +2 with 3 scored, above B3 with +2 and 2 scored; B1 3 points,
        // difference 0; B2 0.
        LeagueTest.result(fixtures, "B4", "B1", 3, 1);
        LeagueTest.result(fixtures, "B3", "B2", 2, 0);
        LeagueTest.result(fixtures, "B1", "B2", 2, 0);
        showTab(cup, 0);

        int green = R.drawable.border_filled_green;
        int yellow = R.drawable.border_filled_yellow;
        int plain = R.drawable.top_bottom_border;
        int red = R.drawable.border_filled_red;
        assertEquals(Arrays.asList(
                "1 A3 3 " + green, "2 A2 1 " + yellow, "3 A4 1 " + plain, "4 A1 0 " + red,
                "Group B",
                "1 B4 3 " + green, "2 B3 3 " + yellow, "3 B1 3 " + plain, "4 B2 0 " + red), groupTables(cup));

        showTab(cup, 1);
        // Without return fixtures each pair meets once, so these replace earlier results: B1-B2
        // becomes a draw, 1 point each.
        LeagueTest.result(fixtures, "B1", "B2", 1, 1);
        // A4 now has 3 points and A2 none; A1 and A2 are both 0 points, -2 and 0 scored, so they
        // stay in the order added.
        LeagueTest.result(fixtures, "A2", "A4", 0, 2);
        showTab(cup, 0);
        assertEquals(Arrays.asList(
                "1 A3 3 " + green, "2 A4 3 " + yellow, "3 A1 0 " + plain, "4 A2 0 " + red,
                "Group B",
                "1 B4 3 " + green, "2 B3 3 " + yellow, "3 B1 1 " + plain, "4 B2 1 " + red), groupTables(cup));

        // Five teams on 3 points: B3, listed before B4, beats the other three and loses to B4 only.
        showTab(cup, 1);
        // A3 beats A1 1-0 instead of 2-0, and A1 beats A4 1-0.
        LeagueTest.result(fixtures, "A3", "A1", 1, 0);
        LeagueTest.result(fixtures, "A1", "A4", 1, 0);
        showTab(cup, 0);
        // A4 (3 points, +1, 2 scored) beats A3 (3 points, +1, 1 scored) on goals for; A1 has 3
        // points and difference 0, A2 none.
        assertEquals(Arrays.asList(
                "1 A4 3 " + green, "2 A3 3 " + yellow, "3 A1 3 " + plain, "4 A2 0 " + red,
                "Group B",
                "1 B4 3 " + green, "2 B3 3 " + yellow, "3 B1 1 " + plain, "4 B2 1 " + red), groupTables(cup));
    }
}
