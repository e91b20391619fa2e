/*
 * Shows a league table in a tab fragment. When the view is created it reads the team names, group
 * layout and colour-band sizes from the launching intent. Each time the tab is shown it reloads
 * per-team stats from shared preferences, ranks the teams and rebuilds the table rows; when the
 * tab is left it writes the stats back. Teams are ranked by points, with goal difference and then
 * goals for breaking ties, and the ranking is then split into contiguous groups of teamsPerGroup
 * teams taken in list order. The stat arrays, sortIndex, groupSortIndex and groups are shared
 * fields, so loadPreferences must fill the arrays before sortTable runs, and sortTable must run
 * before addTableRow.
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

public class TournamentTableTabActivity extends Fragment{
    private static final String TAG = "TournamentTableTabActivity";
    /**
     * Loop counter for the separator views in addTableRow, kept as a field.
     */
    int j = 0;
    /**
     * Index into the team arrays of the team drawn on the current row; addTableRow sets it from
     * groupSortIndex for each slot.
     */
    int p = 0;
    /**
     * Per-team cells indexed by team list position, reallocated on every addTableRow call;
     * txtTeamPos is a single view replaced for each row.
     */
    TextView txtTeamName[],txtTeamPlayed[],txtTeamWins[],txtTeamDrawns[],txtTeamLost[],txtTeamGoalsFor[],txtTeamGoalsAgainst[],txtTeamGoalsDiff[],txtTeamPoints[],txtTeamPos;
    TextView vertLine[];
    TableLayout table;
    ArrayList<String> teamsArrayList;
    /**
     * Per-team stats share the index of teamsArrayList. groups holds each group's exclusive end
     * index in that list, sortIndex holds team indexes by overall rank, and groupSortIndex holds
     * the same indexes regrouped group by group.
     */
    int[] teamP,teamW,teamD,teamL,teamGF,teamGA,teamGD,teamPts,sortIndex,groupSortIndex,groups;
    /**
     * The colour choices are counts of rows per group shaded green, yellow and red; numberOfTeams
     * counts an entry named Ghost, realNumberOfTeams does not.
     */
    int greenChoice,yellowChoice,redChoice,numberOfTeams,realNumberOfTeams,teamsPerGroup,numberOfGroups;

    /**
     * Draws one header row for each group after the first and one row for each team, walking
     * groupSortIndex so each group's teams appear in rank order; sortTable must have run, and old
     * rows must be cleared first or the new rows stack below them.
     */
    @SuppressLint("InflateParams")
    public void addTableRow(){
        //Define table row params
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.MATCH_PARENT);
        txtTeamName = new TextView[numberOfTeams];
        txtTeamPlayed = new TextView[numberOfTeams];
        txtTeamWins = new TextView[numberOfTeams];
        txtTeamDrawns = new TextView[numberOfTeams];
        txtTeamLost = new TextView[numberOfTeams];
        txtTeamGoalsFor = new TextView[numberOfTeams];
        txtTeamGoalsAgainst = new TextView[numberOfTeams];
        txtTeamGoalsDiff = new TextView[numberOfTeams];
        txtTeamPoints = new TextView[numberOfTeams];
        // Nine separators are used per row; they are recreated for every row because a view can
        // belong to only one parent.
        vertLine = new TextView[10];
        // Groups are contiguous blocks of teamsPerGroup entries in the team list; group c covers
        // indexes groups[c]-teamsPerGroup up to groups[c]-1.
        for(int c = 0; c<numberOfGroups;c++) {
            if(c>0){
                View child = getActivity().getLayoutInflater().inflate(R.layout.layout_league_table_row, null, true);
                TextView grpName = child.findViewById(R.id.group);
                // Letters cover eight groups; a ninth or later group keeps the label A.
                String groupSymbol = "A";
                if (c == 0) {groupSymbol = "A";}
                else
                if (c == 1) {groupSymbol = "B";}
                else
                if (c == 2) {groupSymbol = "C";}
                else
                if (c == 3) {groupSymbol = "D";}
                else
                if (c == 4) {groupSymbol = "E";}
                else
                if (c == 5) {groupSymbol = "F";}
                else
                if (c == 6) {groupSymbol = "G";}
                else
                if (c == 7) {groupSymbol = "H";}
                grpName.setText("Group "+groupSymbol);
                table.addView(child);
            }
            //positions restart in every group
            int position = 0;
            for(int d = 0; d<teamsPerGroup;d++) {
                int groupsSpot = d;
                if(c>0) {
                    // groups[c]-teamsPerGroup is the group's first slot, so this is
                    // c*teamsPerGroup+d; with teamsPerGroup 4, c 1 and d 2 it gives 8+2-4 = 6. For
                    // c 0 the same formula would also give d.
                    groupsSpot = (groups[c] + d) - teamsPerGroup;
                }
                if(sortIndex!=null){
                    // groupSortIndex lists ranked teams group after group, so slot groupsSpot maps
                    // to the team index shown on this row.
                    p = groupSortIndex[groupsSpot];
                }
                TableRow row = new TableRow(getActivity());
                txtTeamName[p] = new TextView(getActivity());
                txtTeamName[p].setText(teamsArrayList.get(p));
                txtTeamName[p].setTextColor(Color.parseColor("#000000"));
                txtTeamName[p].setPadding(8, 6, 0, 6);
                // The tag records the slot, not the team index.
                row.setTag(groupsSpot);
                txtTeamPlayed[p] = new TextView(getActivity());
                txtTeamPlayed[p].setText(String.valueOf(teamP[p]));
                txtTeamPlayed[p].setTextColor(Color.parseColor("#000000"));
                txtTeamPlayed[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamWins[p] = new TextView(getActivity());
                txtTeamWins[p].setText(String.valueOf(teamW[p]));
                txtTeamWins[p].setTextColor(Color.parseColor("#000000"));
                txtTeamWins[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamDrawns[p] = new TextView(getActivity());
                txtTeamDrawns[p].setText(String.valueOf(teamD[p]));
                txtTeamDrawns[p].setTextColor(Color.parseColor("#000000"));
                txtTeamDrawns[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamLost[p] = new TextView(getActivity());
                txtTeamLost[p].setText(String.valueOf(teamL[p]));
                txtTeamLost[p].setTextColor(Color.parseColor("#000000"));
                txtTeamLost[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamGoalsFor[p] = new TextView(getActivity());
                txtTeamGoalsFor[p].setText(String.valueOf(teamGF[p]));
                txtTeamGoalsFor[p].setTextColor(Color.parseColor("#000000"));
                txtTeamGoalsFor[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamGoalsAgainst[p] = new TextView(getActivity());
                txtTeamGoalsAgainst[p].setText(String.valueOf(teamGA[p]));
                txtTeamGoalsAgainst[p].setTextColor(Color.parseColor("#000000"));
                txtTeamGoalsAgainst[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamGoalsDiff[p] = new TextView(getActivity());
                txtTeamGoalsDiff[p].setText(String.valueOf(teamGD[p]));
                txtTeamGoalsDiff[p].setTextColor(Color.parseColor("#000000"));
                txtTeamGoalsDiff[p].setGravity(Gravity.CENTER_HORIZONTAL);
                txtTeamPoints[p] = new TextView(getActivity());
                txtTeamPoints[p].setText(String.valueOf(teamPts[p]));
                txtTeamPoints[p].setTextColor(Color.parseColor("#000000"));
                txtTeamPoints[p].setGravity(Gravity.CENTER_HORIZONTAL);
                //team position
                txtTeamPos = new TextView(getActivity());
                txtTeamPos.setText(String.valueOf(position + 1));
                txtTeamPos.setTextColor(Color.parseColor("#000000"));
                txtTeamPos.setGravity(Gravity.CENTER_HORIZONTAL);
                //Vertical Lines
                for (j = 0; j < 9; j++) {
                    vertLine[j] = new TextView(getActivity());
                    vertLine[j].setBackgroundColor(Color.parseColor("#80808080"));
                    vertLine[j].setWidth(1);
                    vertLine[j].setLayoutParams(rowParams);
                }
                // A team named Ghost fills a slot but gets no row.
                if (!txtTeamName[p].getText().equals("Ghost")) {
                    row.addView(txtTeamPos);
                    row.addView(vertLine[0]);
                    row.addView(txtTeamName[p]);
                    row.addView(vertLine[1]);
                    row.addView(txtTeamPlayed[p]);
                    row.addView(vertLine[2]);
                    row.addView(txtTeamWins[p]);
                    row.addView(vertLine[3]);
                    row.addView(txtTeamDrawns[p]);
                    row.addView(vertLine[4]);
                    row.addView(txtTeamLost[p]);
                    row.addView(vertLine[5]);
                    row.addView(txtTeamGoalsFor[p]);
                    row.addView(vertLine[6]);
                    row.addView(txtTeamGoalsAgainst[p]);
                    row.addView(vertLine[7]);
                    row.addView(txtTeamGoalsDiff[p]);
                    row.addView(vertLine[8]);
                    row.addView(txtTeamPoints[p]);
                    // groupsSpot-(groups[c]-teamsPerGroup) equals d, the slot within the group
                    // counting any Ghost. With teamsPerGroup 4 and green, yellow and red each 1: d
                    // 0 is green, d 1 yellow, d 2 plain, d 3 red. Where bands overlap, green wins
                    // over yellow and yellow over red.
                    if (greenChoice > groupsSpot-(groups[c] - teamsPerGroup)){
                        row.setBackgroundResource(R.drawable.border_filled_green);
                    }else if (((greenChoice + yellowChoice) > groupsSpot-(groups[c] - teamsPerGroup)) && (yellowChoice!=0)){
                        row.setBackgroundResource(R.drawable.border_filled_yellow);
                    }else if (teamsPerGroup - redChoice <= groupsSpot-(groups[c] - teamsPerGroup)) {
                        row.setBackgroundResource(R.drawable.border_filled_red);
                    }else{
                        row.setBackgroundResource(R.drawable.top_bottom_border);
                    }
                    table.addView(row);
                }else{
                    Log.i("Away or home ghost","--");
                    // This cancels the increment below, so the next drawn team reuses this
                    // position number.
                    position--;
                }
                position++;
            }
        }
    }

    /**
     * Removes from the end until one child is left, so the table's first child stays and every
     * group header and team row from the previous draw goes.
     */
    public void removeAllTableRows(){
        while (table.getChildCount() > 1) {
            View v = table.getChildAt(table.getChildCount()-1);
            table.removeView(v);
        }
    }

    /**
     * Feeds the items into a HashSet whose add records any item already present, so each extra
     * occurrence is listed once: [3, 3, 3, 0] gives [3, 3], and an empty list or one without
     * repeats gives an empty list. The result is a raw list, so callers cast its elements.
     */
    public static <T> List getDuplicate(Collection<T> list)
    {
        final List duplicatedObjects = new ArrayList();
        Set<T> set = new HashSet<T>() {
            @Override
            public boolean add(T o) { if (contains(o)) { duplicatedObjects.add(o);}return super.add(o);}};
        for(T t : list){ set.add(t);}
        return duplicatedObjects;
    }

    //Check if provided collection have duplicates
    public static <T> boolean hasDuplicate(Collection<T> list) {
        // Builds the whole duplicate list only to test whether it is empty.
        return !getDuplicate(list).isEmpty();
    }

    /**
     * Fills sortIndex with team indexes in rank order by points, breaking ties on goal difference
     * and then goals for, then regroups them into groupSortIndex. It reads teamPts, teamGD, teamGF
     * and groups, so loadPreferences and onCreateView must have filled them.
     */
    public void sortTable(){
        ArrayList<Integer> sortList = new ArrayList<>();
        sortIndex = new int[numberOfTeams];
        groupSortIndex = new int[numberOfTeams];
        int[] indx = new int[numberOfTeams];
        int[] resultIndex = new int[numberOfTeams];
        //add values to sortList: copy all teamPts into sortList
        for (int i = 0; i < numberOfTeams; i++) {
            sortList.add(teamPts[i]); //copy values from teamPts -> sortList
            resultIndex[i] = 0;
        }
        //Arrange in descending order
        Collections.sort(sortList, Collections.reverseOrder());
        boolean[] placed = new boolean[numberOfTeams];
        Arrays.fill(placed, false);
        boolean[] rankFilled = new boolean[numberOfTeams];
        Arrays.fill(rankFilled, false);
        // repeatedNumbers marks teams whose points are shared and whose place among the tied teams
        // is not settled; teamsResultsCalculated marks teams whose tie comparison allows them to
        // be placed.
        boolean[] repeatedNumbers = new boolean[numberOfTeams];
        Arrays.fill(repeatedNumbers, false);
        boolean[] teamsResultsCalculated = new boolean[numberOfTeams];
        Arrays.fill(teamsResultsCalculated, true);

        //Check for duplicates
        if (hasDuplicate(sortList)){
            List<Integer> dupeItems = getDuplicate(sortList);
            int[] dupeItemArray = new int[dupeItems.size()];
            for(int e = 0; e<dupeItems.size(); e++){
                dupeItemArray[e] = dupeItems.get(e);
            }
            Log.i("dupe item array", Arrays.toString(dupeItemArray));
            // The first pass for a repeated value marks every team holding it; later passes for
            // the same value find those teams already marked.
            for (int d = 0; d<dupeItemArray.length; d++){
                for (int e = 0; e<numberOfTeams; e ++){
                    if ((dupeItemArray[d]==teamPts[e]) && !repeatedNumbers[e]){//if repeatedNumbers[e] is false!!
                        repeatedNumbers[e] = true;
                        Log.i("d: "+d+ " index "+e," :e");
                        Log.i("Repeated Numbers: ",Arrays.toString(repeatedNumbers));
                    }
                }
            }
        }

        // For each rank b, scans the teams for an unplaced one with that rank's points. Ties are
        // settled one rank at a time: a tied team is placed only if it is at least level with
        // every tied rival still flagged, and placing it clears its flag, so later ranks compare
        // only the remaining teams.
        for (int b = 0; b < numberOfTeams; b++){
            for (int c = 0; c < numberOfTeams; c++){
                // sortList.get(b) is unboxed because teamPts[c] is an int, so the values compare
                // numerically.
                if (sortList.get(b) == teamPts[c]) {
                    indx[b] = c;
                    Log.i("VALUES: "+"B->"+b+" C-> "+c+ " -<","--");
                    if ((repeatedNumbers[c])) {//if true, is a repeated number
                        teamsResultsCalculated[c] = false;
                        resultIndex[c] = 0;
                        int teamsCount = 1;
                        // e tracks the position in repeatedNumbers during the for-each loop.
                        int e = 0;
                        for (boolean dupe: repeatedNumbers){
                            if (dupe){ // is  duplicate number
                                if (e!=c) {//Exclude team that's being checked
                                    // Each rival with equal points adds 1 for a win or a level
                                    // result, or subtracts 3 for a loss, judged on goal difference
                                    // and then goals for; a single loss leaves the sum short of
                                    // teamsCount-1.
                                    if ((teamGD[c] > teamGD[e]) && (teamPts[c] == teamPts[e])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " > " + teamGD[e] + " " + e, "--");
                                        teamsCount++;
                                        resultIndex[c] = resultIndex[c]+1;
                                    } else if ((teamGD[c] < teamGD[e]) && (teamPts[c] == teamPts[e])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " < " + teamGD[e] + " " + e, "--");
                                        teamsCount++;
                                        resultIndex[c] = resultIndex[c]-3;
                                    } else if ((teamGD[c] == teamGD[e]) && (teamPts[c] == teamPts[e])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " = " + teamGD[e] + " " + e, "--");
                                        //Compare goals for
                                        if ((teamGF[c] > teamGF[e]) && (teamPts[c] == teamPts[e])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " > " + teamGF[e] + " " + e, "--");
                                            resultIndex[c] = resultIndex[c]+1;
                                            teamsCount++;
                                        } else if ((teamGF[c] < teamGF[e]) && (teamPts[c] == teamPts[e])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " < " + teamGF[e] + " " + e, "--");
                                            resultIndex[c] = resultIndex[c]-3;
                                            teamsCount++;
                                        } else if ((teamGF[c] == teamGF[e]) && (teamPts[c] == teamPts[e])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " = " + teamGF[e] + " " + e, "--");
                                            resultIndex[c] = resultIndex[c]+1;
                                            teamsCount++;
                                        }
                                    }
                                }
                            }
                            e++;
                        }//end for
                        // teamsCount-1 is the number of rivals compared, so this holds only if the
                        // team lost to none. Example: points [3, 3, 0] and goal difference [-1, 2,
                        // 0]. At rank 0, team 0 scores -3 against team 1 and waits, while team 1
                        // scores 1 of 1 and is placed. At rank 1, team 0 has no flagged rival
                        // left, scores 0 of 0 and is placed. The result is [1, 0, 2].
                        if (resultIndex[c]==(teamsCount-1)){
                            teamsResultsCalculated[c] = true;
                            repeatedNumbers[c] = false;
                        }

                        Log.i("teamsCount",String.valueOf(teamsCount));
                        Log.i("resultIndex",Arrays.toString(resultIndex));
                    }
                    // indx[b] was just set to c, so that test always holds; the other flags stop a
                    // team taking two ranks, a rank taking two teams, and an unsettled tied team
                    // being placed.
                    if (indx[b] == c && !placed[c] && !rankFilled[b] && !repeatedNumbers[c] && teamsResultsCalculated[c]){
                        sortIndex[b] = c;
                        placed[c] = true;
                        rankFilled[b] = true;
                        Log.i("#sortIndex",Arrays.toString(sortIndex));
                        // Ends the scan so rank b takes only the first qualifying team; among
                        // teams level on goal difference and goals for, that is the one with the
                        // lowest index.
                        break;
                    }
                }
            }
        }
        // Walks the groups in order and, within each, takes sortIndex in rank order, keeping the
        // teams whose list index falls in that group's block. With teamsPerGroup 2 and sortIndex
        // [3, 0, 2, 1], groupSortIndex becomes [0, 1, 3, 2].
        int k = 0;
        for(int g = 0; g<numberOfGroups; g++) {
            for (int i = 0; i < numberOfTeams; i++) {
                if (sortIndex[i] >= (groups[g] - teamsPerGroup) && sortIndex[i] < groups[g]) {
                    groupSortIndex[k] = sortIndex[i];
                    k++;
                }
            }
        }
    }

    /**
     * Reads eight lists of numbers stored as strings, one per stat and each indexed like
     * teamsArrayList, and parses the first numberOfTeams entries into the stat arrays. A missing
     * key falls back to an empty serialized list; the loop reads by index, so each list must hold
     * at least numberOfTeams integer strings.
     */
    public void loadPreferences(){
        SharedPreferences prefs = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
        ArrayList<String> gamesPlayedList = new ArrayList<>();
        ArrayList<String> winsList = new ArrayList<>();
        ArrayList<String> drawsList = new ArrayList<>();
        ArrayList<String> losesList = new ArrayList<>();
        ArrayList<String> goalsForList = new ArrayList<>();
        ArrayList<String> goalsAgainstList = new ArrayList<>();
        ArrayList<String> goalsDiffList = new ArrayList<>();
        ArrayList<String> pointsList = new ArrayList<>();
        try {
            gamesPlayedList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-played", ObjectSerializer.serialize(new ArrayList<String>())));
            winsList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-wins", ObjectSerializer.serialize(new ArrayList<String>())));
            drawsList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-draws", ObjectSerializer.serialize(new ArrayList<String>())));
            losesList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-lost", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsForList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-GF", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsAgainstList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-GA", ObjectSerializer.serialize(new ArrayList<String>())));
            goalsDiffList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-GD", ObjectSerializer.serialize(new ArrayList<String>())));
            pointsList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("team-pts", ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int b = 0;b<numberOfTeams; b++){
            teamP[b] = Integer.parseInt(gamesPlayedList.get(b));
            teamW[b] = Integer.parseInt(winsList.get(b));
            teamD[b] = Integer.parseInt(drawsList.get(b));
            teamL[b] = Integer.parseInt(losesList.get(b));
            teamGF[b] = Integer.parseInt(goalsForList.get(b));
            teamGA[b] = Integer.parseInt(goalsAgainstList.get(b));
            teamGD[b] = Integer.parseInt(goalsDiffList.get(b));
            teamPts[b] = Integer.parseInt(pointsList.get(b));
        }
        Log.i("Teams Played",Arrays.toString(teamP));
        Log.i("Teams Wins",Arrays.toString(teamW));
        Log.i("Teams Draws",Arrays.toString(teamD));
        Log.i("Teams Lost",Arrays.toString(teamL));
        Log.i("Teams GF",Arrays.toString(teamGF));
        Log.i("Teams GA",Arrays.toString(teamGA));
        Log.i("Teams GD",Arrays.toString(teamGD));
        Log.i("Teams Pts",Arrays.toString(teamPts));
    }

    /**
     * Writes each stat array as a list of strings under the same keys loadPreferences reads, so
     * the two methods must keep their keys in step.
     */
    public void savePreferences(){
        //store team stats
        SharedPreferences prefs = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
        ArrayList<String> gamesPlayedList = new ArrayList<>();
        ArrayList<String> winsList = new ArrayList<>();
        ArrayList<String> drawsList = new ArrayList<>();
        ArrayList<String> losesList = new ArrayList<>();
        ArrayList<String> goalsForList = new ArrayList<>();
        ArrayList<String> goalsAgainstList = new ArrayList<>();
        ArrayList<String> goalsDiffList = new ArrayList<>();
        ArrayList<String> pointsList = new ArrayList<>();
        for (int b = 0;b<numberOfTeams; b++){
            gamesPlayedList.add(String.valueOf(teamP[b]));
            winsList.add(String.valueOf(teamW[b]));
            drawsList.add(String.valueOf(teamD[b]));
            losesList.add(String.valueOf(teamL[b]));
            goalsForList.add(String.valueOf(teamGF[b]));
            goalsAgainstList.add(String.valueOf(teamGA[b]));
            goalsDiffList.add(String.valueOf(teamGD[b]));
            pointsList.add(String.valueOf(teamPts[b]));
        }
        try {
            // Each key gets its own editor and apply call, so the eight writes are queued
            // separately rather than committed together.
            prefs.edit().putString("team-played", ObjectSerializer.serialize(gamesPlayedList)).apply();
            prefs.edit().putString("team-wins", ObjectSerializer.serialize(winsList)).apply();
            prefs.edit().putString("team-draws", ObjectSerializer.serialize(drawsList)).apply();
            prefs.edit().putString("team-lost", ObjectSerializer.serialize(losesList)).apply();
            prefs.edit().putString("team-GF", ObjectSerializer.serialize(goalsForList)).apply();
            prefs.edit().putString("team-GA", ObjectSerializer.serialize(goalsAgainstList)).apply();
            prefs.edit().putString("team-GD", ObjectSerializer.serialize(goalsDiffList)).apply();
            prefs.edit().putString("team-pts", ObjectSerializer.serialize(pointsList)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible()) { // fragment view is shown at this point
            if (isVisibleToUser) {
                // this is when the tab becomes visible.
                Log.i("Moved to League Table!","@@@");
                // Order matters: stats are reloaded, old rows are cleared, the ranking is rebuilt
                // from the new points, and only then are rows drawn.
                loadPreferences();
                removeAllTableRows();
                sortTable();
                addTableRow();
            } else {
                // tab is not visible, but not destroyed yet.
                Log.i("Switched tabs","---");
                // Saving on leaving the tab means the next loadPreferences reads these values
                // back.
                savePreferences();
                Log.i("Teams Played",Arrays.toString(teamP));
                Log.i("Teams Wins",Arrays.toString(teamW));
                Log.i("Teams Draws",Arrays.toString(teamD));
                Log.i("Teams Lost",Arrays.toString(teamL));
                Log.i("Teams GF",Arrays.toString(teamGF));
                Log.i("Teams GA",Arrays.toString(teamGA));
                Log.i("Teams GD",Arrays.toString(teamGD));
                Log.i("Teams Pts",Arrays.toString(teamPts));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // addTableRow and removeAllTableRows both use table, so it is looked up before any
        // drawing.
        View rootView = inflater.inflate(R.layout.tab_tournament_table, container, false);
        table = rootView.findViewById(R.id.leaguetable);
        try{
            // Reads the team names and group settings from the activity's intent; a failure is
            // only printed, leaving the fields at their defaults.
            teamsArrayList = (ArrayList<String>)getActivity().getIntent().getSerializableExtra("teams-entered");
            greenChoice = getActivity().getIntent().getExtras().getInt("green-choice");
            yellowChoice = getActivity().getIntent().getExtras().getInt("yellow-choice");
            redChoice = getActivity().getIntent().getExtras().getInt("red-choice");
            teamsPerGroup = getActivity().getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getActivity().getIntent().getExtras().getInt("number-of-groups");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The stat arrays are sized from the full name list, Ghost included, so every team index
        // is valid in them.
        numberOfTeams = teamsArrayList.size();
        if(teamsArrayList.contains("Ghost")){
            realNumberOfTeams = numberOfTeams-1;
        }else{
            realNumberOfTeams = numberOfTeams;
        }
        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];

        // Each groups[i] ends as (i+1)*teamsPerGroup, the group's exclusive end index; with
        // teamsPerGroup 4 and three groups it is [4, 8, 12]. The inner test always passes, because
        // groups[i] was set to teamsPerGroup on the line before it.
        groups = new int[numberOfGroups];
        for (int i = 0; i<numberOfGroups;i++){
            groups[i] = teamsPerGroup;
            if (i != 0) {//not first index
                if (groups[i] == teamsPerGroup){
                    groups[i] = groups[i-1] + teamsPerGroup;
                }
            }
        }
        // A view rebuilt while its tab is shown gets no visibility change, so it draws the stored
        // stats here.
        if (getUserVisibleHint()) {
            // The view is new, so there are no old rows to remove before drawing.
            loadPreferences();
            sortTable();
            addTableRow();
        }
        return rootView;
    }

}
