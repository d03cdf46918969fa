/*
 * Runs the main screen of a fastener reference app. On create it copies the bundled SQLite
 * databases out of assets and sets up banner and interstitial ads. It then builds an expandable
 * menu of fastener groups and their types from string and drawable arrays, and opens
 * DetailActivity for a tapped type. A click counter, num, is kept across recreation and decides
 * when interstitials are reloaded or shown. setAdMob must run before the list gets its listeners,
 * and the string arrays must be loaded before SetStandardGroups reads them.
 */
package com.tordara.fastener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tordara.database.myDBFiles;
import com.tordara.library.AdapterExpandList;
import com.tordara.library.Child;
import com.tordara.library.Group;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the app name and version joined by a space, built once by getVersion; used as the
     * email subject and in the About dialog.
     */
    String version;
    //menu div
    private int [] image_header = {R.drawable.ic_bolts, R.drawable.ic_nuts, R.drawable.ic_pins, R.drawable.ic_washer};
    /**
     * Child images per group, indexed by child position. bolt_image must be at least as long as
     * bolt_list, because the bolt count comes from the strings. For the other groups the count
     * comes from the image array, so each string array must be at least that long.
     */
    private int [] bolt_image = {R.drawable.bolt_countersunk, R.drawable.bolt_hex_head,
            R.drawable.bolt_hex_flange, R.drawable.bolt_round_head, R.drawable.bolt_set_screw,
            R.drawable.bolt_socket_head, R.drawable.bolt_square_head};
    private int [] nut_image = {R.drawable.nut_cap_nut, R.drawable.nut_hex_nut,
            R.drawable.nut_hex_flange, R.drawable.nut_hex_slotted, R.drawable.nut_square_nut,
            R.drawable.nut_wing_nut};
    private int [] pin_image = {R.drawable.pin_clevis_pin, R.drawable.pin_cylindrical, R.drawable.pin_taper};
    private int [] rivet_image = {R.drawable.rivet_countersunk, R.drawable.rivet_plain};
    private  int [] washer_image = {R.drawable.washer_plain, R.drawable.washer_spring,
            R.drawable.washer_taper, R.drawable.washer_square};
    /**
     * Scratch references that SetStandardGroups repoints to the current group's names and images.
     */
    private int [] Images;
    /**
     * Counts child taps; it starts at 1, is incremented by every openFastener call, and is saved
     * in onSaveInstanceState so ad timing survives rotation.
     */
    private int num;
    /**
     * The menu model: one Group per header, each holding its Child list, rendered through
     * ExpAdapter.
     */
    private ArrayList<Group> ExpListItems;
    private ExpandableListView ExpandList;
    private AdapterExpandList ExpAdapter;
    private String [] header, MenuName;
    private String [] bolts, nuts, pins, rivets, washers;
    //Ads
    private InterstitialAd intAd, intAdExit;
    private AdView adView;
    /**
     * These request objects are built once and reused for every reload of the two interstitials.
     */
    private AdRequest intRequest, intRequestExit;
    /**
     * Container for the banner; it stays GONE until a banner actually loads.
     */
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Restores the counter after recreation; a fresh start begins at 1, so the first ad shows
        // on the second tap.
        if (savedInstanceState != null){
            num = savedInstanceState.getInt("number");
        } else {
            num = 1;
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);

        // Each database is copied only when its file is missing, so only the first start pays for
        // the copy and later starts reuse the existing file.
        copyDBfile(myDBFiles.bolt_db);
        copyDBfile(myDBFiles.nut_db);
        copyDBfile(myDBFiles.pin_db);
        copyDBfile(myDBFiles.washer_db);

        //AdMob
        setAdMob();
        // Array List
        bolts = getResources().getStringArray(R.array.bolt_list);
        nuts = getResources().getStringArray(R.array.nut_list);
        pins = getResources().getStringArray(R.array.pin_list);
        rivets = getResources().getStringArray(R.array.rivet_list);
        washers = getResources().getStringArray(R.array.washer_list);
        //App version
        version = getVersion();
        // Menu set
        ExpandList = (ExpandableListView) findViewById(R.id.lv_menu);
        // Must come after the string arrays above are loaded, because SetStandardGroups sizes the
        // bolt group from bolts.length.
        ExpListItems = SetStandardGroups();
        ExpAdapter = new AdapterExpandList(this, ExpListItems);
        ExpandList.setAdapter(ExpAdapter);
        ExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectChildItem(groupPosition, childPosition);
                // Returning false leaves the click unconsumed, so the list keeps its default
                // child-click handling.
                return false;
            }
        });
        ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectGroupItem(groupPosition);
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("number", num);
    }

    private void selectGroupItem(int groupPosition) {

    }

    /**
     * Ads are only touched when a network is up, but the item opens either way. Taps go num 1, 2,
     * 3 and so on: reloads happen at 3, 8, 13 (num%5==3), and ads show at 2, 5, 10, 15.
     */
    private void selectChildItem(int groupPosition, int childPosition){
        if(isInternetConnected()){
            //num ads
            if(num%5 == 3){
                loadInterstitialAd();
            }
            // Which interstitial shows depends on the tapped row: even child positions use the
            // exit ad, odd ones the screen ad.
            if(num == 2 || num%5 == 0) //start ads
            {
                if(childPosition%2 == 0)
                {
                    showExitAd();
                }
                else {
                    showInterstitialAd();
                }
            }
            //end ads
            openFastener(groupPosition, childPosition);
        }else {
            // no ads
            openFastener(groupPosition, childPosition);
        }
    }

    /**
     * Increments num before launching, so the counter advances even offline. gPos 0 to 3 maps to
     * bolts, nuts, pins and washers, matching the order SetStandardGroups builds. Any other gPos
     * leaves the name null.
     */
    private void openFastener(int gPos, int cPos){
        //Intent
        ++num;
        String fastener_name = null;
        switch (gPos) {
            case 0: //Bolts
                fastener_name = bolts[cPos];
                break;
            case 1: //Nuts
                fastener_name = nuts[cPos];
                break;
            case 2: //Pins
                fastener_name = pins[cPos];
                break;
            case 3: //washer
                fastener_name = washers[cPos];
                break;
        }

        // Passes the display name plus the raw group and child indexes, so DetailActivity receives
        // both the label and the position.
        final Intent intent = new Intent(MainActivity.this, DetailActivity.class);
        intent.putExtra("name", fastener_name);
        intent.putExtra("Group", gPos);
        intent.putExtra("Child", cPos);
        startActivity(intent);
    }

    /**
     * Builds one Group per entry of menu_list, each with its header image and a Child list. The
     * number of headers must not exceed image_header's four entries, or image_header[i] throws.
     */
    private ArrayList<Group> SetStandardGroups() {
        header = getResources().getStringArray(R.array.menu_list);

        ArrayList<Group> list = new ArrayList<>();
        ArrayList<Child> ch_list;

        int size = bolts.length; //first menu size
        int j = 0;

        for (int i = 0; i < header.length; i++) {
            Group gru = new Group();
            gru.setName(header[i]);// Bolts, Nuts, Pins or Washer
            gru.setImage(image_header[i]);//Header's Image
            ch_list = new ArrayList<>();
            // j is declared outside so it can be reset after each group. size is bolts.length for
            // the first pass and the next group's image count afterwards.
            for (; j < size; j++) {
                Child ch = new Child();
                if (i == 0){ //Bolts' Item
                    MenuName = getResources().getStringArray(R.array.bolt_list);
                    Images = bolt_image;
                }
                else if (i == 1){ //NUts' Item
                    MenuName = getResources().getStringArray(R.array.nut_list);
                    Images = nut_image;
                }
                else if (i == 2) { //Pins' Item
                    MenuName = getResources().getStringArray(R.array.pin_list);
                    Images = pin_image;
                }
                else if (i == 3){ //Washer's Item
                    MenuName = getResources().getStringArray(R.array.washer_list);
                    Images = washer_image;
                }

                // Picks the name and image at the same index j, which keeps text and picture
                // aligned within a group.
                ch.setName(MenuName[j]);
                ch.setImage(Images[j]);

                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            j = 0;
            // Sets the child count for the next group. For example, after bolts, size becomes
            // nut_image.length (6), so the nut group gets six children.
            if(i == 0)
                size = nut_image.length; //Size of Nuts
            else if (i == 1)
                size = pin_image.length; //Size of Pins
            else if (i == 2)
                size = washer_image.length; //Size of Washers
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The share button is an action provider, so the plain-text share intent must be attached
        // here before the user taps it.
        ShareActionProvider myShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        myShareActionProvider.setShareIntent(getShareIntent());
        return true;
    }

    //Action Menu Share button intent
    private Intent getShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); //Set the MIME type
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.tordara.fastener"); //Add the link
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Opens a mailto view with the app version as subject, and catches
            // ActivityNotFoundException so a device without a mail client shows a toast instead of
            // crashing.
            case R.id.action_email:
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "developer@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, version);
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_about:
                about();
                break;
            case R.id.action_exit:
                // If the exit interstitial is ready it is shown, and the activity finishes only
                // when the ad closes; otherwise it finishes at once.
                if(intAdExit.isLoaded()){
                    intAdExit.show();
                    intAdExit.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                }else {
                    finish();   //exit
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the handled items as consumed; unknown ids go to the superclass.
        return true;
    }

    private boolean isInternetConnected(){
        ConnectivityManager connMrg = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMrg.getActiveNetworkInfo(); //get active network info
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected.
        return networkInfo != null && networkInfo.isConnected(); //check for internet connection
    }

    //Alert dialog about
    private void about(){
        // Shows a dialog built from activity_about with the version string in tv_app and an OK
        // button that just dismisses it.
        AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE); //get inflater service
        //Layout of alertdialog
        View Viewlayout = inflater.inflate(R.layout.activity_about, (ViewGroup)findViewById(R.id.layout_dialog));
        TextView tv = (TextView) Viewlayout.findViewById(R.id.tv_app);
        tv.setText(version);
        popDialog.setIcon(android.R.drawable.btn_star_big_on);
        popDialog.setTitle("About");
        popDialog.setView(Viewlayout);
        // Button OK
        popDialog.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        popDialog.create();
        popDialog.show();
    }

    //function to copy database file
    private void copyDBfile(String DBNAME){
        //sql database path
        String destDir = getDatabasePath(DBNAME).getParent() + "/"; //destination directory
        // Targets the app's standard database directory, where a later open by the same name will
        // look.
        String destPath = destDir + DBNAME; //destination path
        File f = new File(destPath); //file path
        // An existing file is never overwritten, so a changed asset reaches the device only if the
        // old file is gone.
        if (!f.exists()) { //if exist file not create
            File directory = new File(destDir); //Database Folder
            directory.mkdirs(); //make directory
            //copy database file
            //open database file from asset folder and output stream; both close when the copy ends
            try (InputStream in = getAssets().open(DBNAME);
                 OutputStream out = new FileOutputStream(destPath)) {
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buf = new byte[1024]; //buffer array
                int len;
                //transfer database file from assets to sql path
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                // A partial file would pass the exists check at every later start, so it goes.
                f.delete();
                Toast.makeText(getApplicationContext(), "Copy database "+ DBNAME +" failed.", Toast.LENGTH_SHORT).show();
            }
        } //end if
    }

    // Back Button
    @Override
    public void onBackPressed() {
        // Back asks for confirmation through goExit instead of closing the activity directly.
        goExit();
    }
    /**
     * Finishes only on Yes; No passes a null listener, which just dismisses the dialog.
     */
    public  void goExit(){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star_big_on)
                .setTitle("Exit!")
                .setMessage("Do you want to close application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Shows the exit interstitial only if it has loaded; a tap that finds it unloaded shows
     * nothing.
     */
    private void showExitAd(){
        if(intAdExit.isLoaded()){
            intAdExit.show();
        }
        // After the ad closes, both interstitials are reloaded so the next show finds fresh ads.
        intAdExit.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        } );
    }

    /**
     * Same pattern as showExitAd, but for the screen interstitial.
     */
    private void showInterstitialAd(){
        if(intAd.isLoaded()){
            intAd.show();
        }
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        } );
    }

    /**
     * Loads both interstitials together; it does nothing when offline.
     */
    private void loadInterstitialAd(){
        if (isInternetConnected()){
            intAdExit.loadAd(intRequestExit);
            intAd.loadAd(intRequest);
        }
    }

    /**
     * Creates the banner and both interstitials and sets their unit ids from DeveloperKey. All ad
     * objects are created here even when offline, so later isLoaded and loadAd calls have objects
     * to act on.
     */
    private void setAdMob(){
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(DeveloperKey.ADS_BANNER);
        layout = (LinearLayout)findViewById(R.id.adsLayout);
        // Hidden first so an empty banner area does not take space if no ad arrives.
        layout.setVisibility(View.GONE);
        layout.addView(adView);

        //add Test devices
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        //Interstitial ad request
        intRequest = new AdRequest.Builder().build();
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(DeveloperKey.ADS_SCREEN);
        //Interstitial exit ad request
        intRequestExit = new AdRequest.Builder().build();
        intAdExit = new InterstitialAd(this);
        intAdExit.setAdUnitId(DeveloperKey.ADS_EXIT);

        //Load ads
        if (isInternetConnected()){
            // Ads load only if a network is up at start. If it is not, interstitials load later
            // through loadInterstitialAd, when num%5 is 3.
            adView.loadAd(adRequest);
            intAdExit.loadAd(intRequestExit);
            intAd.loadAd(intRequest);
        }

        // Set adListener for banner Ad
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Reveals the banner container only once an ad has actually loaded.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error_code) {

            }
        });
    }
    /**
     * Builds the name and version string for the About dialog and email subject. If the package
     * lookup throws, the version part stays empty and the result is the name followed by a space.
     */
    public String getVersion() {
        // Initialize Variables
        String applicationName = "";
        String app_ver = "";
        try {
            // Obtaining app name
            applicationName = getResources().getString(R.string.app_name);
            // Obtaining app version
            app_ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Log any error message to logCat
            Log.v("version", e.getMessage());
        }
        return applicationName + " " + app_ver;
    }
}
