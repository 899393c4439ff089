/*
 * A String list adapter that renders each item and dropdown row in the bundled BYekan_En font by
 * restyling the TextView the base adapter builds.
 */
package com.application.pid1278.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("SpellCheckingInspection")
public class ArrayAdapter_BYekan_En extends ArrayAdapter<String> {

  /**
   * Field initializers run after the super constructor, so getContext() already holds the passed
   * context; each adapter instance loads its own Typeface.
   */
  Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/BYekan_En.ttf");

  public ArrayAdapter_BYekan_En(Context context, int resource, ArrayList<String> objects) {
    super(context, resource, objects);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The cast assumes the resource layout's root is a TextView.
    TextView TV = (TextView) super.getView(position, convertView, parent);
    TV.setTypeface(font);
    return TV;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // Spinner dropdown rows take this path, so they need the font too.
    TextView TV = (TextView) super.getDropDownView(position, convertView, parent);
    TV.setTypeface(font);
    return TV;
  }

}
