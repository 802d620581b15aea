package io.nn.lpop;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's leanback screens.
 */
public class BaseLeanbackActivity extends FragmentActivity {
}
