package com.lanteto.rachfa_ihtirafia;

import android.app.Activity;

/** The crypt screen the menu opens when test_crypt is set. Its logic is not here yet. */
public class CryptActivity extends Activity {
}
