package com.application.pid1278;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.application.pid1278.helpers.Functions;
import com.application.pid1278.helpers.OnTaskCompleted;
import com.application.pid1278.helpers.cAsyncTask;
import com.application.pid1278.widgets.ArrayAdapter_BYekan_En;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ProductsListActivity extends ListActivity implements OnTaskCompleted {

    ActionBarDrawerToggle actionBarDrawerToggle;
    Functions functions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerStateChanged(int newState) {
                functions.showHideMenuItems(navigationView);
            }
        };
        functions = new Functions(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_head);
        functions.prepareView(toolbar, navigationView, tv_title, (ImageButton) findViewById(R.id.ibtn_search_head),
                (ImageButton) findViewById(R.id.ibtn_cart_head), (ImageButton) findViewById(R.id.ibtn_show_drawer), navigationView,
                drawerLayout, (TextView) findViewById(R.id.tv_cart_count), actionBarDrawerToggle, getWindow());

        tv_title.setText(getIntent().getStringExtra("cname"));
        functions.showLoading(true);
        new cAsyncTask(this, getBaseContext()).execute("http://shop.example/mobile/m_requests.php?app=yes&t=products&cid="
                + getIntent().getStringExtra("cid") + "&f=0&e=6000&a=&sort=&order=asc&sid=" + Functions.sid);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onTaskCompleted(String answer) {
        Functions.showLoading(false);
        try {
            if (!answer.startsWith("1#products@")) throw new JSONException(answer);
            JSONArray products = new JSONArray(answer.substring(answer.indexOf("@") + 1));
            ArrayList<String> names = new ArrayList<>();
            final ArrayList<String> properties = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                names.add(product.getString("name"));
                properties.add(product.getJSONArray("properties").toString());
            }
            setListAdapter(new ArrayAdapter_BYekan_En(this, R.layout.item_cats, names));
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(getBaseContext(), ItemDetailsActivity.class).putExtra("ItemProp", properties.get(position)));
                }
            });
        } catch (JSONException e) {
            Toast.makeText(this, answer.equals("2") ? R.string.error_in_internet_connection : R.string.cannot_find_server, Toast.LENGTH_LONG).show();
        }
    }
}
