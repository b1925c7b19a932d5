/*
 * Shows a full-screen, dimmed, translucent dialog that loads a server event page for one popup
 * item into a WebView. The constructor wires everything in a fixed order: it sets the layout,
 * finds the views, pads them for the system bars, attaches the click handlers, then starts the
 * page load. A toggled image records a "hide" choice. When the dialog closes with that choice on,
 * a date seven days ahead is stored as a yyyy-MM-dd string under "popupSevenDay" in the default
 * shared preferences. Main-frame load failures close the dialog automatically.
 */
package mars.nomad.com.blinddate2018.activity.extra;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mars.nomad.com.blinddate2018.R;
import mars.nomad.com.blinddate2018.api.CommonConstant;
import mars.nomad.com.blinddate2018.api.model.user.PopupDataModel;

public class DialogPopupWebView extends Dialog implements DialogInterface.OnDismissListener {

    private PopupDataModel mItem;

    private LinearLayout linearLayoutRoot;
    private LinearLayout linearLayoutClose;
    private LinearLayout linearLayoutNoShow;
    private ImageView imageViewPopup;
    private ImageView imageViewNoShow;
    private WebView webView;

    public DialogPopupWebView(Context context, PopupDataModel item) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.dialog_popup_webview);

        // A dim amount of 0.9 nearly blacks out whatever lies behind the translucent window.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.9f);

        // Both branches let the content draw under the status and navigation bars, which is why
        // applyWindowInsets must pad the root afterwards.
        if (Build.VERSION.SDK_INT >= 30) {
            this.getWindow().setDecorFitsSystemWindows(false);
        }else{
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        mItem = item;

        // The order matters: the views must be found before the insets and listeners are attached.
        // mItem must be set before loadWebView builds the URL from it.
        initView();
        applyWindowInsets();
        setEvent();
        initUrl();
        loadWebView();
    }

    private void initView() {
        linearLayoutRoot = (LinearLayout) findViewById(R.id.linearLayoutRoot);
        linearLayoutClose = (LinearLayout) findViewById(R.id.linearLayoutClose);
        linearLayoutNoShow = (LinearLayout) findViewById(R.id.linearLayoutNoShow);
        imageViewNoShow = (ImageView) findViewById(R.id.imageViewNoShow);

        webView = (WebView) findViewById(R.id.webView);
    }

    private void initUrl() {

    }

    private void applyWindowInsets() {
        // The root is padded by the status bar height at the top and by the navigation bar at the
        // left, right and bottom, so the controls stay clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayoutRoot, (v, insets) -> {
            int insetsHeightStatus = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            int insetsHeightBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            int insetsWidthLeft = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).left;
            int insetsWidthRight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).right;

            linearLayoutRoot.setPadding(insetsWidthLeft, insetsHeightStatus, insetsWidthRight, insetsHeightBottom);

            // Consuming the insets stops child views from applying the same padding a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void setEvent() {
        try {
            this.setOnDismissListener(this);

            linearLayoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Adding 7 to DAY_OF_MONTH rolls over months and years. For example, day
                        // 28 of a 30-day month becomes day 5 of the next month.
                        if (imageViewNoShow.isSelected()) {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            final Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_MONTH, 7);
                            final String sevenDay = sdf.format(c.getTime());

                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("popupSevenDay", sevenDay);
                            editor.apply();
                        }
                    }catch (Exception e){}

                    // The dismiss call sits outside the try, so the dialog still closes even if
                    // saving the preference throws.
                    DialogPopupWebView.this.dismiss();
                }
            });

            linearLayoutNoShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected state of imageViewNoShow is the only record of the hide choice.
                    // Both the close handler and onDismiss read it.
                    imageViewNoShow.setSelected(!imageViewNoShow.isSelected());
                }
            });
        }catch (Exception e) {}
    }

    private void loadWebView(){
        try {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            // A colour of 0 is fully transparent, so the dim layer shows through wherever the page
            // has no background.
            webView.setBackgroundColor(0);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);

                    // Only a failure of the page itself closes the dialog. A failed image or
                    // script inside the page is ignored. The isShowing check skips the call once
                    // the dialog is already gone.
                    if(request.isForMainFrame() && isShowing()) {
                        DialogPopupWebView.this.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    if(request.isForMainFrame() && isShowing()) {
                        DialogPopupWebView.this.dismiss();
                    }
                }
            });

            // The popup is identified to the server by the item's pn_seq, passed as the pnSeq
            // query parameter.
            String url = CommonConstant.SERVER_URL + "/m/event_notice?pnSeq="+mItem.getPn_seq();

            webView.loadUrl(url);
        }catch (Exception e){}
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            if (imageViewNoShow.isSelected()) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 7);
                final String sevenDay = sdf.format(c.getTime());

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("popupSevenDay", sevenDay);
                editor.apply();
            }
        } catch (Exception e) {}
    }
}
