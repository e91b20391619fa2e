/*
 * Lays out a group-stage tournament's round-robin fixtures as table rows, with two score boxes per
 * match, and keeps every team's played, won, drawn, lost, goals and points counts in step with the
 * scores typed in. onCreateView reads the tournament settings and saved score texts from the host
 * activity's intent and sizes every array from them. It then builds the rows through addFixtureRow
 * and runs attributePoints once to count each stored score before saving. Slots come in pairs: an
 * even slot holds a match's home box and label, the next odd slot the away ones. userInputScore,
 * txtTeamName and hasBeenChanged use both slots of a pair, while saveScoreValue and
 * storeScoreValue use the even slot and saveScoreValue2 and storeScoreValue2 the odd one. Each
 * keystroke in any box reruns attributePoints over all pairs; it backs out a result it counted
 * earlier before adding a new one, and persists the stats through savePreferences.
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jay.igsn.ikja.xoilyc.R;

public class TournamentFixtureListTabActivity extends Fragment {

    private static final String TAG = "TournamentFixtureListTabActivity";
    //Layouts
    TableLayout table;
    /**
     * The latest fixture row built by addFixtureRow; it is reassigned for each match that is
     * shown, so it refers only to the last row added.
     */
    TableRow row;
    RelativeLayout mainLayout;

    TextView txtWeek;
    /**
     * One TextWatcher shared by every score box. onCreateView creates it before addFixtureRow
     * attaches it, and any text change in any box reruns attributePoints over the whole fixture
     * list.
     */
    TextWatcher tw;
    /**
     * False while the first leg is built. addFixtureRow sets it true after the last first-leg week
     * when revengeState is on, and the second-leg home/away swaps test it.
     */
    boolean mirrorMode=false;
    //Score inputs and team labels
    EditText[] userInputScore;
    /**
     * Team labels, indexed by the same slot as the score boxes. attributePoints credits results by
     * the text of these labels, not by an index.
     */
    TextView[] txtTeamName;

    //Setup Counters/Integers
    int slot = 0;
    /**
     * Indices into teamsArrayList for the match being built. Teams sit group by group, so group k
     * covers indices k * teamsPerGroup up to groups[k] - 1.
     */
    int teamHomeIndex =0, teamAwayIndex=0;

    /**
     * A single filter array shared by every score box, built afresh on each build of the rows.
     */
    InputFilter[] filterArray;
    /**
     * Number of score slots, two per match: teamsPerGroup * (teamsPerGroup - 1) * numberOfGroups,
     * doubled when revengeState is set. The slot arrays are this long, and both score lists need
     * at least this many entries.
     */
    int maxEditTexts;
    /**
     * Weeks in one leg, teamsPerGroup - 1. addFixtureRow raises it to twice that during a
     * second-leg build, so onCreateView sets it again before every build.
     */
    int totalWeeks;
    /**
     * Size of teamsArrayList and the length of every per-team stat array.
     */
    int numberOfTeams;
    String leagueName;
    /**
     * Points added for a win and for a draw, read from the intent; a loss adds nothing to the
     * loser's points.
     */
    int winPts, drawPts;

    /**
     * Team names in group order; their positions index every per-team stat array.
     */
    ArrayList<String> teamsArrayList;
    /**
     * Per-team stat arrays, all indexed by position in teamsArrayList. teamGD is always recomputed
     * as teamGF minus teamGA after either of those changes.
     */
    int[] teamP;
    int[] teamL;
    int[] teamW;
    int[] teamD;
    int[] teamGF;
    int[] teamGA;
    int[] teamGD;
    int[] teamPts;
    /**
     * Filled by sortTable: sortIndex[r] is the index of the team at rank r.
     */
    int[] sortIndex;
    int[] groupSortIndex;

    //Saving score functionality
    int[] saveScoreValue;
    /**
     * Away score last counted for a pair, kept at the pair's odd slot; saveScoreValue keeps the
     * home score at the even slot. attributePoints subtracts these numbers when a counted result
     * is changed or cleared.
     */
    int[] saveScoreValue2;
    /**
     * Score texts per slot, home scores at even positions of storeScoreValue and away scores at
     * odd positions of storeScoreValue2. They fill the boxes when the rows are built and are
     * written to preferences.
     */
    ArrayList<String> storeScoreValue;
    ArrayList<String> storeScoreValue2;
    /**
     * Both entries of a pair are true while that pair's result is included in the team stats, and
     * false otherwise.
     */
    boolean[] hasBeenChanged;

    /**
     * isLoaded stays false until the first attributePoints pass of a view build. isNewLeague
     * chooses empty or loaded score lists and the closing message. isScorersLoaded turns true once
     * the scorer lists from the intent need no copying.
     */
    boolean isLoaded, isNewLeague, isScorersLoaded;
    /**
     * When set, a second leg of reversed fixtures follows the first.
     */
    boolean revengeState;
    /**
     * Home slot of the match being built; after the away box is made, slot points one past it.
     */
    int currentSlot=0;

    //Group Stage
    int[] groups;
    /**
     * Number of groups and teams per group, from the intent. With an even teamsPerGroup each group
     * plays teamsPerGroup / 2 matches a week.
     */
    int numberOfGroups;
    int teamsPerGroup;
    /**
     * Header labels, replaced with a new view for each group header and each match row.
     */
    TextView txtGroup;
    TextView txtX;


    public TournamentFixtureListTabActivity() {
        // Required empty public constructor
    }

    /**
     * Appends week headers, group headers and one row per match to table, using a circle-method
     * round robin inside each group: the group's last team stays fixed and the others rotate week
     * by week. Each match takes two consecutive slots. The method needs maxEditTexts,
     * teamsPerGroup, numberOfGroups, groups, totalWeeks, tw, teamsArrayList and both score lists
     * to be set first, as onCreateView does.
     */
    public void addFixtureRow() {
        //Text
        final TableRow.LayoutParams cellLayoutTeamName = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        // setMargins takes raw pixels, so this spacing is not scaled to screen density.
        cellLayoutTeamName.setMargins(16, 0, 16, 0);

        // Score cells are fixed at 100 by 100 pixels, each with weight 1.
        TableRow.LayoutParams cellLayoutScore = new TableRow.LayoutParams(100, 100, 1.0f);

        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

        tableRowParams.setMargins(0, 5, 0, 5);

        // LengthFilter(2) caps each box at two characters, so with the number keypad a score runs
        // from 0 to 99.
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(2);

        // Fresh arrays on every build, so attributePoints only reads the boxes and labels of the
        // current view.
        userInputScore = new EditText[maxEditTexts];
        txtTeamName = new TextView[maxEditTexts];


        // A view rebuilt on the same fragment starts again from the first slot and the first leg.
        slot = 0;
        mirrorMode = false;

        //Add the Rows Accordingly
        int matchesPerWeek = teamsPerGroup / 2;

        // One set of layout parameters shared by the week header and the group header texts.
        final TableRow.LayoutParams weekParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        weekParams.setMargins(0, 5, 0, 5);

       // The bound totalWeeks is read again on every pass. Raising it at the end of the last
       // first-leg week makes this same loop go on to build the second leg.
       for (int j =0; j < totalWeeks; j++) {

           // j is never negative, so every week gets a header row.
           if(j >=0) {
                   txtWeek = new TextView(getActivity());
                   txtWeek.setText("Week " + (j + 1));
                   txtWeek.setTypeface(null, Typeface.BOLD);
                   txtWeek.setTextSize(18);
                   txtWeek.setTextColor(Color.parseColor("#000000"));
                   txtWeek.setGravity(Gravity.CENTER_HORIZONTAL);
                   txtWeek.setLayoutParams(weekParams);

                   TableRow weekRow = new TableRow(getActivity());
                   weekRow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                   weekRow.setWeightSum(1f);
                   weekRow.addView(txtWeek);
                   table.addView(weekRow);

               }

           // Inside a week, each group's matches follow their own header, so slots run week by
           // week, then group by group, then match by match.
           for(int k =0; k < numberOfGroups; k++){

               txtGroup = new TextView(getActivity());

               // Any group past the eighth keeps the default label A.
               String groupSymbol= "A";
               if(k==0){ groupSymbol="A"; }
               else if(k==1){ groupSymbol="B"; }
               else if(k==2){ groupSymbol="C"; }
               else if(k==3){ groupSymbol="D"; }
               else if(k==4){ groupSymbol="E"; }
               else if(k==5){ groupSymbol="F"; }
               else if(k==6){ groupSymbol="G"; }
               else if(k==7){ groupSymbol="H"; }

               txtGroup.setText("Group "+ groupSymbol);
               txtGroup.setTypeface(null, Typeface.BOLD);
               txtGroup.setTextSize(14);
               txtGroup.setTextColor(Color.parseColor("#FFFFFF"));
               txtGroup.setGravity(Gravity.CENTER_HORIZONTAL);
               txtGroup.setLayoutParams(weekParams);

               TableRow groupRow = new TableRow(getActivity());
               groupRow.setBackgroundColor(Color.parseColor("#000000"));
               groupRow.setWeightSum(1f);
               groupRow.addView(txtGroup);
               table.addView(groupRow);

               //Play the weeks in a Round Robin format.
               for(int m=0; m<matchesPerWeek; m++) {

                   //Group A
                   if(k ==0) {
                       // Group A takes indices 0 to teamsPerGroup - 2 from this rotation, and the
                       // m == 0 rule below adds the last index. With 4 teams in week j = 0, m = 1
                       // gives home (0+1)%3 = 1 and away (3-1+0)%3 = 2.
                       teamHomeIndex = (j +m) % (teamsPerGroup - 1);
                       teamAwayIndex = (teamsPerGroup - 1 - m + j) % (teamsPerGroup - 1);
                   }

                   //Group B-Z
                   if(k >=1){

                       // groups[k-1] is the number of teams before group k, so the same rotation
                       // lands in group k's index range. With 4 per group, group B uses 4 to 6
                       // from the rotation plus the fixed team 7.
                       teamHomeIndex = ((j + m) % (teamsPerGroup - 1))+groups[k-1];
                       teamAwayIndex = ((teamsPerGroup - 1 - m + j) % (teamsPerGroup - 1))+groups[k-1];

                   }


                   //The first pairing always plays the last team of the group
                   if (m == 0) {
                       // The first match of each week takes the fixed team, index groups[k] - 1.
                       // In week 0 of a 4-team group A, the rotation gives 0 v 0, this makes it 0
                       // v 3, and the even-week swap below turns it into 3 v 0. In week 1 it stays
                       // 1 v 3.
                       teamAwayIndex = groups[k] - 1;
                   }

                   //Reverse home to away based on alternate weeks
                   if (j % 2 == 0 && m == 0 || j % 2 == 0 && m == 2 || j % 2 == 0 && m == 4 || j % 2 == 0 && m == 6 ||  j % 2 == 0 && m == 8 || j % 2 == 0 && m == 10 || j % 2 == 0 && m == 12 || j % 2 == 0  && m == 14 || j % 2 == 0 && m == 16 || j % 2 == 0 && m == 18 || j % 2 == 0 && m == 20 ) {
                       int swap = teamHomeIndex;
                       teamHomeIndex = teamAwayIndex;
                       teamAwayIndex = swap;
                   }

                   //Reverse Fixture List for second set
                   if(mirrorMode) {
                       // In the second leg both branches swap, so every odd m from 1 to 21 is
                       // swapped whatever the week's parity. With the shifted week number this
                       // reverses the first leg: with 4 per group, week j = 3 gives 0 v 3 and 2 v
                       // 1, the reverse of week 0's 3 v 0 and 1 v 2.
                       if (j % 2 != 0 && m == 1 || j % 2 != 0 && m == 3 || j % 2 != 0 && m == 5 || j % 2 != 0 && m == 7 || j % 2 != 0 && m == 9 || j % 2 != 0 && m == 11 || j % 2 != 0 && m == 13 || j % 2 != 0 && m == 15 || j % 2 != 0 && m == 17 || j % 2 != 0 && m == 19 || j % 2 != 0 && m == 21) {
                           int swap = teamHomeIndex;
                           teamHomeIndex = teamAwayIndex;
                           teamAwayIndex = swap;
                       }
                       else if (j % 2 == 0 && m == 1 || j % 2 == 0 && m == 3 || j % 2 == 0 && m == 5 || j % 2 == 0 && m == 7 || j % 2 == 0 && m == 9 || j % 2 == 0 && m == 11 || j % 2 == 0 && m == 13 || j % 2 == 0 && m == 15 || j % 2 == 0 && m == 17 || j % 2 == 0 && m == 19 || j % 2 == 0 && m == 21) {
                           int swap = teamHomeIndex;
                           teamHomeIndex = teamAwayIndex;
                           teamAwayIndex = swap;
                       }
                   }

                   // currentSlot is this match's even (home) slot; after the increment below, slot
                   // is its odd (away) slot.
                   currentSlot=slot;

                   // Home box, filled from storeScoreValue at the even slot. The second setGravity
                   // call replaces the first, so the text is centred. The tag equals the slot,
                   // matching the label's tag, which attributePoints compares.
                   userInputScore[currentSlot] = new EditText(getActivity());
                   userInputScore[currentSlot].setText(storeScoreValue.get(currentSlot));
                   userInputScore[currentSlot].setGravity(Gravity.END);
                   userInputScore[currentSlot].setGravity(Gravity.CENTER);
                   userInputScore[currentSlot].setBackgroundResource(R.drawable.edit_text_without_border);
                   userInputScore[currentSlot].setFilters(filterArray);
                   // A number-password input type brings up a digit keypad, and
                   // NumericKeyBoardTransformationMethod returns the text unchanged, so the digits
                   // stay visible.
                   userInputScore[currentSlot].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                   userInputScore[currentSlot].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                   // The watcher is attached after setText, so filling in a stored score does not
                   // run attributePoints while later slots of the arrays are still null.
                   userInputScore[currentSlot].addTextChangedListener(tw);
                   userInputScore[currentSlot].setPadding(1, 1, 1, 1);
                   userInputScore[currentSlot].setTag(currentSlot);

                   txtTeamName[currentSlot] =  new TextView(getActivity());
                   txtTeamName[currentSlot].setText(teamsArrayList.get(teamHomeIndex));
                   txtTeamName[currentSlot].setTextSize(12);
                   txtTeamName[currentSlot].setGravity(Gravity.END);
                   txtTeamName[currentSlot].setPadding(0, 0, 8, 0);
                   txtTeamName[currentSlot].setTag(currentSlot);

                   slot++;

                   // Away box at the odd slot, filled from storeScoreValue2 at that same odd
                   // index. Its tag and its label's tag are both the odd slot.
                   userInputScore[slot] = new EditText(getActivity());
                   userInputScore[slot].setText(storeScoreValue2.get(slot));
                   userInputScore[slot].setGravity(Gravity.START);
                   userInputScore[slot].setGravity(Gravity.CENTER);
                   userInputScore[slot].setBackgroundResource(R.drawable.edit_text_without_border);
                   userInputScore[slot].setFilters(filterArray);
                   userInputScore[slot].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                   userInputScore[slot].setTransformationMethod(new NumericKeyBoardTransformationMethod());
                   userInputScore[slot].addTextChangedListener(tw);
                   userInputScore[slot].setPadding(1, 1, 1, 1);
                   userInputScore[slot].setTag(slot);

                   txtTeamName[slot] =  new TextView(getActivity());
                   txtTeamName[slot].setText(teamsArrayList.get(teamAwayIndex));
                   txtTeamName[slot].setTextSize(12);
                   txtTeamName[slot].setGravity(Gravity.START);
                   txtTeamName[slot].setPadding(8, 0, 0, 0);
                   txtTeamName[slot].setTag(slot);

                   // A new X label for every row, because a view can belong to only one parent.
                   txtX = new TextView(getActivity());
                   txtX.setText("X");
                   txtX.setTypeface(null, Typeface.BOLD);
                   txtX.setGravity(Gravity.CENTER_HORIZONTAL);

                   //Do not include BYE
                   if ((!teamsArrayList.get(teamAwayIndex).equals("Ghost")) && (!teamsArrayList.get(teamHomeIndex).equals("Ghost"))) {
                       // Only matches in which neither side is named Ghost get a row. A Ghost
                       // match still uses its two slots, and its boxes exist but are never placed
                       // on screen. The five cells share a weight sum of 5.
                       row = new TableRow(getActivity());
                       row.setBackgroundResource(R.drawable.border);
                       row.setWeightSum(5.0f);
                       row.addView(txtTeamName[currentSlot], cellLayoutTeamName);
                       row.addView(userInputScore[currentSlot], cellLayoutScore);
                       row.addView(txtX, cellLayoutTeamName);
                       row.addView(userInputScore[slot], cellLayoutScore);
                       row.addView(txtTeamName[slot], cellLayoutTeamName);

                       //Row Params
                       table.addView(row, tableRowParams);
                   }
                   else{
                       Log.i("Away or home ghost", "--");
                   }

                   // Moves both counters past the away slot. slot now points at the next match's
                   // home slot; currentSlot is overwritten at the start of the next match.
                   currentSlot++;
                   slot++;

               }

           }

           // After the last first-leg week, with revengeState set, totalWeeks doubles, so the loop
           // runs teamsPerGroup - 1 more weeks with mirrorMode on. At the new last week the same
           // test only assigns the same value again, so the loop ends there.
           if ((j == totalWeeks - 1) && (revengeState)) {
               totalWeeks = (teamsPerGroup - 1) * 2;
               mirrorMode = true;
           }

       }

    }

    /**
     * Brings the team stats in line with the score boxes, pair by pair, with k as the home slot
     * and k + 1 as the away slot. If a pair's result is counted (either flag set) and its text was
     * cleared or changed, the method first subtracts the saved result. Then, for a pair with two
     * numbers and no counted result, it adds the new result, records it, persists it and asks the
     * host activity to save. Pairs left as they were are skipped, so running over every pair on
     * every keystroke counts each match once.
     */
    public void attributePoints(){


        // Steps through home slots two at a time, and needs a box and a label at every slot below
        // maxEditTexts, as addFixtureRow builds them.
        for(int k=0; k < maxEditTexts; k+=2){

            //Checking both values as integers

            int editTextTag1 = (int) userInputScore[k].getTag();  //Variables to compare indexes
            // addFixtureRow set each box's tag and its label's tag to the same slot, so these tag
            // comparisons hold for every pair it built.
            int txtViewTag1 = (int) txtTeamName[k].getTag();

            // The raw box text; an empty box yields an empty string, which fails the parse further
            // down.
            String inputScore1 = String.valueOf(userInputScore[k].getEditableText());
            String  inputTeam1 = txtTeamName[k].getText().toString();

            int editTextTag2 = (int) userInputScore[k+1].getTag();  //Variables to compare indexes
            int txtViewTag2 = (int) txtTeamName[k+1].getTag();

            String inputScore2 = String.valueOf(userInputScore[k+1].getEditableText());
            String  inputTeam2 = txtTeamName[k+1].getText().toString();


            // Any failure in this pair, such as parsing an empty score, is caught at the end, and
            // the loop goes on to the next pair.
            try {

                //A cleared score removes the previously counted result
                if ((editTextTag1 == (txtViewTag1) && userInputScore[k].getText().toString().trim().isEmpty()) || (editTextTag2 == (txtViewTag2) && userInputScore[k+1].getText().toString().trim().isEmpty())) {

                    // The three-way test is true whenever at least one flag of the pair is set,
                    // that is, whenever this match's result is currently counted.
                    if ((hasBeenChanged[k] && hasBeenChanged[k + 1]) || (!hasBeenChanged[k] && hasBeenChanged[k + 1]) || (hasBeenChanged[k] && !hasBeenChanged[k + 1])) {

                        //If match started or hasBeenTouched
                        Log.i("-> "+ inputTeam1 +" "+ inputScore1 + " X "+ inputScore2 +" "+ inputTeam2 +" <-", String.valueOf(k));

                        //If Home Team won previously
                        if (saveScoreValue[k] > saveScoreValue2[k + 1]) {
                            // Each team is found by matching its name against the label text.
                            // indexOf returns the first position holding that name, so stats are
                            // kept per name.
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam1)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamW[index] = teamW[index] - 1;
                                    teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    // The winner loses winPts here. The loser's points line below
                                    // leaves its points as they are, since a loss added none.
                                    teamPts[index] = teamPts[index] - winPts;

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam2)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamL[index] = teamL[index] - 1;
                                    teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    teamPts[index] = teamPts[index];

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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
                        //If Away Team won previously
                        else if (saveScoreValue[k] < saveScoreValue2[k + 1]) {
                            // The same as the branch above, with the away side as the earlier
                            // winner. For a saved 0-2, the away team loses one win, two goals for,
                            // one goal against and winPts, and the home team loses one loss.
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam2)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamW[index] = teamW[index] - 1;
                                    teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    teamPts[index] = teamPts[index] - winPts;

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam1)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamL[index] = teamL[index] - 1;
                                    teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    teamPts[index] = teamPts[index];

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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
                        //If they were drawing previously
                        else if (saveScoreValue[k] == saveScoreValue2[k + 1]) {
                            // A saved draw takes one draw, the saved goals and drawPts off each
                            // side.
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam1)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamD[index] = teamD[index] - 1;

                                    teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    teamPts[index] = teamPts[index] - drawPts;

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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
                            for (String team : teamsArrayList) {
                                final int index = teamsArrayList.indexOf(team);
                                if (team.equals(inputTeam2)) {
                                    teamP[index] = teamP[index] - 1;
                                    teamD[index] = teamD[index] - 1;

                                    teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                    teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                    teamGD[index] = teamGF[index] - teamGA[index];
                                    teamPts[index] = teamPts[index] - drawPts;

                                    //Set boolean back to false
                                    hasBeenChanged[k] = false;
                                    hasBeenChanged[k + 1] = false;

                                    Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                    Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                    Log.i("----", "----");
                                    Log.i("Team ", team);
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

                        //Clear the stored scores of this match
                        storeScoreValue.set(k, "");
                        // The stored texts are emptied and written out, so a later build shows
                        // this pair blank. saveScoreValue and saveScoreValue2 keep the old
                        // numbers, and the flags, now false, keep them from being subtracted
                        // again.
                        storeScoreValue2.set(k + 1, "");
                        savePreferences();
                    }
                }


                // Integer.parseInt throws on an empty box, so a pair with either score missing
                // leaves through the catch below and is never added.
                if ((editTextTag1 == (txtViewTag1)) && (Integer.parseInt((inputScore1) )>= 0)) {

                        if ((editTextTag2 == (txtViewTag2)) && (Integer.parseInt(inputScore2)) >= 0) {

                            // Only for a pair whose result is currently counted; a score equal to
                            // the saved one is left alone, so a keystroke in another box changes
                            // nothing here.
                            if ((hasBeenChanged[k] && hasBeenChanged[k + 1]) || (!hasBeenChanged[k] && hasBeenChanged[k + 1]) || (hasBeenChanged[k] && !hasBeenChanged[k + 1])) {

                                //Only when a score differs from the saved one
                                if ((Integer.parseInt(inputScore1) != saveScoreValue[k]) || (Integer.parseInt(inputScore2) != saveScoreValue2[k + 1])) {

                                    Log.i("####", "#####");
                                    Log.i("scoreValue " + Integer.parseInt(inputScore1) + " SAVE value ", String.valueOf(saveScoreValue[k]));
                                    Log.i("scoreValue " + Integer.parseInt(inputScore2) + " SAVE value ", String.valueOf(saveScoreValue2[k + 1]));
                                    Log.i("####", "#####");

                                    //Remove the previously saved result
                                    if (saveScoreValue[k] > saveScoreValue2[k + 1]) {
                                        // The same subtraction as in the cleared-score case, after
                                        // which both flags are false, so the block below adds the
                                        // new result. For example, a saved 2-1 edited to 1-1 first
                                        // takes back the home win (P, W, GF 2, GA 1, winPts) and
                                        // the away loss (P, L, GF 1, GA 2), then adds a draw to
                                        // each side.
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamW[index] = teamW[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - winPts;

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamL[index] = teamL[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                    } else if (saveScoreValue[k] < saveScoreValue2[k + 1]) {
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamW[index] = teamW[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - winPts;

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamL[index] = teamL[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                    } else if (saveScoreValue[k] == saveScoreValue2[k + 1]) {
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamD[index] = teamD[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - drawPts;

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] - 1;
                                                teamD[index] = teamD[index] - 1;
                                                teamGF[index] = teamGF[index] - saveScoreValue2[k + 1]; //Away Team Scores
                                                teamGA[index] = teamGA[index] - saveScoreValue[k]; //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] - drawPts;

                                                //Set boolean back to false
                                                hasBeenChanged[k] = false;
                                                hasBeenChanged[k + 1] = false;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                // Reached for a pair with no counted result, either never counted
                                // or just backed out above. Each branch sets both flags again, so
                                // the next pass treats the pair as counted.
                                if (!hasBeenChanged[k] && !hasBeenChanged[k + 1]) {
                                    //Setting the score values;

                                    if (Integer.parseInt(inputScore1) > Integer.parseInt(inputScore2)) {
                                        // Home win: the home side gets P, W, its goals and winPts,
                                        // and the away side gets P, L and its goals with points
                                        // unchanged. For 3-1, home GF +3 and GA +1, away GF +1 and
                                        // GA +3, with GD recomputed from the new totals.
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamW[index] = teamW[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] + winPts;

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamL[index] = teamL[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamW[index] = teamW[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] + winPts;

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamL[index] = teamL[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index];

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam1)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamD[index] = teamD[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] + drawPts;

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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
                                        for (String team : teamsArrayList) {
                                            final int index = teamsArrayList.indexOf(team);
                                            if (team.equals(inputTeam2)) {
                                                teamP[index] = teamP[index] + 1;
                                                teamD[index] = teamD[index] + 1;
                                                teamGF[index] = teamGF[index] + Integer.parseInt(inputScore2); //Away Team Scores
                                                teamGA[index] = teamGA[index] + Integer.parseInt(inputScore1); //Home Team Scores
                                                teamGD[index] = teamGF[index] - teamGA[index];
                                                teamPts[index] = teamPts[index] + drawPts;

                                                hasBeenChanged[k] = true;
                                                hasBeenChanged[k + 1] = true;

                                                Log.i("Home Bool", String.valueOf(hasBeenChanged[k]));
                                                Log.i("Away Bool", String.valueOf(hasBeenChanged[k + 1]));
                                                Log.i("----", "----");
                                                Log.i("Team ", team);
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


                                    //Saving the Score Values
                                    saveScoreValue[k] = Integer.parseInt(inputScore1);
                                    // The counted numbers are kept for the next change: home at
                                    // the even slot of saveScoreValue, away at the odd slot of
                                    // saveScoreValue2.
                                    saveScoreValue2[k + 1] = Integer.parseInt(inputScore2);
                                    Log.i("----", "----");
                                    Log.i("Team HOME " + inputTeam1, " Saved Score " + saveScoreValue[k]);
                                    Log.i("Team AWAY " + inputTeam2, " Saved Score " + saveScoreValue2[k + 1]);
                                    Log.i("----", "----");
                                    // The same two texts go into the lists that fill the boxes
                                    // when the rows are built; savePreferences writes them out
                                    // straight after.
                                    storeScoreValue.set(k, inputScore1);
                                    storeScoreValue2.set(k + 1, inputScore2);
                                    Log.i("ARRAY STORE VAL: " + storeScoreValue.toString(), " *******");
                                    Log.i("ARRAY STORE VAL2: " + storeScoreValue2.toString(), " *******");
                                    Log.i("----", "----");

                                    savePreferences();
                                    // The cast assumes the host is LeagueTableActivity. If the
                                    // cast or the call throws, the stack trace is printed and
                                    // counting carries on.
                                    try {
                                        ((LeagueTableActivity) getActivity()).saveProgress();
                                    }
                                    catch(Exception e){
                                        try {
                                            e.printStackTrace();
                                        }
                                        catch(Exception f){

                                        }
                                    }

                                }
                        }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns an element once for each time it appears after its first occurrence, using a HashSet
     * whose add records any element already present. For example, [9, 6, 6, 6, 3] gives [6, 6],
     * and a collection without repeats gives an empty list. Matching uses equals and hashCode, so
     * boxed Integers with equal values count as the same.
     */
    public static <T> List getDuplicate(Collection<T> list) {

        final List<T> duplicatedObjects = new ArrayList<T>();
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
     * True when any element of the collection appears more than once.
     */
    public static <T> boolean hasDuplicate(Collection<T> list) {
        return !getDuplicate(list).isEmpty();
    }

    /**
     * Orders the teams by points in descending order, breaking ties on goal difference and goals scored.
     */
    public void sortTable(){

        //Sorted version for reading off the array or Arraylist of strings from main page.
        ArrayList arraySort = new ArrayList();

        // A new sortIndex is made on every call; sortIndex[r] ends as the index of the team placed
        // at rank r.
        sortIndex = new int[numberOfTeams];
        groupSortIndex = new int[numberOfTeams];

        // resultIndex[b] records the last team with rank b's points that was checked for that
        // rank; resultSort[c] is team c's tie-break score, rebuilt each time c is examined.
        int[] resultIndex = new int[numberOfTeams];
        int[] resultSort = new int[numberOfTeams];


        //Sort Based on Points.

        for(int a = 0; a < numberOfTeams; a++){
            // arraySort holds the points as boxed Integers; once sorted in reverse,
            // arraySort.get(b) is the points total that rank b must have.
            arraySort.add(teamPts[a]);
            //Fill this array with zeros
            resultSort[a] = 0;

        }

        Collections.sort(arraySort, Collections.reverseOrder());

        // placed[c] marks a team already placed and rankFilled[b] a rank already filled, so each
        // team takes one rank and each rank holds one team.
        boolean[] placed = new boolean[numberOfTeams];
        Arrays.fill(placed,false);
        boolean[] rankFilled = new boolean[numberOfTeams];
        Arrays.fill(rankFilled,false);

        // repeatedIndex[c] true means team c shares its points total with another team and must
        // win its tie-break before it can be placed.
        boolean[] repeatedIndex = new boolean[numberOfTeams];
        Arrays.fill(repeatedIndex,false);


        // unique[c] false means team c lost a tie comparison at the current rank and must not be
        // placed there.
        boolean[] unique = new boolean[numberOfTeams];
        Arrays.fill(unique,true);

        //Check for duplicates and return as a list then add this list onto an array and then run the cycle for each element
        if(hasDuplicate(arraySort)){
                // Duplicated point totals, one entry per extra occurrence; every team with one of
                // these totals is marked below.
                List duplicates = getDuplicate(arraySort);
                int[] array = new int[duplicates.size()];
            for(int sortInt =0; sortInt < duplicates.size(); sortInt++){
                array[sortInt] = (int) duplicates.get(sortInt);
            }
            Log.i("dupe item array", Arrays.toString(array));

        // For example, points 7, 7 and 4 give duplicates [7], so teams 0 and 1 are marked and team
        // 2 is not.
        for(int c = 0; c < array.length; c++) {
            for (int d = 0; d < numberOfTeams; d++) {
                if ((array[c] == teamPts[d]) && (!repeatedIndex[d])) {
                        repeatedIndex[d] = true;
                        Log.i("d: "+c + " index "+ d, " :e");
                        Log.i("Repeated Numbers: ", Arrays.toString(repeatedIndex));
                    }
                }
            }
        }

        // Each rank is filled in order: teams are tried in index order, and the first one that
        // qualifies is placed before the scan moves to the next rank.
        for(int b = 0; b < numberOfTeams; b++) {
            for (int c = 0; c < numberOfTeams; c++) {

                // Only teams with exactly rank b's points are considered; the Integer is unboxed
                // for the comparison.
                if (((Integer) arraySort.get(b) == teamPts[c])){

                        resultIndex[b] = c;
                        //Check the value of B C index
                        Log.i("VALUES: B->"+b + " C-> "+ c +" -<", "--");

                    // A tied team is scored against every other still-tied team on equal points.
                    // It gets +1 for a better goal difference and -3 for a worse one. On equal
                    // goal difference it gets +1 for more goals for, -3 for fewer and +1 for the
                    // same number.
                    if(repeatedIndex[c]) {
                        //Set them back to false
                        unique[c] = false;
                        // Reset each time c is examined, since c can be scored again at a later
                        // rank against fewer rivals.
                        resultSort[c] = 0;
                        int b2 = 0;
                        //For each repeated value add goal difference to compare value of index to value of index.
                        int teamsCount=1, fullTiesCount=1;
                        // b2 walks along repeatedIndex so that it is the index of the team being
                        // compared; it has to advance on every element, whether tied or not.
                        for (boolean notUnique : repeatedIndex) {

                            if (notUnique) {
                                //Compare with all other repeated teams
                                if (b2 != c) {

                                    if ((teamGD[c] > teamGD[b2]) && (teamPts[c] == teamPts[b2])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " > " + teamGD[b2] + " " + b2, "--");
                                        resultSort[c] += +1;
                                        teamsCount++;
                                    } else if ((teamGD[c] < teamGD[b2]) && (teamPts[c] == teamPts[b2])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " < " + teamGD[b2] + " " + b2, "--");
                                        resultSort[c] += -3;
                                        teamsCount++;
                                    } else if ((teamGD[c] == teamGD[b2]) && (teamPts[c] == teamPts[b2])) {
                                        Log.i("Index: " + c + " " + teamGD[c] + " = " + teamGD[b2] + " " + b2, "--");

                                        if ((teamGF[c] > teamGF[b2]) && (teamPts[c] == teamPts[b2])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " > " + teamGF[b2] + " " + b2, "--");
                                            resultSort[c] += +1;
                                            teamsCount++;
                                        } else if ((teamGF[c] < teamGF[b2]) && (teamPts[c] == teamPts[b2])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " < " + teamGF[b2] + " " + b2, "--");
                                            resultSort[c] += -3;
                                            teamsCount++;
                                        } else if ((teamGF[c] == teamGF[b2]) && (teamPts[c] == teamPts[b2])) {
                                            Log.i("Index: " + c + " " + teamGF[c] + " = " + teamGF[b2] + " " + b2, "--");
                                            resultSort[c] += +1;
                                            teamsCount++;
                                            fullTiesCount++;
                                        }

                                    }
                                }
                            }
                            b2++;
                        }
                        // teamsCount starts at 1, so teamsCount - 1 is the number of comparisons
                        // made. The second test places c when the sum equals the count of full
                        // ties, fullTiesCount - 1. Clearing repeatedIndex[c] removes the placed team
                        // from later comparisons, so the next rank is decided among the teams
                        // left.
                        if (resultSort[c] == teamsCount -1){               //If it is the only one
                            unique[c] = true;
                            repeatedIndex[c] = false;
                        }              //If it is one of them
                        else if(resultSort[c] == fullTiesCount -1){
                            unique[c] = true;
                            repeatedIndex[c] = false;
                        }


                        Log.i("teamsCount",String.valueOf(teamsCount));
                        Log.i("resultIndex", Arrays.toString(resultSort));
                    }

                        // For points 7, 7 and 4 with goal differences +3 and +5: at rank 0, team 0
                        // scores -3 and is skipped, while team 1 scores +1 and is placed. At rank
                        // 1, team 0 has no tied rival left, scores 0 and is placed. Team 2 takes
                        // rank 2, giving sortIndex [1, 0, 2].
                        if(resultIndex[b] == c && (!placed[c]) && (!rankFilled[b]) && (!repeatedIndex[c]) && (unique[c])) {

                            sortIndex[b] = c;

                            //Set both to true as they have already been checked
                            placed[c] = true;
                            rankFilled[b] = true;

                            Log.i("#sortIndex",Arrays.toString(sortIndex));

                            break;
                        }

                    }
                }

            }


    }
    /**
     * Writes the league settings, every team's stats and both score lists to the app's private
     * preferences, each list as a serialized string of text values in teamsArrayList order. On a
     * call where isScorersLoaded is false, it also copies the scorer lists passed in the intent,
     * then sets the flag so later calls skip that copy.
     */
    public void savePreferences(){

        // A preferences file named after the package and private to the app.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
       //Static Data Members to be saved
        ArrayList teamNameArray = new ArrayList();
        ArrayList teamPArray = new ArrayList();

        ArrayList teamWArray = new ArrayList();
        ArrayList teamDArray = new ArrayList();
        ArrayList teamLArray = new ArrayList();
        ArrayList teamGFArray = new ArrayList();
        ArrayList teamGAArray = new ArrayList();
        ArrayList teamGDArray = new ArrayList();
        ArrayList teamPtsArray = new ArrayList();

        // Stats are turned into strings, so every stored list holds Strings in the same team order
        // as team-list.
        for( int i = 0; i < numberOfTeams; i++){
            teamNameArray.add(teamsArrayList.get(i));
            teamPArray.add(String.valueOf(teamP[i]));

            teamWArray.add(String.valueOf(teamW[i]));
            teamDArray.add(String.valueOf(teamD[i]));
            teamLArray.add(String.valueOf(teamL[i]));
            teamGFArray.add(String.valueOf(teamGF[i]));
            teamGAArray.add(String.valueOf(teamGA[i]));
            teamGDArray.add(String.valueOf(teamGD[i]));
            teamPtsArray.add(String.valueOf(teamPts[i]));

        }

        // Each value uses its own editor and apply(), which updates the in-memory values at once
        // and writes to disk in the background. An exception from serializing is printed, and the
        // remaining keys in this try block are skipped.
        try{
            sharedPref.edit().putString("fixed-league-name",leagueName ).apply();
            sharedPref.edit().putInt("win-points", winPts).apply();
            sharedPref.edit().putInt("draw-points", drawPts).apply();

            sharedPref.edit().putString("team-list", ObjectSerializer.serialize(teamNameArray)).apply();
            sharedPref.edit().putString("team-played", ObjectSerializer.serialize(teamPArray)).apply();
            sharedPref.edit().putString("team-wins", ObjectSerializer.serialize(teamWArray)).apply();
            sharedPref.edit().putString("team-draws", ObjectSerializer.serialize(teamDArray)).apply();
            sharedPref.edit().putString("team-lost", ObjectSerializer.serialize(teamLArray)).apply();

            sharedPref.edit().putString("team-GF", ObjectSerializer.serialize(teamGFArray)).apply();
            sharedPref.edit().putString("team-GA", ObjectSerializer.serialize(teamGAArray)).apply();
            sharedPref.edit().putString("team-GD", ObjectSerializer.serialize(teamGDArray)).apply();
            sharedPref.edit().putString("team-pts", ObjectSerializer.serialize(teamPtsArray)).apply();

            // The score texts per slot, which onCreateView later receives back as the loaded score
            // lists for a stored league.
            sharedPref.edit().putString("score-position-left", ObjectSerializer.serialize(storeScoreValue)).apply();
            sharedPref.edit().putString("score-position-right", ObjectSerializer.serialize(storeScoreValue2)).apply();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // For a new league, onCreateView sets isScorersLoaded to true, so this copy runs only for
        // a loaded league, and at most once per fragment instance.
        if(!isScorersLoaded){

            //Retrieve Information from intent
            ArrayList playerName= (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-player-name");
            ArrayList selectedScorersTeam = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
            ArrayList playerGoals = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-player-goals");
            ArrayList deletePlayerIndexList = (ArrayList) getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");


            // Bundle.getInt returns 0 when player-index is absent.
            int indexPlayer = getActivity().getIntent().getExtras().getInt("player-index");


            try{

                sharedPref.edit().putString("player-name", ObjectSerializer.serialize(playerName)).apply();
                sharedPref.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(selectedScorersTeam)).apply();
                sharedPref.edit().putString("player-goals", ObjectSerializer.serialize(playerGoals)).apply();
                sharedPref.edit().putString("scorers-delete-index", ObjectSerializer.serialize(deletePlayerIndexList)).apply();
                sharedPref.edit().putInt("player-index", indexPlayer).apply();

            }
            catch(Exception e){
                e.printStackTrace();
            }


            // Set even when a write above failed, so the copy is not tried again.
            isScorersLoaded = true;

        }


    }

    /**
     * Runs when the visibility hint for this fragment changes. Leaving the tab saves the stats and
     * score lists and hides the on-screen keyboard if a view holds focus.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false unless the fragment is added and shown, so a hint that arrives
        // before then does nothing, and getActivity() below is used only while attached.
        if(isVisible()){    //used to know the instant of this event

            if(isVisibleToUser){

                Log.i("Moved to Fixture List!", "@@@");

            }
            else if(!isVisibleToUser){

                Log.i("Changed Tabs", "@@@");

                savePreferences();

                {
                    // Hiding the keyboard needs the window token of the focused view; with nothing
                    // focused there is nothing to hide.
                    View focus = getActivity().getCurrentFocus();

                    if (focus != null) {
                        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }


                }


            }

        }



    }

    /**
     * Reads the tournament settings from the host activity's intent, sizes every array from them,
     * builds the fixture rows, counts every stored score into the team stats, saves, and tells the
     * user that loading is done. It runs again each time the view is rebuilt, and the counts start
     * from zero each time.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.tab_fixturelist_tournament, container, false);

        table = view.findViewById(R.id.fixtureListTable);
        mainLayout = view.findViewById(R.id.mainLayout);

        try {
            // Extras read here: team names in group order, the second-leg flag, the league name,
            // whether the league is new, points per win and draw, group size and group count.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");

            revengeState = getActivity().getIntent().getExtras().getBoolean("revenge-state");
            leagueName = getActivity().getIntent().getExtras().getString("league-name");
            isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");

            // Once set, the flag stays set when the view is rebuilt on this fragment.
            isScorersLoaded = isScorersLoaded || getActivity().getIntent().getExtras().getBoolean("is-scorers-loaded");

            winPts =  getActivity().getIntent().getExtras().getInt("win-points");
            drawPts =  getActivity().getIntent().getExtras().getInt("draw-points");

            // teamsPerGroup and numberOfGroups drive the fixture layout. The index math expects
            // teamsArrayList to hold the groups one after another, teamsPerGroup teams each.
            teamsPerGroup = getActivity().getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getActivity().getIntent().getExtras().getInt("number-of-groups");

            // A new league starts from the empty score lists, which hold its typed scores when the
            // view is rebuilt on this fragment. A loaded league gets its stored lists. Both leave
            // isLoaded false, which triggers the recount below.
            if(isNewLeague){
                // Both score lists are read by slot in addFixtureRow, so each needs at least
                // maxEditTexts entries.
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("empty-score-values2");
                isLoaded = false;
                // A new league has no scorer lists to copy, so savePreferences skips that step.
                isScorersLoaded = true;

            }
            else if (!isNewLeague) {
                storeScoreValue = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values");
                storeScoreValue2 = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("loaded-score-values2");
                isLoaded = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        numberOfTeams = teamsArrayList.size();

        // One leg lasts teamsPerGroup - 1 weeks; it is set afresh here because addFixtureRow
        // doubles it when it builds a second leg.
        totalWeeks = (teamsPerGroup - 1);
        if(revengeState){
            // Two slots per match and teamsPerGroup / 2 matches per group per week give
            // teamsPerGroup slots per group per week. For example, 4 per group, 2 groups and
            // revengeState on give 4 * 3 * 2 * 2 = 48 slots for 24 matches.
            maxEditTexts = (teamsPerGroup * totalWeeks) * numberOfGroups *2;
        }
        else if (!revengeState){
            maxEditTexts = (teamsPerGroup * totalWeeks) * numberOfGroups;
        }

        //Integer Values for Group management
        groups = new int[numberOfGroups];
        // groups[k] becomes the number of teams in groups 0 to k, that is (k + 1) * teamsPerGroup;
        // with 4 per group and 3 groups it is [4, 8, 12]. addFixtureRow takes groups[k] - 1 as
        // group k's fixed team and groups[k - 1] as its first index.
        for (int k=0; k< numberOfGroups; k++){
            groups[k] = teamsPerGroup;
            if( (k!=0) && groups[k] == teamsPerGroup ) {
                groups[k] = groups[k-1] + teamsPerGroup;
            }
        }




        // Stats start at zero, and the attributePoints pass below rebuilds them from the stored
        // scores.
        teamP = new int[numberOfTeams];
        teamW = new int[numberOfTeams];
        teamD = new int[numberOfTeams];
        teamL = new int[numberOfTeams];
        teamGF = new int[numberOfTeams];
        teamGA = new int[numberOfTeams];
        teamGD = new int[numberOfTeams];
        teamPts = new int[numberOfTeams];


        // Zeros and false flags, so no pair counts as already counted before the first pass.
        saveScoreValue = new int[maxEditTexts];
        saveScoreValue2 = new int[maxEditTexts];
        hasBeenChanged = new boolean[maxEditTexts];
        Arrays.fill(hasBeenChanged,false);


        // Created before addFixtureRow, which attaches this one instance to every score box.
        tw = new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any change in any box rescans every pair; pairs whose score matches the saved
                // one are skipped by the flag and saved-score tests in attributePoints.
                attributePoints();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };

        // Builds the rows and fills the boxes from the stored score lists.
        addFixtureRow();

        // With every flag false, one pass adds every match with both scores
        // filled in. It runs after addFixtureRow because it reads the fields that method creates.
        if(isLoaded == false){
            attributePoints();
            isLoaded=true;
        }

        // Saves even when nothing was counted, so the settings, and for a loaded league the scorer
        // lists, are written as soon as the tab opens.
        savePreferences();

        // The same host cast as in attributePoints; a failure is printed and the view is still
        // returned.
        try {
            ((LeagueTableActivity) getActivity()).saveProgress();
        } catch(Exception e){
            e.printStackTrace();
        }

        // A new league gets a dialog telling the user to back out to the main menu to save; a
        // loaded league gets a short toast.
        if(isNewLeague) {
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
        }
        else if (!isNewLeague) {
            Toast.makeText(getActivity().getApplicationContext(), "Loading completed", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * A password transformation whose getTransformation returns the text unchanged, so the boxes
     * keep the numeric-password keypad without hiding the digits.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }
}
