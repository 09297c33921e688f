/*
 * Checks three service entry points. The private tutoring tab's consult button opens the
 * customer-service chat page. CallSerVice's phone dialog hands the number to the dialer. The
 * purchase agreement screen renders HTML passed in its intent.
 */
package com.valrelia.tv.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.moudule.privateeducation.PrivateEducationFragment;
import com.valrelia.tv.moudule.problem.KFActivity;
import com.valrelia.tv.moudule.store.activity.PurchaseAgreementActivity;
import com.valrelia.tv.utlis.CallSerVice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ServiceTest extends AppTestBase {

    @Test
    public void privateTutoringOpensTheServiceChat() {
        Host host = Host.with(new PrivateEducationFragment(), new Intent());
        host.findViewById(R.id.ljzx).performClick();
        // The chat screen's start is recorded on the application's shadow, so the intent is read
        // from there.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KFActivity.class.getName(), chat.getComponent().getClassName());
        KFActivity kf = Robolectric.buildActivity(KFActivity.class, chat).setup().get();
        // The chat page uses the Tencent X5 WebView from com.tencent.smtt.sdk, not the platform
        // one, so its URL is read through that class.
        assertEquals("https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1", ((WebView) kf.findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void servicePhoneDialogDialsTheNumber() {
        Host host = Host.with(new PrivateEducationFragment(), new Intent());
        CallSerVice.callSerVicePhone("4000000000", host);
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone);
        assertEquals("4000000000", phone.getText().toString());
        // Tapping call starts ACTION_DIAL with a tel: URI, which opens the dialer without placing
        // the call. Robolectric records the intent instead of launching it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void purchaseAgreementShowsItsHtml() {
        Intent intent = new Intent().putExtra("PurchaseAgreement", "<p>购买协议正文</p>");
        PurchaseAgreementActivity screen = Robolectric.buildActivity(PurchaseAgreementActivity.class, intent).setup().get();
        // The agreement screen adds its WebView as the first child of XieYi_fl, and the data
        // passed to loadDataWithBaseURL must equal the extra exactly.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) screen.findViewById(R.id.XieYi_fl)).getChildAt(0);
        assertEquals("<p>购买协议正文</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
