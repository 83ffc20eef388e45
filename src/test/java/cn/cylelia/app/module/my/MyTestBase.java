package cn.cylelia.app.module.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertTrue;

/** Backend stand-in running, nobody signed in, and the helpers the "my" tests share. */
public abstract class MyTestBase {

    @Before
    public void startBackendSignedOut() {
        Backend.start();
        SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Signs in through LoginActivity's password form, as a user does. */
    protected static void signIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
        click(login, R.id.rl_letao_login_choose_mode_phone);
        click(login, R.id.tv_login_right);
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, password);
        click(login, R.id.login_tv_login);
        waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
    }

    /** Signs in by SMS code through LoginActivity; a phone the server does not know gets a new account. */
    protected static void signInBySms(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
        click(login, R.id.rl_letao_login_choose_mode_phone);
        type(login, R.id.login_et_ver_code_phone, phone);
        click(login, R.id.tv_login_get_ver_code);
        waitFor(() -> Backend.lastSmsCode(phone) != null);
        type(login, R.id.login_et__ver_code, Backend.lastSmsCode(phone));
        click(login, R.id.login_tv_ver_code_login);
        waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
    }

    /** Runs the main looper until the condition holds (the background HTTP answers on it); at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests the screen sent together finish when none of them shows on the screen (0.5 s). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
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

    /** The text of the latest toast, read from its custom view when ToastUtil gave it one. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        ShadowLooper.idleMainLooper();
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

    /** The ListView inside a pull-to-refresh list. */
    protected static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Rows of the list's data, without header and footer views; -1 before an adapter is set. */
    protected static int rows(AbsListView list) {
        int extra = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - extra;
    }

    /** The data item of a row (position counted without headers). */
    protected static Object item(ListView list, int position) {
        return list.getAdapter().getItem(position + list.getHeaderViewsCount());
    }

    /** A row view as the adapter builds it, to click its buttons. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** Clicks the right (confirm) button of the CommonDialog showing last. */
    protected static void confirmDialog() {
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
