/*
 * Shows the shop's about text, site address and contact buttons from the map returned by
 * Functions.getSiteInfo, inside the shared toolbar and navigation drawer that
 * Functions.prepareView sets up. onCreate builds the screen once. It hides each button and section
 * whose site value is an empty string. onResume refreshes the cart badge each time the screen
 * comes back to the front, and onPostCreate syncs the drawer toggle after the activity state is
 * restored.
 */
package com.application.pid1278;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.pid1278.helpers.Functions;

import java.util.HashMap;

public class AboutUsActivity extends AppCompatActivity {

    Toolbar toolbar;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    NavigationView navigationView;
    Functions functions;

    /**
     * Filled in onCreate from Functions.getSiteInfo, then read by the click listeners and the
     * visibility checks through the keys aboutmessage, shopURL, email and phone.
     */
    HashMap<String, String> siteInfo = new HashMap<String, String>();

    private void forceRtlIfSupported (){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// ======================================== Navigation Drawer ===========================================
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // This is the toggle kept in the field and registered with the drawer. Each drawer state
        // change asks Functions to show or hide navigation menu items. functions is assigned
        // further down in onCreate, before any drawer change can fire this callback.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerStateChanged(int newState) {
                functions.showHideMenuItems(navigationView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        functions = new Functions(this);

        TextView tv_title = (TextView)findViewById(R.id.tv_title_head);
        ImageButton ibtn_search = (ImageButton) findViewById(R.id.ibtn_search_head);
        ImageButton ibtn_cart = (ImageButton) findViewById(R.id.ibtn_cart_head);
        ImageButton ibtn_sh_dr = (ImageButton) findViewById(R.id.ibtn_show_drawer);
        TextView tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);

        functions.prepareView(toolbar, navigationView, tv_title, ibtn_search, ibtn_cart, ibtn_sh_dr, navigationView, drawerLayout, tv_cart_count, actionBarDrawerToggle, getWindow());

        siteInfo = Functions.getSiteInfo();

        final WebView wv = (WebView) findViewById(R.id.wv_about_us_txt);
        // Wraps the about message in a right-to-left, justified paragraph on a light grey
        // background. The message goes in as raw HTML markup.
        String styledHtml = "<html><body bgcolor=\"#f1f1f1\" ><p dir=\"rtl\" align=\"justify\">"+siteInfo.get("aboutmessage")+"</p> </body></html>";
        // A null base URL makes the WebView use about:blank as the page origin.
        wv.loadDataWithBaseURL(null, styledHtml, "text/html", "utf-8", null);

        TextView tv_our_site = (TextView) findViewById(R.id.tv_our_site);
        tv_our_site.setText(siteInfo.get("shopURL"));

        // Lets link spans in the site text respond to taps.
        tv_our_site.setMovementMethod(LinkMovementMethod.getInstance());

        final ImageButton imgBtn_email = (ImageButton) findViewById(R.id.ibtn_send_email);
        imgBtn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a mailto URI lets the user pick a mail app with the site
                // address already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "mailto:" + siteInfo.get("email")));
                startActivity(emailIntent);
            }
        });

        final ImageButton imgBtn_call = (ImageButton) findViewById(R.id.ibtn_make_call);
        imgBtn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number entered but does not place the
                // call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + siteInfo.get("phone")));
                startActivity(callIntent);
            }
        });

        // An empty site value hides its control. For example, an empty phone with a nonempty email
        // hides only the call button. If both are empty, the whole contact container is hidden as
        // well.
        if (siteInfo.get("email").length()==0) imgBtn_email.setVisibility(View.GONE);
        if (siteInfo.get("phone").length()==0) imgBtn_call.setVisibility(View.GONE);
        // An empty about message removes both the text container and the WebView from the layout.
        // The GONE set afterwards overrides the INVISIBLE set first.
        if (siteInfo.get("aboutmessage").length()==0) { wv.setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_aboutus_container).setVisibility(View.GONE);
            findViewById(R.id.wv_about_us_txt).setVisibility(View.GONE);
        }
        if (siteInfo.get("email").length()==0&&siteInfo.get("phone").length()==0) findViewById(R.id.ll_contact_container).setVisibility(View.GONE);

        tv_title.setText(R.string.about_us2);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's open or closed state once
        // restoring is done.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge is refreshed on every resume so that cart changes made on other screens show
        // up here.
        TextView tv_cart_count = (TextView)findViewById(R.id.tv_cart_count);
        functions.viewCartBadge(tv_cart_count, AboutUsActivity.this);
    }
}
