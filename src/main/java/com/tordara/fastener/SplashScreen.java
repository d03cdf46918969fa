package com.tordara.fastener;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tordara.database.myDBFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Splash screen activity that hold and load database
 * on first show of an Android application to provide
 * an app launch experience.
 */

public class SplashScreen extends AppCompatActivity {

    private ProgressBar progressBar = null;
    protected int splash = 2000;
    protected boolean active = true;

    public SplashScreen() {
        // Empty constructor.
    }

    // onCreate Activity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Run async process.
        new PrefetchData().execute();
    }

    /**
     * The file work and the wait run off the UI thread. onPreExecute and onPostExecute run on the
     * UI thread, so they may touch views and start activities.
     */
    private class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Start show progress bar.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Delete old database
            delDBfile(myDBFiles.del_bolt_db);
            delDBfile(myDBFiles.del_nut_db);
            delDBfile(myDBFiles.del_pin_db);
            delDBfile(myDBFiles.del_washer_db);

            //Copy database
            copyDBfile(myDBFiles.astm_db);
            copyDBfile(myDBFiles.din_db);
            copyDBfile(myDBFiles.jis_db);
            copyDBfile(myDBFiles.iso_db);

            // Waits up to splash milliseconds in 100 ms steps, which with 2000 means 20 sleeps.
            // Clearing active ends the wait early.
            int waited = 0;
            try {
                while(active && (waited < splash)) {
                    Thread.sleep(100);
                    if(active) {
                        waited += 100;
                    }
                }
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Call the Intent and finish activity.
            Intent intent = new Intent(SplashScreen.this, FastenerActivity.class);
            startActivity(intent);

            // finish() the splash activity so the user can't return to it.
            finish();
        }
    }

    // Copy the database from assets if it does not exist yet.
    private void copyDBfile (final String db_filename){

        // The folder SQLiteOpenHelper opens the database from.
        String dbPath = getDatabasePath(db_filename).getParent() + "/";
        String outFileName = dbPath+db_filename;
        File db_File = new File(outFileName);

        // An existing file is never overwritten.
        if(!db_File.exists()) {

            File dir = new File(dbPath);
            dir.mkdirs();

            // Both streams are closed when the copy ends, whether it succeeds or fails.
            try (InputStream dbInJar = this.getAssets().open(db_filename);
                 OutputStream dbOut = new FileOutputStream(outFileName)) {

                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream; the loop also stops on a read of 0.
                while ((length = dbInJar.read(buffer)) > 0) {
                    dbOut.write(buffer, 0, length);
                }

            } catch (IOException e) {
                // A partial file would pass the exists check above at every later start.
                db_File.delete();
                // This runs on the background thread; a toast needs the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Copy database "+db_filename+" failed.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void delDBfile (String db_filename){

        String dbPath = getDatabasePath(db_filename).getParent() + "/";
        String outFileName = dbPath+db_filename;
        File db_File = new File(outFileName);

        if(db_File.exists()) {
            db_File.delete();
        }
    }
}
