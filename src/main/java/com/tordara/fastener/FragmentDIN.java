/*
 * Shows DIN fasteners from the local database as expandable standard groups, and starts
 * DimensionActivity with the details of the fastener that is tapped. onStart opens din_db, builds
 * the groups with SetStandardGroups (which also fills header for openFastener), attaches the
 * adapter and listeners, and begins loading two interstitial ads with unit ids read from the
 * Firebase Realtime Database root. selectChildItem uses the tap counter num to reload or show an
 * ad before openFastener runs and raises num. When offline, a tap shows an AlertNoInternet dialog
 * instead.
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

public class FragmentDIN extends Fragment {
    /**
     * Group list given to the adapter, rebuilt on each onStart.
     */
    private ArrayList<Group> ExpListItems;

    private ExpandableListView ExpandList;
    private AdapterExpandList ExpAdapter;
    private dbFastenerClass myDb;

    /**
     * Group names in display order; openFastener maps a group position to its name through this
     * array, so SetStandardGroups must fill it first.
     */
    private String[] header;
    private InternetStatus internetStatus;
    private AdRequest intRequest, intRequestExit;
    private InterstitialAd intAd, intAdExit;
    private DatabaseReference databaseReference;

    /**
     * Counts child taps; it starts at 0, is set to at least 1 in onStart, and grows by one in each
     * openFastener call.
     */
    private int num;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment_din, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        internetStatus = new InternetStatus(getActivity());
        // Sets num to 1 only when it is still 0, so the count survives stop and start of the same
        // instance.
        num = num < 1 ? 1 : num;

        loadInterstitialAd();
        loadExitAd();

        myDb = new dbFastenerClass(getActivity(), myDBFiles.din_db);

        // Found through the activity's views; the layout is already inflated by onCreateView when
        // onStart runs.
        ExpandList = (ExpandableListView) getActivity().findViewById(R.id.din_menu);

        ExpListItems = SetStandardGroups();

        ExpAdapter = new AdapterExpandList(getActivity(), ExpListItems, "#795548");

        ExpandList.setAdapter(ExpAdapter);

        ExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                selectChildItem(groupPosition, childPosition);

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        // Collapses the previously expanded group whenever another one opens, so at most one stays
        // open.
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding the group that is already recorded collapses nothing; before any
                // expansion previousGroup holds -1.
                if (groupPosition != previousGroup)

                    ExpandList.collapseGroup(previousGroup);

                previousGroup = groupPosition;
            }
        });

    }


    private void selectGroupItem(int groupPosition) {

    }

    /**
     * num is read before openFastener increments it: num % 3 == 1 reloads both ads, == 2 does
     * nothing, == 0 shows one. On tap 6 (num 6), child 3 is odd and gets the screen ad, while
     * child 4 would get the exit ad.
     */
    private void selectChildItem(int groupPosition, int childPosition) {
        if (internetStatus.isConnected()) {

            if (num % 3 == 1) {
                loadInterstitialAd();
                loadExitAd();
            } else if (num % 3 == 0) {
                // isHaveAdMob repeats the isConnected test made above.
                if (isHaveAdMob())
                    if (childPosition % 2 == 0)
                        showExitAd();
                    else
                        showInterstitialAd();
            }

            openFastener(groupPosition, childPosition);
        } else {
            // When offline, neither openFastener nor the num increment happens.
            AlertNoInternet myDlg = new AlertNoInternet();
            myDlg.show(getActivity().getFragmentManager(), "Internet Error!");
        }


    }

    /**
     * Fetches the group's rows again by header[groupPosition] and reads row childPosition, which
     * assumes SelectByType returns rows in the same order it did when the children were built.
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

        // The five columns are passed as the extras standard, type, name, table and pic.
        Intent intDimension = new Intent(getActivity(), DimensionActivity.class);

        intDimension.putExtra("standard", standard);
        intDimension.putExtra("type", type);
        intDimension.putExtra("name", name);
        intDimension.putExtra("table", tableName);
        intDimension.putExtra("pic", urlPic);

        startActivity(intDimension);

    }

    /**
     * Makes one Group per standard name, with its icon resolved from the drawable ic_ plus the
     * lower-cased name (for example Bolt gives ic_bolt, and a missing drawable gives 0). Children
     * come from a SelectByType query per group, using FastenerName, Material and the ImageItem
     * drawable name.
     */
    private ArrayList<Group> SetStandardGroups() {

        //string array of the fastener standard groups
        ArrayList<String> fastenerType = myDb.SelectStandardName("FastenerList");
        // header and group_list share the same order, so a click position indexes header directly.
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
     * Each call creates a new intAd and intRequest; the callback holds its own final ad, so it
     * sets the unit id on the ad made by that call.
     */
    private void loadInterstitialAd() {
        intRequest = new AdRequest.Builder().build();
        intAd = new InterstitialAd(getActivity());
        final InterstitialAd ad = intAd;

        // Each call builds a new ad and reads the root once, when its data is there, so that ad
        // gets its unit id only once. The root must be a map with ADS_SCREEN, or no ad loads.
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
                // When the read is cancelled, the ad is loaded with a fixed unit id string.
                ad.setAdUnitId("YOUR_SCREEN_AD_UNIT_ID");
                ad.loadAd(intRequest);
            }
        });


    }

    /**
     * Works like loadInterstitialAd, but reads ADS_EXIT and fills intAdExit; it shares and
     * overwrites databaseReference.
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
                // Without a root map or the ADS_EXIT key the exit ad stays unloaded, and
                // showExitAd will later start a new load.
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
     * Shows intAd only when it is loaded and sets a listener that reloads it once closed;
     * otherwise it starts a new load and this tap shows no ad.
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
     * Same as showInterstitialAd, but for the exit ad and loadExitAd.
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
