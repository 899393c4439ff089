package com.application.pid1278.helpers;

public interface OnTaskCompleted {
    void onTaskCompleted(String response);
}
