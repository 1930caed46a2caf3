/*
 * Starts the Cordova activity, then loads its launch URL into the web view after the base setup
 * has run.
 */
package com.zaltelin.chelseafc;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
