package com.rentalor.leaguetablecreatorandmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jay.igsn.ikja.xoilyc.R;

/**
 * The launcher's main menu. Both buttons pass the stored "last-league-index" as "league-index":
 * the slot a new league is saved to, and the number of slots LoadLeagueActivity scans.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    //Layout onClick of the "New League" button
    public void newLeague(View view) {
        openWithLeagueIndex(LeagueSettingsActivity.class);
    }

    //Layout onClick of the "Load League" button
    public void loadLeague(View view) {
        openWithLeagueIndex(LoadLeagueActivity.class);
    }

    private void openWithLeagueIndex(Class<?> activity) {
        int leagueIndex = getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                Context.MODE_PRIVATE).getInt("last-league-index", 0);
        Intent intent = new Intent(getApplicationContext(), activity);
        intent.putExtra("league-index", leagueIndex);
        startActivity(intent);
    }
}
