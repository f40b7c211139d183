package net.valleto.prmotion;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the promotion screens.
 */
public class BaseActivity extends AppCompatActivity {
}
