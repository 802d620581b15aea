package io.nn.lpop;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that host support fragments.
 */
public class BaseActivity extends AppCompatActivity {
}
