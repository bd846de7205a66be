package com.fenvarix.cappolabrokawartofhair.webview;

/** The app's web screen: the library's WebviewLoad (title and url extras). */
public class WebviewLoad extends com.fenvarix.wacclientlib.activities.WebviewLoad {
}
