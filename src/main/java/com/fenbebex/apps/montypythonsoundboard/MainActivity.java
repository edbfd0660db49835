/*
 * The activity is a soundboard. NewSendMessage takes the clicked view, picks the raw audio clip
 * that matches its id, and plays it with a new MediaPlayer. A flag shared by that handler and the
 * player's completion listener allows only one clip to play at a time. A snackbar reports each
 * attempt. The options menu's close item ends the process.
 */
package com.fenbebex.apps.montypythonsoundboard;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    //Boolean to check if a track is already playing
    private boolean SoundPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SoundPlaying = false;           // Initial state of the application
    }

    void doSnackBar(String message) // Call Snack Bar
    {
        // The and_now view serves as the anchor from which the snackbar finds a parent to show in.
        // The message stays up for the long duration.
        Snackbar.make(findViewById(R.id.and_now), message, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the close item is handled here. Every other item, and the close item too if the
        // process were still alive, goes on to the superclass handler.
        if (id == R.id.action_close) {
            ExitApplication();
        }
        return super.onOptionsItemSelected(item);
    }

    public void NewSendMessage(View view) {

        // A click while a clip plays creates no player and only shows the busy snackbar in the
        // else branch.
        if (!SoundPlaying) {

            MediaPlayer sound_file;

            // Each known view id maps to the raw resource of the same name, so adding a button
            // needs a matching case and audio file.
            switch (view.getId()) {
            case R.id.and_now:
                sound_file = MediaPlayer.create(this, R.raw.and_now);
                break;
            case R.id.aquatic:
                sound_file = MediaPlayer.create(this, R.raw.aquatic);
                break;
            case R.id.bequiet:
                sound_file = MediaPlayer.create(this, R.raw.bequiet);
                break;
            case R.id.bitelegs:
                sound_file = MediaPlayer.create(this, R.raw.bitelegs);
                break;
            case R.id.brightside:
                sound_file = MediaPlayer.create(this, R.raw.brightside);
                break;
            case R.id.hamster:
                sound_file = MediaPlayer.create(this, R.raw.hamster);
                break;
            case R.id.knightni:
                sound_file = MediaPlayer.create(this, R.raw.knightni);
                break;
            case R.id.knights:
                sound_file = MediaPlayer.create(this, R.raw.knights);
                break;
            case R.id.message:
                sound_file = MediaPlayer.create(this, R.raw.message);
                break;
            case R.id.monk:
                sound_file = MediaPlayer.create(this, R.raw.monk);
                break;
            case R.id.mustbemad:
                sound_file = MediaPlayer.create(this, R.raw.mustbemad);
                break;
            case R.id.nee:
                sound_file = MediaPlayer.create(this, R.raw.nee);
                break;
            case R.id.pfftoff:
                sound_file = MediaPlayer.create(this, R.raw.pfftoff);
                break;
            case R.id.splitter:
                sound_file = MediaPlayer.create(this, R.raw.splitter);
                break;
            case R.id.stopit:
                sound_file = MediaPlayer.create(this, R.raw.stopit);
                break;
            case R.id.taunt:
                sound_file = MediaPlayer.create(this, R.raw.taunt);
                break;
            case R.id.wolfnipp:
                sound_file = MediaPlayer.create(this, R.raw.wolfnipp);
                break;
            default: // A view whose id matches no case above plays the monk clip.
                sound_file = MediaPlayer.create(this, R.raw.monk);
            }

            // When the clip ends, the listener stops and releases that player and clears the flag.
            // Each player serves exactly one playback, and the next click can start a new clip.
            sound_file.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    SoundPlaying = false;
                }
            });
            // The flag is set before playback starts and stays true until the completion listener
            // runs.
            SoundPlaying = true;
            doSnackBar("Playing Clip...");
            sound_file.start();
        } else {
            doSnackBar("Current Clip is Still Playing!");
        }
    }

    public void ExitApplication() {

        // The task is first sent to the background. Then the process is killed, and System.exit(1)
        // follows as a further exit call.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
