/*
 * Collects the settings for a new competition and passes them, with the incoming league index, to
 * AddTeamsListActivity. The settings are its name, win and draw points, revenge on or off, league
 * or tournament, and for a tournament the teams per group and number of groups. Spinner listeners
 * copy each choice into an int field as it changes. Checking the tournament button fills and
 * enables the two group spinners, and unchecking clears them and resets their fields to 0. The add
 * button validates the name, reads the radio tags and starts the next screen, asking first when
 * the group total is above 50.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;

import jay.igsn.ikja.xoilyc.R;

public class LeagueSettingsActivity extends AppCompatActivity {

    RadioButton revengeRadioBtn;
    RadioButton leagueTypeRadioBtn;
    EditText userInputName;
    RadioButton leagueRadioBtn;
    Button addSettingsBtn;
    RadioGroup revengeRadioGroup;
    RadioGroup leagueTypeRadioGroup;
    /**
     * Set from the radio tags only after the name passes validation; a tag other than 0 or 1 keeps
     * the value from an earlier click, or the false default.
     */
    boolean revengeState;
    boolean isLeague;
    boolean isTournament;
    /**
     * Stays 0 when the extras lack it: getInt returns 0 for an absent key, and a null extras
     * bundle throws into the catch below.
     */
    int leagueIndex;
    String nameInserted;
    ArrayAdapter<String> winPtsAdapter;
    ArrayAdapter<String> drawPtsAdapter;
    ArrayAdapter<String> teamsPerGroupAdapter;
    ArrayAdapter<String> numberOfGroupsAdapter;
    ArrayList<String> possibleWinPts;
    ArrayList<String> possibleDrawPts;
    ArrayList<String> possibleTeamsPerGroup;
    ArrayList<String> possibleNumberOfGroups;
    Spinner winPtsSpinner;
    Spinner drawPtsSpinner;
    Spinner teamsPerGroupSpinner;
    Spinner numberOfGroupsSpinner;
    /**
     * These four are filled by the spinner listeners, not read from the spinners at click time, so
     * each holds the last selection reported; the group pair stays 0 until the tournament option
     * is chosen.
     */
    int winPts;
    int drawPts;
    int teamsPerGroup;
    int numberOfGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_settings);

        //Receive the league index so it can be passed on together with the league settings
        try {
            leagueIndex = getIntent().getExtras().getInt("league-index");
        } catch (Exception e) {e.printStackTrace();}

        leagueTypeRadioGroup = findViewById(R.id.radioGroup2);
        leagueRadioBtn = findViewById(R.id.leagueRadioBtn);
        addSettingsBtn = findViewById(R.id.addSettingsBtn);
        revengeRadioGroup = findViewById(R.id.radioGroup);
        userInputName = findViewById(R.id.leagueNameEditText);
        winPtsSpinner = findViewById(R.id.spinner2);
        drawPtsSpinner = findViewById(R.id.spinner3);
        // Bound to the tournament button so the checked-change listener at the end of onCreate
        // attaches to it; the click handler later reassigns this field, but the listener stays on
        // this button.
        leagueTypeRadioBtn = findViewById(R.id.tournamentRadioBtn);
        teamsPerGroupSpinner = findViewById(R.id.numberTeamsPerGroupSpinner);
        numberOfGroupsSpinner = findViewById(R.id.numberGroupsSpinner);

        // The group lists start empty and are filled only when the tournament option is checked;
        // their adapters are built on these same list objects, so filling a list changes what its
        // spinner offers.
        possibleWinPts = new ArrayList<String>();
        possibleDrawPts = new ArrayList<String>();
        possibleTeamsPerGroup = new ArrayList<String>();
        possibleNumberOfGroups = new ArrayList<String>();

        // i runs from 0 to 5 with 0 skipped, giving win points 1 to 5 and, through the i<4 test,
        // draw points 1 to 3.
        for (int i=0; i<6; i++) {
            if (i>0) {
                possibleWinPts.add(String.valueOf(i));
                if (i<4) {
                    possibleDrawPts.add(String.valueOf(i));
                }
            }
        }

        winPtsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleWinPts);
        winPtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        drawPtsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleDrawPts);
        drawPtsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamsPerGroupAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleTeamsPerGroup);
        teamsPerGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberOfGroupsAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, possibleNumberOfGroups);
        numberOfGroupsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        winPtsSpinner.setAdapter(winPtsAdapter);
        drawPtsSpinner.setAdapter(drawPtsAdapter);
        // Position 2 of 1..5 is "3" and position 0 of 1..3 is "1", so the defaults are 3 points
        // for a win and 1 for a draw; the listeners below copy these into winPts and drawPts when
        // the spinners report the selection.
        winPtsSpinner.setSelection(2);
        drawPtsSpinner.setSelection(0);
        // Disabled while their lists are empty; the tournament listener enables them.
        teamsPerGroupSpinner.setEnabled(false);
        numberOfGroupsSpinner.setEnabled(false);

        winPtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items are decimal strings made by String.valueOf, so parseInt gets a valid
                // number here.
                winPts = Integer.parseInt((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        drawPtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                drawPts = Integer.parseInt((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        teamsPerGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Receives 4 when the tournament option sets position 0 of 4, 6, 8, 10, 12.
                teamsPerGroup = Integer.parseInt((String) parent.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        numberOfGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Receives 8 when the tournament option sets position 3 of 2, 4, 6, 8.
                numberOfGroups = Integer.parseInt((String) parent.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        addSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each group needs a checked button, because its id is looked up and the button's
                // tag is parsed as an int; the layout tags must be numeric strings.
                int selectedRadioButtonId = revengeRadioGroup.getCheckedRadioButtonId();
                int leagueTypeId = leagueTypeRadioGroup.getCheckedRadioButtonId();
                revengeRadioBtn = findViewById(selectedRadioButtonId);
                leagueTypeRadioBtn = findViewById(leagueTypeId);
                int revengeSelectedButton = Integer.parseInt((String) revengeRadioBtn.getTag());
                int leagueSelectedButton = Integer.parseInt((String) leagueTypeRadioBtn.getTag());
                nameInserted = userInputName.getText().toString();
                // Counts capitals for the limit of 8 checked below.
                int upperCaseCount = 0;

                //Check for uppercase values
                for(int i=0; i<nameInserted.length(); i++){

                    if(Character.isUpperCase(nameInserted.charAt(i))){
                        upperCaseCount++;
                    }

                }

                //Check whether the name typed into the field is empty, longer than 30 characters or has more than 8 upper case letters, and then finally whether the name contains special characters
                if (TextUtils.isEmpty(nameInserted)) {
                    userInputName.setError("Please enter a name for your league");
                }

                else if (nameInserted.length() > 30 || upperCaseCount > 8){
                    userInputName.setError("Names have a limit of 30 characters and 8 upper case letters");
                }

                else if (!nameInserted.matches("[a-zA-Z0-9.? -]*")) {
                    userInputName.setError("Please do not use special characters");
                }

                else {

                    //Radio button tags: 0 = revenge on / league, 1 = revenge off / tournament
                    if (revengeSelectedButton == 0) {
                        revengeState = true;
                    } else if (revengeSelectedButton == 1) {
                        revengeState = false;
                    }
                    if (leagueSelectedButton == 0){
                        isLeague = true;
                        isTournament = false;
                    }else if (leagueSelectedButton == 1){
                        isTournament = true;
                        isLeague = false;
                    }

                    // final so the Yes handler of the dialog can start this same intent after
                    // onClick has returned.
                    final Intent addTeamsActivity = new Intent(getApplicationContext(), AddTeamsListActivity.class);

                    addTeamsActivity.putExtra("revenge-state", revengeState);
                    addTeamsActivity.putExtra("is-league", isLeague);
                    addTeamsActivity.putExtra("is-tournament", isTournament);
                    addTeamsActivity.putExtra("league-name", nameInserted);
                    addTeamsActivity.putExtra("league-index", leagueIndex);
                    addTeamsActivity.putExtra("win-points", winPts);
                    addTeamsActivity.putExtra("draw-points", drawPts);
                    // The group values are 0 while the tournament option is unchecked, so a league
                    // sends 0 for both.
                    addTeamsActivity.putExtra("teams-per-group", teamsPerGroup);
                    addTeamsActivity.putExtra("number-of-groups", numberOfGroups);
                    // The product is the total number of teams across all groups. For example, 12
                    // per group × 6 groups = 72 asks first, while the default 4 × 8 = 32, and any
                    // league (0 × 0), start at once. Choosing No only closes the dialog and keeps
                    // this screen open.
                    if(teamsPerGroup*numberOfGroups > 50){
                        AlertDialog.Builder builder = new AlertDialog.Builder(LeagueSettingsActivity.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("High number of processes");
                        builder.setMessage("Are you sure you want to proceed?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(addTeamsActivity);
                            }
                        });
                        builder.setNegativeButton("No", null);
                        builder.create().show();
                    }
                    else {
                        startActivity(addTeamsActivity);
                    }

                }

            }
        });

        // Runs on both check and uncheck, since selecting the other type button in the group
        // unchecks this one.
        leagueTypeRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Even i from 2 to 12 gives groups 2, 4, 6, 8 (i<9) and teams per group 4, 6,
                    // 8, 10, 12 (i>3).
                    for (int i=2; i<13; i++){
                        if (i % 2 == 0){
                            if (i<9){
                                possibleNumberOfGroups.add(String.valueOf(i));
                            }
                            if(i>3){
                                possibleTeamsPerGroup.add(String.valueOf(i));
                            }

                        }
                    }
                    teamsPerGroupSpinner.setEnabled(true);
                    numberOfGroupsSpinner.setEnabled(true);
                    // The adapters are attached only here, after their lists hold items.
                    teamsPerGroupSpinner.setAdapter(teamsPerGroupAdapter);
                    numberOfGroupsSpinner.setAdapter(numberOfGroupsAdapter);
                    teamsPerGroupSpinner.setSelection(0);
                    numberOfGroupsSpinner.setSelection(3);
                } else {
                        // Clearing on uncheck means the next check rebuilds the lists from empty
                        // instead of adding a second copy of each value.
                        possibleTeamsPerGroup.clear();
                        possibleNumberOfGroups.clear();

                    teamsPerGroupSpinner.setEnabled(false);
                    numberOfGroupsSpinner.setEnabled(false);
                    teamsPerGroupSpinner.setSelection(-1);
                    numberOfGroupsSpinner.setSelection(-1);
                    // Zeroing here keeps a league from sending the group values last chosen for a
                    // tournament.
                    teamsPerGroup = 0;
                    numberOfGroups = 0;
                }
            }
        });

    }
}
