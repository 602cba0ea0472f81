/*
 * Shows a built-in service agreement in a WebView and keeps its own back history of the pages it
 * opens. onCreate loads the agreement HTML and stores that HTML as the first entry of urlList.
 * Each tapped link is appended by MyWebViewClient, then either opened in the WebView or handed to
 * another app. The on-screen back button and the hardware back key walk that list backwards,
 * reloading the agreement at one entry and finishing at the end. MyWebChromeClient feeds the title
 * bar and the progress bar, and both WebView clients null-check the bound views, which onDestroy
 * clears.
 */
package com.solvero.jiaxiao.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.util.JumpHelper;
import com.solvero.jiaxiao.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class UserServiceAgreementActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @Bind(R.id.wed_title)
    TextView wed_title;
    /**
     * Last navigation target, set first to the agreement HTML and then to each link passed to
     * shouldOverrideUrlLoading.
     */
    private String url;
    private String title;
    /**
     * Back stack in visit order: index 0 holds the agreement HTML itself rather than a URL, later
     * entries hold link URLs, and the contains check keeps any value from appearing twice.
     */
    private ArrayList<String> urlList = null;
    /**
     * With one entry left, it decides whether back reloads that entry or closes the screen.
     */
    private boolean is_one = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service_agreement);
        ButterKnife.bind(this);
        Util.setMiuiStatusBarDarkMode(this, true);
        // Enables swipe-back on this screen's layout, using the edge mode and scroll threshold set
        // below.
        ParallaxBackLayout mParallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mParallaxBackLayout.setEdgeMode(0);
        mParallaxBackLayout.setScrollThresHold(0.2f);
         // Must exist before the WebView client can call shouldOverrideUrlLoading, because that
         // method reads and appends to it.
         urlList = new ArrayList<>();

        // The agreement is compiled in as one HTML string, so it displays without a network
        // request and can be reloaded from urlList at any time.
        String data = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><!--声明文档兼容模式，表示使用IE浏览器的最新模式--><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><!--网页描述商家--><meta name=\"description\" content=\"招商引资\"><!--seo优化--><meta name=\"keywords\" content=\"我\"><!--设置视口的宽度(值为设备的理想宽度)，页面初始缩放值<理想宽度/可见宽度>--><!-- <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> --><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=0\"><!-- app --><meta content=\"yes\" name=\"apple-mobile-web-app-capable\"><meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\"><meta content=\"telephone=no\" name=\"format-detection\"><meta content=\"email=no\" name=\"format-detection\"><meta content=\"telphone=no\" name=\"format-detection\"><title>服务协议</title><style type=\"text/css\">#indent {text-indent:2em;}</style></head><body><h2 style='text-align: center;'>e学e驾电子支付服务在线协议</h2><p id=\"indent\">e学e驾提供的所有服务系示例网络科技集团（以下称 “本公司” ）所提供之增值服务（以下称“本服务”）。为了保障您的权益，请于注册或使用本服务前，详细阅读本“e学e驾电子支付服务在线协议”（以下称“在线协议”）所有内容。当您注册或使用本服务时，即表示您已充分阅读、理解并同意接受本在线协议之所有内容。我们保留随时修改本在线协议之权利，并随时通过e学e驾网站<a href=\"https://www.agreement-site.example\">(https://www.agreement-site.example/)</a>公布最新之变更事项，而无需另作个别通知。若您在本协议内容公告变更后继续使用本服务的，表示您已充分阅读、理解并接受修改后的协议内容，也将遵循修改后的协议内容使用本服务；若您不同意修改后的协议内容，您应停止使用本服务。</p><p id=\"indent\">鉴于：</p><p id=\"indent\">1. 您已经在e学e驾网站申请开通账户，成为e学e驾网站的个人用户。</p><p id=\"indent\">2. 双方相互有意达成合作，由本公司利用电子支付平台尽快为您提供电子支付服务中的收款服务。</p><p id=\"indent\">为此，双方经友好协商，就本公司向您提供电子支付服务达成一致协议如下：</p><p id=\"indent\">一、 服务范围</p><p id=\"indent\">1） 本公司为您开通电子支付服务，包括快钱账户支付、银行卡支付、订单查询、交易记录查询、手动提</p><p id=\"indent\"> 2）您在签订本在线协议并接入本公司系统后，可以使用本公司提供的电子支付服务进行收款。</p><p id=\"indent\">3） 您协助本公司促使您用户成为本公司用户，并促使您用户使用本公司电子支付服务来完成与您之间的交易活动。</p><p id=\"indent\">二、 您的权利与义务</p><p id=\"indent\">1) 您应当按照本公司规定的接口规范、数据格式等技术标准，完成您的信息系统与本公司信息系统的链接，并保证将其电子交易的信息准确完整地向本公司发送。</p><p id=\"indent\">2) 您可通过其各类宣传途径如实描述本公司提供的电子支付服务，包括必要的文字说明、演示文档和超链接，供其用户或合作伙伴了解和使用。</p><p id=\"indent\">3) 您应如实向本公司提供其基本个人信息，并独立承担因其提供的资料和信息不准确、不真实而引起的一切法律责任和后果，且本公司有权据此终止本协议。您提供的信息发生变更时，应当在变更后10个工作日内书面通知本公司，否则，因此产生的损失本公司不承担任何责任。</p><p id=\"indent\">4) 您不得采取任何方式截取第三方通过使用本公司电子支付服务而必须向本公司输入的任何信息（包括但不限于银行卡与企业银行账户信息等），不得代其他用户或合作伙伴提交订单或发出任何指令。否则，您应独立承担由此引起的一切法律责任和后果，本公司并有权据此终止本协议。</p><p id=\"indent\">5) 您应在本公司提供的电子支付服务上以e学e驾账户作为您的标识，并采取必要和有效的保密措施，妥善且正确地保管、使用、维护该e学e驾账户、密码。非本公司原因致使您账户密码泄漏以及因您保管、使用、维护不当造成损失的，本公司无须承担与此有关的任何责任。</p><p id=\"indent\">6) 您应及时有效地处理其用户、客户或合作伙伴的各种投诉以及由您提供的产品和服务引发的质量、价格、售后服务等纠纷。由于您原因造成其客户投诉或引起其他法律纠纷和责任的，均与本公司无关；由此造成本公司损失的，应由您承担赔偿责任。</p><p id=\"indent\">7) 您不得利用本公司电子支付服务实施违反法律、法规、规章以及其他规范性文件规定的行为。</p><p id=\"indent\">8) 您应按本公司网站上公示的收费标准向本公司支付服务费用。</p><p id=\"indent\">三、 本公司的权利与义务</p><p id=\"indent\">1) 本公司为您建立e学e驾账户，提供安全、稳定的电子支付服务。</p><p id=\"indent\">2) 本公司负责向您提供双方数据传输的接口和相关文档，协助您安装本公司所提供的电子支付服务接口以及具体服务和产品，保证本公司提供的电子支付服务的顺利运行，并向您提供必要的培训及相关资料，在出现问题时进行技术支持。</p><p id=\"indent\">3) 本公司保证您能够实时查询到其e学e驾账户12个月之内的交易信息。</p><p id=\"indent\">4) 本公司发现您涉及可疑交易、高风险交易、非法交易或交易纠纷的，有权依法向有关单位报告，并要求您及时提供所有的交易材料证明；本公司可视情况暂停部分服务。如遇有关单位的合法指示（包括查询、冻结、扣划、解冻等），本公司将依有关单位的指示行事。</p><p id=\"indent\">5) 本公司接受和处理因本公司提供的电子支付服务本身出现问题而产生的投诉和纠纷。</p><p id=\"indent\">6) 本公司有权根据系统升级、维护、检修等需要暂时中止提供电子支付服务，但本公司应在其网站上提前3天进行公示、通知您并预告恢复日期。</p><p id=\"indent\">7) 若用户不同意接受或者违反本公司的产品和服务规则及其他成为本公司注册用户或使用本公司服务和产品所必须遵守的条款，则本公司有权拒绝为该用户提供服务。由此导致您不能通过本公司电子支付服务与用户完成交易的，本公司无需向您承担任何责任。</p><p id=\"indent\">8) 所有通过和使用本公司电子支付系统进行存放、提现的资金，在任何情况下均不产生任何形式的利息。</p><p id=\"indent\">9) 双方合作期间，若因本公司自身原因造成电子支付服务发生技术性障碍，影响您使用电子支付服务并造成您直接经济损失的，本公司应承担相应责任。若因非本公司原因，包括但不限于银行、电信、电力等原因，影响您使用电子支付服务的，本公司不承担任何责任。</p><p id=\"indent\">10) 对于因不法分子盗用他人银行卡、个人银行账户或企业银行账户在您购买产品或服务，进行违法活动以及客户拒付等情况所产生的纠纷，双方应相互合作，并积极配合第三方（如银行、电信部门、公安等）查明原因以妥善解决；由此产生的损失应由实际责任方承担。并且，本公司不承担向消费者催讨欠款或者代其向您支付欠款的任何责任和义务。</p><p id=\"indent\">11) 本公司不涉及您与第三方之间的产品和服务交易纠纷，不直接受理第三方对您所提供的产品或服务的投诉。</p><p id=\"indent\">四、 违约责任</p><p id=\"indent\">1) 一方违反本协议约定的（除本协议的条款中明确规定外），另一方发现后应及时通知违约方；违约方应当在接到守约方通知后10个工作日予以改正。违约方没有按时改正，并且双方没有达成其他一致意见的，守约方有权利解除协议，并要求违约方赔偿因此造成的直接损失。</p><p id=\"indent\">3) 一方有下列行为的，另一方有权立即解除本协议，并追究违约方责任：</p><p id=\"indent\">① 参与洗钱、诈骗、恐怖融资、套现、网上赌博等违法犯罪活动；</p><p id=\"indent\">② 无理由拒绝受理用户或客户使用本公司电子支付服务系统进行交易；</p><p id=\"indent\">③ 故意诋毁或损害一方声誉。</p><p id=\"indent\">五、 保密责任</p><p id=\"indent\">1) 双方对本协议、交易信息和保密信息负有同样的保密义务。在本协议的磋商、订立过程中、本协议期内以及本协议终止后的任何和所有时间内，任何一方在事先未经对方书面同意的情况下，不得向任何第三方披露、泄漏任何对方的保密信息；否则，双方都有权利向对方请求损失赔偿，并依法追究法律责任。但是：① 纯粹因一方为履行其于本协议项下义务之目的而合理、正确、适当、且确有必要地使用或披露保密信息的则不在此限；② 应适用法律或具法律效力的指令的要求而使用或披露的亦不在此限；遇此情况，所使用或披露的范围应仅限于该适用法律或具有法律效力的指令所明确规定的内容，且使用方应在此种使用或披露之前以合理的期限提前通知对方该有关的规定，以便对方采取适当的保护性措施。</p><p id=\"indent\">2) “保密信息”指的是一方因本协议或与本协议有关的因素而接触、知悉、获取的对方及其关联企业、他们各方的客户、顾客或合作伙伴以及一方许可方的通过各种有形和无形载体体现的各类信息，包括但不限于：由一方及其关联企业、他们各方的客户、顾客、或合作伙伴以及一方的许可方直接或间接以书面、口头或零部件或设备的图纸或观测数据、或其他方式向对方披露的、或对方从该等各方直接或间接以该等方式取得的技术数据、商业秘密、研发信息、产品规划、服务、客户名单和客户（包括但不限于一方在向公司提供服务期间所联系的或逐渐熟悉的对方客户）、供应商及其名单、软件、开发、发明、程序、配方、技术、设计、图纸、工程管理、硬件配置信息、人事信息、营销、财务或其他业务信息。保密信息不包括：① 在一方传递给对方时已被公众掌握的信息或材料；② 在一方传递给对方时已被对方通过合法途径依法掌握的信息或材料，且当时对方并不负有任何保密义务；③ 一方的用户和客户自愿向对方提供的信息。</p><p id=\"indent\">3) 该保密责任不因本协议的无效、提前终止、解除或不具操作性而失效。</p><p id=\"indent\">六、 知识产权</p><p id=\"indent\">本公司所做与本协议工作范围相关的任何发明创造、设计、作品、程序、配方、数据库、开发、概念、改良或商业秘密（合称“知识产权”），不论其可否依据专利法、著作权法或其他法律在中国或世界其他任何地方申请专利或注册，本公司是该等知识产权的权利人。所有由本公司、本公司雇佣或聘请的机构或者人员所完成的智力成果，其在知识产权法或者商业秘密保护法上受到保护的全部权益，全部归属于本公司。</p><p id=\"indent\">七、 协议终止</p><p id=\"indent\">1) 除本协议中特别规定外，任何一方要求终止本协议，必须提前三十日前以书面方式通知对方。协议的终止并不影响您或本公司要求对方赔偿有关损失的权利。</p><p id=\"indent\">2) 若双方终止合作，则您应根据本公司要求在本公司规定时间内共同完成以下事项：所有在协议终止日前发生的交易仍然有效，交易有效期内双方仍然要继续履行本协议所规定的所有义务。</p><p id=\"indent\">八、 法律适用</p><p id=\"indent\">1) 本协议受中华人民共和国法律管辖，应依照中华人民共和国法律法规及规章等进行解释。</p><p id=\"indent\">2) 本协议中本公司对您客户的服务，是本公司履行对您本协议项下义务的行为，并不构成对您客户的任何承诺，您客户不因此而获得对本公司的直接请求</p><p id=\"indent\">九、 纠纷处理</p><p id=\"indent\">因本协议引起的或与本协议有关的争议，应由双方友好协商解决。协商不成的，任何一方有权将争议提交至本公司所在地有管辖权的人民法院进行诉讼。</p><p id=\"indent\">十、协议生效：</p><p id=\"indent\">本协议自您勾选确认后后生效。</p></body></html>";

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        //支持SSL，加载https 和http 混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content behaviour.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //加上自定义UA头
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " 68xc_andriod");
        // Any download link is not fetched by the WebView; its URL goes to another app through an
        // ACTION_VIEW intent.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // A null base URL means the inline page has no origin, so only absolute links in it
        // resolve.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        // Stores the HTML, not a URL, as entry 0; the back handlers rely on this and reload entry
        // 0 with loadDataWithBaseURL rather than loadUrl.
        urlList.add(data);
        url = data;
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Records the target in urlList before opening it, then returns true so the WebView does
         * not also run its own navigation. For example, tapping A and then B from the agreement
         * leaves [agreement, A, B]. Tapping A again from B leaves the list unchanged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
            url = targetUrl;
            if (!urlList.contains(url)) {
                urlList.add(url);
            }

            // Links that JumpHelper.isHttpUrl accepts stay in this WebView. Any other scheme is
            // offered to an installed app instead.
            if (JumpHelper.isHttpUrl(url)) {
                view.loadUrl(url);
            }else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the link: it stays out of the back list.
                    urlList.remove(url);
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Runs after each page loads. The null check covers callbacks that arrive after
         * ButterKnife.unbind has cleared webView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (webView != null) {
                webView.getSettings().setBlockNetworkImage(false);
                webView.requestFocus();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Only an empty title falls back to the fixed label. Any other value, including the title
         * of a linked page, replaces the header text.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            UserServiceAgreementActivity.this.title = title;
            if (UserServiceAgreementActivity.this.wed_title != null) {
                if (!"".equals(UserServiceAgreementActivity.this.title)) {
                    wed_title.setText(UserServiceAgreementActivity.this.title);
                } else {
                    wed_title.setText("服务协议");
                }
            }
        }

        /**
         * At 100 the bar is hidden. Any lower value makes it visible again if it was hidden and
         * then sets the progress, so a second page load shows the bar again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100)
            {
                if (myProgressBar != null) {
                    //加载完毕进度条消失
                    myProgressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                if (myProgressBar != null) {
                    //更新进度
                    if (ProgressBar.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
        //获取Web页中的icon
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        /**
         * The dialog cannot be cancelled, so the page always gets an answer. Passing false as the
         * third argument to invoke means the choice is not remembered and the prompt returns on
         * the next request.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(UserServiceAgreementActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.more_back, R.id.wed_close})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                // Two or more entries: the last entry (the page shown) is removed and the one before
                // is opened, the document itself, in the WebView or through an external app.
                if (urlList.size() >= 2) {
                    // Removal is by value, but since no value is stored twice this removes the
                    // last entry. Example: [agreement, A, B] becomes [agreement, A], and A is
                    // reopened. [agreement, A] becomes [agreement], and the HTML is reloaded.
                    urlList.remove(urlList.get(urlList.size() - 1));
                    if (urlList.size() == 1) {
                        webView.loadDataWithBaseURL(null, urlList.get(0), "text/html", "utf-8", null);
                    } else if (JumpHelper.isHttpUrl(urlList.get(urlList.size() - 1))) {
                        webView.loadUrl(urlList.get(urlList.size() - 1));
                    }else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(urlList.get(urlList.size() - 1));
                        intent.setData(content_url);
                        // The entry stays in urlList after being handed to the external app.
                        startActivity(intent);
                    }
                } else if (urlList.size() == 1) {
                    if (is_one) {
                        webView.loadDataWithBaseURL(null, urlList.get(urlList.size() - 1), "text/html", "utf-8", null);
                        urlList.remove(urlList.get(urlList.size() - 1));
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    }
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            // Closes at once, however many entries urlList holds.
            case R.id.wed_close:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats the more_back branch step for step, so any change to back behaviour has to be
        // made in both places.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (urlList.size() >= 2) {
                urlList.remove(urlList.get(urlList.size() - 1));
                if (urlList.size() == 1) {
                    webView.loadDataWithBaseURL(null, urlList.get(0), "text/html", "utf-8", null);
                } else if (JumpHelper.isHttpUrl(urlList.get(urlList.size() - 1))) {
                    webView.loadUrl(urlList.get(urlList.size() - 1));
                }else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(urlList.get(urlList.size() - 1));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else if (urlList.size() == 1) {
                if (is_one) {
                    webView.loadDataWithBaseURL(null, urlList.get(urlList.size() - 1), "text/html", "utf-8", null);
                    urlList.remove(urlList.get(urlList.size() - 1));
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            } else {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        }
        // The back key is always consumed, so the system never finishes the activity on its own;
        // other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields, which is why the WebView
        // callbacks check for null.
        ButterKnife.unbind(this);
    }
}
