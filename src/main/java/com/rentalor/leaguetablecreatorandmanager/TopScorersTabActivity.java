/*
 * Shows a league's top scorers as a ranked table in a tab, and lets the user add players, change
 * goal counts and delete players through overlay layouts. Player data lives in four parallel
 * per-slot arrays. playerTableIndex counts the used slots and deleteIndex marks removed ones,
 * while sortIndex maps each display rank to a slot. Data comes either from the launching intent
 * for a loaded league or from SharedPreferences, chosen by checkPreferences and loadPreferences
 * through the isNewLeague, isIntentRead, isLoaded and isNewLeagueLoaded flags. Each rebuild runs
 * removeAllTableRows, sortTable and addPlayerTableRow in that order, and changes are written back
 * with savePreferences.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import jay.igsn.ikja.xoilyc.R;

public class TopScorersTabActivity extends Fragment{
    private final static String TAG = "TopScorersTabActivity";
    /**
     * Holds only the current overlay's dummy layout, so the overlay close listeners react to a tap
     * on that layout alone.
     */
    ArrayList<View> views;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout.LayoutParams params;
    Button addLayoutPlayer;
    RelativeLayout mainLayout;
    ArrayAdapter<String> adapter;
    TableLayout table;
    TextView[] vertLine;
    TextView txtPlayerPos;
    /**
     * Cell arrays are indexed by slot, not by rank, and are recreated with playerTableIndex
     * entries on every addPlayerTableRow call.
     */
    TextView[] txtListPlayers;
    TextView[] txtListTeams;
    TextView[] txtGoals;
    /**
     * Parallel per-slot arrays, each created with 51 entries in onCreateView. A live slot has
     * deleteIndex 0. A deleted slot holds -1 if it is slot 0, because 0 already means live, or its
     * own index otherwise. Its goals are set to -1 so it sorts last.
     */
    String[] teamChosen,playerInserted;
    int[] deleteIndex,goals,sortIndex;
    ArrayList<String> teamsArrayList;
    boolean isIntentRead, isNewLeague, isLoaded;
    ArrayList<String> storePlayerName, storeTeamChosen, storePlayerGoals, storePlayerDeleteIndex;
    int lastSelectedTeam;
    int j = 0;
    boolean isNewLeagueLoaded = false;
    /**
     * Number of slots in use, deleted ones included; slot playerTableIndex is the next free slot,
     * which the add form fills before this count is raised.
     */
    int playerTableIndex = 0;
    /**
     * Builds one row per live slot in rank order, taking the slot for rank i from sortIndex, so
     * sortTable must run first. Deleted slots are skipped while pos counts only shown rows, so the
     * positions read 1, 2, 3 with no gaps.
     */
    public void addPlayerTableRow() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        txtListPlayers = new TextView[playerTableIndex];
        txtListTeams = new TextView[playerTableIndex];
        txtGoals = new TextView[playerTableIndex];
        vertLine = new TextView[5];
        int pos = 0;
        for (int i = 0; i < playerTableIndex; i++) {
            if (sortIndex != null)
                j = sortIndex[i];
            if (deleteIndex[j] == 0) {

                TableRow tableRow = new TableRow(getActivity());
                tableRow.setBackgroundResource(R.drawable.top_bottom_border);

                txtListPlayers[j] = new TextView(getActivity());
                txtListPlayers[j].setText(playerInserted[j]);
                txtListPlayers[j].setTextColor(Color.parseColor("#000000"));
                txtListPlayers[j].setPadding(8, 6, 0, 6);

                txtListTeams[j] = new TextView(getActivity());
                txtListTeams[j].setText(teamChosen[j]);
                txtListTeams[j].setTextColor(Color.parseColor("#000000"));
                txtListTeams[j].setPadding(8, 6, 0, 6);

                // A reused deleted slot comes back live with goals still at -1, so the count is
                // reset to 0 here before it is shown and saved.
                if (goals[j] == -1)
                    goals[j] = 0;

                txtGoals[j] = new TextView(getActivity());
                txtGoals[j].setText(String.valueOf(goals[j]));
                txtGoals[j].setTextColor(Color.parseColor("#000000"));
                txtGoals[j].setGravity(Gravity.CENTER);
                txtGoals[j].setWidth(100);
                txtGoals[j].setOnClickListener(txtListener);
                // The tag carries the slot index, so txtListener finds goals[slot] and
                // txtGoals[slot] whatever rank the row has.
                txtGoals[j].setTag(j);

                txtPlayerPos = new TextView(getActivity());
                pos++;
                txtPlayerPos.setText(String.valueOf(pos));
                txtPlayerPos.setTextColor(Color.parseColor("#000000"));
                txtPlayerPos.setGravity(Gravity.CENTER_HORIZONTAL);

                // Fresh separator views are made for every row because an Android view can be
                // added to only one parent.
                for (int y = 0; y < 3; y++) {
                    vertLine[y] = new TextView(getActivity());
                    vertLine[y].setBackgroundColor(Color.parseColor("#80808080"));
                    vertLine[y].setWidth(1);
                    vertLine[y].setLayoutParams(params);
                }

                tableRow.setTag(j);
                tableRow.addView(txtPlayerPos);
                tableRow.addView(vertLine[0]);
                tableRow.addView(txtListPlayers[j]);
                tableRow.addView(vertLine[1]);
                tableRow.addView(txtListTeams[j]);
                tableRow.addView(vertLine[2]);
                tableRow.addView(txtGoals[j]);
                table.addView(tableRow);
            }
        }
        // The table shown is what LeagueTableActivity saves on Back, so it is stored at once.
        savePreferences();
    }

    /**
     * Removes rows from the end until one child remains, so the table's first child survives every
     * rebuild.
     */
    public void removeAllTableRows() {
        while (table.getChildCount() > 1) {
            table.removeView(table.getChildAt(table.getChildCount() - 1));
        }
    }

    /**
     * Builds sortIndex so that sortIndex[rank] is the slot with the rank-th highest goals. Each
     * rank takes the lowest unplaced slot with that count, so ties keep slot order. For example,
     * goals 2, 5, 2 in slots 0 to 2 sort to 5, 2, 2 and give sortIndex 1, 0, 2. Deleted slots hold
     * -1 and so come last.
     */
    public void sortTable() {
        ArrayList<Integer> sortedGoals = new ArrayList<>();
        // placed marks slots already placed and rankFilled marks sorted positions already filled,
        // so equal goal counts never map two rows to one slot. Both are sized 51 to match the data
        // arrays.
        boolean placed[] = new boolean[51];
        Arrays.fill(placed, Boolean.FALSE);

        boolean rankFilled[] = new boolean[51];
        Arrays.fill(rankFilled, Boolean.FALSE);

        sortIndex = new int[51];

        for (int y = 0; y < playerTableIndex; y++)
            sortedGoals.add(goals[y]);

        Collections.sort(sortedGoals,Collections.<Integer>reverseOrder());

        for (int y = 0; y < playerTableIndex; y++)
            for (int z = 0; z < playerTableIndex; z++) {
                // The Integer from the list is unboxed for the comparison with the int, so values
                // are compared rather than object references.
                if (sortedGoals.get(y) == goals[z] && !placed[z] && !rankFilled[y]) {
                    sortIndex[y] = z;
                    placed[z] = true;
                    rankFilled[y] = true;
                }
            }
    }

    /**
     * Has three paths: a one-time skip that leaves a new league empty, a read from
     * SharedPreferences, and a one-time copy of the lists checkPreferences took from the intent.
     */
    public void loadPreferences() {
        if (isLoaded) {
            // The first load of a new league reads nothing, so the table starts empty; setting
            // isNewLeagueLoaded lets every later call read the stored data instead.
            if (isNewLeague && !isNewLeagueLoaded) {
                //If the new league is selected and the relevant code has not been run before, then run the code (but make sure the code only runs once)
                if (isNewLeague && !isNewLeagueLoaded) {
                    isNewLeagueLoaded = true;
                }
            } else {
                //get shared preferences
                SharedPreferences preferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

                //Delcare arraylists which will be used to populate the tables
                ArrayList<String> arrayOfPlayersName = new ArrayList<>();
                ArrayList<String> arrayOfChosenTeams = new ArrayList<>();
                ArrayList<String> arrayOfGoals = new ArrayList<>();
                ArrayList<String> arrayOfDeleteIndex = new ArrayList<>();

                //Retrieve the saved player data and the number of players to be used in the for loop
                try {
                    // Missing keys fall back to a serialized empty list and the count to 0, so a
                    // first run yields no players.
                    arrayOfPlayersName = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("player-name", ObjectSerializer.serialize(new ArrayList<String>())));
                    arrayOfChosenTeams = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("scorers-team-chosen", ObjectSerializer.serialize(new ArrayList<String>())));
                    arrayOfGoals = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("player-goals", ObjectSerializer.serialize(new ArrayList<String>())));
                    arrayOfDeleteIndex = (ArrayList<String>) ObjectSerializer.deserialize(preferences.getString("scorers-delete-index", ObjectSerializer.serialize(new ArrayList<String>())));
                    // The stored count replaces the one checkPreferences read from the intent, so
                    // the loop below covers exactly the saved slots.
                    playerTableIndex = preferences.getInt("player-index", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Declare and define variables to be used in the for loop
                int x;
                //Populate the tables from the data obtained from the shared preferences
                for (x = 0; x < playerTableIndex; x++) {
                    playerInserted[x] = arrayOfPlayersName.get(x);
                    teamChosen[x] = arrayOfChosenTeams.get(x);
                    // Goals and delete markers are stored as strings and parsed back, so deleted
                    // slots return with their -1 goals and their markers.
                    goals[x] = Integer.parseInt(arrayOfGoals.get(x));
                    deleteIndex[x] = Integer.parseInt(arrayOfDeleteIndex.get(x));
                }
            }
        } else if (!isLoaded) {
            // The intent lists are copied only once; isLoaded is then set, so later calls read
            // SharedPreferences, which savePreferences keeps current.
            int x;
            //Populate the tables from the data passed in with the intent
            for (x = 0; x < playerTableIndex; x++) {
                playerInserted[x] = storePlayerName.get(x);
                teamChosen[x] = storeTeamChosen.get(x);
                goals[x] = Integer.parseInt(storePlayerGoals.get(x));
                deleteIndex[x] = Integer.parseInt(storePlayerDeleteIndex.get(x));
            }
            isLoaded = true;
        }
    }

    /**
     * Writes the first playerTableIndex slots, deleted ones included, as four serialized string
     * lists plus the count, so loadPreferences can rebuild the same slots and markers. Each key is
     * written through its own editor and apply call.
     */
    public void savePreferences() {
        //get shared preferences
        SharedPreferences preferences = getActivity().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);

        //Declare and create array lists used to store the player names, chosen teams, goals and delete indexes
        ArrayList<String> arrayOfPlayersName = new ArrayList<>();
        ArrayList<String> arrayOfTeamsChosen = new ArrayList<>();
        ArrayList<String> arrayOfGoals= new ArrayList<>();
        ArrayList<String> arrayOfDeleteIndex= new ArrayList<>();

        //Loop through and add all of the player data to the arraylists
        for (int i = 0; i < playerTableIndex; i++) {
            arrayOfPlayersName.add(playerInserted[i]);
            arrayOfTeamsChosen.add(teamChosen[i]);
            arrayOfGoals.add(String.valueOf(goals[i]));
            arrayOfDeleteIndex.add(String.valueOf(deleteIndex[i]));
        }

        try {
            preferences.edit().putString("player-name", ObjectSerializer.serialize(arrayOfPlayersName)).apply();
            preferences.edit().putString("scorers-team-chosen", ObjectSerializer.serialize(arrayOfTeamsChosen)).apply();
            preferences.edit().putString("player-goals", ObjectSerializer.serialize(arrayOfGoals)).apply();
            preferences.edit().putString("scorers-delete-index", ObjectSerializer.serialize(arrayOfDeleteIndex)).apply();
            preferences.edit().putInt("player-index", playerTableIndex).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the league mode from the intent. A new league sets isLoaded and isIntentRead so that
     * loadPreferences takes its one-time skip. A loaded league that has not yet been copied stores
     * the intent lists and clears isLoaded. isIntentRead then stops that copy from being repeated
     * on later visits. If the intent has no extras, getExtras returns null and the exception is
     * caught, so the flags keep their values.
     */
    public void checkPreferences() {
        try {
            isNewLeague = getActivity().getIntent().getExtras().getBoolean("is-new-league");
            // This count is used only by loadPreferences' intent-copy path; the preferences path
            // overwrites it with the stored count.
            playerTableIndex = getActivity().getIntent().getExtras().getInt("player-index");
            if(isNewLeague){
                isLoaded = true;
                isIntentRead = true;
            }else if(!isNewLeague&&!isIntentRead){
                storePlayerName=(ArrayList<String>)getActivity().getIntent().getSerializableExtra("loaded-player-name");
                storeTeamChosen=(ArrayList<String>)getActivity().getIntent().getSerializableExtra("loaded-scorers-team-chosen");
                storePlayerGoals=(ArrayList<String>)getActivity().getIntent().getSerializableExtra("loaded-player-goals");
                storePlayerDeleteIndex=(ArrayList<String>)getActivity().getIntent().getSerializableExtra("loaded-scorers-delete-index");
                playerTableIndex = getActivity().getIntent().getExtras().getInt("player-index");
                isLoaded = false;
                isIntentRead = true;
                isNewLeagueLoaded = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs when the tab's visibility changes. The isVisible check lets the work below run only
     * while the fragment is added with its view shown, since it needs the table, the arrays and
     * the activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisible()) {
            if (isVisibleToUser) {
                // When shown, the data is re-read and the table rebuilt from scratch in the order
                // the rebuild requires.
                checkPreferences();
                loadPreferences();
                removeAllTableRows();
                sortTable();
                addPlayerTableRow();
                savePreferences();

            } else if (!isVisibleToUser) {
                // When hidden, the data is saved and the keyboard closed so it does not stay open
                // over another tab.
                savePreferences();
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }
    /**
     * Opens the goal-editing overlay for the tapped goals cell. Plus and minus change that slot's
     * count, and minus at zero offers to delete the player.
     */
    private View.OnClickListener txtListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The tag set in addPlayerTableRow is the slot index, captured here for the button
            // handlers below.
            final int tag = Integer.parseInt(v.getTag().toString());

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            //Using the layout inflater, you can inflate the required layout so that it can be used
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // The dummy layout is added before the buttons, so the buttons sit on top and a tap
            // elsewhere lands on the dummy and closes the overlay.
            final View dummyLayout = inflater.inflate(R.layout.layout_dummy, null);
            final View buttonsLayout = inflater.inflate(R.layout.layout_buttons, null);

            buttonsLayout.setBackgroundResource(R.drawable.border_edittext);
            Button plusBtn = buttonsLayout.findViewById(R.id.plusBtn);
            Button minusBtn = buttonsLayout.findViewById(R.id.minusBtn);

            plusBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The count is read from the cell text and only that cell is updated; the
                    // table is re-sorted only when the overlay closes.
                    int j = Integer.parseInt(txtGoals[tag].getText().toString());
                    j++;
                    goals[tag]=j;
                    txtGoals[tag].setText(String.valueOf(goals[tag]));
                    savePreferences();
                }
            });
            minusBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int j = Integer.parseInt(txtGoals[tag].getText().toString());
                    // At zero, minus does not go negative and instead asks whether to delete the
                    // player.
                    if(j>0) {
                        j--;
                        goals[tag] = j;
                        txtGoals[tag].setText(String.valueOf(goals[tag]));
                        savePreferences();
                    }else{
                        final AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("Delete Player");
                        builder.setMessage("Are you sure you want to delete this player?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Slot 0 is marked with -1 because 0 means live; its goals become
                                // -1 so sortTable places it last and addPlayerTableRow skips it.
                                if (tag == 0){
                                    deleteIndex[tag] = -1;
                                    goals[tag] = -1;
                                    removeAllTableRows();
                                    sortTable();
                                    addPlayerTableRow();
                                    mainLayout.removeView(buttonsLayout);
                                    mainLayout.removeView(dummyLayout);
                                }else {
                                    // Any other slot is marked with its own index, which the add
                                    // form later looks for when reusing a slot.
                                    deleteIndex[tag] = tag;
                                    goals[tag] = -1;
                                    removeAllTableRows();
                                    sortTable();
                                    addPlayerTableRow();
                                    mainLayout.removeView(buttonsLayout);
                                    mainLayout.removeView(dummyLayout);
                                }

                            }
                        });
                        builder.setNegativeButton("No",null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            //Add the layout to the current activity
            mainLayout.addView(dummyLayout);
            // The buttons are centred by params, which was built with CENTER_IN_PARENT at the
            // start of this handler.
            mainLayout.addView(buttonsLayout, params);

            //Using an iterator for the views array list, we can check if there is any elements in the array and if there is, we can select them individually
            views.clear();
            // Only the dummy layout is listed, so a tap on the buttons layout's background is
            // handled without closing the overlay.
            views.add(dummyLayout);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean found = false;
                    Iterator<View> iterator = views.iterator();
                    while (iterator.hasNext()) {
                        if (v.equals(iterator.next())) {
                            found = true;
                            break;
                        }
                    }
                    // Closing re-sorts and rebuilds the table so changed counts take their new
                    // rank, then removes both overlay views.
                    if (found){
                        removeAllTableRows();
                        sortTable();
                        addPlayerTableRow();
                        mainLayout.removeView(buttonsLayout);
                        mainLayout.removeView(dummyLayout);

                    }
                }
            };

            dummyLayout.setOnClickListener(listener);
            buttonsLayout.setOnClickListener(listener);



        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_topscorers,container, false);

        try {
            // The team names entered for the league come from the launching intent and fill the
            // spinner in the add form.
            teamsArrayList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("teams-entered");
        }catch(Exception e){
            e.printStackTrace();
        }

        mainLayout = rootView.findViewById(R.id.relativeLayout);

        addLayoutPlayer = rootView.findViewById(R.id.addPlayerLayoutBtn);
        table = rootView.findViewById(R.id.tableLayout);
        views = new ArrayList<View>();

        //Create an array list and add any teams from the list of entered teams to this array list, skipping "Ghost"
        ArrayList<String> teamsList = new ArrayList<>();
        for (int i = 0; i < teamsArrayList.size(); i++){
            if (teamsArrayList.get(i).equals("Ghost")){
                Log.i("Ghost found", "--");
            }else {
                teamsList.add(teamsArrayList.get(i));
            }
        }

        //Create an adapter which will pass in the team names into a dropdown spinner item
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, teamsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        //Create the arrays that hold the player data
        teamChosen = new String[51];
        playerInserted = new String[51];
        goals = new int[51];
        deleteIndex = new int[51];
        // The stored players are this league's from the start, so Back never saves the previous
        // league's players with a new one.
        checkPreferences();
        loadPreferences();
        savePreferences();

        addLayoutPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the form is open, so only one add overlay exists
                // at a time; adding or dismissing enables it again.
                addLayoutPlayer.setEnabled(false);
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.setMargins(0,0,0,0);


                //Using the layout inflater, you can inflate the required layout so that it can be used
                LayoutInflater inflater  = getActivity().getLayoutInflater();
                final View dummyLayout = inflater.inflate(R.layout.layout_dummy, null);
                final View addPlayerLayout = inflater.inflate(R.layout.layout_add_player, null);

                Spinner spinner = addPlayerLayout.findViewById(R.id.spinnerTopScorers);
                final EditText userInputPlayer = addPlayerLayout.findViewById(R.id.playerEditText);
                Button addButton = addPlayerLayout.findViewById(R.id.addPlayerLayoutBtn);

                //Set up the spinner so that it uses the adapter created earlier
                spinner.setAdapter(adapter);
                // Selecting position 0 fires onItemSelected, so the first team is recorded for the
                // new player even if the user never touches the spinner.
                spinner.setSelection(0);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // The team is written into the next free slot, the same slot the name goes
                        // into.
                        teamChosen[playerTableIndex] = (String)parent.getItemAtPosition(pos);
                        lastSelectedTeam = pos;

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is written into the next free slot before it is checked; a
                        // rejected name stays there without raising the count.
                        playerInserted[playerTableIndex] = userInputPlayer.getText().toString();
                        int numCapitals = 0;
                        for (int i = 0; i < playerInserted[playerTableIndex].length(); i++){
                            if(Character.isUpperCase(playerInserted[playerTableIndex].charAt(i))){
                                numCapitals++;
                            }
                        }
                        if (TextUtils.isEmpty(playerInserted[playerTableIndex])){
                            userInputPlayer.setError("Please enter a player");
                        }else if (numCapitals<=6&&playerInserted[playerTableIndex].length()<=25){
                            // After the count is raised, a deleted slot is reused if there is one.
                            // For example, with slots 0 to 2 and slot 1 deleted, the new entry
                            // written at slot 3 is copied into slot 1, its marker is cleared and
                            // the count goes back to 3.
                            playerTableIndex++;
                            //Reuse the slot of a deleted player if there is one
                            for (int i = 0; i <playerTableIndex; i++){
                                // A slot above 0 is deleted when its marker equals its own index;
                                // slot 0 is excluded because its live marker 0 also equals its
                                // index.
                                if (deleteIndex[i] == i && i > 0){
                                    teamChosen[i] = teamChosen[playerTableIndex-1];
                                    playerInserted[i] = playerInserted[playerTableIndex-1];
                                    deleteIndex[i] = 0;
                                    playerTableIndex--;
                                    break;
                                }else if (deleteIndex[0] == -1){
                                    teamChosen[i] = teamChosen[playerTableIndex-1];
                                    playerInserted[i] = playerInserted[playerTableIndex-1];
                                    deleteIndex[i] = 0;
                                    playerTableIndex--;
                                    break;
                                }
                            }
                            // Reached only when no slot was reused. The count goes back to 50, so
                            // at most 50 slots are kept and slot 50 serves only as the form's
                            // scratch slot.
                            if (playerTableIndex == 51){
                                userInputPlayer.setError("Maximum values reached, please delete some to add some more!");
                                playerTableIndex--;
                            } else{
                                // The table is rebuilt in the required order, which also saves the
                                // new player, and then the form is closed.
                                removeAllTableRows();
                                sortTable();
                                addPlayerTableRow();
                                mainLayout.removeView(addPlayerLayout);
                                mainLayout.removeView(dummyLayout);
                                addLayoutPlayer.setEnabled(true);
                                View v1 = getActivity().getCurrentFocus();
                                if (v1 != null) {
                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                                }
                            }
                        }else{
                            userInputPlayer.setError("Please do not exceed 25 letters and 6 upper case letters");
                        }
                    }
                });


                //Add the layout to the current activity
                mainLayout.addView(dummyLayout);
                // The form is added after the dummy layout and brought to the front so it takes
                // taps above the dummy.
                mainLayout.addView(addPlayerLayout,layoutParams);

                //Make sure that the add player layout is placed in front
                addPlayerLayout.bringToFront();

                //Using an iterator for the views array list, we can check if there is any elements in the array and if there is, we can select them individually
                views.clear();
                // Only the dummy layout is listed, so tapping the form's background does not close
                // it.
                views.add(dummyLayout);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean found = false;
                        Iterator<View> iterator = views.iterator();
                        while (iterator.hasNext()) {
                            if (v.equals(iterator.next())) {
                                found = true;
                                break;
                            }
                        }
                        // Dismissing the form discards the entry, because the count was not
                        // raised, and enables the add button again.
                        if (found){
                            mainLayout.removeView(addPlayerLayout);
                            mainLayout.removeView(dummyLayout);
                            addLayoutPlayer.setEnabled(true);

                            View v1 = getActivity().getCurrentFocus();
                            if (v1 != null) {
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                            }
                        }
                    }
                };

                dummyLayout.setOnClickListener(listener);
                addPlayerLayout.setOnClickListener(listener);

                // The field starts empty each time the form opens, and the data is saved right
                // away.
                userInputPlayer.setText("");
                savePreferences();
            }
        });
        return rootView;
    }
}
