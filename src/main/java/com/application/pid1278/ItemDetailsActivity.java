/*
 * Shows a product's properties as a two-column list inside the shared toolbar and navigation
 * drawer. The properties arrive as a string in the ItemProp intent extra. DColorJSONParser parses
 * them into DetailColor items, and MyAdapter builds one row per item. If parsing yields null, the
 * list gets no adapter and a no-items message is shown instead. The search button is hidden on
 * this screen.
 */
package com.application.pid1278;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid1278.helpers.Functions;
import com.application.pid1278.models.DetailColor;
import com.application.pid1278.parsers.DColorJSONParser;

import java.util.List;

public class ItemDetailsActivity extends Activity {

    Toolbar toolbar;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    Functions functions;

    ListView listView;
    /**
     * Raw property text from the ItemProp extra; it stays an empty string when the intent carries
     * no extras.
     */
    String ItemProp = "";

    /**
     * Parsed properties, used both as the adapter's base list and, by position, directly inside
     * getCustomView.
     */
    List<DetailColor> ItemDetailList;

    private void forceRtlIfSupported (){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

// ======================================== Navigation Drawer ===========================================
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Replaces the field with a toggle whose drawer state callback refreshes menu visibility.
        // This is the instance passed to prepareView and synced in onPostCreate.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerStateChanged(int newState) {
                functions.showHideMenuItems(navigationView);
            }
        };

        functions = new Functions(this);

        TextView tv_title = (TextView)findViewById(R.id.tv_title_head);
        ImageButton ibtn_search = (ImageButton) findViewById(R.id.ibtn_search_head);
        ImageButton ibtn_cart = (ImageButton) findViewById(R.id.ibtn_cart_head);
        ImageButton ibtn_sh_dr = (ImageButton) findViewById(R.id.ibtn_show_drawer);
        TextView tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);

        functions.prepareView(toolbar, navigationView, tv_title, ibtn_search, ibtn_cart, ibtn_sh_dr, navigationView, drawerLayout, tv_cart_count, actionBarDrawerToggle, getWindow());
        tv_title.setText(R.string.product_propertise);
        ibtn_search.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ItemProp = extras.getString("ItemProp");
        }else {
            // finish() does not end onCreate, so the steps below still run with ItemProp left as
            // an empty string.
            finish();
        }

        ItemDetailList = DColorJSONParser.parseFeed(ItemProp);

        listView = (ListView)findViewById(R.id.listview);
        Functions.parseColor(functions.getThemeColor());

        // A null parse result leaves the list without an adapter and reveals the no-items text. An
        // empty list still gets an adapter, which then shows no rows.
        if (ItemDetailList!=null) listView.setAdapter(new MyAdapter(this, R.layout.item_propertise, ItemDetailList));
        else findViewById(R.id.tv_no_item).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Raw ArrayAdapter whose rows are read from the activity's ItemDetailList, the same list that
     * is passed to the constructor.
     */
    public class MyAdapter extends ArrayAdapter {

        public MyAdapter(Context ctx, int txtViewResourceId, List<DetailColor> objects) {
            super(ctx, txtViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new row on every call without reusing cnvtView. It puts getValue in the right
         * text view and getValue2 in the left one.
         */
        public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {
            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.item_propertise, prnt, false);
            TextView tv_item_prop_right = (TextView) itemView.findViewById(R.id.tv_item_prop_right);
            tv_item_prop_right.setText(ItemDetailList.get(pos).getValue());
            TextView tv_item_prop_left = (TextView) itemView.findViewById(R.id.tv_item_prop_left);
            tv_item_prop_left.setText(ItemDetailList.get(pos).getValue2());
            return itemView;
        }
    }

}
