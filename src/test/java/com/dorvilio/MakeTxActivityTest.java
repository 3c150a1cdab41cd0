/*
 * Tests the payment form. send() opens it as alice, picks the currency in the spinner, taps okay
 * and waits for the list of payment paths. Clicking a path submits the payment, whose confirmation
 * comes over a websocket stream at APP.streamUrl. The tests cover a confirmed payment that clears
 * the form and moves balances, the hint for an unvalidated account, refusals on the screen and
 * from the server, a stream that stays silent or closes, and currency loading offline and with a
 * requested currency.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MakeTxActivityTest extends WalletTestBase {
    /**
     * The activity most recently built by open() or by a test; tap and text always act on it.
     */
    private MakeTxActivity screen;

    @Test
    public void sendsThroughTheFirstPathAndClearsTheFormOnConfirmation() {
        ListView paths = send("bobphone", "10", "USD");
        assertEquals(3, paths.getCount());
        // row reads each path's amount, here 72.000000 for the first and 144.000000 for the third.
        assertEquals("72.000000", row(paths, 0));
        assertEquals("144.000000", row(paths, 2));
        paths.getAdapter().getView(0, null, paths).performClick();

        // Confirmation clears the address and amount. Bob's USD balance becomes 10 and alice's CNY
        // 928, so the payment reached the server.
        await(() -> app.getString(R.string.zzcg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.address));
        assertEquals("", text(R.id.ed_currency));
        assertEquals("10", server.balance("bobphone", "USD"));
        assertEquals("928", server.balance(ALICE, "CNY"));
    }

    @Test
    public void offersAnUnvalidatedAccountTheVrpHint() {
        // For this address the form switches to 0.01 VRP, shows the R.string.jszwjh error and
        // offers a single path.
        ListView paths = send("r" + "abcdefghijkmnopqrstuvwxyz12345", "10", "CNY");

        assertEquals("0.01", text(R.id.ed_currency));
        assertEquals("VRP", ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(app.getString(R.string.jszwjh), text(R.id.tv_errorinfo));
        assertEquals(1, paths.getCount());

        // The spinner reports the selection the form set only at its next layout pass.
        frame();
        assertTrue(screen.findViewById(R.id.tv_errorinfo).isShown());
        assertTrue(paths.isShown());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(APP.currencyList.indexOf("CNY"));
        frame();
        assertFalse(paths.isShown());
    }

    @Test
    public void refusesAnEmptyAddressOrAmount() {
        open();
        // Each empty field has its own toast: R.string.qsrzzyhmhdz for the address and
        // R.string.qsrzzje for the amount.
        tap("", "10", R.string.qsrzzyhmhdz);
        tap("bobphone", "", R.string.qsrzzje);
    }

    @Test
    public void showsTheServersErrorsAsMessages() {
        open();
        // An unknown user, a malformed address and a zero amount each come back as the server's
        // message.
        tap("nobody", "10", R.string.yhbcz);
        tap("r0000000000000000000000000", "10", R.string.lddzgscw);
        tap("bobphone", "0", R.string.wzcw);
    }

    @Test
    public void failsWhenTheStreamNeverConfirms() throws Exception {
        WebSocketServer quiet = sendThroughStream(false);
        // Advancing the main looper clock by 31 seconds fires anything posted on it for up to that
        // delay, and the silent stream must then end in the R.string.zzsb toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(app.getString(R.string.zzsb), ShadowToast.getTextOfLatestToast());
        quiet.stop();
    }

    @Test
    public void failsAtOnceWhenTheStreamClosesBeforeConfirming() throws Exception {
        WebSocketServer closing = sendThroughStream(true);
        await(() -> app.getString(R.string.zzsb).equals(ShadowToast.getTextOfLatestToast()));
        closing.stop();
    }

    @Test
    public void takesTheAskedCurrencyOnceFetchedAndAsksForOneWhileThereIsNone() {
        login(ALICE, ALICE_PASSWORD);
        // An empty currency list with no active network makes the fetch fail with
        // R.string.hqhblbsb. With no currency to choose, the tap is refused with R.string.qxzhblx.
        APP.currencyList.clear();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(MakeTxActivity.class).setup().get();
        await(() -> app.getString(R.string.hqhblbsb).equals(ShadowToast.getTextOfLatestToast()));
        tap("bobphone", "10", R.string.qxzhblx);

        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back, the unit, value and address extras preset the form once the
        // currency list has arrived.
        Intent asked = new Intent().putExtra("unit", "USD").putExtra("value", "5").putExtra("address", "bobphone");
        screen = Robolectric.buildActivity(MakeTxActivity.class, asked).setup().get();
        Spinner spinner = screen.findViewById(R.id.spinner);
        // The selection is read only after the adapter exists, because the spinner is filled
        // asynchronously.
        await(() -> spinner.getAdapter() != null);
        assertEquals("USD", spinner.getSelectedItem());
        assertEquals("5", text(R.id.ed_currency));
    }

    /** Sends 10 CNY to bob with a stream that never confirms; a closing one hangs up on the subscription. */
    private WebSocketServer sendThroughStream(boolean closing) throws Exception {
        // A one-element array lets the anonymous server record the subscription message it
        // receives.
        String[] subscription = {null};
        // Port 0 binds any free port; getPort reports the bound one only after start, hence the
        // wait for a positive port.
        WebSocketServer stream = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(WebSocket c, ClientHandshake h) {}
            public void onClose(WebSocket c, int code, String reason, boolean remote) {}
            public void onMessage(WebSocket c, String message) {
                subscription[0] = message;
                if (closing) {
                    c.close();
                }
            }
            public void onError(WebSocket c, Exception e) {}
            public void onStart() {}
        };
        stream.start();
        await(() -> stream.getPort() > 0);
        ListView paths = send("bobphone", "10", "CNY");
        // The stream URL points at this server before the path click, so the payment subscribes
        // here.
        APP.streamUrl = "ws://127.0.0.1:" + stream.getPort();
        paths.getAdapter().getView(0, null, paths).performClick();
        // Waiting for both the subscription and bob's CNY balance of 60 means the payment went
        // through and only the confirmation is outstanding when the test takes over.
        await(() -> subscription[0] != null && "60".equals(server.balance("bobphone", "CNY")));
        return stream;
    }

    private void open() {
        login(ALICE, ALICE_PASSWORD);
        screen = Robolectric.buildActivity(MakeTxActivity.class).setup().get();
    }

    private ListView send(String address, String amount, String currency) {
        open();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(APP.currencyList.indexOf(currency));
        // A refusal of 0 expects no toast; send waits for the path list instead.
        tap(address, amount, 0);
        ListView paths = screen.findViewById(R.id.list);
        await(() -> paths.getAdapter() != null);
        return paths;
    }

    private void tap(String address, String amount, int refusal) {
        ((TextView) screen.findViewById(R.id.address)).setText(address);
        ((TextView) screen.findViewById(R.id.ed_currency)).setText(amount);
        screen.findViewById(R.id.okay).performClick();
        // A non-zero refusal is a string resource whose toast is awaited, since server refusals
        // arrive asynchronously.
        if (refusal != 0) {
            await(() -> app.getString(refusal).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static void frame() {
        // 100 ms of main-looper time lets the pending layout pass run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String row(ListView paths, int index) {
        // Builds a fresh row from the adapter, so it does not depend on which rows the list has
        // laid out.
        return ((TextView) paths.getAdapter().getView(index, null, paths).findViewById(R.id.tv_path_amount)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
