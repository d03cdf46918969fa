package com.tordara.fastener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tordara.database.dbFastenerClass;
import com.tordara.database.myDBFiles;
import com.tordara.library.AdapterExpandList;
import com.tordara.library.AlertNoInternet;
import com.tordara.library.Child;
import com.tordara.library.Group;
import com.tordara.library.InternetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the ISO fasteners from fastener_iso.db as an expandable list, with one group per standard
 * name. Child taps open the dimension screen, and ads are shown between some of those taps.
 */
public class FragmentISO extends Fragment{

    private dbFastenerClass myDb;
    private ExpandableListView ExpandList;
    private String[] header;
    private AdapterExpandList ExpAdapter;
    private ArrayList<Group> ExpListItems;
    private InternetStatus internetStatus;
    private AdRequest intRequest,intRequestExit;
    private InterstitialAd intAd,intAdExit;
    private DatabaseReference databaseReference;
    /**
     * Counts opened items and drives the ad cycle in selectChildItem. Being a field, it keeps its
     * value across onStart calls on the same instance.
     */
    private int num;

    // Class FragmentISO constructor.
    public FragmentISO() {
    }

    // Override onCreateView() method to display the fragment.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_iso, container, false);
    }

    // Override onStart() to tell the activity what to do when fragment has activity created.
    @Override
    public void onStart() {
        super.onStart();

        // Helper for checking internet connection.
        internetStatus = new InternetStatus(getActivity());

        // The int default is 0. Raising it to 1 makes the first tap land on num % 3 == 1, which
        // reloads ads rather than showing one. A value already above 1 is kept, so the cycle
        // carries on after a restart.
        if(num < 1){
            num = 1;
        }

        // Load interstitial ads.
        loadInterstitialAd();
        loadExitAd();

        // Open ISO database.
        myDb = new dbFastenerClass(getActivity(),myDBFiles.iso_db);
        // The list is found through the activity, not the fragment's own view. So the inflated
        // fragment layout must already be attached by onStart.
        ExpandList = (ExpandableListView) getActivity().findViewById(R.id.iso_menu);
        // Must follow the creation of myDb, because it queries the database and also fills header.
        ExpListItems = SetStandardGroups();

        ExpAdapter = new AdapterExpandList(getActivity(), ExpListItems,"#673AB7");
        ExpandList.setAdapter(ExpAdapter);
        ExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Prompt to fastener dimension table.
                selectChildItem(groupPosition,childPosition);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Holds the position of the last expanded group, or -1 before any expansion.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {

                // Open only one group at a time.
                if(groupPosition != previousGroup){
                    ExpandList.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });
    }

    // Selecting a group item does nothing.
    private void selectGroupItem(int groupPosition){

    }

    // This method will open another activity showing fastener dimension and fastener table.
    private void selectChildItem(int groupPosition,int childPosition){
        // Check if internet is connected, then connect to server and check ad.
        if(internetStatus.isConnected()) {
            // With num starting at 1 and rising by one per opened item, taps 1, 4, 7 reload both
            // ads and taps 3, 6, 9 show one. Taps 2, 5, 8 do neither.
            if(num % 3 == 1) {
                loadInterstitialAd();
                loadExitAd();
            }
            else if(num%3 == 0){
                if(isHaveAdMob()){
                    // Even child positions show the exit ad and odd ones the screen ad; for
                    // example, child 4 shows the exit ad and child 3 the screen ad.
                    if(childPosition%2 == 0){
                        showExitAd();
                    }
                    else{
                        showInterstitialAd();
                    }
                }
            }
            // Runs whether or not an ad was shown.
            openFastener(groupPosition,childPosition);
        }
        else{
            // When offline, openFastener is not called, so num does not advance and the cycle
            // stays where it was.
            android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
            AlertNoInternet noInternet = new AlertNoInternet();
            noInternet.show(fragmentManager, "Internet Error!");
        }
    }

    // This method will open fastener dimension activity.
    private void openFastener(int groupNum,int childNum){
        // Advances the ad cycle once per opened item.
        num = num + 1;
        String type = header[groupNum];
        // childNum indexes this fresh query, so its row order must match the query
        // SetStandardGroups used to build the children.
        ArrayList<HashMap<String,String>> keys = myDb.SelectByType("FastenerList",type);

        // Each of these columns must be non-null in the row, or toString throws a
        // NullPointerException.
        String standard = keys.get(childNum).get("StandardGroup").toString();
        String tempType = keys.get(childNum).get("Type").toString();
        String fastener = keys.get(childNum).get("FastenerName").toString();
        String table = keys.get(childNum).get("TableName").toString();
        String pic = keys.get(childNum).get("ImageDim").toString();

        Intent ds = new Intent(getActivity(), DimensionActivity.class);
        ds.putExtra("standard",standard);
        ds.putExtra("type",tempType);
        ds.putExtra("name",fastener);
        ds.putExtra("table",table);
        ds.putExtra("pic",pic);
        startActivity(ds);
    }

    // This method will set standard group
    private ArrayList<Group> SetStandardGroups() {

        ArrayList<String> fastenerType = myDb.SelectStandardName("FastenerList");
        // An index into header equals a group position, which is how openFastener maps a click
        // back to its type.
        header = fastenerType.toArray(new String[fastenerType.size()]);
        ArrayList<Group> list = new ArrayList<Group>();
        ArrayList<Child> ch_list;

        // Number of header/child column equals to header length
        for (int i = 0; i < header.length; i++) {

            // Fill header data to Group
            Group gru = new Group();
            gru.setName(header[i]);
            // Icons are looked up by name, "ic_" plus the lowercased standard name; for example,
            // "Bolt" gives ic_bolt. getIdentifier returns 0 when no drawable matches.
            gru.setImage(getResources().getIdentifier("ic_"+header[i].toLowerCase(),"drawable",getActivity().getPackageName()));

            // Fill detail fastener data to Child
            ArrayList<HashMap<String,String>> keys = myDb.SelectByType("FastenerList",header[i]);
            int childSize = keys.size();
            ch_list = new ArrayList<Child>();

            for (int j=0 ; j < childSize ; j++) {
                Child ch = new Child();
                ch.setName(keys.get(j).get("FastenerName").toString());
                ch.setMaterial(keys.get(j).get("Material").toString());
                // ImageItem holds a drawable name. It yields 0 when no drawable has that name.
                ch.setImage(getResources().getIdentifier(keys.get(j).get("ImageItem"),"drawable",getActivity().getPackageName()));
                //Save child data to array list
                ch_list.add(ch);
            }

            // Save all data of children to group data
            gru.setItems(ch_list);

            // Save group data to ArrayList
            list.add(gru);
        }

        return list;
    }

    // Check internet connected.
    private boolean isHaveAdMob(){
        // Gives true only while connected, the same check selectChildItem made just before.
        return internetStatus.isConnected();
    }

    // This method will load interstitial ad.
    private void loadInterstitialAd() {
        // Prepare the Ad request.
        intRequest = new AdRequest.Builder().build();
        // Create the interstitial ad.
        intAd = new InterstitialAd(getActivity());
        final InterstitialAd ad = intAd;

        // Read ad unit ID from firebase.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Reads the ad unit ID from the database root once, when its data is there, so this ad
        // gets its unit ID only once.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The root must be a map holding ADS_SCREEN; without it no ad loads.
                Map node = (Map) dataSnapshot.getValue();
                if(node == null || node.get("ADS_SCREEN") == null){
                    return;
                }
                // Get unit ad for interstitial.
                String UNIT_ID_SCREEN = node.get("ADS_SCREEN").toString();
                // Set unit ad id to interstitial.
                ad.setAdUnitId(UNIT_ID_SCREEN);
                ad.loadAd(intRequest);}

            // When the read is cancelled, a fixed unit ID is used so an ad still loads.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Use default ad unit ID if firebase is not respond.
                ad.setAdUnitId("YOUR_SCREEN_AD_UNIT_ID");
                ad.loadAd(intRequest);
            }
        });
    }

    // This method will load interstitial ad when prompt exit.
    private void loadExitAd() {
        // Same flow as loadInterstitialAd, but for intAdExit and the ADS_EXIT key.
        intRequestExit = new AdRequest.Builder().build();
        // Create the interstitial ad.
        intAdExit = new InterstitialAd(getActivity());
        final InterstitialAd ad = intAdExit;

        // Read ad unit ID from firebase.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map node = (Map) dataSnapshot.getValue();
                if(node == null || node.get("ADS_EXIT") == null){
                    return;
                }
                // Get unit ad for interstitial.
                String UNIT_ID_EXIT = node.get("ADS_EXIT").toString();
                // Set unit ad id to interstitial.
                ad.setAdUnitId(UNIT_ID_EXIT);
                ad.loadAd(intRequestExit);}

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Use default ad unit ID if firebase is not respond.
                ad.setAdUnitId("YOUR_EXIT_AD_UNIT_ID");
                ad.loadAd(intRequestExit);
            }
        });
    }

    // Method to show interstitial ad when prompt interstitial ad.
    private void showInterstitialAd(){
        // When nothing is loaded yet, no ad appears for this tap and a new ad object is requested
        // instead.
        if(intAd.isLoaded()){
            // Show interstitial ad if it's loaded.
            intAd.show();
            // When this ad closes, intAd is replaced by a freshly loaded one.
            intAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When ad is closed, load another interstitial ad.
                    loadInterstitialAd();
                }
            });
        }
        else{
            // Try to load interstitial ad if no ad loaded yet.
            loadInterstitialAd();
        }
    }

    // This method will show interstitial ad when prompt exit.
    private void showExitAd(){
        // When nothing is loaded yet, no ad appears for this tap and a new exit ad object is
        // requested instead.
        if(intAdExit.isLoaded()){
            // Show interstitial ad if it's loaded.
            intAdExit.show();
            intAdExit.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When ad is closed, load another interstitial ad.
                    loadExitAd();
                }
            });
        }
        else{
            // Try to load interstitial ad if no ad loaded yet.
            loadExitAd();
        }
    }
}
