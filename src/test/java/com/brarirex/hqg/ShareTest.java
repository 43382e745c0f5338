/*
 * Tests the social screen that the script opens with showFacebookSocialDialog: its tabs for liking
 * the page, sharing an image and inviting friends, plus customer service. openShare logs in and
 * opens the screen. Social results come back as "result 7002 ..." for shares and "result 7003 ..."
 * for game requests, and each claim shows up as a hit on the gift/positive endpoint. The helpers
 * read a view's visibility and the resource a status icon came from, which tells reached packages
 * from unreached ones.
 */
package com.brarirex.hqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends AppTest {
    private String openShare() throws Exception {
        loginByScript();
        return run("sdk showFacebookSocialDialog {}");
    }

    private boolean shown(int id) {
        // Looks the id up in the current top activity; a missing id makes findViewById return null
        // and this throw NullPointerException.
        return top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int statusIcon(int row) {
        // host.find picks the status icon in the given list row.
        ImageView status = (ImageView) host.find("shunbdy_sdk_share_giftpackage_1_item_iview_status", row);
        // Robolectric records the drawable resource a drawable was created from, which tells the
        // reached icon from the unreached one.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theShareScreenLoadsThePackagesAndSwitchesTabs() throws Exception {
        openShare();
        assertTrue(top() instanceof ShareActivity);
        // Opening the screen loads the gift packages once and starts on the first tab.
        assertEquals(1, host.server.hits("gift"));
        assertTrue(shown(R.id.shunbdy_sdk_share_layout_giftpackage_1));
        assertTrue(view("shunbdy_sdk_share_tview_tab1").isSelected());
        run("click shunbdy_sdk_share_tview_tab2");
        assertTrue(shown(R.id.shunbdy_sdk_share_layout_giftpackage_2));
        assertFalse(shown(R.id.shunbdy_sdk_share_layout_giftpackage_1));
        run("click shunbdy_sdk_share_tview_tab3");
        assertTrue(shown(R.id.shunbdy_sdk_share_layout_giftpackage_3));
        assertFalse(shown(R.id.shunbdy_sdk_share_layout_giftpackage_2));
        run("click shunbdy_sdk_share_btn_close");
        assertFalse(top() instanceof ShareActivity);
    }

    @Test
    public void theLikePanelShowsTheRemarkTargetsThePageAndShowsTheGifts() throws Exception {
        // The like view is aimed at the page target as the screen opens.
        assertContains(openShare(), "facebook: like view targets PAGE hqg.fanpage");
        run("click shunbdy_sdk_share_1_tview_remark");
        assertEquals("为我们的主页点赞，即可领取礼包",
                text(shownDialog(ShareTipsDialog.class).findViewById(R.id.shunbdy_sdk_sharetips_tview_content)));
        assertEquals(2, ((ListView) view("shunbdy_sdk_share_1_listview")).getCount());
        // Before any like, row 0 shows the unreached icon.
        assertEquals(R.drawable.shunbdy_sdk_icon_reach_no, statusIcon(0));

        run("click shunbdy_sdk_sharetips_iview_close", "click shunbdy_sdk_share_btn_close");
        // After the server records a like, reopening the screen loads the list again, so gift/list
        // has two hits and row 1 shows the reached icon.
        host.server.likePage("player1");
        run("sdk showFacebookSocialDialog {}");
        assertEquals(R.drawable.shunbdy_sdk_icon_reach, statusIcon(1));
        assertEquals(2, host.server.hits("gift/list"));
    }

    @Test
    public void theSharePanelSharesTheImageAndClaimsTheGift() throws Exception {
        openShare();
        view("shunbdy_sdk_share_tview_tab2").performClick();
        // Memory reclaimed while the gift image loads.
        System.gc();
        host.settle();
        // After settling, the gift image has loaded as a bitmap, which sharing needs.
        assertTrue(((ImageView) view("shunbdy_sdk_share_2_iview")).getDrawable() instanceof BitmapDrawable);
        // The share uses the gift image URL both as the link and as the image.
        assertContains(run("click shunbdy_sdk_share_2_btn_share"),
                "facebook: share " + host.server.url() + "images/gift.png image " + host.server.url() + "images/gift.png");
        // A successful share with a post id claims the gift once, shows a success toast and
        // changes the button text.
        run("result 7002 ok post_id=post-1");
        assertEquals(1, host.server.hits("gift/positive"));
        assertEquals(string("shunbdy_sdk_msg_succ_share"), toast());
        assertEquals(string("shunbdy_sdk_share_giftpackage_2_share_txt_2"), text(view("shunbdy_sdk_share_2_btn_share")));
    }

    @Test
    public void sharingToastsCancelErrorAndAnImageNotLoadedYet() throws Exception {
        openShare();
        view("shunbdy_sdk_share_tview_tab2").performClick();
        // Clicked without settling, so the image has not loaded and sharing stops with a toast.
        view("shunbdy_sdk_share_2_btn_share").performClick();
        assertEquals(string("shunbdy_sdk_msg_fail_load_image"), toast());

        run("click shunbdy_sdk_share_2_btn_share", "result 7002 cancel");
        assertEquals(string("shunbdy_sdk_msg_fail_share_cancel"), toast());
        run("click shunbdy_sdk_share_2_btn_share", "result 7002 ok error=offline");
        // An error shows the generic message, a space and the error text; neither cancels nor
        // errors claim anything.
        assertEquals(string("shunbdy_sdk_msg_fail_share_exception") + " offline", toast());
        assertEquals(0, host.server.hits("gift/positive"));
    }

    @Test
    public void theInvitePanelSendsGameRequestsAndShowsTheProgress() throws Exception {
        openShare();
        run("click shunbdy_sdk_share_tview_tab3");
        String progress = string("shunbdy_sdk_msg_invite_friend_num");
        // Progress reads (invited/target) and starts at (0/1).
        assertEquals(progress + " (0/1)", text(view("shunbdy_sdk_share_3_tview_invite_progress")));
        assertEquals("邀请1位好友", text(view("shunbdy_sdk_share_giftpackage_3_item_tview_title")));
        assertEquals(3, ((ListView) view("shunbdy_sdk_share_3_listview")).getCount());
        ImageView icon = (ImageView) view("shunbdy_sdk_share_giftpackage_3_item_iview_icon");
        // The icon is decoded at 200 pixels wide.
        assertEquals(200, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        assertContains(run("click shunbdy_sdk_share_giftpackage_3_item_btn_invite"), "facebook: game request 一起来玩吧！");
        // Inviting a and b claims once, progress becomes (2/3), and the list drops to two rows,
        // the second titled b.
        run("result 7003 ok request=r1 to=a,b");
        assertEquals(1, host.server.hits("gift/positive"));
        assertEquals(progress + " (2/3)", text(view("shunbdy_sdk_share_3_tview_invite_progress")));
        assertEquals(2, ((ListView) view("shunbdy_sdk_share_3_listview")).getCount());
        assertEquals("b", text(host.find("shunbdy_sdk_share_giftpackage_3_item_tview_title", 1)));
    }

    @Test
    public void customerServiceOpensTheFaqAfterLogin() throws Exception {
        run("sdk showIM");
        // Customer service shows a toast before login and opens the FAQ for the logged-in user
        // after it.
        assertEquals("未登录", toast());
        loginByScript();
        assertContains(run("sdk showIM"), "support: FAQ player1");
        assertEquals("FAQ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
