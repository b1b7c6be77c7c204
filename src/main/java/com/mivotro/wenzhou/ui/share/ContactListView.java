package com.mivotro.wenzhou.ui.share;

import android.app.Activity;

/**
 * The contact picker of the SMS share (completed with the share issue).
 */
public class ContactListView extends Activity {
}
