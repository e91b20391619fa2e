/*
 * Seeds last-league-index in shared preferences, then checks that both menu buttons start their
 * screens with that value passed as the "league-index" extra.
 */
package com.rentalor.leaguetablecreatorandmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jay.igsn.ikja.xoilyc.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bothButtonsOpenTheirScreenWithTheLastLeagueIndex() {
        // The preferences file name must match the one the app reads; commit writes synchronously,
        // before the activity is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.rentalor.leaguetablecreatorandmanager",
                Context.MODE_PRIVATE).edit().putInt("last-league-index", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.newLeagueMenuBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // load screen's intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LeagueSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 makes a missing extra fail rather than pass as 0.
        assertEquals(3, next.getIntExtra("league-index", -1));

        main.findViewById(R.id.loadLeagueMenuBtn).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadLeagueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("league-index", -1));
    }
}
