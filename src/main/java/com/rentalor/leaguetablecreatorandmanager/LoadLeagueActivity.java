/*
 * Lists saved leagues from the app's private shared preferences as table rows, each with a Load
 * and a Delete button, and hands a chosen league to LeagueTableActivity. The number of save slots
 * to scan arrives as the "league-index" extra. For each slot number i, the keys are read with i
 * appended, and a slot is shown unless its stored delete marker equals its stored league index.
 * Both buttons share one listener, which gets the slot from the button's tag and picks the action
 * from the button's text. Load copies every saved value for that slot into intent extras; Delete,
 * once confirmed, marks the slot deleted, removes its other keys, then clears and rebuilds the
 * table.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jay.igsn.ikja.xoilyc.R;

public class LoadLeagueActivity extends AppCompatActivity {
    TextView[] txtSavedLeague;
    Button[] btnLoadLeague, btnDeleteLeague;
    TableLayout table;
    TableRow.LayoutParams btnParams;
    SharedPreferences savedLeague;
    /**
     * lastLeagueIndex is the number of save slots to scan; teamsPerGroup and numberOfGroups hold
     * the values read for the most recently loaded slot.
     */
    int lastLeagueIndex, teamsPerGroup, numberOfGroups;
    String[] leagueName;
    ArrayList<String> teamsArrayList, storeScoreValue, storeScoreValue2, storePlayerName, storeTeamChosen, storePlayerGoals, storePlayerDeleteIndex;
    /**
     * Per-slot values indexed by slot number, which is also the tag on that slot's Load and Delete
     * buttons.
     */
    int[] leagueIndex, winPts, drawPts, greenChoice, yellowChoice, redChoice, deletedSaveIndex, playerTableIndex;
    boolean[] revengeState;
    boolean isNewLeague = false, isScorersLoaded = false, isLeague, isTournament;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_league);
        try {
            // If the intent has no extras, getExtras() returns null and the resulting exception is
            // caught, leaving lastLeagueIndex at 0 so no rows are built.
            lastLeagueIndex = getIntent().getExtras().getInt("league-index");
        } catch (Exception e) {
            e.printStackTrace();
        }
        table = findViewById(R.id.tableLayout);
        addLoadLeagueTable();
    }

    //create a table that to hold any saved leagues
    public void addLoadLeagueTable() {
        // Pixel sizes of 125 by 75 and these margins are shared by every Load and Delete button.
        btnParams = new TableRow.LayoutParams(125, 75);
        btnParams.setMargins(0, 0, 10, 25);
        TableRow.LayoutParams txtParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        txtParams.setMargins(0, 5, 0, 5);
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(0, 10, 0, 5);

        // Slot numbers run from 0 to lastLeagueIndex - 1; with lastLeagueIndex 3, keys ending in
        // 0, 1 and 2 are read.
        for (int i = 0; i < lastLeagueIndex; i++) {
            TableRow tRow = new TableRow(getApplicationContext());
            tRow.setBackgroundResource(R.drawable.border_load_league);
            // The arrays are sized to the slot count, so any slot number used as a button tag is a
            // valid index for them in the listener.
            txtSavedLeague = new TextView[lastLeagueIndex];
            btnLoadLeague = new Button[lastLeagueIndex];
            btnDeleteLeague = new Button[lastLeagueIndex];

            leagueName = new String[lastLeagueIndex];
            leagueIndex = new int[lastLeagueIndex];
            winPts = new int[lastLeagueIndex];
            drawPts = new int[lastLeagueIndex];
            greenChoice = new int[lastLeagueIndex];
            yellowChoice = new int[lastLeagueIndex];
            redChoice = new int[lastLeagueIndex];
            deletedSaveIndex = new int[lastLeagueIndex];
            revengeState = new boolean[lastLeagueIndex];
            playerTableIndex = new int[lastLeagueIndex];

            try {
                savedLeague = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", MODE_PRIVATE);
                // The defaults differ (0 and -1), so a slot with no delete marker never matches
                // its league index and is shown; this holds even for a slot with no keys at all,
                // which gets a row with a null name.
                leagueIndex[i] = savedLeague.getInt("save-league-index"+i, 0);
                deletedSaveIndex[i] = savedLeague.getInt("save-delete-index"+i, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For slot 2 saved with league index 2, the marker reads -1 until deleted and the row
            // appears; after Delete writes 2 as the marker, the two match and the slot is skipped.
            if (leagueIndex[i] != deletedSaveIndex[i]) {
                Log.i("------New Row", "--------");
                try {
                    leagueName[i] = savedLeague.getString("save-league-name"+i, null);
                    // isLeague and isTournament are fields overwritten for each slot; here they
                    // only set this row's text colour, and the Load handler reads them again for
                    // its own slot.
                    isLeague = savedLeague.getBoolean("save-is-league"+i, true);
                    isTournament = savedLeague.getBoolean("save-is-tournament"+i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtSavedLeague[i] = new TextView(getApplicationContext());
                txtSavedLeague[i].setText(leagueName[i]);
                txtSavedLeague[i].setTextSize(14);
                txtSavedLeague[i].setTypeface(null, Typeface.BOLD);
                txtSavedLeague[i].setGravity(Gravity.START);
                txtSavedLeague[i].setPadding(8, 0, 8, 0);

                btnLoadLeague[i] = new Button(getApplicationContext());
                btnLoadLeague[i].setText("Load");
                btnLoadLeague[i].setBackgroundResource(R.drawable.border_colour_loadbtn);
                btnLoadLeague[i].setTextSize(10);
                btnLoadLeague[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnLoadLeague[i].setPadding(8, 0, 8, 0);
                btnLoadLeague[i].setGravity(Gravity.CENTER);
                // The tag carries the slot number i, which the listener parses back into an int to
                // build the preference keys.
                btnLoadLeague[i].setTag(i);
                btnLoadLeague[i].setLayoutParams(btnParams);
                // Load and Delete share btnListener, which tells them apart only by their text, so
                // these labels must match the strings checked there.
                btnLoadLeague[i].setOnClickListener(btnListener);

                btnDeleteLeague[i] = new Button(getApplicationContext());
                btnDeleteLeague[i].setText("Delete");
                btnDeleteLeague[i].setBackgroundResource(R.drawable.border_colour_deletebtn);
                btnDeleteLeague[i].setTextSize(10);
                btnDeleteLeague[i].setTextColor(Color.parseColor("#FFFFFF"));
                btnDeleteLeague[i].setPadding(8, 0, 8, 0);
                btnDeleteLeague[i].setGravity(Gravity.CENTER);
                btnDeleteLeague[i].setTag(i);
                btnDeleteLeague[i].setLayoutParams(btnParams);
                btnDeleteLeague[i].setOnClickListener(btnListener);

                // League saves are black, tournament saves use the primary colour, and a save
                // flagged as neither keeps the TextView's default colour.
                if (isLeague) {
                    txtSavedLeague[i].setTextColor(Color.parseColor("#000000"));
                } else if (isTournament) {
                    txtSavedLeague[i].setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                tRow.setTag(i);

                tRow.addView(txtSavedLeague[i], txtParams);
                tRow.addView(btnLoadLeague[i]);
                tRow.addView(btnDeleteLeague[i]);

                // Rows are added only for shown slots, so the table can have fewer rows than there
                // are slots, while each row's buttons keep their own slot number.
                table.addView(tRow, tableRowParams);
            } else if (deletedSaveIndex[i] == leagueIndex[i]) {
                Log.i("Table deleted", "===");
            }
        }
    }

    //after loading all the data from preferences put them into an intent and load them for the LeagueTableActivity class to handle
    private View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag is the boxed slot int set when the row was built; it is turned back into an
            // int through its string form.
            String tagString = v.getTag().toString();
            String btnText = ((Button)v).getText().toString();
            // Declared final so the confirmation dialog's anonymous listener can use the slot
            // number.
            final int tag = Integer.parseInt(tagString);
            if (btnText.equals("Load")) {
                Intent i = new Intent(getApplicationContext(), LeagueTableActivity.class);
                try {
                    // Each list key defaults to the serialized form of an empty ArrayList, so a
                    // missing key goes through ObjectSerializer.deserialize the same way a saved
                    // list does.
                    teamsArrayList = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-team-list"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storeScoreValue = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-score-position-left"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storeScoreValue2 = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-score-position-right"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storePlayerName = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-player-name"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storeTeamChosen = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-scorers-team-chosen"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storePlayerGoals = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-player-goals"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    storePlayerDeleteIndex = (ArrayList<String>) ObjectSerializer.deserialize(savedLeague.getString("save-scorers-delete-index"+tag, ObjectSerializer.serialize(new ArrayList<String>())));
                    // When a key is absent the defaults apply: player index 0, revenge on, 3
                    // points for a win, 1 for a draw, 4 teams per group and 8 groups.
                    playerTableIndex[tag] = savedLeague.getInt("save-player-index"+tag, 0);
                    leagueIndex[tag] = savedLeague.getInt("save-league-index"+tag, 0);
                    leagueName[tag] = savedLeague.getString("save-league-name"+tag, null);
                    revengeState[tag] = savedLeague.getBoolean("save-revenge-state"+tag, true);
                    winPts[tag] = savedLeague.getInt("save-win-points"+tag, 3);
                    drawPts[tag] = savedLeague.getInt("save-draw-points"+tag, 1);
                    greenChoice[tag] = savedLeague.getInt("save-green-choice"+tag, 0);
                    yellowChoice[tag] = savedLeague.getInt("save-yellow-choice"+tag, 0);
                    redChoice[tag] = savedLeague.getInt("save-red-choice"+tag, 0);
                    teamsPerGroup = savedLeague.getInt("save-teams-per-group"+tag, 4);
                    numberOfGroups = savedLeague.getInt("save-number-of-groups"+tag, 8);
                    isLeague = savedLeague.getBoolean("save-is-league"+tag, true);
                    isTournament = savedLeague.getBoolean("save-is-tournament"+tag, false);

                    // Both flags are always sent as false for a league opened from this list.
                    isNewLeague = false;
                    isScorersLoaded = false;
                    i.putStringArrayListExtra("teams-entered", teamsArrayList);
                    i.putStringArrayListExtra("loaded-score-values", storeScoreValue);
                    i.putStringArrayListExtra("loaded-score-values2", storeScoreValue2);
                    i.putStringArrayListExtra("loaded-player-name", storePlayerName);
                    i.putStringArrayListExtra("loaded-scorers-team-chosen", storeTeamChosen);
                    i.putStringArrayListExtra("loaded-player-goals", storePlayerGoals);
                    i.putStringArrayListExtra("loaded-scorers-delete-index", storePlayerDeleteIndex);
                    i.putExtra("player-index", playerTableIndex[tag]);
                    i.putExtra("revenge-state", revengeState[tag]);
                    i.putExtra("league-name", leagueName[tag]);
                    i.putExtra("league-index", leagueIndex[tag]);
                    i.putExtra("is-new-league", isNewLeague);
                    i.putExtra("is-league", isLeague);
                    i.putExtra("is-tournament", isTournament);
                    i.putExtra("is-scorers-loaded", isScorersLoaded);
                    i.putExtra("win-points", winPts[tag]);
                    i.putExtra("draw-points", drawPts[tag]);
                    i.putExtra("green-choice", greenChoice[tag]);
                    i.putExtra("yellow-choice", yellowChoice[tag]);
                    i.putExtra("red-choice", redChoice[tag]);
                    i.putExtra("teams-per-group", teamsPerGroup);
                    i.putExtra("number-of-groups", numberOfGroups);
                } catch (Exception e) {
                    // If any read or deserialization throws, the extras set before it stay on the
                    // intent and the rest are missing, yet the activity below is still started.
                    e.printStackTrace();
                }

                Toast.makeText(getApplicationContext(), "Please wait while loading", Toast.LENGTH_LONG).show();
                // This activity is not finished here, so it stays on the back stack beneath
                // LeagueTableActivity.
                startActivity(i);
            } else if (btnText.equals("Delete")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoadLeagueActivity.this);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setTitle("Delete League");
                alertDialog.setMessage("Are you sure you want to delete this league?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete marker is set to the slot's stored league index, the value
                        // addLoadLeagueTable compares it with; "save-league-index" itself is never
                        // removed, so the two keep matching and the slot stays hidden on every
                        // later rebuild.
                        leagueIndex[tag] = savedLeague.getInt("save-league-index"+tag, 0);
                        deletedSaveIndex[tag] = leagueIndex[tag];
                        savedLeague.edit().putInt("save-delete-index"+tag, deletedSaveIndex[tag]).apply();
                        // Each removal uses its own editor; apply() updates the in-memory
                        // preferences at once, so the rebuild below already sees the deleted
                        // state.
                        savedLeague.edit().remove("save-league-name"+tag).apply();
                        savedLeague.edit().remove("save-revenge-state"+tag).apply();
                        savedLeague.edit().remove("save-team-list"+tag).apply();
                        savedLeague.edit().remove("save-score-position-left"+tag).apply();
                        savedLeague.edit().remove("save-score-position-right"+tag).apply();
                        savedLeague.edit().remove("save-player-name"+tag).apply();
                        savedLeague.edit().remove("save-scorers-team-chosen"+tag).apply();
                        savedLeague.edit().remove("save-player-goals"+tag).apply();
                        savedLeague.edit().remove("save-scorers-delete-index"+tag).apply();
                        savedLeague.edit().remove("save-player-index"+tag).apply();
                        savedLeague.edit().remove("save-win-points"+tag).apply();
                        savedLeague.edit().remove("save-draw-points"+tag).apply();
                        savedLeague.edit().remove("save-green-choice"+tag).apply();
                        savedLeague.edit().remove("save-yellow-choice"+tag).apply();
                        savedLeague.edit().remove("save-red-choice"+tag).apply();
                        savedLeague.edit().remove("save-teams-per-group"+tag).apply();
                        savedLeague.edit().remove("save-number-of-groups"+tag).apply();
                        savedLeague.edit().remove("save-is-league"+tag).apply();
                        savedLeague.edit().remove("save-is-tournament"+tag).apply();

                        // The old rows must be cleared first because addLoadLeagueTable appends
                        // rows without checking for existing ones, which would leave duplicates.
                        removeAllTableRows();
                        addLoadLeagueTable();
                    }
                });
                // A null listener lets No just close the dialog with nothing changed.
                alertDialog.setNegativeButton("No", null);
                alertDialog.create().show();
            }
        }
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens MainActivity rather than returning through the back stack, and this
            // activity is finished.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
            return false;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void removeAllTableRows() {
        // Removing the last child each time empties the table, including any children declared in
        // the layout, without shifting the position of the child being removed.
        while (table.getChildCount() > 0) {
            View view = table.getChildAt(table.getChildCount() - 1);
            table.removeView(view);
        }
    }
}
