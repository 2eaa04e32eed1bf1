package com.zenronor.whale

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.zenronor.whale.base.WhaleApp
import com.zenronor.whale.plugins.OnlinePayPlugins
import com.pay.hmpaytypelibrary.OrderInfo
import com.pay.hmpaytypelibrary.PayUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * Hosts the Flutter UI, passes deep links to Dart through the shared plugin channel, and opens a
 * WeChat mini program when the cashier returns an order.
 */
class MainActivity : FlutterActivity() {
    companion object {
        private var instance: MainActivity? = null
        fun instance() = instance!!

        /**
         * Set in configureFlutterEngine; parseDeepLink dereferences it with !!, so it must be set
         * before any link is parsed.
         */
        var onlinePayPlugins: OnlinePayPlugins? = null
    }

    // 杉德支付
    fun shanPay(str: String){
        Log.d("TAG", "MainActivity shanPay >>>>>>>>>$str" )
        Log.d("TAG", "MainActivity >>>>>>>>>${getActivity()}" )

        // The cashier's outcome comes back through onActivityResult or a sandcash deep link.
        PayUtil.HmCashierPay(getActivity(),str)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // FlutterActivity calls configureFlutterEngine during super.onCreate, so the plugin is
        // already registered when the launch link is parsed below.
        instance = this
        // 接收到唤醒的时候
        data?.let { parseDeepLink(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 接收到唤醒到时候
        intent.data?.let { parseDeepLink(it) }
    }

    private fun parseDeepLink(deeplink: Uri) {
        val message = deeplink.toString()
        if (message.contains("sandcash://scpay")) {
            val paramMap = mapOf(
                "code" to "1000",
                "payCode" to deeplink.getQueryParameter("payCode")
            )
            onlinePayPlugins!!.invokeMethod("aliPayResult", paramMap)
        } else {
            val paramMap = mapOf(
                "url" to message
            )
            onlinePayPlugins!!.invokeMethod("deepLink", paramMap)
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        onlinePayPlugins = OnlinePayPlugins.registerWith(flutterEngine, getActivity())
    }

    override fun onDestroy() {
        // Clears the static reference so it does not outlive this activity.
        onlinePayPlugins?.let {
            onlinePayPlugins = null
        }
        super.onDestroy()
    }

    // 接收从支付页面返回的参数
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("TAG", "requestCode >>>>>>>>>$requestCode" )

        Log.d("TAG", "data >>>>>>>>>$data" )

        // Without result data there is no order to read, so nothing is done.
        data ?: return

        when (requestCode) {
            // 微信小程序回调
            100 -> {
                if (resultCode == RESULT_OK) {
                    // Expects a successful result to carry an OrderInfo under "orderInfo".
                    val orderInfo = data.getSerializableExtra("orderInfo") as OrderInfo
                    startWxpay(orderInfo)
                }
            }
        }
    }
    // 手动上拉微信
    private fun startWxpay(orderInfo: OrderInfo) {
        val appId = orderInfo.wxAppId
        WhaleApp.getWXAPI().registerApp(appId);
        val req = WXLaunchMiniProgram.Req();
        req.userName = orderInfo.ghOriId; // 填小程序原始id
        // The token is appended directly, so pathUrl "pages/pay?" with tokenId "abc" gives
        // "pages/pay?token_id=abc".
        req.path = orderInfo.pathUrl + "token_id=" + orderInfo.tokenId; //拉起小程序页面的路径
        val miniProgramType = orderInfo.miniProgramType
        // toInt throws NumberFormatException if the type string is not numeric.
        req.miniprogramType = miniProgramType.toInt(); //可选打开 开发版，体验版和正式版
        WhaleApp.getWXAPI().sendReq(req);
    }
}
