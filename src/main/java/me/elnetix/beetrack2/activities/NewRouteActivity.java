package me.elnetix.beetrack2.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;

/**
 * Where the start-route screen navigates up to: making a new route, which is the route flow. It
 * hands on to RouteFlowActivity and closes, so it shows nothing itself.
 */
public class NewRouteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish right after the launch, so that back from the route flow does not return to this
        // empty screen.
        RouteFlowActivity.launchRouteFlowActivity(this);
        finish();
    }
}
