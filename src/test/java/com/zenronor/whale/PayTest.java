/*
 * Robolectric tests that play Dart's payment, invoice and install-check calls through Start, then
 * assert on three things: intents that left the app, queries the WeChat SDK made to a registered
 * content provider, and calls sent back to Dart. installWeChat simulates an installed WeChat with
 * a package record and WeChatProvider, and answerFromWeChat delivers a response the way WeChat
 * would. The args and last helpers keep the requests and checks short.
 */
package com.zenronor.whale;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.pay.hmpaytypelibrary.OrderInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void aliPayAnswersDartWithTheResultStatus() throws Exception {
        Activity main = Start.launch(null).get();
        // delegateType 0 with a plain orderStr takes the direct payment path; the returned list
        // holds the activity that was created to handle the call.
        List<Activity> started = Start.dart(main, "aliPay", args("delegateType", 0, "orderStr", "app_id=1"));

        // PayTask.payV2 answers resultStatus 6001 here, and that value reaches Dart unchanged as
        // code.
        assertEquals(Map.of("code", "6001"), last(main, "aliPayResult").arguments);
        assertTrue(started.get(0).isFinishing());
    }

    @Test
    public void sandPayThroughAliPayOpensTheCashier() throws Exception {
        Activity main = Start.launch(null).get();
        // With delegateType 1, orderStr must be a map, and its fullParams text is what the cashier
        // receives.
        List<Activity> started = Start.dart(main, "aliPay",
                args("delegateType", 1, "orderStr", args("fullParams", "{\"order\":\"A1\"}")));

        // The cashier intent names no component, so runStarted keeps it in outside instead of
        // creating it.
        assertEquals("{\"order\":\"A1\"}", Start.outside.get(0).getStringExtra("params"));
        // Request code 100 is the one HmCashierPay uses, and the cashier is started for result
        // from main, not from the activity that handled the call.
        assertEquals(100, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertTrue(started.get(0).isFinishing());
    }

    @Test
    public void weChatPaySendsThePayRequestOnlyWithWeChatInstalled() throws Exception {
        Activity main = Start.launch(null).get();
        // delegateType 0 carries the fields of a WeChat pay request; prepayId and sign are looked
        // for later in the intent's extras.
        HashMap<String, Object> pay = args("delegateType", 0, "partnerId", "PA", "prepayId", "PR1",
                "package", "Sign=WXPay", "nonceStr", "N", "timeStamp", "1700000000", "sign", "S1");
        // With WeChat not installed the request is dropped: the handling activity still finishes,
        // but nothing leaves the app.
        List<Activity> started = Start.dart(main, "wechatPay", pay);
        assertTrue(started.get(0).isFinishing());
        assertTrue(Start.outside.isEmpty());

        installWeChat();
        Start.dart(main, "wechatPay", pay);
        // Once WeChat is installed, the SDK's intent targets WeChat's package and carries the
        // request fields as _wxapi_payreq_ extras.
        Intent toWeChat = Start.outside.get(0);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("PR1", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("S1", toWeChat.getStringExtra("_wxapi_payreq_sign"));
    }

    @Test
    public void sandPayThroughAWeChatMiniProgram() throws Exception {
        // installWeChat clears WeChatProvider.queries, so the list holds only this test's queries.
        installWeChat();
        Activity main = Start.launch(null).get();
        Start.dart(main, "wechatPay", args("delegateType", 1, "fullParams", "{\"order\":\"W1\"}"));
        // remove(0) takes the cashier intent out of outside, so it can be answered as the request
        // of the result below.
        Intent cashier = Start.outside.remove(0);
        assertEquals("{\"order\":\"W1\"}", cashier.getStringExtra("params"));

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.wxAppId = "wx1";
        orderInfo.ghOriId = "gh_1";
        orderInfo.pathUrl = "pages/pay?";
        orderInfo.tokenId = "T1";
        orderInfo.miniProgramType = "0";
        // The cashier answers main with RESULT_OK and an OrderInfo, and the app then asks WeChat
        // to open a mini program, which the SDK sends as a provider query.
        shadowOf(main).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("orderInfo", orderInfo));
        // The token is appended to the path: pathUrl pages/pay? plus tokenId T1 gives
        // pages/pay?token_id=T1, followed by miniProgramType 0.
        assertEquals(List.of("launchWXMiniprogram [wx1, gh_1, pages/pay?token_id=T1, 0, ]"), WeChatProvider.queries);

        WXLaunchMiniProgram.Resp paid = new WXLaunchMiniProgram.Resp();
        // The mini program's reply arrives in extMsg: 0000 reaches Dart as code 0 and 0001 as code
        // 1, and extMsg is echoed as data in both cases.
        paid.extMsg = "0000";
        answerFromWeChat(paid);
        assertEquals(Map.of("code", 0, "data", "0000"), last(main, "wechatPayResult").arguments);
        WXLaunchMiniProgram.Resp failed = new WXLaunchMiniProgram.Resp();
        failed.extMsg = "0001";
        answerFromWeChat(failed);
        assertEquals(Map.of("code", 1, "data", "0001"), last(main, "wechatPayResult").arguments);
    }

    @Test
    public void weChatInvoicesReachDart() throws Exception {
        installWeChat();
        Activity main = Start.launch(null).get();
        // The signature fields become a card-choice request, which the SDK sends as a
        // chooseCardFromWX query with SHA1 and card type INVOICE.
        Start.dart(main, "importInvoiceFromWechat",
                args("appId", "wx1", "signature", "SG", "timestamp", "1700000000", "nonceStr", "N"));
        assertEquals(List.of("chooseCardFromWX [wx1, null, SHA1, SG, 1700000000, N, null, INVOICE, 1, null]"),
                WeChatProvider.queries);

        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        resp.errCode = 0;
        // cardItemList is JSON text; each entry's card_id and encrypt_code become cardId and
        // encryptCode, and other keys such as app_id are left out.
        resp.cardItemList = "[{\"card_id\":\"C1\",\"encrypt_code\":\"E1\",\"app_id\":\"wx1\"},"
                + "{\"card_id\":\"C2\",\"encrypt_code\":\"E2\"}]";
        answerFromWeChat(resp);
        assertEquals(Map.of("code", 0, "data", List.of(Map.of("cardId", "C1", "encryptCode", "E1"),
                Map.of("cardId", "C2", "encryptCode", "E2"))), last(main, "invoiceFromWechatResult").arguments);
    }

    @Test
    public void tellsDartWhetherWeChatIsInstalled() throws Exception {
        Activity main = Start.launch(null).get();
        Start.dart(main, "andriodAppStoreName", null);
        // The reply reports whether WeChat is installed, as code 0 with a boolean data.
        assertEquals(Map.of("code", 0, "data", false), last(main, "andriodAppStoreNameResult").arguments);
        installWeChat();
        Start.dart(main, "andriodAppStoreName", null);
        assertEquals(Map.of("code", 0, "data", true), last(main, "andriodAppStoreNameResult").arguments);
    }

    /** WeChat's side of the requests that the WeChat SDK sends through WeChat's content provider. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Each query is recorded as the URI's last path segment followed by its selection args.
         * The list is static, so it outlives provider instances and installWeChat must clear it.
         */
        static final List<String> queries = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries.add(uri.getLastPathSegment() + " " + Arrays.toString(selectionArgs));
            // No cursor is returned; for the tests only the recorded query matters.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // SandPay's orderStr must be a map; WeChat's answer without cards only finishes.
    @Test
    public void malformedRequestsAndAnswersReachNoOne() throws Exception {
        Activity main = Start.launch(null).get();
        // A string orderStr with delegateType 1 is not a map, so no cashier is opened and outside
        // stays empty.
        Start.dart(main, "aliPay", args("delegateType", 1, "orderStr", "fullParams=x"));
        assertTrue(Start.outside.isEmpty());

        // An empty card response has no cardItemList. The entry activity still finishes, which
        // answerFromWeChat checks, but nothing is sent to Dart.
        answerFromWeChat(new ChooseCardFromWXCardPackage.Resp());
        assertTrue(Start.callsToDart(main).isEmpty());
    }

    /**
     * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException. A HashMap is used because Dart's codec hands maps
     * over as HashMap.
     */
    private static HashMap<String, Object> args(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Returns the newest call toward Dart and fails unless its method matches; with no calls,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static MethodCall last(Activity main, String method) {
        List<MethodCall> calls = Start.callsToDart(main);
        MethodCall call = calls.get(calls.size() - 1);
        assertEquals(method, call.method);
        return call;
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // The version is the linked SDK's own Build.SDK_INT, so the installed WeChat reports the
        // level the app is built against.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WeChatProvider.queries.clear();
        // The provider is registered under the authority the SDK queries, and it starts each
        // install with an empty record.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** WeChat answers the app, as the WeChat app sends it, and the app handles the answer. */
    private static void answerFromWeChat(BaseResp resp) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        // The answer is addressed to the app's WXEntryActivity; the bundle holds the response plus
        // a token key.
        answer.targetClassName = "com.zenronor.whale.wxapi.WXEntryActivity";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
        // send starts WXEntryActivity, and runStarted creates it and waits for its threads; it
        // must finish after handling any answer, even one with no cards.
        assertTrue(Start.runStarted().get(0).isFinishing());
    }
}
