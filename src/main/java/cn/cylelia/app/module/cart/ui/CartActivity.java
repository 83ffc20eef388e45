/*
 * Shows the cart on a screen of its own by placing a CartNewFragment, with its back button turned
 * on, into fragment_content.
 */
package cn.cylelia.app.module.cart.ui;

import android.os.Bundle;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.zjdgoptimize.cart.fragment.CartNewFragment;

/**
 * The shopping cart as a screen of its own: hosts CartNewFragment with its back button shown. The
 * fragment finishes this screen with RESULT_OK when the user leaves it.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the one already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            CartNewFragment fragment = new CartNewFragment();
            fragment.setBackVisible(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
    }
}
