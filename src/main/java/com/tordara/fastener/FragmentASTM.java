/*
 * Shows ASTM fasteners from a local database as an expandable list of standard groups, and opens
 * DimensionActivity for the fastener that is tapped. onStart opens the database and builds the
 * groups through SetStandardGroups, which also fills header, the array that openFastener later
 * indexes by group position. onStart then wires the list and starts two interstitial ads whose
 * unit ids are read from the Firebase Realtime Database root. Each child tap goes through
 * selectChildItem, which uses the counter num to choose between reloading ads, showing one, or
 * doing neither, and then calls openFastener, which raises num. Without a connection an
 * AlertNoInternet dialog appears and nothing opens.
 */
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

public class FragmentASTM extends Fragment {
    /**
     * Groups handed to the adapter, rebuilt on every onStart from the database.
     */
    private ArrayList<Group> ExpListItems;

    private ExpandableListView ExpandList;
    private AdapterExpandList ExpAdapter;
    private dbFastenerClass myDb;

    /**
     * Standard names in list order, filled by SetStandardGroups; group position n maps to
     * header[n], so openFastener relies on SetStandardGroups having run.
     */
    private String[] header;
    private InternetStatus internetStatus;
    private AdRequest intRequest, intRequestExit;
    private InterstitialAd intAd, intAdExit;
    private DatabaseReference databaseReference;

    /**
     * Child-tap counter; it is 0 when the fragment is created, is raised to 1 in onStart, and is
     * raised by openFastener, so it keeps counting across restarts of the same fragment instance.
     */
    private int num;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        return inflater.inflate(R.layout.fragment_fragment_astm, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        internetStatus = new InternetStatus(getActivity());
        // Lifts num to 1 on the first start but keeps a higher count on later starts, so the ad
        // cycle in selectChildItem carries on rather than restarting.
        num = num < 1 ? 1 : num;

        // Ads start loading before the list is built; their unit ids arrive later from the
        // database callback.
        loadInterstitialAd();
        loadExitAd();

        myDb = new dbFastenerClass(getActivity(), myDBFiles.astm_db);

        // The list is looked up in the activity's views, which works here because onStart runs
        // after onCreateView has inflated the layout.
        ExpandList = (ExpandableListView) getActivity().findViewById(R.id.astm_menu);
        ExpListItems = SetStandardGroups();

        ExpAdapter = new AdapterExpandList(getActivity(), ExpListItems, "#009688");

        ExpandList.setAdapter(ExpAdapter);

        ExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                selectChildItem(groupPosition, childPosition);

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        // Keeps at most one group open: expanding a group collapses the one expanded before it.
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the same group collapses nothing; on the first expansion
                // previousGroup is still -1.
                if (groupPosition != previousGroup)

                    ExpandList.collapseGroup(previousGroup);

                previousGroup = groupPosition;
            }
        });

    }

    /**
     * The check on num happens before openFastener raises it. Tap 1 (num 1) reloads both ads, tap
     * 2 (num 2) does neither, and tap 3 (num 3) shows an ad, then the cycle repeats from tap 4.
     * For example, a third tap on child 2 shows the exit ad, and a third tap on child 1 shows the
     * screen ad.
     */
    private void selectChildItem(int groupPosition, int childPosition) {
        if (internetStatus.isConnected()) {
            if (num % 3 == 1) {
                loadInterstitialAd();
                loadExitAd();
            } else if (num % 3 == 0) {
                // isHaveAdMob runs the same isConnected check as the outer if.
                if (isHaveAdMob())
                    if (childPosition % 2 == 0)
                        showExitAd();
                    else
                        showInterstitialAd();
            }

            openFastener(groupPosition, childPosition);
        } else {
            // An offline tap opens nothing and leaves num unchanged, so the ad cycle does not
            // advance.
            AlertNoInternet myDlg = new AlertNoInternet();
            myDlg.show(getActivity().getFragmentManager(), "Internet Error!");
        }


    }

    private void selectGroupItem(int groupPosition) {

    }

    /**
     * Re-queries the group's rows by header[groupPosition] and takes the row at childPosition, so
     * it relies on SelectByType returning rows in the same order as when SetStandardGroups built
     * the children.
     */
    private void openFastener(int groupPosition, int childPosition) {
        //called every child click
        num++;

        String standard, type, name, tableName, urlPic;

        String StandardCat = header[groupPosition];
        ArrayList<HashMap<String, String>> fastenerData = myDb.SelectByType("FastenerList", StandardCat);

        standard = fastenerData.get(childPosition).get("StandardGroup").toString();
        type = fastenerData.get(childPosition).get("Type").toString();
        name = fastenerData.get(childPosition).get("FastenerName").toString();
        tableName = fastenerData.get(childPosition).get("TableName").toString();
        urlPic = fastenerData.get(childPosition).get("ImageDim").toString();

        // The five column values travel as the extras standard, type, name, table and pic.
        Intent intDimension = new Intent(getActivity(), DimensionActivity.class);

        intDimension.putExtra("standard", standard);
        intDimension.putExtra("type", type);
        intDimension.putExtra("name", name);
        intDimension.putExtra("table", tableName);
        intDimension.putExtra("pic", urlPic);

        startActivity(intDimension);

    }

    /**
     * Builds one Group per name from SelectStandardName, with its icon taken from the drawable
     * ic_<name in lower case>. For example, a name of Bolt looks up ic_bolt, and getIdentifier
     * gives 0 when no such drawable exists. Children come from one SelectByType query per group,
     * using FastenerName, Material and the drawable named in ImageItem.
     */
    private ArrayList<Group> SetStandardGroups() {

        //string array of the fastener standard groups
        ArrayList<String> fastenerType = myDb.SelectStandardName("FastenerList");
        // header keeps the same order as group_list, so the positions passed to the click
        // callbacks index it directly.
        header = fastenerType.toArray(new String[fastenerType.size()]);


        ArrayList<Group> group_list = new ArrayList<>();

        for (int i = 0; i < header.length; i++) {

            Group gru = new Group();
            gru.setName(header[i]);

            int imageId = getResources().getIdentifier("ic_" + header[i].toLowerCase(), "drawable", getActivity().getPackageName());

            gru.setImage(imageId);

            ArrayList<Child> ch_list = new ArrayList<>();

            ArrayList<HashMap<String, String>> listItem = myDb.SelectByType("FastenerList", header[i]);

            int totalItem = listItem.size();

            for (int h = 0; h < totalItem; h++) {
                Child ch = new Child();

                ch.setName(listItem.get(h).get("FastenerName").toString());
                ch.setMaterial(listItem.get(h).get("Material").toString());

                int imageItem = getResources().getIdentifier(listItem.get(h).get("ImageItem"), "drawable", getActivity().getPackageName());
                ch.setImage(imageItem);
                ch_list.add(ch);
            }

            gru.setItems(ch_list);
            group_list.add(gru);

        }
        return group_list;
    }

    private boolean isHaveAdMob() {
        return internetStatus.isConnected();

    }

    /**
     * Replaces intAd and intRequest with new objects each time it runs; the callback works on its
     * own final ad, so a response to an earlier call goes to the ad that call created.
     */
    private void loadInterstitialAd() {
        intRequest = new AdRequest.Builder().build();
        intAd = new InterstitialAd(getActivity());
        final InterstitialAd ad = intAd;

        // Each call makes a new ad and reads the database root once, when its data is there, so
        // the unit id is set on that ad only once. The root must be a map holding ADS_SCREEN;
        // without it no ad loads.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> value = (Map<String, Object>) dataSnapshot.getValue();
                if (value == null || value.get("ADS_SCREEN") == null)
                    return;

                ad.setAdUnitId(value.get("ADS_SCREEN").toString());
                ad.loadAd(intRequest);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read still loads the ad, using a fixed unit id string.
                ad.setAdUnitId("YOUR_SCREEN_AD_UNIT_ID");
                ad.loadAd(intRequest);
            }
        });


    }

    /**
     * Same scheme as loadInterstitialAd, but for intAdExit and the ADS_EXIT key; both methods
     * overwrite the shared databaseReference field.
     */
    private void loadExitAd() {
        intRequestExit = new AdRequest.Builder().build();
        intAdExit = new InterstitialAd(getActivity());
        final InterstitialAd ad = intAdExit;

        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> value = (Map<String, Object>) dataSnapshot.getValue();
                // With no root value or no ADS_EXIT key the exit ad is never loaded, so showExitAd
                // will find it not ready and start another load.
                if (value == null || value.get("ADS_EXIT") == null)
                    return;

                ad.setAdUnitId(value.get("ADS_EXIT").toString());
                ad.loadAd(intRequestExit);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ad.setAdUnitId("YOUR_EXIT_AD_UNIT_ID");
                ad.loadAd(intRequestExit);
            }
        });


    }

    /**
     * Shows intAd only if it has finished loading and sets a listener so that closing it loads a
     * fresh ad; otherwise it starts a new load and the tap passes without an ad.
     */
    private void showInterstitialAd() {
        if (intAd.isLoaded()) {
            intAd.show();
            intAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                }
            });
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Mirrors showInterstitialAd for the exit ad: it shows intAdExit if it is ready, and either
     * way a fresh exit ad gets loaded.
     */
    private void showExitAd() {
        if (intAdExit.isLoaded()) {
            intAdExit.show();
            intAdExit.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadExitAd();
                }
            });
        } else {
            loadExitAd();
        }
    }

}
