/*
 * Collects team names for a new league or tournament, checks them, and starts LeagueTableActivity
 * with the teams and the settings received from the launching intent. Team names live in
 * teamsArrayList, which also backs the list adapter, so every edit is followed by
 * notifyDataSetChanged, a counter update and setImageSource. Named lists are saved to and loaded
 * from one SharedPreferences file as numbered slots, tracked by a persisted slot counter and by
 * per-slot delete markers. Two overlays are added to mainLayout on demand, each a backdrop plus a
 * panel: one picks colour counts before starting, the other loads or deletes saved lists; tapping
 * the backdrop closes it.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import jay.igsn.ikja.xoilyc.R;

public class AddTeamsListActivity extends AppCompatActivity {

    RelativeLayout mainLayout;
    /**
     * Team names entered so far; the same list object is wrapped by adapter, so changes made
     * through either are seen by both.
     */
    ArrayList<String> teamsArrayList;

    EditText userInputText;
    /**
     * Last text read from the input box by addTeam.
     */
    String teamInserted;
    Button addTeamsButton;
    ListView listView;
    ArrayAdapter<String> adapter;
    TextView txtTeamCounter;
    /**
     * Status image: positive when the current count can start a table, negative otherwise.
     */
    ImageView isTeamsOk;

    /**
     * Backdrop and panel of the load-list overlay; replaced each time that overlay opens and
     * removed by a load or a backdrop tap.
     */
    View dummyView2;
    View loadListLayout;

    RelativeLayout.LayoutParams layoutParams;
    /**
     * Table inside the load-list panel that gets one row per saved list.
     */
    TableLayout table;

    /**
     * Mode flags from the launching intent; setImageSource and the start button test isLeague
     * first, then isTournament.
     */
    boolean isLeague, isTournament;
    int leagueIndex = 0;
    int winPts, drawPts;
    int teamsPerGroup, numberOfGroups;
    /**
     * Number of list slots saved so far, persisted under "list-index"; slots run from 0 to
     * teamListIndex - 1, and deleting one does not lower it.
     */
    int teamListIndex = 0;

    /**
     * Per-slot views rebuilt by addTeamsList; each button's tag holds its slot number.
     */
    Button btnLoadList[];
    TextView txtListName[];
    Button btnDeleteList[];

    TableRow.LayoutParams btnParams;

    Button createTableButton;

    /**
     * numberOfTeams counts the "Ghost" placeholder when one was added; realNumberOfTeams leaves it
     * out.
     */
    int numberOfTeams, realNumberOfTeams;

    /**
     * Both fields open the same preferences file, so the slot counter and the saved lists share
     * one store.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences savedList;
    ArrayList<String> storeTeamsList;
    ArrayList<String> loadedTeamList;
    String leagueName;
    String listLeagueName;

    TextView txtSaveList, txtLoadList;

    /**
     * Slot number and delete marker per slot; a slot is hidden once both hold the same value.
     */
    int[] listIndex;
    int[] deleteListIndex;

    /**
     * Option lists for the three colour spinners, filled only while the colour checkbox is ticked
     * and emptied when it is cleared or the overlay closes.
     */
    ArrayList<String> possibleColourGreen;
    ArrayList<String> possibleColourYellow;
    ArrayList<String> possibleColourRed;

    ArrayAdapter<String> greenAdapter;
    ArrayAdapter<String> yellowAdapter;
    ArrayAdapter<String> redAdapter;

    /**
     * Counts chosen in the colour spinners, 0 when colours are off; playerTableIndex is always
     * sent as 0.
     */
    int greenChoice, yellowChoice, redChoice, playerTableIndex;
    boolean revengeState, isNewLeague, isScorersLoaded;
    /**
     * Size of the empty score lists: one entry per home and away pairing, doubled when
     * revengeState is set.
     */
    int maxEditTexts;

    ArrayList<String> emptyValueScores, emptyValueScores2;

    /**
     * Views whose tap closes the open overlay; it holds only the current backdrop, since each
     * overlay clears it when opening.
     */
    ArrayList<View> views;
    /**
     * Checks the typed name against its rules in order (empty, duplicate, length and capitals,
     * allowed characters) and shows the first rule that fails as an error on the input. A name
     * that passes every rule is appended, and the count, status image and scroll position follow.
     * The duplicate check is case-sensitive, so "Reds" and "reds" both pass. Example: "AB-City 2"
     * has 2 capitals, 9 characters and only allowed characters, so it is added.
     */
    public void addTeam(View view) {
        teamInserted = userInputText.getText().toString();
        int counter = 0;
        // Capitals are counted before the checks run because the length rule caps them at 6.
        for (int i = 0; i < teamInserted.length(); i++) {
            if (Character.isUpperCase(teamInserted.charAt(i))) {
                counter++;
            }
        }
        if (TextUtils.isEmpty(teamInserted)) {
            userInputText.setError("Please enter a team");
        } else {
            if (teamsArrayList.contains(teamInserted)) {
                userInputText.setError("Teams must have different names");
            } else {
                if (teamInserted.length() > 20 || counter > 6) {
                    userInputText.setError("Teams have a limit of 20 characters and 6 upper case " +
                            "letters");
                } else {
                    // Accepts only ASCII letters, digits, dot, question mark, space and hyphen;
                    // the hyphen is literal because it closes the character class.
                    if (teamInserted.matches("[a-zA-Z0-9.? -]*")) {
                        // The hint about removing teams is shown only when the first team goes in.
                        if (teamsArrayList.size() == 0) {
                            Toast.makeText(getApplicationContext(), "Tap on the team to remove it",
                                    Toast.LENGTH_LONG).show();
                        }
                        teamsArrayList.add(teamInserted);
                        adapter.notifyDataSetChanged();
                        txtTeamCounter.setText("Teams: "+teamsArrayList.size());
                        setImageSource();
                        scrollMyListViewToBottom();
                    } else {
                        userInputText.setError("Please do not use special characters");
                    }
                }
            }
        }
        // The box is cleared whether or not the name was accepted.
        userInputText.setText("");
    }
    private void scrollMyListViewToBottom() {
        // Posted so it runs after the list has taken the new item; it is called only right after
        // an add, so the count is at least 1 and the target index is never negative.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter returns false without reaching super, so the activity does not act on that key
        // itself; every other key falls through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER)
        {
            Log.i("Enter has been pressed!", "---");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A league needs at least 2 teams. A tournament needs exactly teamsPerGroup * numberOfGroups
     * teams: with 4 per group and 2 groups, 8 is positive, while 4 (a multiple of 4) and 7 are
     * negative. With neither flag set the image is left unchanged.
     */
    public void setImageSource() {
        if (isLeague) {
            if (teamsArrayList.size()>1) {
                isTeamsOk.setImageResource(R.drawable.positive_img);
            } else {
                isTeamsOk.setImageResource(R.drawable.negative_img);
            }
        } else if (isTournament){
            // The modulo and non-zero tests screen out counts first; the equality below makes the
            // final call.
            if (teamsArrayList.size() % teamsPerGroup == 0 && teamsArrayList.size() != 0) {
                if (teamsArrayList.size() == (teamsPerGroup * numberOfGroups)) {
                    isTeamsOk.setImageResource(R.drawable.positive_img);
                } else {
                    isTeamsOk.setImageResource(R.drawable.negative_img);
                }
            } else {
                isTeamsOk.setImageResource(R.drawable.negative_img);
            }
        }
    }

    public void shuffleTeams(View view) {
        // Shuffles in place; the adapter wraps the same list, so only a refresh is needed.
        Collections.shuffle(teamsArrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by every Load and Delete button; the slot number comes from the tag and the action
     * from the button's text.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            String btnName = ((Button)v).getText().toString();
            final int i = Integer.parseInt(tag);
            if (btnName.equals("Load")) {
                // adapter wraps teamsArrayList, so clearing either empties both; the loaded names
                // are then added back through the adapter into the same list.
                teamsArrayList.clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                try {
                    // The default is a serialized empty list, so a slot with no stored string
                    // loads as no teams. If deserializing throws, loadedTeamList keeps whatever it
                    // held before.
                    loadedTeamList = (ArrayList<String>) ObjectSerializer.deserialize
                            (savedList.getString("save-team-load-list"+i,
                                    ObjectSerializer.serialize(new ArrayList<String>())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.addAll(loadedTeamList);
                adapter.notifyDataSetChanged();
                // After a load, the team counter and status image follow the loaded list, and the
                // list overlay is closed.
                txtTeamCounter.setText("Teams: "+teamsArrayList.size());
                setImageSource();
                mainLayout.removeView(loadListLayout);
                mainLayout.removeView(dummyView2);
                Log.i("teamsArrayList", teamsArrayList.toString());
            } else if (btnName.equals("Delete")) {
                // Deletion waits for confirmation; the slot is only marked as deleted, and its
                // number stays in use.
                AlertDialog.Builder alert = new AlertDialog.Builder(AddTeamsListActivity.this);
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.setTitle("Delete List");
                alert.setMessage("Are you sure you want to delete this list?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the slot number that addTeamsList wrote and stores it as the
                        // delete marker, which makes the two equal so addTeamsList skips the slot
                        // from now on; the slot's name and team list are then removed.
                        listIndex[i] = savedList.getInt("save-list-index"+i, 0);
                        deleteListIndex[i] = listIndex[i];
                        savedList.edit().putInt("save-delete-list-index"+i, deleteListIndex[i]).apply();
                        savedList.edit().remove("save-list-name"+i).apply();
                        savedList.edit().remove("save-team-load-list"+i).apply();
                        // The table is cleared before it is rebuilt so the remaining rows are not
                        // shown twice.
                        removeAllTableRows();
                        addTeamsList();
                    }
                });
                // No just closes the dialog and changes nothing.
                alert.setNegativeButton("No", null);
                alert.create().show();
            }

        }
    };

    /**
     * Builds one row per saved slot, from 0 to teamListIndex - 1, each holding the list name, a
     * Load button and a Delete button. The buttons use fixed 125 by 75 pixel params with right and
     * bottom margins.
     */
    public void addTeamsList() {
        btnParams = new TableRow.LayoutParams(125, 75);
        btnParams.setMargins(0, 0, 10, 25);
        TableRow.LayoutParams textParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, 5, 0, 5);
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableRow
                .LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(0, 10, 0, 5);
        Log.i("teamListIndex", String.valueOf(teamListIndex));
        for (int b = 0; b < teamListIndex; b++) {
            TableRow row = new TableRow(getApplicationContext());
            row.setBackgroundResource(R.drawable.border_load_league);
            txtListName = new TextView[teamListIndex];
            btnLoadList = new Button[teamListIndex];
            btnDeleteList = new Button[teamListIndex];
            listIndex = new int[teamListIndex];
            deleteListIndex = new int[teamListIndex];
            try {
                listIndex[b] = b;
                // Each slot's own number is written back under "save-list-index", which the Delete
                // handler reads later.
                savedList.edit().putInt("save-list-index" + b, listIndex[b]).apply();
                // A missing marker defaults to -1, which never equals a slot number, so slots that
                // were never deleted are shown. Example: slot 2 after deletion has marker 2, equal
                // to its number, so it is skipped; slot 3 has -1 and gets a row.
                deleteListIndex[b] = savedList.getInt("save-delete-list-index"+b, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("listIndex", String.valueOf(listIndex[b]));
            Log.i("deleteListIndex", String.valueOf(deleteListIndex[b]));

            if (listIndex[b] != deleteListIndex[b]) {
                try {
                    // The name defaults to null when its key is missing.
                    listLeagueName = savedList.getString("save-list-name" + b, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Set the text
                txtListName[b] = new TextView(getApplicationContext());
                txtListName[b].setText(listLeagueName);
                txtListName[b].setTextSize(14);
                txtListName[b].setTypeface(null, Typeface.BOLD);
                txtListName[b].setGravity(Gravity.START);
                txtListName[b].setPadding(8, 0, 8, 0);
                txtListName[b].setTextColor(Color.parseColor("#000000"));

                //Set Button Load
                btnLoadList[b] = new Button(getApplicationContext());
                btnLoadList[b].setText("Load");
                btnLoadList[b].setBackgroundResource(R.drawable.border_colour_loadbtn);
                btnLoadList[b].setTextSize(10);
                btnLoadList[b].setTextColor(Color.parseColor("#FFFFFF"));
                btnLoadList[b].setPadding(8, 0, 8, 0);
                btnLoadList[b].setGravity(Gravity.CENTER);
                // The tag carries the slot number to btnListener, which parses it back from text.
                btnLoadList[b].setTag(b);
                btnLoadList[b].setLayoutParams(btnParams);
                btnLoadList[b].setOnClickListener(btnListener);

                //Set Button Delete
                btnDeleteList[b] = new Button(getApplicationContext());
                btnDeleteList[b].setText("Delete");
                btnDeleteList[b].setBackgroundResource(R.drawable.border_colour_deletebtn);
                btnDeleteList[b].setTextSize(10);
                btnDeleteList[b].setTextColor(Color.parseColor("#FFFFFF"));
                btnDeleteList[b].setPadding(8, 0, 8, 0);
                btnDeleteList[b].setGravity(Gravity.CENTER);
                btnDeleteList[b].setTag(b);
                btnDeleteList[b].setLayoutParams(btnParams);
                btnDeleteList[b].setOnClickListener(btnListener);

                row.setTag(b);
                row.addView(txtListName[b], textParams);
                row.addView(btnLoadList[b]);
                row.addView(btnDeleteList[b]);
                table.addView(row, tableRowParams);
            } else if (deleteListIndex[b] == listIndex[b]) {
                Log.i("List deleted", "===");
            }
        }
    }

    //Remove all table rows
    public void removeAllTableRows() {
        // Removes the last child on each pass until the table is empty.
        while (table.getChildCount() > 0) {
            table.removeView(table.getChildAt(table.getChildCount() -1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addteamslist);

        // Reads the mode and scoring settings; if the intent has no extras bundle, the first
        // lookup throws, the catch logs it, and the fields keep their defaults.
        try {
            Bundle extras = getIntent().getExtras();
            leagueIndex = extras.getInt("league-index");
            revengeState = extras.getBoolean("revenge-state");
            isLeague = extras.getBoolean("is-league");
            isTournament = extras.getBoolean("is-tournament");
            leagueName = extras.getString("league-name");
            winPts = extras.getInt("win-points");
            drawPts = extras.getInt("draw-points");
            teamsPerGroup = extras.getInt("teams-per-group");
            numberOfGroups = extras.getInt("number-of-groups");
        } catch (Exception e) {
            e.printStackTrace();
        }


        sharedPreferences = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                Context.MODE_PRIVATE);
        // The slot counter survives restarts, so Load sees lists saved in earlier sessions.
        teamListIndex = sharedPreferences.getInt("list-index", 0);
        savedList = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                Context.MODE_PRIVATE);

        mainLayout = findViewById(R.id.relativeLayout);

        //EditText for the user to input teams
        userInputText = findViewById(R.id.userInputText);
        addTeamsButton = findViewById(R.id.addTeamsButton);
        listView = findViewById(R.id.listView);
        txtTeamCounter = findViewById(R.id.teamsCountText);
        isTeamsOk = findViewById(R.id.imageView2);
        teamsArrayList = new ArrayList<>();
        // The adapter wraps teamsArrayList itself rather than a copy.
        adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1,
                teamsArrayList);
        listView.setAdapter(adapter);

        createTableButton = findViewById(R.id.createTableButton);
        txtSaveList = findViewById(R.id.saveListTextView);
        txtLoadList = findViewById(R.id.loadListTextView);

        possibleColourGreen = new ArrayList<>();
        possibleColourYellow = new ArrayList<>();
        possibleColourRed = new ArrayList<>();

        // Each colour adapter wraps its option list; the lists are filled later, and each adapter
        // is attached to its spinner only then.
        greenAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item,
                possibleColourGreen);
        greenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yellowAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item,
                possibleColourYellow);
        yellowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        redAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item,
                possibleColourRed);
        redAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        txtTeamCounter.setText("Teams: "+0);
        greenChoice = 0;
        yellowChoice = 0;
        redChoice = 0;

        views = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row removes that team by its position, as the first-add hint says.
                teamsArrayList.remove(position);
                adapter.notifyDataSetChanged();
                txtTeamCounter.setText("");
                txtTeamCounter.setText("Teams: "+teamsArrayList.size());
                setImageSource();
                Log.i("teamsArrayList", teamsArrayList.toString());
            }
        });

        // Start button: checks the team count against the mode, evens it with a placeholder if
        // needed, and opens the colour overlay, whose New League button starts the table.
        createTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberOfTeams = teamsArrayList.size();
                // A league needs 2 or more teams; a tournament needs exactly teamsPerGroup *
                // numberOfGroups. On failure the matching error is shown at the end of this
                // handler.
                if ((isLeague && numberOfTeams > 1) ||
                        (isTournament && (numberOfTeams == (teamsPerGroup * numberOfGroups)))) {
                    // An odd count gets a "Ghost" entry so every team can be paired. Example: 5
                    // teams become 6, with numberOfTeams 6 and realNumberOfTeams 5; 6 teams stay
                    // at 6, with both counts 6.
                    if ((numberOfTeams % 2) == 1) {
                        teamsArrayList.add("Ghost");
                        numberOfTeams = teamsArrayList.size();
                    }
                    // realNumberOfTeams is what the overlay shows and what the colour tiers use.
                    if (teamsArrayList.contains("Ghost")) {
                        realNumberOfTeams = numberOfTeams - 1;
                    } else {
                        realNumberOfTeams = numberOfTeams;
                    }

                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    LayoutInflater inflater = getLayoutInflater();
                    // The overlay is built fresh on each start: a backdrop inflated without a
                    // parent and the colour panel centred by params.
                    final View dummyView = inflater.inflate(R.layout.layout_dummy, null);
                    final View colourLayout = inflater.inflate(R.layout.layout_colours, null);
                    colourLayout.setBackgroundResource(R.drawable.top_bottom_border);
                    TextView txtTotalTeams = colourLayout.findViewById(R.id.totalTeamsTxt);
                    final CheckBox coloursCheckBox = colourLayout.findViewById
                            (R.id.checkBox);
                    final Spinner greenSpinner = colourLayout.findViewById(R.id.greenSpinner);
                    final Spinner yellowSpinner = colourLayout.findViewById
                            (R.id.yellowSpinner);
                    final Spinner redSpinner = colourLayout.findViewById(R.id.redSpinner);
                    Button btnNewLeague = colourLayout.findViewById(R.id.newLeagueBtn);

                    txtTotalTeams.setGravity(Gravity.CENTER);
                    txtTotalTeams.setText("Teams: "+realNumberOfTeams);
                    // The spinners start disabled and hold no adapter until the checkbox is
                    // ticked.
                    greenSpinner.setEnabled(false);
                    yellowSpinner.setEnabled(false);
                    redSpinner.setEnabled(false);
                    colourLayout.setBackgroundResource(R.drawable.border_colour_layout);
                    greenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The options are the strings "0", "1" and so on, so the selected text
                            // parses straight to a count.
                            greenChoice = Integer.parseInt((String) parent.getItemAtPosition(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    yellowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            yellowChoice = Integer.parseInt((String) parent.getItemAtPosition(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    redSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            redChoice = Integer.parseInt((String) parent.getItemAtPosition(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Colour counts can only be chosen with at least 4 real teams.
                    if (realNumberOfTeams < 4) {
                        coloursCheckBox.setEnabled(false);
                    } else {
                        coloursCheckBox.setEnabled(true);
                    }

                    coloursCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ticking fills the option lists by mode and size, attaches the
                            // adapters and preselects defaults. Each option's index equals its
                            // value, so setSelection(2) selects "2" and the listener sets that
                            // choice to 2.
                            if (coloursCheckBox.isChecked()) {
                                if (isLeague) {
                                    // 4 to 8 real teams: green and red run from 0 to 2 with
                                    // default 2; yellow stays disabled and yellowChoice stays 0.
                                    if ((realNumberOfTeams >= 4) && (realNumberOfTeams <= 8)) {
                                        for (int i = 0; i < 3; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }
                                        greenSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(2);
                                        redSpinner.setSelection(2);

                                    } else if (realNumberOfTeams > 8 && realNumberOfTeams <= 11) {
                                        // 9 to 11 teams: green and red run from 0 to 3 with
                                        // default 3; yellow is still off.
                                        for (int i = 0; i < 4; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        greenSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(3);
                                        redSpinner.setSelection(3);

                                    } else if (realNumberOfTeams > 11 && realNumberOfTeams <= 17) {
                                        // 12 to 17 teams: all three run from 0 to 4, with defaults
                                        // 3, 1 and 3.
                                        for (int i = 0; i < 5; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourYellow.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(3);
                                        yellowSpinner.setSelection(1);
                                        redSpinner.setSelection(3);

                                    } else if (realNumberOfTeams > 17) {
                                        // 18 or more teams: all three run from 0 to 6, and yellow
                                        // also offers 7 and 8 from 20 teams; defaults are 4, 2 and
                                        // 4.
                                        for (int i = 0; i < 7; i++) {
                                            possibleColourGreen.add(String.valueOf(i));
                                            possibleColourYellow.add(String.valueOf(i));
                                            possibleColourRed.add(String.valueOf(i));
                                        }
                                        if (realNumberOfTeams >= 20) {
                                            possibleColourYellow.add("7");
                                            possibleColourYellow.add("8");
                                        }

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(4);
                                        yellowSpinner.setSelection(2);
                                        redSpinner.setSelection(4);

                                    }
                                } else if (isTournament) {
                                    // Tournament tiers follow teamsPerGroup, not the total. With 4
                                    // to 7 per group, green runs from 0 to 2 and yellow and red
                                    // from 0 to 1, with defaults 2, 1 and 0. With fewer than 4 per
                                    // group nothing is filled and the spinners stay disabled even
                                    // though the box is ticked.
                                    if (teamsPerGroup >= 4 && teamsPerGroup <= 7) {
                                        possibleColourGreen.add("0");
                                        possibleColourGreen.add("1");
                                        possibleColourGreen.add("2");
                                        possibleColourYellow.add("0");
                                        possibleColourYellow.add("1");
                                        possibleColourRed.add("0");
                                        possibleColourRed.add("1");

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(2);
                                        yellowSpinner.setSelection(1);
                                        redSpinner.setSelection(0);
                                    } else if (teamsPerGroup >= 8) {
                                        // 8 or more per group: green runs from 0 to 4 and yellow
                                        // and red from 0 to 2, with defaults 4, 0 and 2.
                                        possibleColourGreen.add("0");
                                        possibleColourGreen.add("1");
                                        possibleColourGreen.add("2");
                                        possibleColourGreen.add("3");
                                        possibleColourGreen.add("4");
                                        possibleColourYellow.add("0");
                                        possibleColourYellow.add("1");
                                        possibleColourYellow.add("2");
                                        possibleColourRed.add("0");
                                        possibleColourRed.add("1");
                                        possibleColourRed.add("2");

                                        greenSpinner.setEnabled(true);
                                        yellowSpinner.setEnabled(true);
                                        redSpinner.setEnabled(true);

                                        greenSpinner.setAdapter(greenAdapter);
                                        yellowSpinner.setAdapter(yellowAdapter);
                                        redSpinner.setAdapter(redAdapter);

                                        greenSpinner.setSelection(4);
                                        yellowSpinner.setSelection(0);
                                        redSpinner.setSelection(2);
                                    }
                                }
                            } else if (!coloursCheckBox.isChecked()) {
                                // Unticking clears the selections, disables the spinners, empties
                                // the lists and resets every choice to 0, so no colours are sent.
                                greenSpinner.setSelection(-1);
                                yellowSpinner.setSelection(-1);
                                redSpinner.setSelection(-1);

                                greenSpinner.setEnabled(false);
                                yellowSpinner.setEnabled(false);
                                redSpinner.setEnabled(false);

                                possibleColourGreen.clear();
                                possibleColourRed.clear();
                                possibleColourYellow.clear();

                                greenChoice = 0;
                                yellowChoice = 0;
                                redChoice = 0;

                            }
                        }
                    });

                    btnNewLeague.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // numberOfTeams includes any Ghost, so the placeholder is counted in
                            // the score list size and sent in "teams-entered".
                            if (numberOfTeams > 1) {
                                if (revengeState) {
                                    // Example: 6 teams with revengeState give 6 * 5 * 2 = 60
                                    // entries; without it, 6 * 5 = 30.
                                    maxEditTexts = numberOfTeams * (numberOfTeams - 1) * 2;
                                } else if (!revengeState) {
                                    maxEditTexts = numberOfTeams * (numberOfTeams - 1);
                                }
                                // Two lists of maxEditTexts empty strings each, passed to the
                                // table screen as blank scores.
                                emptyValueScores = new ArrayList<>(maxEditTexts);
                                emptyValueScores2 = new ArrayList<>(maxEditTexts);
                                for (int i = 0; i < maxEditTexts; i++) {
                                    emptyValueScores.add("");
                                    emptyValueScores2.add("");
                                }
                                // A new league is always sent with isNewLeague and isScorersLoaded
                                // set to true and a player index of 0.
                                isNewLeague = true;
                                isScorersLoaded = true;
                                playerTableIndex = 0;
                                Intent leagueActivity = new Intent(getApplicationContext(),
                                        LeagueTableActivity.class);
                                leagueActivity.putStringArrayListExtra("teams-entered",
                                        teamsArrayList);
                                leagueActivity.putExtra("revenge-state", revengeState);
                                leagueActivity.putExtra("league-name", leagueName);
                                leagueActivity.putExtra("league-index", leagueIndex);
                                leagueActivity.putExtra("is-new-league", isNewLeague);
                                leagueActivity.putExtra("is-league", isLeague);
                                leagueActivity.putExtra("is-tournament", isTournament);
                                leagueActivity.putExtra("is-scorers-loaded", isScorersLoaded);
                                leagueActivity.putExtra("win-points", winPts);
                                leagueActivity.putExtra("draw-points", drawPts);
                                leagueActivity.putExtra("green-choice", greenChoice);
                                leagueActivity.putExtra("yellow-choice", yellowChoice);
                                leagueActivity.putExtra("red-choice", redChoice);
                                leagueActivity.putExtra("player-index", playerTableIndex);
                                leagueActivity.putExtra("teams-per-group", teamsPerGroup);
                                leagueActivity.putExtra("number-of-groups", numberOfGroups);
                                leagueActivity.putStringArrayListExtra("empty-score-values", emptyValueScores);
                                leagueActivity.putStringArrayListExtra("empty-score-values2", emptyValueScores2);
                                Toast.makeText(getApplicationContext(), "Please wait while loading",
                                        Toast.LENGTH_LONG).show();
                                // The colour overlay stays attached to this screen after the new
                                // activity starts.
                                startActivity(leagueActivity);
                            }
                        }
                    });

                    ImageView backdrop = dummyView.findViewById(R.id.dummyLayout);
                    // The eight-digit colour includes an alpha channel, so the screen below shows
                    // through the backdrop.
                    backdrop.setBackgroundColor(Color.parseColor("#80808080"));

                    mainLayout.addView(dummyView);
                    mainLayout.addView(colourLayout, params);
                    // Only the backdrop is registered; the panel shares the listener below, but
                    // its taps match nothing in views and leave the overlay open.
                    views.clear();
                    views.add(dummyView);

                    View.OnClickListener viewListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean found = false;
                            for (View view : views) {
                                if (v.equals(view)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                // The option lists and choices are emptied so the next overlay
                                // starts without the old entries.
                                possibleColourGreen.clear();
                                possibleColourRed.clear();
                                possibleColourYellow.clear();
                                greenChoice = 0;
                                yellowChoice = 0;
                                redChoice = 0;
                                mainLayout.removeView(colourLayout);
                                mainLayout.removeView(dummyView);
                                // The placeholder is removed on close so the list shows only real
                                // teams; a later start adds it again if the count is still odd.
                                if (teamsArrayList.contains("Ghost")) {
                                    int indexOfGhost = teamsArrayList.indexOf("Ghost");
                                    teamsArrayList.remove(indexOfGhost);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    };

                    dummyView.setOnClickListener(viewListener);
                    colourLayout.setOnClickListener(viewListener);

                } else if (isLeague && numberOfTeams <= 1) {
                    userInputText.setError("Number of Teams must be above 1");
                } else if (isTournament && numberOfTeams != (teamsPerGroup * numberOfGroups)) {
                    userInputText.setError("Number of teams are below expected: " + (teamsPerGroup * numberOfGroups));
                }
            }
        });

        txtSaveList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is not saved.
                if (teamsArrayList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter at least one team",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // storeTeamsList refers to the same list, not a copy, but it is serialized
                        // to a string right away, so later edits do not change the saved slot.
                        storeTeamsList = teamsArrayList;
                         // The team list and name are written under the current slot number before
                         // the counter is raised and persisted; if serializing throws, the counter
                         // stays where it was and no toast shows.
                         savedList.edit().putString("save-team-load-list"+teamListIndex,
                                 ObjectSerializer.serialize(storeTeamsList)).apply();
                        // Every list saved here is named after this screen's leagueName.
                        savedList.edit().putString("save-list-name"+teamListIndex, leagueName).apply();
                        teamListIndex++;
                        sharedPreferences.edit().putInt("list-index", teamListIndex).apply();
                        Toast.makeText(getApplicationContext(), "Saved Successfully",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        txtLoadList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A counter of 0 means no slot was ever saved; slots deleted since then still
                // count, so the overlay can open with an empty table.
                if (teamListIndex == 0) {
                    Toast.makeText(getApplicationContext(), "No lists found", Toast.LENGTH_SHORT).show();
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.setMargins(50, 0, 50, 0);

                    LayoutInflater inflater = getLayoutInflater();
                    // A fresh backdrop and panel are made each time; the fields keep them so Load
                    // and the close listener can remove them.
                    dummyView2 = inflater.inflate(R.layout.layout_dummy, null);
                    loadListLayout = inflater.inflate(R.layout.layout_lists, null);
                    table = loadListLayout.findViewById(R.id.listTable);

                    mainLayout.addView(dummyView2);
                    mainLayout.addView(loadListLayout, layoutParams);
                    // The shared views list now holds this backdrop, so only it closes this
                    // overlay.
                    views.clear();
                    views.add(dummyView2);

                    View.OnClickListener viewListener2 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean found2 = false;
                            for (View view : views) {
                                if (v.equals(view)) {
                                    found2 = true;
                                    break;
                                }
                            }
                            if (found2) {
                                mainLayout.removeView(loadListLayout);
                                mainLayout.removeView(dummyView2);
                                // After closing, the soft keyboard is hidden if a view has focus.
                                loadListLayout.setEnabled(true);
                                View view = getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        }
                    };

                    dummyView2.setOnClickListener(viewListener2);
                    loadListLayout.setOnClickListener(viewListener2);


                    // Rows are built last, after table has been set from the new panel.
                    addTeamsList();
                }
            }
        });
    }
}
