/*
 * Builds a fixture list for a league whose team names, stored scores and points rules come from
 * the launching intent, and keeps a league table in step with the scores typed into it.
 * onCreateView reads the extras, sizes every per-team and per-slot array and creates one
 * TextWatcher. It then calls addFixtureRow, which lays out a round-robin schedule with two score
 * fields per match. Each slot index ties together a score EditText, a team-name TextView, a saved
 * integer score, a counted flag and a stored score string; even slots hold home sides and odd
 * slots away sides. Every text change runs attributePoints over all matches, which removes a
 * match's old result before adding a new one. savePreferences and the host LeagueTableActivity
 * then persist the scores and standings.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import jay.igsn.ikja.xoilyc.R;

/**
 * A tab fragment whose state lives in its fields, so values such as isScorersLoaded and the score
 * lists persist on the same instance when its view is created again.
 */
public class FixtureListTabActivity extends Fragment {

    private static final String TAG = "FixtureListTabActivity";
    /**
     * One watcher is shared by every score field. onCreateView creates it before addFixtureRow
     * attaches it, and a keystroke in any field triggers a full attributePoints pass over all
     * matches.
     */
    TextWatcher tw;
    /**
     * Team names in intent order. Every per-team tally array below is indexed by a team's position
     * in this list, and the fixture indices computed in addFixtureRow point into it.
     */
    ArrayList<String> teamsArrayList;
    /**
     * Size of teamsArrayList, set in onCreateView before any array is sized from it.
     */
    int numberOfTeams;
    TableLayout table;
    /**
     * Holds the most recent match row; the week header row uses a local variable of the same name
     * instead.
     */
    TableRow row;
    /**
     * Number of score slots, two per match: n*(n-1) for one round and twice that with return
     * fixtures. For example, 4 teams give 12 slots, or 24 with return fixtures.
     */
    int maxEditTexts;
    /**
     * Score fields indexed by slot. Slot 2m is match m's home score and 2m+1 its away score, and
     * each field's tag holds its own slot number.
     */
    EditText[] userInputScore;
    TextView txtWeek, txtX;
    /**
     * Team-name labels parallel to userInputScore, so txtTeamName[s] names the side whose score
     * sits in userInputScore[s].
     */
    TextView[] txtTeamName;
    /**
     * One length filter array handed to every score field.
     */
    InputFilter[] filterArray;
    /**
     * Positions in teamsArrayList of the current fixture's two sides, recomputed for each match
     * inside addFixtureRow.
     */
    int teamHomeIndex = 0;
    int teamAwayIndex = 0;
    /**
     * revengeState is read from the intent and asks for return fixtures. mirrorMode is switched on
     * by addFixtureRow once it begins those return weeks, and reset at the start of each build.
     */
    boolean revengeState, mirrorMode = false;
    /**
     * Loop bound for the week loop: it starts at n-1 and is raised to 2(n-1) partway through the
     * loop when return fixtures are wanted.
     */
    int totalWeeks;
    /**
     * Slot cursors for addFixtureRow: j is the next free slot, and i is the current match's home
     * slot.
     */
    int i = 0, j = 0;
    /**
     * Per-team tallies (played, won, drawn, lost, goals for, goals against, goal difference,
     * points) indexed like teamsArrayList. The last two arrays hold the last counted home score at
     * even slots of saveScoreValue and the last counted away score at odd slots of
     * saveScoreValue2.
     */
    int[] teamP, teamW, teamD, teamL, teamGF, teamGA, teamGD, teamPts, saveScoreValue, saveScoreValue2;
    String[] saveTeamName;
    /**
     * Score strings shown in each field and written to preferences. Home scores sit at even
     * indices of storeScoreValue and away scores at odd indices of storeScoreValue2, with "" for
     * an empty field. Both lists must hold at least maxEditTexts entries, because addFixtureRow
     * reads one per slot.
     */
    ArrayList<String> storeScoreValue;
    ArrayList<String> storeScoreValue2;
    String leagueName;
    /**
     * Points for a win and for a draw, read from the intent; a loss adds nothing.
     */
    int winPts, drawPts;
    /**
     * Per slot, whether the match's current result is included in the tallies. attributePoints
     * sets or clears both slots of a match together.
     */
    boolean[] hasBeenChanged;
    /**
     * isNewLeague picks which score lists are read. isLoaded guards the single rebuilding pass in
     * onCreateView. isScorersLoaded stops savePreferences from copying scorer data more than once.
     */
    boolean isNewLeague, isLoaded, isScorersLoaded;


    /**
     * This method is used to play a set of "games":
     * - The method will start off by playing and saving all the matches for the first week
     * -> Once it reaches the maxTeams divided by 2 iteration it will break out the loop and start the next week's fixtures
     * - To ensure all games are played by each team we create an indexing method that will look at and calculate
     * the correct order of matches for each week
     * - Once the total amount of weeks have been created either once or twice (depending on whether its just away games or revenge fixture)
     * the for loops will terminate
     */
    public void addFixtureRow() {
        // Team-name and "X" cells share weighted wrap-content params with side margins, while
        // score cells are fixed 100 by 100 pixel boxes with the same weight.
        TableRow.LayoutParams cellLayoutTeamName = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        cellLayoutTeamName.setMargins(16, 0, 16, 0);
        TableRow.LayoutParams cellLayoutScore = new TableRow.LayoutParams(100, 100, 1f);
        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 5, 0, 5);
        TableRow.LayoutParams weekParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        weekParams.setMargins(0, 5, 0, 5);

        // A single filter array is shared by all score fields rather than created per field.
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(2);

        // New arrays are allocated on each build, so onCreateView must already have set
        // maxEditTexts from the team count and revenge setting.
        userInputScore = new EditText[maxEditTexts];
        txtTeamName = new TextView[maxEditTexts];

        // One round needs n-1 weeks, so 4 teams play 3 weeks. With revenge mode the bound is
        // raised later, inside the loop.
        totalWeeks = numberOfTeams - 1;
        // A view rebuilt on the same fragment starts again from the first slot and the first half.
        j = 0;
        mirrorMode = false;

        // Integer division: 4 teams give 2 matches a week.
        int matchesPerWeek = numberOfTeams / 2;

        // The loop bound is re-read on every pass. Raising totalWeeks at the end of the last
        // first-round week therefore extends this same loop into the return weeks, with week
        // counting on past n-1.
        for (int week = 0; week < totalWeeks; week++) {

            if (week >=0) {
                // Adds a side textview showing the matchweek #
                txtWeek = new TextView(getActivity());
                // Week numbers are shown starting at 1, and continue upward through the return
                // weeks.
                txtWeek.setText("Week " + (week + 1));
                txtWeek.setTypeface(null, Typeface.BOLD);
                txtWeek.setTextSize(18);
                txtWeek.setTextColor(Color.parseColor("#000000"));
                txtWeek.setGravity(Gravity.CENTER_HORIZONTAL);
                txtWeek.setLayoutParams(weekParams);

                // The header row is added to the table before the week's matches, so each week's
                // rows follow its label.
                TableRow row = new TableRow(getActivity());
                row.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                row.setWeightSum(1);
                row.addView(txtWeek);
                table.addView(row);
            }

            // k numbers the matches within a week. The slot pair for each match is taken from the
            // running j, not from k, so slots keep counting across weeks.
            for (int k = 0; k < matchesPerWeek; k++) {
                // Circle method: the last team in the list stays fixed while the others rotate one
                // position per week, pairing position k+week with position (n-1)-k+week modulo
                // n-1. With 4 teams, week 0 pairs 0-3 and 1-2, week 1 pairs 1-3 and 2-0, and week
                // 2 pairs 2-3 and 0-1, so every pair meets once.
                teamHomeIndex = (k + week) % (numberOfTeams - 1);
                teamAwayIndex = ((numberOfTeams - 1) - k + week) % (numberOfTeams - 1);
                // The fixed last team takes the k = 0 match each week, because position n-1 never
                // comes out of the modulo above.
                if (k == 0) {
                    teamAwayIndex = (numberOfTeams - 1);
                }

                // Switches the home & away teams of the even numbered matches in even weeks
                if (((week % 2 == 0) && k == 0) || ((week % 2 == 0) && k == 2) || ((week % 2 == 0) && k == 4) ||
                        ((week % 2 == 0) && k == 6) || ((week % 2 == 0) && k == 8) || ((week % 2 == 0) && k == 10) ||
                        ((week % 2 == 0) && k == 12) || ((week % 2 == 0) && k == 14) || ((week % 2 == 0) && k == 16) ||
                        ((week % 2 == 0) && k == 18) || ((week % 2 == 0) && k == 20)) {
                    // Swaps the two indices without a temporary. With home 0 and away 3, the three
                    // steps give 3, then 0, then 3, so week 0's first match becomes 3 v 0. Indices
                    // stay below n, so the sum stays small.
                    teamHomeIndex = (teamHomeIndex + teamAwayIndex);
                    teamAwayIndex = teamHomeIndex - teamAwayIndex;
                    teamHomeIndex = teamHomeIndex - teamAwayIndex;
                }

                // Mirrors the fixture so that the home team is now the away team and vice versa
                // For example Arsenal home v Spurs away will now be Arsenal away and Spurs home
                // In the return fixtures the odd numbered matches are switched as well
                if (mirrorMode) {
                    // In return weeks, week counts on past n-1, so the modulo repeats the pairings
                    // of week week-(n-1); with 4 teams, week 3 repeats week 0. Because n-1 is odd
                    // there, the week parity flips. The even-match swap from week 0 no longer
                    // applies, and this branch swaps the odd matches, giving 0 v 3 and 2 v 1, the
                    // reverse of week 0's 3 v 0 and 1 v 2.
                    if (((week % 2 != 0) && k == 1) || ((week % 2 != 0) && k == 3) || ((week % 2 != 0) && k == 5) ||
                            ((week % 2 != 0) && k == 7) || ((week % 2 != 0) && k == 9) || ((week % 2 != 0) && k == 11) ||
                            ((week % 2 != 0) && k == 13) || ((week % 2 != 0) && k == 15) || ((week % 2 != 0) && k == 17) ||
                            ((week % 2 != 0) && k == 19) || ((week % 2 != 0) && k == 21)) {
                        teamHomeIndex = (teamHomeIndex + teamAwayIndex);
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    } else if (((week % 2 == 0) && k == 1) || ((week % 2 == 0) && k == 3) || ((week % 2 == 0) && k == 5) ||
                            ((week % 2 == 0) && k == 7) || ((week % 2 == 0) && k == 9) || ((week % 2 == 0) && k == 11) ||
                            ((week % 2 == 0) && k == 13) || ((week % 2 == 0) && k == 15) || ((week % 2 == 0) && k == 17) ||
                            ((week % 2 == 0) && k == 19) || ((week % 2 == 0) && k == 21)) {
                        // In even return weeks both the even-match swap above and this odd-match
                        // swap apply. With 4 teams, week 4 repeats week 1's 1 v 3 and 2 v 0 and
                        // turns them into 3 v 1 and 0 v 2.
                        teamHomeIndex = (teamHomeIndex + teamAwayIndex);
                        teamAwayIndex = teamHomeIndex - teamAwayIndex;
                        teamHomeIndex = teamHomeIndex - teamAwayIndex;
                    }
                }

                // Adds the two newly created editTexts and adds the filters to them i.e. only allow two
                // numbers (meaning scoreValue cannot be more than 99)
                // Sets the input type so that number key pad pops out.
                i = j;

                // i takes the running slot, which is even at the start of every match because j
                // advances by two per match. Match 0 uses slots 0 and 1, and match 1 uses slots 2
                // and 3.
                userInputScore[i] = new EditText(getActivity());
                // The stored text is set before the watcher is attached a few lines below, so
                // restoring saved scores does not run attributePoints. onCreateView instead counts
                // them in one explicit pass.
                userInputScore[i].setText(storeScoreValue.get(i));
                userInputScore[i].setGravity(Gravity.RIGHT | Gravity.END);
                userInputScore[i].setGravity(Gravity.CENTER);
                userInputScore[i].setBackgroundResource(R.drawable.edit_text_without_border);
                userInputScore[i].setFilters(filterArray);
                // A numeric password variation brings up the number pad but also makes the field
                // mask its text. The transformation on the next line must come after this call so
                // it replaces that mask and the digits stay visible.
                userInputScore[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                userInputScore[i].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                // Adding the shared watcher last means only later edits, not the restored text,
                // reach attributePoints.
                userInputScore[i].addTextChangedListener(tw);

                userInputScore[i].setPadding(1, 1, 1, 1);

                // attributePoints reads this tag together with the matching label's tag; both
                // carry the same slot number.
                userInputScore[i].setTag(i);

                txtTeamName[i] = new TextView(getActivity());
                // The home label shows the team at teamHomeIndex, after any home/away swap made
                // above.
                txtTeamName[i].setText(teamsArrayList.get(teamHomeIndex));
                txtTeamName[i].setTextSize(12);
                txtTeamName[i].setGravity(Gravity.END);
                txtTeamName[i].setPadding(0, 0, 8, 0);
                txtTeamName[i].setTag(i);

                // The away side uses the next index
                j++;

                // j is now i+1, the odd away slot of this match.
                userInputScore[j] = new EditText(getActivity());
                // The away text comes from storeScoreValue2 at the odd slot, so that list is read
                // only at odd indices here.
                userInputScore[j].setText(storeScoreValue2.get(j));
                userInputScore[j].setGravity(Gravity.LEFT | Gravity.START);
                userInputScore[j].setGravity(Gravity.CENTER);
                userInputScore[j].setBackgroundResource(R.drawable.edit_text_without_border);
                userInputScore[j].setFilters(filterArray);
                userInputScore[j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                userInputScore[j].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                userInputScore[j].addTextChangedListener(tw);

                userInputScore[j].setPadding(1, 1, 1, 1);

                userInputScore[j].setTag(j);

                txtTeamName[j] = new TextView(getActivity());
                // The away label shows the team at teamAwayIndex, which is the fixed last team
                // when k is 0 and no swap applied.
                txtTeamName[j].setText(teamsArrayList.get(teamAwayIndex));
                txtTeamName[j].setTextSize(12);
                txtTeamName[j].setGravity(Gravity.START);
                txtTeamName[j].setPadding(8, 0, 0, 0);
                txtTeamName[j].setTag(j);

                // A new "X" view is made per match, because a view can belong to only one row.
                txtX = new TextView(getActivity());
                txtX.setText("X");
                txtX.setTypeface(null, Typeface.BOLD);
                txtX.setGravity(Gravity.CENTER_HORIZONTAL);

                // Adds rows together if it is not a ghost
                if (teamsArrayList.get(teamAwayIndex).equals("Ghost") || teamsArrayList.get(teamHomeIndex).equals("Ghost")) {
                    // A match with a side named "Ghost" gets no row. Its fields and slots are
                    // still created, so slot numbers stay aligned with the stored score lists and
                    // with the matches that are shown.
                    Log.i("Away or home ghost", "--");
                } else if (!teamsArrayList.get(teamAwayIndex).equals("Ghost") && !teamsArrayList.get(teamHomeIndex).equals("Ghost")) {
                    // Row layout: home name, home score, "X", away score, away name, with weights
                    // within a sum of 5.
                    row = new TableRow(getActivity());
                    row.setBackgroundResource(R.drawable.border);
                    row.setWeightSum(5);
                    row.addView(txtTeamName[i], cellLayoutTeamName);
                    row.addView(userInputScore[i], cellLayoutScore);
                    row.addView(txtX, cellLayoutTeamName);
                    row.addView(userInputScore[j], cellLayoutScore);
                    row.addView(txtTeamName[j], cellLayoutTeamName);
                    table.addView(row, rowParams);
                }

                // The increment of i is replaced at the next match by i = j. j ends two slots past
                // this match's home slot, ready for the next pair.
                i += 1;
                j += 1;
            }

            // After the last week of the first half, the return fixtures follow when revenge mode is on
            if (week == (totalWeeks - 1) && revengeState) {
                // Only when revenge is on: doubles the bound, so 4 teams go from 3 to 6 weeks, and
                // mirrorMode makes the extra weeks reverse home and away.
                totalWeeks = (numberOfTeams - 1) * 2; // totalWeeks of AWAY & HOME fixtures
                mirrorMode = true;
            }
        }

    }

    // Saves the league and hides the keyboard when the user leaves this tab
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls the superclass first so the fragment's own hint state is updated before acting on
        // it.
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the view exists and is attached, so hint calls arriving earlier
        // do nothing. In particular, savePreferences does not run before onCreateView has filled
        // the arrays.
        if (isVisible()) {
            if (isVisibleToUser) {
                Log.i("Moved to Fixture List!", "@@@");
            } else if (!isVisibleToUser) {
                Log.i("Changed Tabs", "@@@");
                // Leaving the tab writes the current scores and tallies to preferences.
                savePreferences();
                // No view may have focus, giving null; then there is no keyboard window to hide.
                View view = getActivity().getCurrentFocus();
                if (view != null) {  
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
                }
            }
        }
    }

    /**
     * Writes league settings, per-team tallies and both score lists to the private preferences
     * file, then copies scorer data from the intent once. It is called from the tab-hint handler,
     * from attributePoints after each counted or cleared result, and at the end of onCreateView.
     */
    public void savePreferences() {
        // The same file name is used on every call, so each key is overwritten in place.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        ArrayList<String> teamNameArray = new ArrayList<>();
        ArrayList<String> teamPArray = new ArrayList<>();
        ArrayList<String> teamWArray = new ArrayList<>();
        ArrayList<String> teamDArray = new ArrayList<>();
        ArrayList<String> teamLArray = new ArrayList<>();
        ArrayList<String> teamGFArray = new ArrayList<>();
        ArrayList<String> teamGAArray = new ArrayList<>();
        ArrayList<String> teamGDArray = new ArrayList<>();
        ArrayList<String> teamPtsArray = new ArrayList<>();

        // Builds parallel string lists in teamsArrayList order, so position z in every stored list
        // belongs to the same team. For example, a team at position 2 with 3 points adds "3" at
        // index 2 of teamPtsArray.
        for (int z = 0; z < numberOfTeams; z++) {

            teamNameArray.add(teamsArrayList.get(z));
            teamPArray.add(String.valueOf(teamP[z]));
            teamWArray.add(String.valueOf(teamW[z]));
            teamDArray.add(String.valueOf(teamD[z]));
            teamLArray.add(String.valueOf(teamL[z]));
            teamGFArray.add(String.valueOf(teamGF[z]));
            teamGAArray.add(String.valueOf(teamGA[z]));
            teamGDArray.add(String.valueOf(teamGD[z]));
            teamPtsArray.add(String.valueOf(teamPts[z]));

        }

        // Each key gets its own editor and apply, so keys written before a failing serialize call
        // are kept. The remaining keys in this block are then skipped and the exception is only
        // printed.
        try {

            sharedPreferences.edit().putString("fixed-league-name", leagueName).apply();
            sharedPreferences.edit().putInt("win-points", winPts).apply();
            sharedPreferences.edit().putInt("draw-points", drawPts).apply();
            sharedPreferences.edit().putString("team-list", ObjectSerializer.serialize(teamNameArray)).apply();
            sharedPreferences.edit().putString("team-played", ObjectSerializer.serialize(teamPArray)).apply();
            sharedPreferences.edit().putString("team-wins", ObjectSerializer.serialize(teamWArray)).apply();
            sharedPreferences.edit().putString("team-draws", ObjectSerializer.serialize(teamDArray)).apply();
            sharedPreferences.edit().putString("team-lost", ObjectSerializer.serialize(teamLArray)).apply();
            sharedPreferences.edit().putString("team-GF", ObjectSerializer.serialize(teamGFArray)).apply();
            sharedPreferences.edit().putString("team-GA", ObjectSerializer.serialize(teamGAArray)).apply();
            sharedPreferences.edit().putString("team-GD", ObjectSerializer.serialize(teamGDArray)).apply();
            sharedPreferences.edit().putString("team-pts", ObjectSerializer.serialize(teamPtsArray)).apply();

            // Both full score lists are stored, including "" for empty fields, so a later load can
            // restore every field in slot order.
            sharedPreferences.edit().putString("score-position-left", ObjectSerializer.serialize(storeScoreValue)).apply();
            sharedPreferences.edit().putString("score-position-right", ObjectSerializer.serialize(storeScoreValue2)).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs at most once per fragment instance because the flag is set at the end. New leagues
        // set the flag in onCreateView, so they skip this step.
        if (!isScorersLoaded) {
            ArrayList<String> playerName = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-name");
            ArrayList<String> selectedScorersTeam = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
            ArrayList<String> playerGoals = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-player-goals");
            ArrayList<Integer> deletePlayerIndexList = (ArrayList<Integer>) getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");

            // Bundle.getInt returns 0 when the key is absent.
            int indexPlayer = getActivity().getIntent().getExtras().getInt("player-index");

            try {

                sharedPreferences.edit().putString("player-name", ObjectSerializer.serialize(playerName)).apply();
                sharedPreferences.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(selectedScorersTeam)).apply();
                sharedPreferences.edit().putString("player-goals", ObjectSerializer.serialize(playerGoals)).apply();
                sharedPreferences.edit().putString("scorers-delete-index", ObjectSerializer.serialize(deletePlayerIndexList)).apply();

                sharedPreferences.edit().putInt("player-index", indexPlayer).apply();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // From here on, later saves from this class leave the scorer keys as they are.
            isScorersLoaded = true;
        }

    }

    /**
     * Acts on the onChange listener to compute the points
     * Will only allow points to increase for a team if the user did not change the existing score
     * If they change the score the points of the team are set back to their original value before attributing
     * the new points to them
     */
    public void attributePoints() {

        // Walks every match by its home slot z and reads the away side from z+1; 12 slots give z =
        // 0, 2, ..., 10, six matches. Every call scans all matches, so the per-match flags and
        // saved scores are what keep a result from being counted twice.
        for (int z = 0; z < maxEditTexts; z += 2) {

            // Both tags carry the same slot number, set by addFixtureRow.
            int editTextTag1 = (int) userInputScore[z].getTag();
            int txtViewTag1 = (int) txtTeamName[z].getTag();

            // The score text as typed, possibly empty. It is parsed further down, so anything that
            // is not a plain number throws inside the try below.
            String inputScore1 = String.valueOf(userInputScore[z].getEditableText());
            String inputTeam1 = txtTeamName[z].getText().toString();

            int editTextTag2 = (int) userInputScore[z + 1].getTag();
            int txtViewTag2 = (int) txtTeamName[z + 1].getTag();

            String inputScore2 = String.valueOf(userInputScore[z + 1].getEditableText());
            String inputTeam2 = txtTeamName[z + 1].getText().toString();

            // The try covers one match. An exception from an empty or non-numeric field ends work
            // on that match only, and the loop moves on to the next.
            try {

                // Deletion of points if one of the score EditText fields has been emptied
                // Will delete the team's current points
                if ((editTextTag1 == txtViewTag1 && userInputScore[z].getText().toString().trim().isEmpty()
                        || editTextTag2 == txtViewTag2 && userInputScore[z + 1].getText().toString().trim().isEmpty())
                        // and the match result has already been counted
                        && ((hasBeenChanged[z] == true && hasBeenChanged[z + 1] == true)
                        || (hasBeenChanged[z] == false && hasBeenChanged[z + 1] == true)
                        || (hasBeenChanged[z] == true && hasBeenChanged[z + 1] == false))) {

                    Log.i("-> " + inputTeam1 +  " " + inputScore1 + " X " + inputScore2 + " " + inputTeam2 + " <-", String.valueOf(z));

                    // ------ Changed scores for team Win & Lost
                    if (saveScoreValue[z] > saveScoreValue2[z + 1]) {
                        int index = 0;
                        // Matches teams by the label's name. Each list entry equal to that name
                        // updates the position returned by indexOf, which for a repeated name is
                        // its first position.
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam1)) {
                                teamP[index] = teamP[index] - 1;
                                teamW[index] = teamW[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                // Goal difference is recomputed from the updated totals rather
                                // than adjusted separately.
                                teamGD[index] = teamGF[index] - teamGA[index];
                                teamPts[index] = teamPts[index] - winPts;
                                // Both flags are cleared together, so the match reads as not
                                // counted on later passes.
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----","----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }
                        index = 0;
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam2)) {
                                teamP[index] = teamP[index] - 1;
                                teamL[index] = teamL[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                teamGD[index] = teamGF[index] - teamGA[index];
                                // The loser's points stay as they were, since a loss never added
                                // any.
                                teamPts[index] = teamPts[index];
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----","----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }

                    } else if (saveScoreValue[z] < saveScoreValue2[z + 1]) {
                        // A saved away win is undone here: the away label is the winner, so it
                        // loses its win and winPts, and the home side loses its loss.
                        int index = 0;
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam2)) {
                                teamP[index] = teamP[index] - 1;
                                teamW[index] = teamW[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                teamGD[index] = teamGF[index] - teamGA[index];
                                teamPts[index] = teamPts[index] - winPts;
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----", "----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }

                        index = 0;
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam1)) {
                                teamP[index] = teamP[index] - 1;
                                teamL[index] = teamL[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                teamGD[index] = teamGF[index] - teamGA[index];
                                teamPts[index] = teamPts[index];
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----","----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }

                    } else if (saveScoreValue[z] == saveScoreValue2[z + 1]) {
                        // A saved draw is undone here: both sides lose one played, one draw and
                        // drawPts each, along with their goals.
                        int index = 0;
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam1)) {
                                teamP[index] = teamP[index] - 1;
                                teamD[index] = teamD[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                teamGD[index] = teamGF[index] - teamGA[index];
                                teamPts[index] = teamPts[index] - drawPts;
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----", "----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }

                        index = 0;
                        for (String name : teamsArrayList) {
                            index = teamsArrayList.indexOf(name);
                            if (name.equals(inputTeam2)) {
                                teamP[index] = teamP[index] - 1;
                                teamD[index] = teamD[index] - 1;
                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                teamGD[index] = teamGF[index] - teamGA[index];
                                teamPts[index] = teamPts[index] - drawPts;
                                hasBeenChanged[z] = false;
                                hasBeenChanged[z + 1] = false;
                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                Log.i("----", "----");
                                Log.i("Team ", name);
                                Log.i("P ", String.valueOf(teamP[index]));
                                Log.i("W ", String.valueOf(teamW[index]));
                                Log.i("D ", String.valueOf(teamD[index]));
                                Log.i("L ", String.valueOf(teamL[index]));
                                Log.i("GF ", String.valueOf(teamGF[index]));
                                Log.i("GA ", String.valueOf(teamGA[index]));
                                Log.i("GD ", String.valueOf(teamGD[index]));
                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                Log.i("----", "----");
                            }
                        }

                    }

                    // Clears the stored scores for the two EditText fields
                    storeScoreValue.set(z, "");
                    // The saved integers are left in place, but with both flags false they are not
                    // read again until the next counted result overwrites them.
                    storeScoreValue2.set(z + 1, "");

                    // save preferences to remove the stored score
                    savePreferences();

                }

                // Only acts when the home score field is filled in; non-numeric input throws and is ignored below
                if (editTextTag1 == txtViewTag1 && !userInputScore[z].getText().toString().trim().isEmpty()) {

                    // Non-digit text makes parseInt throw and skips the match; a parsed negative
                    // number skips it without throwing.
                    if (Integer.parseInt(inputScore1) >= 0 && editTextTag2 == txtViewTag2) {

                        // An empty away field makes parseInt("") throw, so a match counts only
                        // once both fields hold numbers.
                        if (Integer.parseInt(inputScore2) >= 0) {

                            // The match is already counted, so the new scores are compared with
                            // the saved ones. When they are equal nothing changes, which lets
                            // every keystroke rescan all matches without double counting.
                            if ((hasBeenChanged[z] == true && hasBeenChanged[z + 1] == true)
                                    || (hasBeenChanged[z] == false && hasBeenChanged[z + 1] == true)
                                    || (hasBeenChanged[z] == true && hasBeenChanged[z + 1] == false)) {
                                // these next lines convert the current stored scores back into ints
                                // so they can be used to subtract the team stats
                                // they will only subtract team stats if the match's result has been changed
                                // by checking if the new score doesn't match the old saved ones
                                if (Integer.parseInt(inputScore1) != saveScoreValue[z]
                                        || Integer.parseInt(inputScore2) != saveScoreValue2[z + 1]) {
                                    Log.i("####", "#####");
                                    Log.i("scoreValue " + Integer.parseInt(inputScore1) + " SAVE value ", String.valueOf(saveScoreValue[z]));
                                    Log.i("scoreValue " + Integer.parseInt(inputScore2) + " SAVE value ", String.valueOf(saveScoreValue2[z + 1]));
                                    Log.i("####", "#####");

                                    // Removes the old result exactly as the blank-field branch
                                    // does and clears both flags, so the block that follows adds
                                    // the new result. For example, a counted 2-1 changed to 2-3
                                    // first loses the home win here, then gains an away win below.
                                    if (saveScoreValue[z] > saveScoreValue2[z + 1]) {
                                        int index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamW[index] = teamW[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - winPts;
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----","----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }
                                        index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamL[index] = teamL[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }

                                    } else if (saveScoreValue[z] < saveScoreValue2[z + 1]) {
                                        // The old result was an away win, so the away side gives
                                        // back its win and winPts and the home side its loss.
                                        int index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamW[index] = teamW[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - winPts;
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }

                                        index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamL[index] = teamL[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }
                                    } else if (saveScoreValue[z] == saveScoreValue2[z + 1]) {
                                        // The old result was a draw, so each side gives back one
                                        // draw and drawPts.
                                        int index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamD[index] = teamD[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[z];
                                                teamGA[index] = teamGA[index] - saveScoreValue2[z + 1];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - drawPts;
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }
                                        index = 0;
                                        for (String name : teamsArrayList) {
                                            index = teamsArrayList.indexOf(name);
                                            if (name.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamD[index] = teamD[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[z + 1];
                                                teamGA[index] = teamGA[index] - saveScoreValue[z];
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - drawPts;
                                                hasBeenChanged[z] = false;
                                                hasBeenChanged[z + 1] = false;
                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", name);
                                                Log.i("P ", String.valueOf(teamP[index]));
                                                Log.i("W ", String.valueOf(teamW[index]));
                                                Log.i("D ", String.valueOf(teamD[index]));
                                                Log.i("L ", String.valueOf(teamL[index]));
                                                Log.i("GF ", String.valueOf(teamGF[index]));
                                                Log.i("GA ", String.valueOf(teamGA[index]));
                                                Log.i("GD ", String.valueOf(teamGD[index]));
                                                Log.i("PTS ", String.valueOf(teamPts[index]));
                                                Log.i("----", "----");
                                            }
                                        }
                                    }

                                }
                            }

                            // Points are only awarded and saved when the match is not counted yet
                            if (hasBeenChanged[z] == false && hasBeenChanged[z + 1] == false) {
                                // Tries to convert inputScores to ints (numbers) and attributes the points
                                // if they are numbers
                                int homeScore = Integer.parseInt(inputScore1);
                                // At this point the match is uncounted, either from the start or
                                // because its old result was just removed above.
                                int awayScore = Integer.parseInt(inputScore2);

                                // With winPts 3, a 2-1 home win gives the home side P+1, W+1,
                                // GF+2, GA+1 and 3 points, and the away side P+1, L+1, GF+1 and
                                // GA+2. Each GD is then recomputed from its totals, giving +1 and
                                // -1 for this match.
                                if (homeScore > awayScore) {
                                    int index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam1)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamW[index] = teamW[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            teamPts[index] = teamPts[index] + winPts;
                                            // True = has entered scores
                                            // False  = has not entered scores
                                            hasBeenChanged[z] = true;
                                            // The flags are set inside these name loops, so they
                                            // turn true only when a label matches a team in the
                                            // list.
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }
                                    index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam2)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamL[index] = teamL[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            // The losing side's points are left unchanged.
                                            teamPts[index] = teamPts[index];
                                            hasBeenChanged[z] = true;
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }
                                } else if (Integer.parseInt(inputScore1) < Integer.parseInt(inputScore2)) {
                                    // An away win: the away side gains a win and winPts, and the
                                    // home side gains a loss.
                                    int index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam2)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamW[index] = teamW[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            teamPts[index] = teamPts[index] + winPts;
                                            hasBeenChanged[z] = true;
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }

                                    index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam1)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamL[index] = teamL[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            teamPts[index] = teamPts[index];
                                            hasBeenChanged[z] = true;
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }
                                } else if (Integer.parseInt(inputScore1) == Integer.parseInt(inputScore2)) {
                                    // With drawPts 1, a 1-1 draw adds one played, one draw, one
                                    // goal for, one goal against and one point to each side.
                                    int index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam1)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamD[index] = teamD[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            teamPts[index] = teamPts[index] + drawPts;
                                            hasBeenChanged[z] = true;
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }
                                    index = 0;
                                    for (String name : teamsArrayList) {
                                        index = teamsArrayList.indexOf(name);
                                        if (name.equals(inputTeam2)) {
                                            teamP[index] = teamP[index] + 1;
                                            teamD[index] = teamD[index] + 1;
                                            teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2);
                                            teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1);
                                            teamGD[index] = teamGF[index] - teamGA[index];
                                            teamPts[index] = teamPts[index] + drawPts;
                                            hasBeenChanged[z] = true;
                                            hasBeenChanged[z + 1] = true;
                                            Log.i("Home Bool", String.valueOf(hasBeenChanged[z]));
                                            Log.i("Away Bool", String.valueOf(hasBeenChanged[z + 1]));
                                            Log.i("----","----");
                                            Log.i("Team ", name);
                                            Log.i("P ", String.valueOf(teamP[index]));
                                            Log.i("W ", String.valueOf(teamW[index]));
                                            Log.i("D ", String.valueOf(teamD[index]));
                                            Log.i("L ", String.valueOf(teamL[index]));
                                            Log.i("GF ", String.valueOf(teamGF[index]));
                                            Log.i("GA ", String.valueOf(teamGA[index]));
                                            Log.i("GD ", String.valueOf(teamGD[index]));
                                            Log.i("PTS ", String.valueOf(teamPts[index]));
                                            Log.i("----", "----");
                                        }
                                    }
                                }

                                // Saving the new (integer) score values into the SAME index of the two userInputScore fields
                                // so they can be used to differentiate between changed and not changed scores
                                // basically so we can see whether we have to add/remove the new score to the teams respectively
                                saveScoreValue[z] = Integer.parseInt(inputScore1);
                                // These saved integers are what later passes compare against, and
                                // what a reversal subtracts.
                                saveScoreValue2[z + 1] = Integer.parseInt(inputScore2);

                                Log.i("----","----");
                                Log.i("Team HOME " + inputTeam1, " Saved Score " + saveScoreValue[z]);
                                Log.i("Team AWAY " + inputTeam2, " Saved Score " + saveScoreValue2[z + 1]);
                                Log.i("----","----");

                                // saving the stored score for each specific index
                                storeScoreValue.set(z, inputScore1);
                                // The stored strings mirror the field text, so savePreferences
                                // writes them and a later load puts them back into the same
                                // fields.
                                storeScoreValue2.set(z + 1, inputScore2);

                                Log.i("ARRAY STORE VAL: " + storeScoreValue.toString(), " *******");
                                Log.i("ARRAY STORE VAL2: " + storeScoreValue2.toString(), " *******");
                                Log.i("----","----");

                                // saving stored scores and team stats
                                savePreferences();

                                // The host also saves after each counted result. If the host
                                // activity is another type, the cast throws and the exception is
                                // only printed. During onCreateView's first pass this runs once
                                // for every filled match.
                                try {
                                    ((LeagueTableActivity) getActivity()).saveProgress();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }

                    }

                }

            } catch (Exception e) {
                // Scores that are not valid numbers are skipped
            }
        }
    }

    /**
     * Reads the league settings from the intent each time the view is created, then builds the
     * table, rebuilds the tallies from stored scores, and saves.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rows from addFixtureRow are appended to this table, so it must be found before that
        // call.
        View rootView = inflater.inflate(R.layout.tab_fixturelist, container, false);

        table = rootView.findViewById(R.id.fixtureListTable);

        // All extras are read in one try. If one read throws, the later reads are skipped and
        // those fields keep their previous values.
        try {
            // The team list must be present, since its size is read below, outside this try.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
            // getBoolean returns false when the key is absent, which gives a single round of
            // fixtures.
            revengeState = getActivity().getIntent().getExtras().getBoolean("revenge-state");

            leagueName = getActivity().getIntent().getExtras().getString("league-name");
            isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");
            // Once set, the flag stays set when the view is rebuilt on this fragment.
            isScorersLoaded = isScorersLoaded || getActivity().getIntent().getExtras().getBoolean("is-scorers-loaded");
            // getInt returns 0 when a key is absent, which would make that result worth no points.
            winPts = getActivity().getIntent().getExtras().getInt("win-points");
            drawPts = getActivity().getIntent().getExtras().getInt("draw-points");

            // A new league starts from the empty score lists, which hold its typed scores when the
            // view is rebuilt on this fragment. A loaded league gets its saved scores. Both leave
            // isLoaded false, so the points are rebuilt below.
            if (isNewLeague == true) {
                // A new league takes its lists from the empty-score extras. They must hold at
                // least maxEditTexts entries, since addFixtureRow reads one per slot.
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values2");

                isLoaded = false;
                // A new league has no scorer data to copy, so savePreferences skips that step.
                isScorersLoaded = true;

            } else if (isNewLeague == false) {

                // A loaded league restores its saved strings. Their count must cover the slot
                // count for the same team list and revenge setting.
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values2");

                isLoaded = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This count sizes every array below.
        numberOfTeams = teamsArrayList.size();

        if (revengeState == true) {
            // Two slots per match, n/2 matches a week over n-1 weeks, gives n(n-1) slots. For 4
            // teams that is 12, or 24 with return fixtures.
            maxEditTexts = ((numberOfTeams - 1) * numberOfTeams) * 2;
        } else if (revengeState == false) {
            maxEditTexts = (((numberOfTeams - 1) * numberOfTeams));
        }

        // The tallies start at zero on each view build and are filled only by the attributePoints
        // pass below, not read back from preferences.
        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];
        // Sized per slot, though saveScoreValue uses only even slots and saveScoreValue2 only odd
        // slots.
        saveScoreValue = new int[maxEditTexts];
        saveScoreValue2 = new int[maxEditTexts];
        saveTeamName = new String[maxEditTexts];
        hasBeenChanged = new boolean[maxEditTexts];

        // Every match starts as uncounted, which the first attributePoints pass depends on.
        Arrays.fill(hasBeenChanged, Boolean.FALSE);

        // The watcher must exist before addFixtureRow, which attaches it to every field.
        tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs after the text has changed, so attributePoints reads the new
                // value. Because it scans every match, one edit can also count other matches whose
                // fields were already filled.
                attributePoints();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The table is built before the pass below, since attributePoints reads the fields and
        // labels that this call creates.
        addFixtureRow();

        // One pass counts every filled match against the zeroed tallies. For example, a saved "2"
        // and "1" in slots 0 and 1 add a home win, and each counted match triggers its own save.
        if (isLoaded == false) {
            attributePoints();
            isLoaded = true;
        }

        // Saves even when no scores are filled, writing league settings, zero tallies and, for a
        // loaded league, the scorer data.
        savePreferences();
        try {
            ((LeagueTableActivity) getActivity()).saveProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new league gets a dialog to dismiss, while a loaded league gets a brief toast instead.
        if (isNewLeague) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setTitle("Loading Completed");
            alertDialog.setMessage("Whenever you wish to exit please back out to the main menu to save your league successfully!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else if (!isNewLeague) {
            Toast.makeText(getActivity().getApplicationContext(), "Loading completed", Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    /**
     * Keeps the numeric password input type's number pad while still showing the digits. It does
     * this by returning the text unchanged instead of a masked version.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }
}
