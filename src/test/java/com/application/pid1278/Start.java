package com.application.pid1278;

import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: runs the launcher screen in Robolectric and prints what it shows. `mvn test -Dtest=Start` */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ListActivity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(ListActivity.class), launch).setup().get();
        ShopTest.await(() -> activity.getListAdapter() != null || ShopTest.errorDialog() != null);

        System.out.println("== " + ShopTest.text(activity.findViewById(R.id.tv_title_head)));
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) System.out.println("- " + ShopTest.text(list.getAdapter().getView(i, null, list)));
        if (ShopTest.errorDialog() != null) System.out.println("! " + ShopTest.text(ShopTest.errorDialog().findViewById(R.id.tv_error)));
    }
}
