/*
 * Renders a league table inside a tab. Team names and colour-band sizes come from the host
 * activity's intent, and per-team statistics are read from and written back to shared preferences.
 * The stat arrays all use the same index, the team's position in the entered name list, while
 * sortIndex maps a display rank to that index. sortTable must run before addTableRow, and both
 * need the arrays that onCreateView allocates. Each time the tab is shown, stats are reloaded, old
 * rows removed, the order recomputed and rows redrawn; when it is hidden, stats are saved.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jay.igsn.ikja.xoilyc.R;

public class LeagueTableTabActivity extends Fragment {
    /**
     * Layout table whose first child is the header row; data rows are appended after it.
     */
    TableLayout table;
    ArrayList<String> teamsArrayList;
    /**
     * teamIndex and vertLineIndex are fields, so their values outlive each loop. numberOfTeams
     * counts every entered name, realNumberOfTeams leaves out a team named Ghost, and the three
     * choices give how many rows get each colour band.
     */
    int vertLineIndex=0, teamIndex=0, realNumberOfTeams, numberOfTeams,
            greenChoice, yellowChoice, redChoice;
    /**
     * Parallel arrays with one slot per entered team in entry order: played, wins, losses, draws,
     * points, goals for, goals against, goal difference.
     */
    int[] teamP, teamW, teamL, teamD, teamPts, teamGF, teamGA, teamGD;
    /**
     * Rank-to-team map: sortIndex[0] is the index of the team shown first.
     */
    int[] sortIndex;
    private static final String TAG = "LeagueTableTabActivity";
    /**
     * Cell views indexed by team index, not by rank; addTableRow reallocates them on every call.
     */
    TextView txtTeamName[], txtTeamPlayed[], txtTeamWins[], txtTeamDrawns[],
            txtTeamLost[], txtTeamGoalsFor[], txtTeamGoalsAgainst[],
            txtTeamGoalsDiff[], txtTeamPoints[], vertLine[];
    TextView txtTeamPos;

    /**
     * Appends one row per ranked team below the header, looking up each team through sortIndex so
     * rows come out in ranked order, and colours each row by its displayed rank.
     */
    @SuppressLint("InflateParams")
    public void addTableRow(){

        TableRow tableRow;

        // Width wraps and height matches the row, so each 1-pixel separator stretches to the full
        // row height.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // txtTeamNames
        txtTeamName = new TextView[numberOfTeams];
        txtTeamPlayed = new TextView[numberOfTeams];
        txtTeamWins = new TextView[numberOfTeams];
        txtTeamDrawns = new TextView[numberOfTeams];
        txtTeamLost = new TextView[numberOfTeams];
        txtTeamGoalsFor = new TextView[numberOfTeams];
        txtTeamGoalsAgainst = new TextView[numberOfTeams];
        txtTeamGoalsDiff = new TextView[numberOfTeams];
        txtTeamPoints = new TextView[numberOfTeams];
        vertLine = new TextView[10];

        int position = 0;
        for (int i=0; i<numberOfTeams; i++){
            // sortIndex is set by sortTable, which both callers run first; without it teamIndex
            // would keep whatever value it last held.
            if (sortIndex != null){
               teamIndex = sortIndex[i];
            }

            // position advances only when a row is added, so a skipped Ghost leaves no gap in the
            // numbering.
            int rowPosition = position+1;
            tableRow = new TableRow(getActivity());

            txtTeamName[teamIndex]=new TextView(getActivity());
            txtTeamName[teamIndex]
                    .setText(teamsArrayList.get(teamIndex));
            txtTeamName[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamName[teamIndex].setPadding(8,6,0,6);

            txtTeamPlayed[teamIndex]=new TextView(getActivity());
            txtTeamPlayed[teamIndex]
                    .setText(String.valueOf(teamP[teamIndex]));
            txtTeamPlayed[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamPlayed[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamWins[teamIndex]=new TextView(getActivity());
            txtTeamWins[teamIndex]
                    .setText(String.valueOf(teamW[teamIndex]));
            txtTeamWins[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamWins[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamDrawns[teamIndex]=new TextView(getActivity());
            txtTeamDrawns[teamIndex]
                    .setText(String.valueOf(teamD[teamIndex]));
            txtTeamDrawns[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamDrawns[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamLost[teamIndex]=new TextView(getActivity());
            txtTeamLost[teamIndex]
                    .setText(String.valueOf(teamL[teamIndex]));
            txtTeamLost[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamLost[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsFor[teamIndex]=new TextView(getActivity());
            txtTeamGoalsFor[teamIndex]
                    .setText(String.valueOf(teamGF[teamIndex]));
            txtTeamGoalsFor[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsFor[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsAgainst[teamIndex]=new TextView(getActivity());
            txtTeamGoalsAgainst[teamIndex]
                    .setText(String.valueOf(teamGA[teamIndex]));
            txtTeamGoalsAgainst[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsAgainst[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamGoalsDiff[teamIndex]=new TextView(getActivity());
            txtTeamGoalsDiff[teamIndex]
                    .setText(String.valueOf(teamGD[teamIndex]));
            txtTeamGoalsDiff[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamGoalsDiff[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamPoints[teamIndex]=new TextView(getActivity());
            txtTeamPoints[teamIndex]
                    .setText(String.valueOf(teamPts[teamIndex]));
            txtTeamPoints[teamIndex].setTextColor(Color.parseColor("#000000"));
            txtTeamPoints[teamIndex].setGravity(Gravity.CENTER_HORIZONTAL);

            txtTeamPos = new TextView(getActivity());
            txtTeamPos.setText(String.valueOf(rowPosition));
            txtTeamPos
                    .setTextColor(Color.parseColor("#000000"));
            txtTeamPos.setGravity(Gravity.CENTER_HORIZONTAL);


            // A fresh set of nine separators is built for every row because a View can have only
            // one parent; adding the previous row's separators again would throw
            // IllegalStateException.
            for(vertLineIndex = 0; vertLineIndex < 9 ; vertLineIndex++) {
                vertLine[vertLineIndex] = new TextView(getActivity());
                vertLine[vertLineIndex].setBackgroundColor(Color.parseColor("#80808080"));
                vertLine[vertLineIndex].setWidth(1);
                vertLine[vertLineIndex].setLayoutParams(params);
            }

            // A team named Ghost gets no row and does not use up a rank.
            if (txtTeamName[teamIndex].getText().equals("Ghost")) {
                Log.i("Away or home ghost", "--");
            } else {
                // The tag holds the zero-based displayed rank.
                tableRow.setTag(position);
                tableRow.addView(txtTeamPos);
                tableRow.addView(vertLine[0]); //adds column/vertical line
                tableRow.addView(txtTeamName[teamIndex]);
                tableRow.addView(vertLine[1]);
                tableRow.addView(txtTeamPlayed[teamIndex]);
                tableRow.addView(vertLine[2]);
                tableRow.addView(txtTeamWins[teamIndex]);
                tableRow.addView(vertLine[3]);
                tableRow.addView(txtTeamDrawns[teamIndex]);
                tableRow.addView(vertLine[4]);
                tableRow.addView(txtTeamLost[teamIndex]);
                tableRow.addView(vertLine[5]);
                tableRow.addView(txtTeamGoalsFor[teamIndex]);
                tableRow.addView(vertLine[6]);
                tableRow.addView(txtTeamGoalsAgainst[teamIndex]);
                tableRow.addView(vertLine[7]);
                tableRow.addView(txtTeamGoalsDiff[teamIndex]);
                tableRow.addView(vertLine[8]);
                tableRow.addView(txtTeamPoints[teamIndex]);

                // Bands are chosen by zero-based rank, with green tested first, then yellow, then
                // red. For greenChoice 2, yellowChoice 1, redChoice 3 and realNumberOfTeams 10:
                // ranks 0-1 are green, rank 2 is yellow (2+1 > 2), ranks 7-9 are red (10-3 = 7 <=
                // rank), and ranks 3-6 get the plain border. If bands overlap, the earlier branch
                // wins.
                if (greenChoice > position) {
                    tableRow.setBackgroundResource(R.drawable.border_filled_green);
                } else if ((yellowChoice + greenChoice) > position && yellowChoice != 0) {
                    tableRow.setBackgroundResource(R.drawable.border_filled_yellow);
                } else if ((realNumberOfTeams - redChoice) <= position) {
                    tableRow.setBackgroundResource(R.drawable.border_filled_red);
                } else {
                    tableRow.setBackgroundResource(R.drawable.top_bottom_border);
                }


                //adds rows to middle of the table below header
                table.addView(tableRow);

                position++;
            }
        }

    }

    public void removeAllTableRows(){
        // Removes rows from the end until one child is left, which keeps the header at index 0.
        while (table.getChildCount() > 1) {
            View row = table.getChildAt(table.getChildCount() - 1);
            table.removeView(row);
        }
    }

    /**
     * Returns every repeat occurrence in iteration order, so a value seen n times appears n-1
     * times. For [6, 6, 6, 3] the result is [6, 6]; with no repeats or an empty input it is empty.
     */
    public static <T> List getDuplicate(Collection<T> list) {
        final List duplicatedObjects = new ArrayList();
        // The anonymous HashSet records an element whenever add finds it already present, then
        // still delegates to HashSet.add.
        Set<T> set = new HashSet<T>() {
            @Override
            public boolean add(T e) {
                if (contains(e)) {
                    duplicatedObjects.add(e);
                }
                return super.add(e);
            }
        };
        for (T t : list) {
            set.add(t);
        }
        return duplicatedObjects;
    }

    /**
     * True when at least one value occurs more than once.
     */
    public static <T> boolean hasDuplicate(Collection<T> list) {
        if (getDuplicate(list).isEmpty()) return false;
        return true;
    }

    /**
     * Fills sortIndex with team indices ordered by points, breaking ties on goal difference and
     * then goals for. Example with points [4, 4, 1] and goal differences [1, 3, 0]: teams 0 and 1
     * are marked tied; at rank 0, team 0 loses on goal difference to team 1, so it is skipped and
     * team 1 is placed. Team 1 then leaves the tied set, so at rank 1 team 0 has no rivals left
     * and is placed; rank 2 takes team 2, giving [1, 0, 2].
     */
    public void sortTable(){

        // sortPoints is sorted below, but sortGD and sortGF stay in team-index order and are read
        // with team indices.
        ArrayList<Integer> sortPoints = new ArrayList<>();
        ArrayList<Integer> sortGD = new ArrayList<>();
        ArrayList<Integer> sortGF = new ArrayList<>();
        // Reallocated on each call; addTableRow reads it right after.
        sortIndex = new int[numberOfTeams];
        int[] sortPosition = new int[numberOfTeams];
        int[] resultIndex = new int[numberOfTeams];

        for (int i = 0; i<numberOfTeams; i++){
            sortPoints.add(teamPts[i]);
            sortGD.add(teamGD[i]);
            sortGF.add(teamGF[i]);

        }
        for (int a = 0; a<numberOfTeams; a++){
            resultIndex[a]=0;
        }

        // Descending, so sortPoints.get(b) is the points total that belongs at rank b.
        Collections.sort(sortPoints, Collections.<Integer>reverseOrder());

        // marks team indices that have already been placed
        boolean placed[]=new boolean[numberOfTeams];
        Arrays.fill(placed, false);

        // rankFilled is per rank, repeatedNumbers marks teams still level on points with another
        // unplaced team, and unique marks teams allowed to take the current rank.
        boolean rankFilled[] = new boolean[numberOfTeams];
        Arrays.fill(rankFilled, false);

        boolean repeatedNumbers[] = new boolean[numberOfTeams];
        Arrays.fill(repeatedNumbers, false);

        boolean unique[] = new boolean[numberOfTeams];
        Arrays.fill(unique, true);

        if (hasDuplicate(sortPoints)) {
            List list = getDuplicate(sortPoints);

            // ints holds each repeated points value once per extra occurrence; the marking loop
            // below only needs the values.
            int[] ints = new int[list.size()];
            for(int a=0; a < list.size(); ++a)
            {
                ints[a] = (int) list.get(a);
            }
            Log.i("dupe item array", Arrays.toString(ints));

            // marks the teams whose points are shared with another team
            for(int d = 0; d<ints.length; d++){
                for (int e = 0; e<numberOfTeams; e++){
                    if (ints[d] == teamPts[e] && !repeatedNumbers[e]){
                        repeatedNumbers[e] = true;
                        Log.i("d: "+d+" index "+e, " :e");
                        Log.i("Repeated Numbers: ", Arrays.toString(repeatedNumbers));
                    }
                }

            }
        }

        // For each rank b, scans teams in index order for one whose points match that rank's total
        // and which is eligible; the first eligible team takes the rank.
        for(int b = 0; b<numberOfTeams; b++){
            for(int c = 0; c<numberOfTeams; c++) {
                // The Integer from the list is unboxed here, so this compares numbers.
                if (sortPoints.get(b) == teamPts[c]) {
                    sortPosition[b] = c;
                    Log.i("VALUES: B->"+b+" C-> "+c+" -<", "--");
                    // teams level on points are compared by goal difference, then goals for
                    if (repeatedNumbers[c]){
                        unique[c] = false;
                        // The tie score is recomputed from zero every time this team is examined,
                        // since rivals may have been placed since the last look.
                        resultIndex[c] = 0;
                        int teamsCount = 1;
                        int k=0;
                         // k walks the current repeatedNumbers, so teams already placed, whose
                         // flag was cleared, drop out of the comparison; only rivals with equal
                         // points count.
                         for(boolean notUnique: repeatedNumbers) {
                             if (notUnique) {
                                 if(k!=c) {
                                     if (sortGD.get(c) > sortGD.get(k) && teamPts[c] == teamPts[k]) {
                                         Log.i("Index: " + c + " " + sortGD.get(c) + " > " + sortGD.get(k) + " " + k, "--");
                                         // A win scores +1 and a loss -3; since a team can gain at
                                         // most 1 per rival, a single loss keeps resultIndex below
                                         // teamsCount-1.
                                         resultIndex[c] = resultIndex[c] + 1;
                                         teamsCount++;
                                     } else if (sortGD.get(c) < sortGD.get(k) && teamPts[c] == teamPts[k]) {
                                         Log.i("Index: " + c + " " + sortGD.get(c) + " < " + sortGD.get(k) + " " + k, "--");
                                         resultIndex[c] = resultIndex[c] - 3;
                                         teamsCount++;
                                     } else if (sortGD.get(c).intValue() == sortGD.get(k).intValue() && teamPts[c] == teamPts[k]) {
                                         Log.i("Index: " + c + " " + sortGD.get(c) + " = " + sortGD.get(k) + " " + k, "--");
                                         if (sortGF.get(c) > sortGF.get(k) && teamPts[c] == teamPts[k]) {
                                             Log.i("Index: " + c + " " + sortGF.get(c) + " > " + sortGF.get(k) + " " + k, "--");
                                             resultIndex[c] = resultIndex[c] + 1;
                                             teamsCount++;
                                         } else if (sortGF.get(c) < sortGF.get(k) && teamPts[c] == teamPts[k]) {
                                             Log.i("Index: " + c + " " + sortGF.get(c) + " < " + sortGF.get(k) + " " + k, "--");
                                             resultIndex[c] = resultIndex[c] - 3;
                                             teamsCount++;
                                         } else if (sortGF.get(c).intValue() == sortGF.get(k).intValue() && teamPts[c] == teamPts[k]) {
                                             Log.i("Index: " + c + " " + sortGF.get(c) + " = " + sortGF.get(k) + " " + k, "--");
                                             // Being level on both goal difference and goals for
                                             // counts as a win for each side, so both can qualify.
                                             // The lower index takes the rank first, and the other
                                             // qualifies at the next rank once the first has left
                                             // the tied set.
                                             resultIndex[c] = resultIndex[c] + 1;
                                             teamsCount++;
                                         }
                                     }
                                }
                             }
                             k++;
                        }
                         // teamsCount-1 is the number of rivals compared, so this holds only if
                         // the team beat or matched every one of them; such a team leaves the tied
                         // set and may take the rank.
                         if (resultIndex[c] == (teamsCount-1)){
                             unique[c] = true;
                             repeatedNumbers[c] = false;
                         }
                    Log.i("teamsCount", String.valueOf(teamsCount));
                    Log.i("resultIndex", Arrays.toString(resultIndex));
                    }
                        // rankFilled[b] stops a second team from filling the same row, and
                        // placed[c] stops a team from being placed twice.
                        if (sortPosition[b] == c && !placed[c] && !rankFilled[b] && !repeatedNumbers[c] && unique[c]) {
                        sortIndex[b] = c;
                        placed[c] = true;
                        rankFilled[b] = true;
                        Log.i("#sortIndex", Arrays.toString(sortIndex));
                        // Once the rank is filled, the scan moves on to the next rank.
                        break;
                    }
                }

            }

        }

    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // isVisible is false until the fragment's view exists and is attached, so the table and
        // stat arrays used below are set up before this branch can run.
        if (this.isVisible())
        {
            // we check that the fragment is becoming visible
            if (visible)
            {
                Log.i("Moved to League Table!", "@@@");
                // Stats are loaded before sorting because sortTable reads them, and old rows are
                // removed before new ones are added so the table is not doubled.
                loadPreferences();
                removeAllTableRows();
                sortTable();
                addTableRow();
            } else if (!visible){
                Log.i("Switched tabs","---");
                // Writes the current arrays back so the stored lists match what was shown.
                savePreferences();
                Log.i("Teams Played", Arrays.toString(teamP));
                Log.i("Teams Wins", Arrays.toString(teamW));
                Log.i("Teams Draws", Arrays.toString(teamD));
                Log.i("Teams Lost", Arrays.toString(teamL));
                Log.i("Teams GF", Arrays.toString(teamGF));
                Log.i("Teams GA", Arrays.toString(teamGA));
                Log.i("Teams GD", Arrays.toString(teamGD));
                Log.i("Teams Pts", Arrays.toString(teamPts));
            }
        }

    }

    /**
     * Reads eight stored lists of decimal strings, one per statistic, and parses them into the
     * stat arrays by team index. A missing key yields the serialized empty list as its default.
     * Each list must hold at least numberOfTeams entries, otherwise get throws.
     */
    public void loadPreferences(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE );

        ArrayList<String> P = new ArrayList<>();
        ArrayList<String> W = new ArrayList<>();
        ArrayList<String> D = new ArrayList<>();
        ArrayList<String> L = new ArrayList<>();
        ArrayList<String> GF = new ArrayList<>();
        ArrayList<String> GA = new ArrayList<>();
        ArrayList<String> GD = new ArrayList<>();
        ArrayList<String> Pts = new ArrayList<>();

        try {

            P = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-played", ObjectSerializer.serialize(new ArrayList<String>())));
            W = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-wins", ObjectSerializer.serialize(new ArrayList<String>())));
            D = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-draws", ObjectSerializer.serialize(new ArrayList<String>())));
            L = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-lost", ObjectSerializer.serialize(new ArrayList<String>())));
            GF = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GF", ObjectSerializer.serialize(new ArrayList<String>())));
            GA = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GA", ObjectSerializer.serialize(new ArrayList<String>())));
            GD = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-GD", ObjectSerializer.serialize(new ArrayList<String>())));
            Pts = (ArrayList<String>) ObjectSerializer.deserialize(sharedPreferences.getString("team-pts", ObjectSerializer.serialize(new ArrayList<String>())));

        } catch( Exception e ) {

            // A failed deserialization leaves the failing list and all later ones empty, as
            // created above.
            e.printStackTrace();
        }

        for (int i = 0; i < numberOfTeams; i++){
            teamP[i] = Integer.parseInt(P.get(i));
            teamW[i] = Integer.parseInt(W.get(i));
            teamD[i] = Integer.parseInt(D.get(i));
            teamL[i] = Integer.parseInt(L.get(i));
            teamGF[i] = Integer.parseInt(GF.get(i));
            teamGA[i] = Integer.parseInt(GA.get(i));
            teamGD[i] = Integer.parseInt(GD.get(i));
            teamPts[i] = Integer.parseInt(Pts.get(i));
        }
        Log.i("Teams Played", Arrays.toString(teamP));
        Log.i("Teams Wins", Arrays.toString(teamW));
        Log.i("Teams Draws", Arrays.toString(teamD));
        Log.i("Teams Lost", Arrays.toString(teamL));
        Log.i("Teams GF", Arrays.toString(teamGF));
        Log.i("Teams GA", Arrays.toString(teamGA));
        Log.i("Teams GD", Arrays.toString(teamGD));
        Log.i("Teams Pts", Arrays.toString(teamPts));

    }

    /**
     * Stores each stat array as a list of decimal strings, in team-index order, under the same
     * keys loadPreferences reads. Each put is applied separately, and apply writes to disk
     * asynchronously.
     */
    public void savePreferences(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE );

        ArrayList<String> P = new ArrayList<>();
        ArrayList<String> W = new ArrayList<>();
        ArrayList<String> D = new ArrayList<>();
        ArrayList<String> L = new ArrayList<>();
        ArrayList<String> GF = new ArrayList<>();
        ArrayList<String> GA = new ArrayList<>();
        ArrayList<String> GD = new ArrayList<>();
        ArrayList<String> Pts = new ArrayList<>();

        for (int i = 0; i < numberOfTeams; i++){
            P.add(String.valueOf(teamP[i]));
            W.add(String.valueOf(teamW[i]));
            D.add(String.valueOf(teamD[i]));
            L.add(String.valueOf(teamL[i]));
            GF.add(String.valueOf(teamGF[i]));
            GA.add(String.valueOf(teamGA[i]));
            GD.add(String.valueOf(teamGD[i]));
            Pts.add(String.valueOf(teamPts[i]));
        }

        try {
            sharedPreferences.edit().putString("team-played", ObjectSerializer.serialize(P)).apply();
            sharedPreferences.edit().putString("team-wins", ObjectSerializer.serialize(W)).apply();
            sharedPreferences.edit().putString("team-draws", ObjectSerializer.serialize(D)).apply();
            sharedPreferences.edit().putString("team-lost", ObjectSerializer.serialize(L)).apply();
            sharedPreferences.edit().putString("team-GF", ObjectSerializer.serialize(GF)).apply();
            sharedPreferences.edit().putString("team-GA", ObjectSerializer.serialize(GA)).apply();
            sharedPreferences.edit().putString("team-GD", ObjectSerializer.serialize(GD)).apply();
            sharedPreferences.edit().putString("team-pts", ObjectSerializer.serialize(Pts)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        View v = inflater.inflate(R.layout.tab_leaguetable, container, false);
        table = v.findViewById(R.id.leaguetable);

        try {
            // Any exception while reading the extras is only logged. A missing team list then
            // fails at size() below, while Bundle.getInt gives 0 for a missing colour choice, so
            // that band stays empty.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
            greenChoice = getActivity().getIntent().getExtras().getInt("green-choice");
            yellowChoice = getActivity().getIntent().getExtras().getInt("yellow-choice");
            redChoice = getActivity().getIntent().getExtras().getInt("red-choice");

        } catch (Exception e){
            e.printStackTrace();
        }

        numberOfTeams = teamsArrayList.size();
        // Only one Ghost is allowed for: contains finds any match, and the count drops by exactly
        // one.
        if (teamsArrayList.contains("Ghost")){
            realNumberOfTeams = numberOfTeams - 1;
        } else {
            realNumberOfTeams = numberOfTeams;
        }

        // All stats start at zero; the first sort and draw therefore show the teams in their
        // entered order. A view rebuilt while its tab is shown gets no visibility change, so it
        // loads the stored stats here.
        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];
        if (getUserVisibleHint()) {
            loadPreferences();
        }
        // sortTable must precede addTableRow so that sortIndex is filled before rows are built.
        sortTable();
        addTableRow();

        return v;
    }

}
