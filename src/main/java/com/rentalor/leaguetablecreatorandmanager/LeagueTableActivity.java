/*
 * Hosts the tabs of one league or tournament and saves its state when the back key is pressed.
 * onCreate reads the type flags first, builds the tab pages from them, then reads the remaining
 * settings from the intent extras and loads a banner ad. On back, saveProgress copies the working
 * lists, which are kept in shared preferences under fixed keys, into keys suffixed with the league
 * index. checkLeagueIndex then updates the stored last-league-index, and the activity returns to
 * MainActivity.
 */
package com.rentalor.leaguetablecreatorandmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jay.igsn.ikja.xoilyc.R;

public class LeagueTableActivity extends AppCompatActivity {

    private static final String TAG = "LeagueTableActivity";
    private SectionsPageAdapter mSectionsPageAdapter;

    private ViewPager viewPager;
    String leagueName;
    ArrayList<String> teamsArrayList;
    boolean revengeState;
    TabLayout tabLayout;
    SharedPreferences savedLeague;
    ArrayList<String> storeScoreValue;
    ArrayList<String> storeScoreValue2;
    /**
     * Suffix for every key this league is saved under; for example, 2 gives "save-league-name2".
     */
    int leagueIndex;
    /**
     * Decides in checkLeagueIndex whether the stored index moves on to a fresh slot or is read
     * back unchanged.
     */
    boolean isNewLeague;
    boolean isScorersLoaded;
    ArrayList<String> storePlayerName;
    ArrayList<String> storeTeamChosen;
    ArrayList<String> storePlayerGoals;
    ArrayList<String> storePlayerDeleteIndex;
    int playerTableIndex;
    int winPts;
    int drawPts;
    int greenChoice;
    int yellowChoice;
    int redChoice;
    int numberOfTeams;
    int teamsPerGroup;
    int numberOfGroups;
    boolean isLeague;
    boolean isTournament;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_table);
        // The type flags are read before setupViewPager because it chooses the tabs from them;
        // unlike the reads below, they sit outside the try.
        isLeague = getIntent().getExtras().getBoolean("is-league");
        isTournament = getIntent().getExtras().getBoolean("is-tournament");
        Log.d(TAG, "onCreate: Starting");
        mSectionsPageAdapter = new SectionsPageAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        try {
            teamsArrayList = (ArrayList<String>) getIntent().getSerializableExtra("teams-entered");
            revengeState = getIntent().getExtras().getBoolean("revenge-state");
            leagueName = getIntent().getExtras().getString("league-name");
            leagueIndex = getIntent().getExtras().getInt("league-index");
            isNewLeague = getIntent().getExtras().getBoolean("is-new-league");
            playerTableIndex = getIntent().getExtras().getInt("player-index");
            isScorersLoaded = getIntent().getExtras().getBoolean("is-scorers-loaded");
            winPts = getIntent().getExtras().getInt("win-points");
            drawPts = getIntent().getExtras().getInt("draw-points");
            greenChoice = getIntent().getExtras().getInt("green-choice");
            yellowChoice = getIntent().getExtras().getInt("yellow-choice");
            redChoice = getIntent().getExtras().getInt("red-choice");
            teamsPerGroup = getIntent().getExtras().getInt("teams-per-group");
            numberOfGroups = getIntent().getExtras().getInt("number-of-groups");
            // A limit of 3 keeps all three tab pages alive while swiping, and item 1 opens the
            // second tab, the fixtures of a league or of a tournament.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The team count is the size of the list passed as "teams-entered".
        numberOfTeams = teamsArrayList.size();
        mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Adds two type-specific pages when one flag is set, then always adds Top Scorers last; with
     * neither flag set, only Top Scorers appears.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPageAdapter adapter = new SectionsPageAdapter(getSupportFragmentManager());
        if(isLeague) {
            adapter.addFragment(new LeagueTableTabActivity(), "League");
            adapter.addFragment(new FixtureListTabActivity(), "Fixtures");
        }
        else if (isTournament){
            adapter.addFragment(new TournamentTableTabActivity(), "Groups");
            adapter.addFragment(new TournamentFixtureListTabActivity(), "Fixtures");
        }
        adapter.addFragment(new TopScorersTabActivity(), "Top Scorers");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled here so that the league is saved and MainActivity started before
        // this activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            final Intent main = new Intent(getApplicationContext(), MainActivity.class);

            //Method used to save the state of the league
            saveProgress();

            //If the league is new then increase the league index, otherwise keep the last saved league index
            checkLeagueIndex();
            startActivity(main);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the working lists from the preferences file, each defaulting to a serialized empty
     * list when its key is absent, and writes them with the league's settings under keys suffixed
     * by leagueIndex. Each value goes through its own edit and apply, so an exception partway
     * leaves the earlier values written and the rest not.
     */
    public void saveProgress() {
        try {
            SharedPreferences arrayIndexSave = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
            storeScoreValue = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("score-position-left", ObjectSerializer.serialize(new ArrayList<String>())));
            storeScoreValue2 = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("score-position-right", ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerName = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("player-name", ObjectSerializer.serialize(new ArrayList<String>())));
            storeTeamChosen = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("scorers-team-chosen", ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerGoals = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("player-goals", ObjectSerializer.serialize(new ArrayList<String>())));
            storePlayerDeleteIndex = (ArrayList<String>) ObjectSerializer.deserialize(arrayIndexSave.getString("scorers-delete-index", ObjectSerializer.serialize(new ArrayList<String>())));
            // Replaces the "player-index" value taken from the intent with the stored one, or 0
            // when none is stored.
            playerTableIndex = arrayIndexSave.getInt("player-index", 0);
            // Same file name as arrayIndexSave, so the reads above and the writes below use one
            // store.
            savedLeague = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
            savedLeague.edit().putString("save-league-name" + leagueIndex, leagueName).apply();
            savedLeague.edit().putString("save-team-list" + leagueIndex, ObjectSerializer.serialize(teamsArrayList)).apply();
            savedLeague.edit().putBoolean("save-revenge-state" + leagueIndex, revengeState).apply();
            savedLeague.edit().putInt("save-league-index" + leagueIndex, leagueIndex).apply();
            savedLeague.edit().putString("save-score-position-left" + leagueIndex, ObjectSerializer.serialize(storeScoreValue)).apply();
            savedLeague.edit().putString("save-score-position-right" + leagueIndex, ObjectSerializer.serialize(storeScoreValue2)).apply();
            savedLeague.edit().putInt("save-win-points" + leagueIndex, winPts).apply();
            savedLeague.edit().putInt("save-draw-points" + leagueIndex, drawPts).apply();
            savedLeague.edit().putInt("save-green-choice" + leagueIndex, greenChoice).apply();
            savedLeague.edit().putInt("save-yellow-choice" + leagueIndex, yellowChoice).apply();
            savedLeague.edit().putInt("save-red-choice" + leagueIndex, redChoice).apply();
            savedLeague.edit().putString("save-player-name" + leagueIndex, ObjectSerializer.serialize(storePlayerName)).apply();
            savedLeague.edit().putString("save-scorers-team-chosen" + leagueIndex, ObjectSerializer.serialize(storeTeamChosen)).apply();
            savedLeague.edit().putString("save-player-goals" + leagueIndex, ObjectSerializer.serialize(storePlayerGoals)).apply();
            savedLeague.edit().putString("save-scorers-delete-index" + leagueIndex, ObjectSerializer.serialize(storePlayerDeleteIndex)).apply();
            savedLeague.edit().putInt("save-player-index" + leagueIndex, playerTableIndex).apply();
            savedLeague.edit().putBoolean("save-is-league" + leagueIndex, isLeague).apply();
            savedLeague.edit().putBoolean("save-is-tournament" + leagueIndex, isTournament).apply();
            savedLeague.edit().putInt("save-teams-per-group" + leagueIndex, teamsPerGroup).apply();
            savedLeague.edit().putInt("save-number-of-groups" + leagueIndex, numberOfGroups).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new league at index 0, for example, is saved under suffix 0 and then stores
     * last-league-index 1, the slot for the next league. A reopened league takes whatever
     * last-league-index holds (0 if unset) and writes that same value back.
     */
    public void checkLeagueIndex(){
        if (isNewLeague){
            SharedPreferences arrayIndexSave = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
            leagueIndex++;
            arrayIndexSave.edit().putInt("last-league-index", leagueIndex).apply();
        }
        else if (!isNewLeague){
            SharedPreferences arrayIndexSave = this.getSharedPreferences("com.rentalor.leaguetablecreatorandmanager", Context.MODE_PRIVATE);
            leagueIndex = arrayIndexSave.getInt("last-league-index", 0);
            arrayIndexSave.edit().putInt("last-league-index", leagueIndex).apply();
        }
    }
}
