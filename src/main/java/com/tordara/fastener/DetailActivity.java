/*
 * Shows the dimensions of one fastener chosen by the "Group" and "Child" intent extras, drawn from
 * four fastener databases, with a banner ad that appears only after an ad loads. The three
 * spinners form a chain: choosing a type redraws the picture and refills the size spinner,
 * choosing a size refills the length spinner, and choosing a length fetches one row and writes it
 * into the dimension table. The shared field TABLE_NAME is set when sizes are built and is read by
 * every later lookup, so the size step must run before the length and dimension steps. GroupId
 * selects the database (0 bolts, 1 nuts, 2 pins, 3 washers) and ChildId selects the table and the
 * layout of the result.
 */
package com.tordara.fastener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tordara.database.dbBoltsClass;
import com.tordara.database.dbNutsClass;
import com.tordara.database.dbPinsClass;
import com.tordara.database.dbWashersClass;
import com.tordara.database.myDBFiles;

import java.util.ArrayList;

/**
 * Reads GroupId and ChildId once in onCreate, and they never change afterwards, so each dimension
 * refresh for an instance takes the same branch and hides the same rows.
 */
public class DetailActivity extends ActionBarActivity {
    /**
     * One helper per database file; GroupId decides which of the four is queried for sizes,
     * lengths and data.
     */
    dbBoltsClass boltDB;
    dbNutsClass nutDB;
    dbPinsClass pinDB;
    dbWashersClass washerDB;

    /**
     * Unit suffix ("in." or "mm.") chosen in getDimension from the type spinner and written beside
     * each shown dimension.
     */
    private String strUnit;
    private String strName;
    private int GroupId;
    private int ChildId;
    /**
     * Table chosen in setSpinnerSize from GroupId, ChildId and the selected type; setSpinnerLength
     * and the set*Dimension methods read it, so it must be set before they run.
     */
    private String TABLE_NAME;
    /**
     * Choices for the type spinner: both units by default, a single unit for items that exist in
     * one system only, and crown heights for cap nuts.
     */
    String[] type_arr = { "Inch", "Metric" };
    String[] only_inch = { "Inch" };
    String[] only_mm = { "Metric" };
    String[] cap_nut = { "High Crown", "Low Crown" };
    private Spinner spinType;
    private Spinner spinSize;
    private Spinner spinLength;
    AdView adView;

    /**
     * Rows tr_1 to tr_5 are only ever hidden here, never shown again, which is consistent only
     * because GroupId and ChildId are fixed for the activity's lifetime.
     */
    private TableRow tr_1,tr_2,tr_3,tr_4,tr_5;
    private TextView title_1,title_2,title_3;
    /**
     * dim_* hold the labels, vol_* the values and un_* the units; index 9 and 10 are the thread
     * type and standard rows.
     */
    private TextView dim_1,dim_2,dim_3,dim_4,dim_5,dim_6,dim_7,dim_8,dim_9,dim_10;
    private TextView vol_1,vol_2,vol_3,vol_4,vol_5,vol_6,vol_7,vol_8,vol_9,vol_10;
    private TextView un_1,un_2,un_3,un_4,un_5,un_6,un_7,un_8,un_9,un_10;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        //Create a banner ad
        adView = new AdView(this);
        // SMART_BANNER lets the ad fill the screen width at a height that suits the device.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(DeveloperKey.ADS_BANNER);

        final LinearLayout layout = (LinearLayout)findViewById(R.id.adsLayout);
        // Keeps the ad container collapsed so it takes no space until onAdLoaded makes it visible.
        layout.setVisibility(View.GONE);
        layout.addView(adView);
        //Create ad request, test on emulator usage.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        //Check internet connection.
        if(isInternetConnected())
        {
            // With no active connection no request is sent, onAdLoaded never fires and the
            // container stays hidden.
            adView.loadAd(adRequest);
        }

        //Show ads auto on listener call
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reveals the container only once an ad has actually arrived.
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {

            }
        });


        Intent itn = getIntent();
        strName = itn.getStringExtra("name");
        // Missing extras default to 0, so an intent without them behaves as Group 0, Child 0.
        GroupId = itn.getIntExtra("Group",0);
        ChildId = itn.getIntExtra("Child",0);

        // The activity's theme must supply an action bar; the title and later icons are set on it.
        actionBar = getSupportActionBar();
        actionBar.setTitle(strName);
        actionBar.setDisplayShowHomeEnabled(true);

        // Each helper is built from its own database file name in myDBFiles.
        boltDB = new dbBoltsClass(this, myDBFiles.bolt_db);
        nutDB = new dbNutsClass(this, myDBFiles.nut_db);
        pinDB = new dbPinsClass(this, myDBFiles.pin_db);
        washerDB = new dbWashersClass(this, myDBFiles.washer_db);

        spinType = (Spinner)findViewById(R.id.sp_type);
        spinSize = (Spinner)findViewById(R.id.sp_size);
        spinLength = (Spinner)findViewById(R.id.sp_length);

        // Picks the type spinner's choices: items with data in one unit system get a one-entry
        // list, cap nuts get crown heights, and every other combination gets both Inch and Metric.
        if (GroupId==0 && ChildId==6) {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, only_inch));
        } else if (GroupId==1 && ChildId==0) {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, cap_nut));
        } else if (GroupId==1 && ChildId==4) {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, only_inch));
        } else if (GroupId==1 && ChildId==5) {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, only_inch));
        } else if (GroupId==2) {
            if (ChildId==2) {
                // For taper pins the first spinner lists pin sizes read from TaperPinInch instead
                // of units, and those sizes later drive the size and length queries.
                ArrayList<String> myArrList = pinDB.getPinSize("TaperPinInch");
                String[] size_arr = myArrList.toArray(new String[myArrList.size()]);
                spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, size_arr));
            } else {
                spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, only_inch));
            }
        } else if (GroupId==3 && ChildId==3) {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, only_mm));
        }else {
            spinType.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, type_arr));
        }

        // A new type changes both the drawing and the valid sizes, so the picture is redrawn and
        // the size spinner is rebuilt, which in turn cascades to lengths and dimensions.
        spinType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The picture is set before the sizes so the drawing already matches the new type
                // when the size list is replaced.
                setPicture();
                setSpinnerSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setPicture();
                setSpinnerSize();
            }
        });

        // Every size change rebuilds the length list, because valid lengths depend on the selected
        // size.
        spinSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSpinnerLength();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setSpinnerLength();
            }
        });

        // A length selection is the last link of the chain and fills the dimension table.
        spinLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDimension();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                getDimension();
            }
        });

        // Spinner selection callbacks are delivered after onCreate returns, so these views are
        // assigned before getDimension first writes to them.
        tr_1 = (TableRow)findViewById(R.id.tr1);
        tr_2 = (TableRow)findViewById(R.id.tr2);
        tr_3 = (TableRow)findViewById(R.id.tr3);
        tr_4 = (TableRow)findViewById(R.id.tr4);
        tr_5 = (TableRow)findViewById(R.id.tr5);

        title_1 = (TextView)findViewById(R.id.head_1);
        title_2 = (TextView)findViewById(R.id.head_2);
        title_3 = (TextView)findViewById(R.id.head_3);

        dim_1 = (TextView)findViewById(R.id.dim1);
        dim_2 = (TextView)findViewById(R.id.dim2);
        dim_3 = (TextView)findViewById(R.id.dim3);
        dim_4 = (TextView)findViewById(R.id.dim4);
        dim_5 = (TextView)findViewById(R.id.dim5);
        dim_6 = (TextView)findViewById(R.id.dim6);
        dim_7 = (TextView)findViewById(R.id.dim7);
        dim_8 = (TextView)findViewById(R.id.dim8);
        dim_9 = (TextView)findViewById(R.id.dim9);
        dim_10 = (TextView)findViewById(R.id.dim10);
        // Fixed labels for the last two rows; setPinDimension relabels dim_9 as the pin size.
        dim_9.setText("Thread Type :");
        dim_10.setText("Standard :");

        vol_1 = (TextView)findViewById(R.id.vol1);
        vol_2 = (TextView)findViewById(R.id.vol2);
        vol_3 = (TextView)findViewById(R.id.vol3);
        vol_4 = (TextView)findViewById(R.id.vol4);
        vol_5 = (TextView)findViewById(R.id.vol5);
        vol_6 = (TextView)findViewById(R.id.vol6);
        vol_7 = (TextView)findViewById(R.id.vol7);
        vol_8 = (TextView)findViewById(R.id.vol8);
        vol_9 = (TextView)findViewById(R.id.vol9);
        vol_10 = (TextView)findViewById(R.id.vol10);

        un_1 = (TextView)findViewById(R.id.unit1);
        un_2 = (TextView)findViewById(R.id.unit2);
        un_3 = (TextView)findViewById(R.id.unit3);
        un_4 = (TextView)findViewById(R.id.unit4);
        un_5 = (TextView)findViewById(R.id.unit5);
        un_6 = (TextView)findViewById(R.id.unit6);
        un_7 = (TextView)findViewById(R.id.unit7);
        // Only eight unit views are looked up; the thread type and standard rows never get a unit.
        un_8 = (TextView)findViewById(R.id.unit8);
    }

    /**
     * Derives TABLE_NAME from GroupId, ChildId and the type, then asks that group's database for
     * the sizes in the table and replaces the size spinner's adapter. Example: GroupId 1, ChildId
     * 1 and type "Metric" gives "HexNut", and nutDB.getNutSize("HexNut") supplies the list.
     */
    private void setSpinnerSize() {
        // Upper-casing lets the checks against "INCH" and "HIGH CROWN" match the mixed-case
        // spinner entries.
        String strType = spinType.getSelectedItem().toString().toUpperCase();
        switch (GroupId) {
            case 0:
                if (ChildId == 0) {
                    // Any type other than INCH, including METRIC, selects the table without the
                    // Inch suffix.
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "CountersunkInch";
                    } else {
                        TABLE_NAME = "Countersunk";
                    }
                }
                if (ChildId == 1) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "HexBoltInch";
                    } else {
                        TABLE_NAME = "HexBolt";
                    }
                }
                if (ChildId == 2) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "HexFlangeInch";
                    } else {
                        TABLE_NAME = "HexFlange";
                    }
                }
                if (ChildId == 3) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "ButtonHeadInch";
                    } else {
                        TABLE_NAME = "ButtonHead";
                    }
                }
                if (ChildId == 4) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "SetScrewInch";
                    } else {
                        TABLE_NAME = "SetScrew";
                    }
                }
                if (ChildId == 5) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "SocketHeadInch";
                    } else {
                        TABLE_NAME = "SocketHead";
                    }
                }
                if (ChildId == 6) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "SquareBoltInch";
                    } else {
                        TABLE_NAME = "SquareBolt";
                    }
                }
                break;
            case 1:
                if (ChildId == 0) {
                    // Cap nuts choose between crown tables rather than unit tables; "Low Crown"
                    // reaches the else branch.
                    if (strType.equals("HIGH CROWN")) {
                        TABLE_NAME = "HighCrown";
                    } else {
                        TABLE_NAME = "LowCrown";
                    }
                }
                if (ChildId == 1) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "HexNutInch";
                    } else {
                        TABLE_NAME = "HexNut";
                    }
                }
                if (ChildId == 2) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "FlangeNutInch";
                    } else {
                        TABLE_NAME = "FlangeNut";
                    }
                }
                if (ChildId == 3) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "SlottedNutInch";
                    } else {
                        TABLE_NAME = "SlottedNut";
                    }
                }
                // Square and wing nuts have inch tables only, matching the one-entry type list set
                // in onCreate.
                if (ChildId == 4) {
                    TABLE_NAME = "SquareNutInch";
                }
                if (ChildId == 5) {
                    TABLE_NAME = "WingNutInch";
                }
                break;
            case 2:
                // Pins use inch tables only; for a taper pin the type spinner holds a pin size,
                // not a unit.
                if (ChildId==0) {
                    TABLE_NAME = "ClevisPinInch";
                }
                if (ChildId==1) {
                    TABLE_NAME = "CylindricalInch";
                }
                if (ChildId==2) {
                    TABLE_NAME = "TaperPinInch";
                }
                break;
            case 3:
                if (ChildId == 0) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "PlainWasherInch";
                    } else {
                        TABLE_NAME = "PlainWasher";
                    }
                }
                if (ChildId == 1) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "SpringWasherInch";
                    } else {
                        TABLE_NAME = "SpringWasher";
                    }
                }
                if (ChildId == 2) {
                    if (strType.equals("INCH")) {
                        TABLE_NAME = "TaperWasherInch";
                    } else {
                        TABLE_NAME = "TaperWasher";
                    }
                }
                // Square washers have a metric table only, matching the only_mm list.
                if (ChildId == 3) {
                    TABLE_NAME = "SquareWasher";
                }
                break;
        }
        // GroupId must be 0 to 3; otherwise this stays null and the toArray call below throws
        // NullPointerException.
        ArrayList<String> myArrList = null;
        switch (GroupId) {
            case 0:
                myArrList = boltDB.getBoltSize(TABLE_NAME);
                break;
            case 1:
                myArrList = nutDB.getNutSize(TABLE_NAME);
                break;
            case 2:
                // Taper pin sizes are filtered by the pin size chosen in the type spinner, passed
                // here in its upper-cased form.
                if (ChildId==2) {
                    myArrList = pinDB.getMaxTaperPinSize(TABLE_NAME,strType);
                } else {
                    myArrList = pinDB.getPinSize(TABLE_NAME);
                }
                break;
            case 3:
                myArrList = washerDB.getWasherSize(TABLE_NAME);
                break;
        }
        String[] size_arr = myArrList.toArray(new String[myArrList.size()]);
        // Replacing the adapter makes the spinner select a new item, which triggers
        // setSpinnerLength through the size listener.
        spinSize.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, size_arr));
    }

    /**
     * Uses the selected size and the TABLE_NAME set by setSpinnerSize to list the valid lengths,
     * then replaces the length spinner's adapter, which leads to getDimension.
     */
    private void setSpinnerLength() {
        String thread_size = spinSize.getSelectedItem().toString();
        ArrayList<String> myArrList = null;
        switch (GroupId) {
            case 0:
                myArrList = boltDB.getBoltLength(TABLE_NAME,thread_size);
                break;
            case 1:
                myArrList = nutDB.getNutLength(TABLE_NAME,thread_size);
                break;
            case 2:
                if (ChildId==2) {
                    // Unlike setSpinnerSize, this passes the type spinner's text without
                    // upper-casing it.
                    String pin_size = spinType.getSelectedItem().toString();
                    myArrList = pinDB.getMaxPinLength(TABLE_NAME,pin_size,thread_size);
                } else {
                    myArrList = pinDB.getPinLength(TABLE_NAME,thread_size);
                }
                break;
            case 3:
                myArrList = washerDB.getWasherLength(TABLE_NAME,thread_size);
                break;
        }
        String[] size_arr = myArrList.toArray(new String[myArrList.size()]);
        spinLength.setAdapter(new AdapterSpinner(this, R.layout.item_spinner, size_arr));
    }

    /**
     * Builds a drawable name from GroupId, ChildId and, for countersunk bolts and cap nuts, the
     * type, then shows it in the fastener image. Example: GroupId 0, ChildId 0, "Inch" gives
     * "dim_countersunk_inch".
     */
    private void setPicture() {
        String strType = spinType.getSelectedItem().toString().toUpperCase();
        String strPic = null;
        switch (GroupId) {
            case 0:
                if (ChildId==0) {
                    if (strType.equals("INCH")) {
                        strPic = "dim_countersunk_inch";
                    } else {
                        strPic = "dim_countersunk";
                    }
                }
                if (ChildId==1) {
                    strPic = "dim_hex_bolt";
                }
                if (ChildId==2) {
                    strPic = "dim_hex_flange";
                }
                if (ChildId==3) {
                    strPic = "dim_button_head";
                }
                if (ChildId==4) {
                    strPic = "dim_set_screw";
                }
                if (ChildId==5) {
                    strPic = "dim_socket_head";
                }
                if (ChildId==6) {
                    strPic = "dim_sq_bolt";
                }
                break;
            case 1:
                if (ChildId==0) {
                    if (strType.equals("HIGH CROWN")) {
                        strPic = "dim_high_cap_nut";
                    } else {
                        strPic = "dim_low_cap_nut";
                    }
                }
                if (ChildId==1) {
                    strPic = "dim_hex_nut";
                }
                if (ChildId==2) {
                    strPic = "dim_flange_nut";
                }
                if (ChildId==3) {
                    strPic = "dim_slotted_nut";
                }
                if (ChildId==4) {
                    strPic = "dim_sq_nut";
                }
                if (ChildId==5) {
                    strPic = "dim_wing_nut";
                }
                break;
            case 2:
                if (ChildId==0) {
                    strPic = "dim_clevis_pin";
                }
                if (ChildId==1) {
                    strPic = "dim_cylindrical_pin";
                }
                if (ChildId==2) {
                    strPic = "dim_taper_pin";
                }
                break;
            case 3:
                if (ChildId==0) {
                    strPic = "dim_plain_washer";
                }
                if (ChildId==1) {
                    strPic = "dim_spring_washer";
                }
                if (ChildId==2) {
                    strPic = "dim_taper_washer";
                }
                if (ChildId==3) {
                    strPic = "dim_sq_washer";
                }
                break;
        }
        ImageView img = (ImageView)findViewById(R.id.fastener_image);
        // getImageId resolves the name to a resource id at run time, so the drawable name must
        // match a file in the drawable folder.
        img.setImageResource(DetailActivity.getImageId(this,strPic));
    }

    /**
     * Sets the unit from the type spinner and hands off to the dimension method of the current
     * group.
     */
    private void getDimension() {
        String strType = spinType.getSelectedItem().toString().toUpperCase();
        if (strType.equals("INCH")) {
            strUnit = "in.";
        } else if (strType.equals("METRIC")) {
            strUnit = "mm.";
        } else {
            strUnit = "in.";
        }
        switch (GroupId) {
            case 0:
                setBoltDimension();
                break;
            case 1:
                setNutDimension();
                break;
            case 2:
                setPinDimension();
                break;
            case 3:
                setWasherDimension();
                break;
        }
    }

    /**
     * Looks up the item key for the selected size and length, fetches that item's values with the
     * query for this ChildId, and maps the array onto labelled rows. The last two entries of the
     * array always go to the thread type and standard rows, so their indices follow the number of
     * dimensions.
     */
    private void setBoltDimension() {
        String bolt_size = spinSize.getSelectedItem().toString();
        String thread_length = spinLength.getSelectedItem().toString();
        // The item key returned here identifies the row that the Select*Data calls below read.
        String _item = boltDB.getBoltItem(TABLE_NAME,bolt_size,thread_length);
        String[] arrData = null;

        // Each bolt kind has its own icon and its own query, returning an array in the order used
        // in the matching branch below.
        switch (ChildId) {
            case 0 :
                actionBar.setIcon(R.mipmap.bolt_countersunk);
                arrData = boltDB.SelectCountersunkData(TABLE_NAME, _item);
                break;
            case 1 :
                actionBar.setIcon(R.mipmap.bolt_hex_head);
                arrData = boltDB.SelectHexBoltData(TABLE_NAME, _item);
                break;
            case 2 :
                actionBar.setIcon(R.mipmap.bolt_hex_flange);
                arrData = boltDB.SelectFlangeBoltData(TABLE_NAME, _item);
                break;
            case 3 :
                actionBar.setIcon(R.mipmap.bolt_round_head);
                arrData = boltDB.SelectButtonHeadData(TABLE_NAME, _item);
                break;
            case 4 :
                actionBar.setIcon(R.mipmap.bolt_set_screw);
                arrData = boltDB.SelectSetScrewData(TABLE_NAME, _item);
                break;
            case 5 :
                actionBar.setIcon(R.mipmap.bolt_socket_head);
                arrData = boltDB.SelectSocketHeadData(TABLE_NAME, _item);
                break;
            case 6 :
                actionBar.setIcon(R.mipmap.bolt_square_head);
                arrData = boltDB.SelectSquareHeadData(TABLE_NAME, _item);
                break;
        }

        // Countersunk: six dimensions at indices 0 to 5, then thread type and standard at 6 and 7,
        // for eight entries.
        if (ChildId==0) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("F :");
            dim_4.setText("L :");
            dim_5.setText("S :");
            dim_6.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_9.setText(arrData[6]);
            vol_10.setText(arrData[7]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        }else if (ChildId==2) {
            dim_1.setText("B :");
            dim_2.setText("D :");
            dim_3.setText("E :");
            dim_4.setText("F :");
            dim_5.setText("K :");
            dim_6.setText("L :");
            dim_7.setText("S :");
            dim_8.setText("");

            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_7.setText(arrData[6]);
            vol_9.setText(arrData[7]);
            vol_10.setText(arrData[8]);
            vol_8.setText("");

            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
            un_7.setText(strUnit);
            un_8.setText("");
        } else if (ChildId==4) {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("L :");
            dim_3.setText("S :");
            dim_4.setText("");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText("");
            vol_9.setText(arrData[3]);
            vol_10.setText(arrData[4]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText("");
        } else {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("B :");
            dim_2.setText("D :");
            dim_3.setText("E :");
            dim_4.setText("K :");
            dim_5.setText("L :");
            dim_6.setText("S :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_9.setText(arrData[6]);
            vol_10.setText(arrData[7]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        }
    }

    /**
     * Same flow as setBoltDimension for nuts: a key from size and length, a per-kind query, then a
     * branch that maps array indices to the rows this nut kind uses.
     */
    private void setNutDimension() {
        // Nuts relabel the third column heading for their height measure.
        title_3.setText("THICKNESS");
        String bolt_size = spinSize.getSelectedItem().toString();
        String thread_length = spinLength.getSelectedItem().toString();
        String _item = nutDB.getNutItem(TABLE_NAME,bolt_size,thread_length);
        String[] arrData = null;

        switch (ChildId) {
            case 0 :
                actionBar.setIcon(R.mipmap.nut_cap_nut);
                arrData = nutDB.SelectCapNutData(TABLE_NAME, _item);
                break;
            case 1 :
                actionBar.setIcon(R.mipmap.nut_hex_nut);
                arrData = nutDB.SelectHexNutData(TABLE_NAME, _item);
                break;
            case 2 :
                actionBar.setIcon(R.mipmap.nut_hex_flange);
                arrData = nutDB.SelectFlangeNutData(TABLE_NAME, _item);
                break;
            case 3 :
                actionBar.setIcon(R.mipmap.nut_hex_slotted);
                arrData = nutDB.SelectSlottedNutData(TABLE_NAME, _item);
                break;
            case 4 :
                actionBar.setIcon(R.mipmap.nut_square_nut);
                arrData = nutDB.SelectSquareNutData(TABLE_NAME, _item);
                break;
            case 5 :
                actionBar.setIcon(R.mipmap.nut_wing_nut);
                arrData = nutDB.SelectWingNutData(TABLE_NAME, _item);
                break;
        }

        // Cap nut: the array has nine entries, six dimensions at indices 0 to 5.
        if (ChildId==0) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("C :");
            dim_2.setText("D :");
            dim_3.setText("E :");
            dim_4.setText("L :");
            dim_5.setText("S :");
            dim_6.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            // Index 6 is Full_Thread; the thread type and standard are the last two, 7 and 8.
            vol_9.setText(arrData[7]);
            vol_10.setText(arrData[8]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        } else if (ChildId==1) {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("S :");
            dim_4.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_9.setText(arrData[4]);
            vol_10.setText(arrData[5]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
        } else if (ChildId==2) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("F :");
            dim_4.setText("S :");
            dim_5.setText("T :");
            dim_6.setText("");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText("");
            vol_9.setText(arrData[5]);
            vol_10.setText(arrData[6]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText("");
        } else if (ChildId==3) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("C :");
            dim_2.setText("D :");
            dim_3.setText("E :");
            dim_4.setText("H :");
            dim_5.setText("S :");
            dim_6.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_9.setText(arrData[6]);
            vol_10.setText(arrData[7]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        } else if (ChildId==4) {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("S :");
            dim_4.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_9.setText(arrData[4]);
            vol_10.setText(arrData[5]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
        } else {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("C :");
            dim_2.setText("D :");
            dim_3.setText("E :");
            dim_4.setText("F :");
            dim_5.setText("H :");
            dim_6.setText("T :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_9.setText(arrData[6]);
            vol_10.setText(arrData[7]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        }
    }

    /**
     * Pin flow; the taper pin needs the type spinner's pin size as an extra key, and the last two
     * entries are shown as pin size and standard.
     */
    private void setPinDimension() {
        // Pins have no thread type, so that row is reused for the pin size.
        dim_9.setText("Pin Size :");
        String bolt_size = spinSize.getSelectedItem().toString();
        String thread_length = spinLength.getSelectedItem().toString();
        String _item;
        // A taper pin item is identified by pin size, size and length together; the other pins by
        // size and length alone.
        if (ChildId==2) {
            _item = pinDB.getTaperPinItem(TABLE_NAME,spinType.getSelectedItem().toString(),bolt_size,thread_length);
        } else {
            _item = pinDB.getPinItem(TABLE_NAME,bolt_size,thread_length);
        }
        String[] arrData = null;

        switch (ChildId) {
            case 0 :
                actionBar.setIcon(R.mipmap.pin_clevis_pin);
                arrData = pinDB.SelectClevisPinData(TABLE_NAME, _item);
                break;
            case 1 :
                actionBar.setIcon(R.mipmap.pin_cylindrical);
                arrData = pinDB.SelectCylindricalData(TABLE_NAME, _item);
                break;
            case 2 :
                actionBar.setIcon(R.mipmap.pin_taper);
                arrData = pinDB.SelectTaperPinData(TABLE_NAME, _item);
                break;
        }

        // Clevis pin: six dimensions at 0 to 5, then 6 and 7 for the last two rows.
        if (ChildId==0) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("C :");
            dim_2.setText("D :");
            dim_3.setText("F :");
            dim_4.setText("K :");
            dim_5.setText("L :");
            dim_6.setText("P :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText(arrData[5]);
            vol_9.setText(arrData[6]);
            vol_10.setText(arrData[7]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText(strUnit);
        } else if (ChildId==1) {
            tr_2.setVisibility(View.GONE);
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("L :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_9.setText(arrData[2]);
            vol_10.setText(arrData[3]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
        } else {
            // Taper pin: the first two headings are renamed for this table, and three dimensions
            // at 0 to 2 are followed by entries 3 and 4.
            title_1.setText("SIZE");
            title_2.setText("MAX DIA");
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("C :");
            dim_2.setText("D :");
            dim_3.setText("L :");
            dim_4.setText("");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText("");
            vol_9.setText(arrData[3]);
            vol_10.setText(arrData[4]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText("");
        }
    }

    /**
     * Washer flow; washers carry only a standard after their dimensions, so the last array entry
     * goes to vol_10 and vol_9 is left unwritten.
     */
    private void setWasherDimension() {
        title_3.setText("THICKNESS");
        String bolt_size = spinSize.getSelectedItem().toString();
        String thread_length = spinLength.getSelectedItem().toString();
        String _item = washerDB.getWasherItem(TABLE_NAME,bolt_size,thread_length);
        String[] arrData = null;

        switch (ChildId) {
            case 0 :
                actionBar.setIcon(R.mipmap.washer_plain);
                arrData = washerDB.SelectPlainWasherData(TABLE_NAME, _item);
                break;
            case 1 :
                actionBar.setIcon(R.mipmap.washer_spring);
                arrData = washerDB.SelectSpringWasherData(TABLE_NAME, _item);
                break;
            case 2 :
                actionBar.setIcon(R.mipmap.washer_taper);
                arrData = washerDB.SelectTaperWasherData(TABLE_NAME, _item);
                break;
            case 3 :
                actionBar.setIcon(R.mipmap.washer_square);
                arrData = washerDB.SelectSquareWasherData(TABLE_NAME, _item);
                break;
        }
        // Row 5 is hidden for every washer kind.
        tr_5.setVisibility(View.GONE);

        // Plain washer: three dimensions plus a bolt diameter at index 3, then the standard at 4.
        if (ChildId==0) {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("T :");
            dim_4.setText("Bolt Dia :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_10.setText(arrData[4]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
        } else if (ChildId==1) {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("D :");
            dim_2.setText("E :");
            dim_3.setText("T :");
            dim_4.setText("Bolt Dia :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_10.setText(arrData[4]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
        } else if (ChildId==2) {
            tr_4.setVisibility(View.GONE);
            dim_1.setText("A :");
            dim_2.setText("D :");
            dim_3.setText("H :");
            dim_4.setText("T :");
            dim_5.setText("Bolt Dia :");
            dim_6.setText("");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_5.setText(arrData[4]);
            vol_6.setText("");
            vol_10.setText(arrData[5]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
            un_5.setText(strUnit);
            un_6.setText("");
        } else {
            tr_3.setVisibility(View.GONE);
            tr_4.setVisibility(View.GONE);
            dim_1.setText("A :");
            dim_2.setText("D :");
            dim_3.setText("T :");
            dim_4.setText("Bolt Dia :");
            vol_1.setText(arrData[0]);
            vol_2.setText(arrData[1]);
            vol_3.setText(arrData[2]);
            vol_4.setText(arrData[3]);
            vol_10.setText(arrData[4]);
            un_1.setText(strUnit);
            un_2.setText(strUnit);
            un_3.setText(strUnit);
            un_4.setText(strUnit);
        }
    }

    /**
     * Looks up a drawable by name in this app's package; getIdentifier returns 0 when no such
     * resource exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/"+imageName, null, context.getPackageName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back item is handled here and reported as consumed; any other item goes to the
        // superclass.
        boolean status = false;
        switch(item.getItemId()){
            case R.id.action_back:
                onBackPressed();
                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null with no active network.
     */
    private boolean isInternetConnected() {
        ConnectivityManager connMrg =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMrg.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    /*
     * AdMob
     */
    @Override
    public void onResume () {
        // The ad view's lifecycle follows the activity's: resumed after the superclass, paused and
        // destroyed before it. The null checks matter only if onCreate ended before the ad view
        // was built.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onPause () {
        // Pausing the ad view stops its work while the activity is not in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy () {
        if (adView != null) {
            // Destroying the ad view releases its resources before the activity itself is torn
            // down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
