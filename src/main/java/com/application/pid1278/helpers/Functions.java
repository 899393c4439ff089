package com.application.pid1278.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.pid1278.AboutUsActivity;
import com.application.pid1278.CategoriesActivity;
import com.application.pid1278.ExitActivity;
import com.application.pid1278.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class Functions implements OnTaskCompleted {

    public static String sid = "";

    static HashMap<String, String> siteInfo = new HashMap<String, String>();
    static boolean siteInfoArrived;
    static Activity current;
    static ProgressDialog loading;

    static {
        for (String key : new String[]{"aboutmessage", "shopURL", "email", "phone"}) siteInfo.put(key, "");
    }

    Activity activity;

    public Functions(Activity activity) {
        this.activity = activity;
        current = activity;
        if (!siteInfoArrived) new cAsyncTask(this, activity).execute(
                "http://shop.example/mobile/m_requests.php?app=yes&t=siteinfo&sid=" + sid);
    }

    @Override
    public void onTaskCompleted(String response) {
        if (!response.startsWith("1#siteinfo@")) return;
        try {
            JSONObject info = new JSONObject(response.substring(response.indexOf("@") + 1));
            for (String key : siteInfo.keySet()) siteInfo.put(key, info.optString(key, ""));
            siteInfoArrived = true;
        } catch (JSONException ignored) {
        }
    }

    public static HashMap<String, String> getSiteInfo() {
        return siteInfo;
    }

    public void prepareView(Toolbar toolbar, final NavigationView navigationView, TextView tv_title, ImageButton ibtn_search,
                            ImageButton ibtn_cart, ImageButton ibtn_sh_dr, NavigationView navigation, final DrawerLayout drawerLayout,
                            TextView tv_cart_count, ActionBarDrawerToggle actionBarDrawerToggle, Window window) {
        int color = parseColor(getThemeColor());
        toolbar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.setStatusBarColor(color);

        ibtn_sh_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(navigationView)) drawerLayout.closeDrawer(navigationView);
                else drawerLayout.openDrawer(navigationView);
            }
        });
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawers();
                int id = item.getItemId();
                if (id == R.id.nav_categories) activity.startActivity(new Intent(activity, CategoriesActivity.class));
                else if (id == R.id.nav_about_us) activity.startActivity(new Intent(activity, AboutUsActivity.class));
                else if (id == R.id.nav_exit) activity.startActivity(new Intent(activity, ExitActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return true;
            }
        });
        showHideMenuItems(navigation);

        ibtn_search.setVisibility(View.GONE);
        ibtn_cart.setVisibility(View.GONE);
        viewCartBadge(tv_cart_count, activity);
    }

    public void showHideMenuItems(NavigationView navigationView) {
        boolean any = false;
        for (String value : siteInfo.values()) any |= value.length() > 0;
        navigationView.getMenu().findItem(R.id.nav_about_us).setVisible(any);
    }

    public static void showLoading(boolean show) {
        if (loading != null) loading.dismiss();
        loading = show ? ProgressDialog.show(current, null, current.getString(R.string.loading), true) : null;
    }

    public void viewCartBadge(TextView tv_cart_count, Context context) {
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("cart_count", 0);
        tv_cart_count.setText(String.valueOf(count));
        tv_cart_count.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public String getThemeColor() {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
