/*
 * Base for the "my" section tests, built on FormSignInTestSupport. Before each test it starts the
 * backend, resets the my endpoints and empties the sign-in store. Its helpers fill and read form
 * fields, count and fetch list rows, confirm dialogs, sign in by SMS and wait for toasts. Field
 * helpers accept either a ClearEditText (reaching into its inner EditText) or a plain TextView.
 * Row helpers count positions without header views, so position 0 is the first data row.
 */
package cn.cylelia.app.module.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.MyEndpoints;
import cn.cylelia.app.FormSignInTestSupport;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertTrue;

/** Backend stand-in running, nobody signed in, and the helpers the "my" tests share. */
public abstract class MyTestBase extends FormSignInTestSupport {

    @Before
    public void startBackendSignedOut() {
        Backend.start();
        MyEndpoints.reset();
        // The is_letao_login flag lives in this store, so clearing it leaves every test signed
        // out.
        SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Signs in by SMS code through LoginActivity; a phone the server does not know gets a new account. */
    protected static void signInBySms(String phone) {
        // With need_back set, the login screen returns to its caller instead of opening the main
        // screen, as LoginActivityTest shows.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
        click(login, R.id.rl_letao_login_choose_mode_phone);
        type(login, R.id.login_et_ver_code_phone, phone);
        click(login, R.id.tv_login_get_ver_code);
        // The code is read from the backend's record only once one exists for this phone; reading
        // it sooner would give null.
        waitFor(() -> Backend.lastSmsCode(phone) != null);
        type(login, R.id.login_et__ver_code, Backend.lastSmsCode(phone));
        click(login, R.id.login_tv_ver_code_login);
        // Returns only after the flag is stored, so callers may go on as a signed-in user.
        waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
    }

    /** Lets requests the screen sent together finish when none of them shows on the screen (0.5 s). */
    protected static void settle() {
        idleFor(500);
    }

    protected static void waitForToast(String text) {
        // Polls for up to 10 s of wall time. Each round runs 20 ms of main-looper time and then
        // sleeps 20 ms, letting answers from background threads post to the looper. Once time is
        // up the assertion fails and reports the last toast seen, and an interrupt becomes an
        // AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(lastToast())) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            assertTrue("no toast \"" + text + "\"; last: " + lastToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types into a ClearEditText or a plain TextView field. */
    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).getEditText().setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    /** Rows of the list's data, without header and footer views; -1 before an adapter is set. */
    protected static int rows(AbsListView list) {
        // Only ListView has header and footer counts. Other AbsListViews, such as a GridView,
        // count every adapter item.
        int extra = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        // Returning −1 rather than 0 before an adapter exists means a wait for == 0 or >= 0 cannot
        // pass early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - extra;
    }

    /** The data item of a row (position counted without headers). */
    protected static Object item(ListView list, int position) {
        // Headers are added back to turn a data position into an adapter position, with no bounds
        // check.
        return list.getAdapter().getItem(position + list.getHeaderViewsCount());
    }

    /** A row view as the adapter builds it, to click its buttons. */
    protected static View row(ListView list, int position) {
        // getView with a null convertView builds a new view, not the one on screen, carrying the
        // listeners the adapter binds.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Clicks the right (confirm) button of the CommonDialog showing last. */
    protected static void confirmDialog() {
        // getLatestDialog returns null when no dialog has shown, so this then throws a
        // NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogCommon_tv_btnRight).performClick();
    }

    /** The text of a TextView, or of a ClearEditText's field. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof ClearEditText) {
            return ((ClearEditText) view).getEditText().getText().toString();
        }
        return ((TextView) view).getText().toString();
    }
}
