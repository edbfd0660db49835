/*
 * Robolectric tests that build MainActivity and drive it through its toolbar, its clip buttons and
 * its close menu item. JUnit makes a new instance for each test, so every test gets a fresh
 * activity, toolbar and players list. The helper tap relies on the create listener being set
 * first, since it reads the newest recorded player.
 */
package com.fenbebex.apps.montypythonsoundboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through its lifecycle to a visible, resumed state before any
     * field below is read.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Toolbar toolbar = activity.findViewById(R.id.toolbar);
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Test
    public void starts() {
        activity.getSupportActionBar().setTitle("Clips");
        assertEquals("Clips", toolbar.getTitle());
    }

    /** Taps the button, then gives the newest Snackbar's text and checks which clip's player was created last. */
    private String tap(int button, int clip) {
        activity.findViewById(button).performClick();
        // Idling the main looper runs posted work, so the Snackbar and player exist before they
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        String source = "android.resource://" + activity.getPackageName() + "/" + clip;
        // An empty players list makes get(-1) throw, so each tap must have created at least one
        // player.
        assertEquals(DataSource.toDataSource(source), players.get(players.size() - 1).getDataSource());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest child of the content view is taken to be the Snackbar just shown.
        return ((TextView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void playsOneClipAtATime() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each clip lasts 500 ms with no prepare delay, so idling for one second passes the end of
        // the aquatic clip, and that player reaches END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        assertEquals("Playing Clip...", tap(R.id.aquatic, R.raw.aquatic));
        // The data source is still aquatic, which shows the taunt tap created no new player.
        assertEquals("Current Clip is Still Playing!", tap(R.id.taunt, R.raw.aquatic));
        assertEquals(1, players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals("Playing Clip...", tap(R.id.taunt, R.raw.taunt));
    }

    @Test
    public void closeEndsTheProcess() {
        assertEquals("Close", toolbar.getMenu().findItem(R.id.action_close).getTitle());
        // Turning System.exit into a SecurityException keeps the test JVM alive; the empty
        // checkPermission lets the manager be set and cleared.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            toolbar.getMenu().performIdentifierAction(R.id.action_close, 0);
            fail("System.exit was not reached");
        } catch (SecurityException expected) {
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Clearing the manager lets later tests exit normally.
            System.setSecurityManager(null);
        }
    }
}
