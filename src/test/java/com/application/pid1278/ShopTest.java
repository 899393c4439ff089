package com.application.pid1278;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid1278.helpers.Functions;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** The jobs against a loopback shop (the proxy): a request whose URL holds a key gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static final String CATEGORIES = "1#categories@[{\"id\":\"7\",\"name\":\"Books\"},{\"id\":\"9\",\"name\":\"Toys\"}]";

    final Map<String, String> answers = new ConcurrentHashMap<>();
    HttpServer server;

    @Before
    public void startShop() throws Exception {
        answers.put("t=siteinfo", "1#siteinfo@{\"aboutmessage\":\"About the shop\",\"shopURL\":\"http://shop.example\",\"email\":\"info@shop.example\",\"phone\":\"\"}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            String answer = answers.keySet().stream().filter(uri::contains).map(answers::get).findFirst().orElse("0#@");
            byte[] body = (answer + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopShop() {
        server.stop(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static ListView awaitList(ListActivity activity) throws InterruptedException {
        await(() -> activity.getListAdapter() != null);
        return activity.getListView();
    }

    static Dialog errorDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.tv_error) != null ? dialog : null;
    }

    static Menu menu(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    static ItemDetailsActivity details(Intent intent) {
        return Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void categoryTapListsItsProductsAndProductTapShowsItsProperties() throws Exception {
        answers.put("t=categories", CATEGORIES);
        answers.put("t=products&cid=9&", "1#products@[{\"name\":\"Kite\",\"properties\":[{\"value\":\"Colour\",\"value2\":\"Red\"},"
                + "{\"value\":\"Size\",\"value2\":\"L\"}]},{\"name\":\"Ball\",\"properties\":[]}]");
        CategoriesActivity categories = Robolectric.setupActivity(CategoriesActivity.class);
        ListView list = awaitList(categories);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Toys", text(list.getAdapter().getView(1, null, list)));
        shadowOf(list).performItemClick(1);

        ProductsListActivity products = Robolectric.buildActivity(ProductsListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        list = awaitList(products);
        assertEquals("Toys", text(products.findViewById(R.id.tv_title_head)));
        assertEquals("Ball", text(list.getAdapter().getView(1, null, list)));
        shadowOf(list).performItemClick(0);

        list = details(shadowOf(products).getNextStartedActivity()).findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Size", text(row.findViewById(R.id.tv_item_prop_right)));
        assertEquals("L", text(row.findViewById(R.id.tv_item_prop_left)));
    }

    @Test
    public void errorDialogTellsNoNetworkFromNoServerAndTryAgainAsksAgain() throws Exception {
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class);
        CategoriesActivity activity = controller.get();
        ConnectivityManager manager = (ConnectivityManager) activity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        controller.setup();
        await(() -> errorDialog() != null);
        Dialog dialog = errorDialog();
        assertEquals(activity.getString(R.string.error_in_internet_connection), text(dialog.findViewById(R.id.tv_error)));
        dialog.findViewById(R.id.ll_check_net_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        network.setActiveNetworkInfo(connected);
        answers.put("t=categories", "<p>#</p>");
        dialog.findViewById(R.id.btn_try_again).performClick();
        await(() -> errorDialog() != dialog);
        assertEquals(activity.getString(R.string.cannot_find_server), text(errorDialog().findViewById(R.id.tv_error)));
        assertEquals(View.GONE, errorDialog().findViewById(R.id.ll_check_net_settings).getVisibility());

        answers.put("t=categories", CATEGORIES);
        errorDialog().findViewById(R.id.btn_try_again).performClick();
        assertEquals(2, awaitList(activity).getAdapter().getCount());
    }

    @Test
    public void aboutItemShowsOnceSiteInfoArrivedAndOpensAboutUs() throws Exception {
        Functions.getSiteInfo().replaceAll((key, value) -> "");
        Field arrived = Functions.class.getDeclaredField("siteInfoArrived");
        arrived.setAccessible(true);
        arrived.set(null, false);
        CategoriesActivity categories = Robolectric.setupActivity(CategoriesActivity.class);
        assertFalse(menu(categories).findItem(R.id.nav_about_us).isVisible());
        await(() -> Functions.getSiteInfo().get("email").length() > 0);
        categories.findViewById(R.id.ibtn_show_drawer).performClick();
        assertTrue(menu(categories).findItem(R.id.nav_about_us).isVisible());

        menu(categories).performIdentifierAction(R.id.nav_about_us, 0);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv_about_us_txt)).getLastLoadDataWithBaseURL().data.contains("About the shop"));
        assertEquals("http://shop.example", text(activity.findViewById(R.id.tv_our_site)));
        assertEquals(View.GONE, activity.findViewById(R.id.ibtn_make_call).getVisibility());

        activity.findViewById(R.id.ibtn_send_email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:info@shop.example", email.getDataString());
    }

    @Test
    public void exitClearsTheTaskAndFinishes() {
        CategoriesActivity activity = Robolectric.setupActivity(CategoriesActivity.class);
        menu(activity).performIdentifierAction(R.id.nav_exit, 0);
        Intent exit = shadowOf(activity).getNextStartedActivity();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, exit.getFlags() & flags);
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void emptyItemPropShowsNoItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class).putExtra("ItemProp", "");
        assertEquals(View.VISIBLE, details(intent).findViewById(R.id.tv_no_item).getVisibility());
    }
}
