package com.application.pid1278.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class cAsyncTask extends AsyncTask<String, Void, String> {

    OnTaskCompleted listener;
    Context context;

    public cAsyncTask(OnTaskCompleted listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (net == null || !net.isConnected()) return "2";
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urls[0]).openStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) body.append(line).append("\n");
        } catch (IOException e) {
            return "0";
        }
        return body.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        listener.onTaskCompleted(response);
    }
}
