/*
 * Loads the shop's category list from the server and shows it as a tappable list; a tap opens the
 * product list for the chosen category. onCreate sets up the shared toolbar and drawer, shows the
 * loading indicator and calls requestData. requestData runs cAsyncTask with this activity as its
 * completion callback. The reply reaches processAnswer, which splits it into a status, a type and
 * a payload. A categories payload is parsed and bound in processRequest. An answer that is
 * malformed or not marked successful opens a full-screen error dialog, whose retry button resends
 * lastRequest.
 */
package com.application.pid1278;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid1278.adapters.CategoryAdapter;
import com.application.pid1278.helpers.Functions;
import com.application.pid1278.helpers.OnTaskCompleted;
import com.application.pid1278.helpers.cAsyncTask;
import com.application.pid1278.models.Category;
import com.application.pid1278.parsers.CategoryJSONParser;

import java.util.List;

public class CategoriesActivity extends ListActivity implements OnTaskCompleted {

    Toolbar toolbar;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    Functions functions;

    /**
     * URL of the most recent request, kept so that the error dialog's retry button can send it
     * again.
     */
    String lastRequest = "";

    private void forceRtlIfSupported (){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

// ======================================== Navigation Drawer ===========================================
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // This overriding instance replaces the field, so it is the toggle passed to prepareView
        // and synced in onPostCreate. Its drawer state callback refreshes menu item visibility
        // through Functions.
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

        functions.showLoading(true);
        // The session id from Functions.sid is appended to the query. The loading indicator shown
        // just before is hidden again at the end of processRequest.
        requestData("http://shop.example/mobile/m_requests.php?app=yes&t=categories"+"&f=0&e=6000&a=&sort=&order=asc&sid="+Functions.sid);
        tv_title.setText(R.string.categories2);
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
     * Filled by processRequest. Item clicks index into it by list position, so it must stay the
     * same list that was given to the adapter.
     */
    List<Category> categoryList;

    @Override
    public void onTaskCompleted(String response) {
        processAnswer(response);
    }

    // process server answer
    void processAnswer(String answer) {
        // The answer must contain '#' with a later '@'. For example, for 1#categories@ABC; the
        // status is 1, the type is categories and the payload is ABC, because the last character
        // of the answer is dropped. Any status that contains the character 1 counts as success. A
        // successful answer with an unknown type is ignored.
        if (!(answer.indexOf("#")==-1) && answer.indexOf("@") > answer.indexOf("#")) {
            String result = answer.substring(0, answer.indexOf("#"));
            String type = answer.substring(answer.indexOf("#") + 1, answer.indexOf("@"));
            String response = answer.substring(answer.indexOf("@") + 1, answer.length() - 1);
            if (result.contains("1")) {
                switch (type) {
                    case "categories":
                        processRequest(response);
                        break;
                }
            } else {
                // The whole answer, not just the status, goes to the dialog, which tests it for
                // the exact string 2.
                showErrorDialog(answer);
            }
        } else showErrorDialog(answer);
    }

    private void processRequest(String response) {
        categoryList = CategoryJSONParser.parseFeed(response);

        CategoryAdapter adapter = new CategoryAdapter(this, R.layout.item_cats, categoryList);
        setListAdapter(adapter);

    ListView listView = getListView();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the tapped category's id and name as the cid and cname extras to
            // ProductsListActivity.
            Intent products = new Intent(getBaseContext(), ProductsListActivity.class);
            products.putExtra("cid", categoryList.get(position).getId());
            products.putExtra("cname", categoryList.get(position).getName());
            startActivity(products);

        }
    });

    // Removes the separators between category rows.
    listView.setDivider(null);
    listView.setDividerHeight(0);

        Functions.showLoading(false);
}

    @Override
    public void onResume() {
        super.onResume();

        TextView tv_cart_count = (TextView)findViewById(R.id.tv_cart_count);
        functions.viewCartBadge(tv_cart_count, CategoriesActivity.this);
    }

    // send request to server
    private void requestData(String uri) {
        Log.i("ss :", "CategoriesActivity - requestData : "+uri);
        lastRequest = uri;
        // The activity is passed in as the OnTaskCompleted listener, so the server reply arrives
        // in onTaskCompleted.
        cAsyncTask asyncTask = new cAsyncTask(this, getBaseContext());
        asyncTask.execute(uri);
    }

    // display error dialog
    private void showErrorDialog(String error) {
        String errorText;

        // An answer of exactly 2 is shown as a connection problem. Any other failed answer is
        // reported as a server that cannot be found.
        if (error.equals("2")) errorText = getString(R.string.error_in_internet_connection);
        else errorText = getString(R.string.cannot_find_server);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.error);
        View container = dialog.findViewById(R.id.rl_error_cont);
        container.setBackgroundColor(Color.WHITE);
        TextView tv_error = (TextView)dialog.findViewById(R.id.tv_error);
        tv_error.setText(errorText);
        // The dialog is not cancelable, so outside taps do not close it; the key listener below
        // handles the back key instead.
        dialog.setCancelable(false);
        dialog.show();

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes both the activity and the dialog. Every key event is reported as
                // handled, because the listener returns true.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CategoriesActivity.this.finish();
                    dialog.dismiss();
                }
                return true;
            }
        });

        View btn_try_again = dialog.findViewById(R.id.btn_try_again);
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the last URL. Its answer goes through processAnswer again, and a new
                // dialog opens if that request fails too.
                requestData(lastRequest);
                dialog.dismiss();
            }
        });

        // Only connection errors show the shortcut to the system settings screen.
        if (error.equals("2")) {
            LinearLayout ll_check_net_settings = (LinearLayout) dialog.findViewById(R.id.ll_check_net_settings);
            ll_check_net_settings.setVisibility(View.VISIBLE);
            ll_check_net_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
        }
    }

}
