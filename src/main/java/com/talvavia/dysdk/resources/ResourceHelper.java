/*
 * Resolves this SDK's UI resources by name at run time, through the Context's Resources, instead
 * of through generated R fields. The nested classes hold the resource names as String constants,
 * grouped by Android resource type. The static resourceTypes map, filled once when the class
 * loads, records which type each name belongs to. getResourceId looks up a name's type in that map
 * and passes name, type and the context's package name to Resources.getIdentifier, and getString
 * builds on it to return text only for names the map marks as "string". An instance needs a
 * non-null Context, and the static map is the only state all instances share.
 */
package com.talvavia.dysdk.resources;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** 资源辅助器。 */
public final class ResourceHelper {
	/** style相关资源名称常量定义。 */
	public static final class StyleRes {
		/**
		 * Resolves with type "style" because the map entry for this exact value says so, so
		 * getResourceId(StyleRes.activityLogin) calls getIdentifier("shunbdy_sdk_activity_login",
		 * "style", package). If this value is changed without changing the matching map key,
		 * getResourceType returns null and the lookup yields 0.
		 */
		public static final String activityLogin = "shunbdy_sdk_activity_login";
		/**
		 * Although its value contains "anim", the map types this name as "style", not "anim", so
		 * it is looked up among style resources. It is a different name from every AnimRes value,
		 * which all continue with enter or out after "anim_activity_".
		 */
		public static final String animActivityLogin = "shunbdy_sdk_anim_activity_login";
		/**
		 * Typed "style" in the map, like the two constants above. A style id resolved here is only
		 * a number, and nothing in this class applies it to a window or dialog.
		 */
		public static final String dialogCommon = "shunbdy_sdk_dialog_common";
	}

	/** layout相关资源名称常量定义。 */
	public static final class LayoutRes {
		/**
		 * Each name in this class is typed "layout" in resourceTypes. For example,
		 * getResourceId(LayoutRes.dialogShareTips) calls
		 * getIdentifier("shunbdy_sdk_dialog_share_tips", "layout", package) and returns the layout
		 * id, or 0 if the package has no such layout.
		 */
		public static final String dialogShareTips = "shunbdy_sdk_dialog_share_tips";
		/**
		 * Resolved as a layout, not as a view id. Names in IdRes and LayoutRes live in separate
		 * type spaces, so the same text could exist in both without clashing at getIdentifier.
		 */
		public static final String itemPayway = "shunbdy_sdk_item_payway";
		/**
		 * The trailing digit is part of the resource name. Lookups compare the whole string, so
		 * the names ending in 1 and in 3 resolve to two different layouts.
		 */
		public static final String itemShareGiftpackage1 = "shunbdy_sdk_item_share_giftpackage1";
		public static final String itemShareGiftpackage3 = "shunbdy_sdk_item_share_giftpackage3";
		/**
		 * The spelling "giftpackge" here differs from "giftpackage" in the item layouts above, and
		 * the map key uses this same spelling. Lookups match characters exactly, so a renamed Java
		 * field must keep this value unchanged.
		 */
		public static final String layoutShareGiftpackge1 = "shunbdy_sdk_layout_share_giftpackge1";
		/**
		 * Same spelling rule as the line above. The map has a key with this exact text typed
		 * "layout", which is what lets getResourceId find it.
		 */
		public static final String layoutShareGiftpackge2 = "shunbdy_sdk_layout_share_giftpackge2";
		public static final String layoutShareGiftpackge3 = "shunbdy_sdk_layout_share_giftpackge3";
		/**
		 * This and the following layout names start with "shunbdysdk_", with no underscore inside
		 * the prefix, unlike the names above. The map keys use the same prefix, so the two
		 * prefixes are not interchangeable when matching.
		 */
		public static final String activityPay = "shunbdysdk_activity_pay";
		public static final String activityPayway = "shunbdysdk_activity_payway";
		public static final String activityShare = "shunbdysdk_activity_share";
		public static final String activityUserLogin = "shunbdysdk_activity_user_login";
		/**
		 * Resolved as a layout like its neighbours. The "onereg" part is lower case here, while
		 * the view id for the related button in IdRes spells it "oneReg". The two are separate
		 * names and never match each other.
		 */
		public static final String dialogOneregScreenshot = "shunbdysdk_dialog_onereg_screenshot";
		/**
		 * Part of the "shunbdysdk_" group. The map types it "layout", so it resolves among
		 * layouts, not among the dialog styles in StyleRes.
		 */
		public static final String dialogPprocess = "shunbdysdk_dialog_pprocess";
		public static final String dialogRegEmail = "shunbdysdk_dialog_reg_email";
		public static final String dialogTips = "shunbdysdk_dialog_tips";
		public static final String layoutExit = "shunbdysdk_layout_exit";
		/**
		 * The map key for this value is typed "layout". The similar-looking IdRes name for the
		 * switch-account root uses the other prefix and is typed "id", so each returns its own
		 * kind of id.
		 */
		public static final String layoutSwitchAccount = "shunbdysdk_layout_switch_account";
		public static final String layoutUserGetbackPsw = "shunbdysdk_layout_user_getback_psw";
		public static final String layoutUserLogin = "shunbdysdk_layout_user_login";
		public static final String layoutUserReg = "shunbdysdk_layout_user_reg";
		/**
		 * Last layout name. Adding a layout here is not enough for getResourceId; a matching
		 * resourceTypes.put with type "layout" is also needed, or the type lookup returns null.
		 */
		public static final String listItemLoginAccount = "shunbdysdk_list_item_login_account";
	}

	/** anim相关资源名称常量定义。 */
	public static final class AnimRes {
		/**
		 * Each name in this class is typed "anim" in the map. Names with a trailing 0 are separate
		 * resources from those without it, so, for example, activityEnterLeft and
		 * activityEnterLeft0 resolve to two different ids.
		 */
		public static final String activityEnterLeft = "shunbdy_sdk_anim_activity_enter_left";
		/**
		 * The 0 suffix is part of the name text. It is matched exactly, with no numeric meaning
		 * inside this class.
		 */
		public static final String activityEnterLeft0 = "shunbdy_sdk_anim_activity_enter_left0";
		public static final String activityEnterRight = "shunbdy_sdk_anim_activity_enter_right";
		public static final String activityEnterRight0 = "shunbdy_sdk_anim_activity_enter_right0";
		/**
		 * The "out" names pair with the "enter" names above only by naming. This class resolves
		 * each one on its own and does not link any two of them.
		 */
		public static final String activityOutLeft = "shunbdy_sdk_anim_activity_out_left";
		public static final String activityOutLeft0 = "shunbdy_sdk_anim_activity_out_left0";
		public static final String activityOutRight = "shunbdy_sdk_anim_activity_out_right";
		/**
		 * Last anim name. Its map entry is the final put in the static block, and its type there
		 * is "anim".
		 */
		public static final String activityOutRight0 = "shunbdy_sdk_anim_activity_out_right0";
	}

	/** id相关资源名称常量定义。 */
	public static final class IdRes {
		/**
		 * Each name in this class is typed "id" in the map, so lookups return view ids. The order
		 * of constants here differs from the order of the puts, which does not matter because
		 * HashMap lookups do not depend on order.
		 */
		public static final String share2BtnShare = "shunbdy_sdk_share_2_btn_share";
		/**
		 * Resolved with type "id". getResourceId returns 0 if the package holds no id of this
		 * exact name, so a 0 result is the only sign that a lookup failed.
		 */
		public static final String share2Iview = "shunbdy_sdk_share_2_iview";
		public static final String share2TviewRemark = "shunbdy_sdk_share_2_tview_remark";
		public static final String share3Bottom = "shunbdy_sdk_share_3_bottom";
		public static final String share3Listview = "shunbdy_sdk_share_3_listview";
		public static final String share3Rightview = "shunbdy_sdk_share_3_rightview";
		/**
		 * Typed "id" in the map. Its name contains "invite_progress", and it is still only an id
		 * lookup; no text or number is read through it here.
		 */
		public static final String share3TviewInviteProgress = "shunbdy_sdk_share_3_tview_invite_progress";
		public static final String share3TviewRemark = "shunbdy_sdk_share_3_tview_remark";
		public static final String shareBtnClose = "shunbdy_sdk_share_btn_close";
		/**
		 * The item view ids for the gift-package lists are typed "id", unlike the item layouts in
		 * LayoutRes, which are typed "layout". Both kinds are resolved by the same getResourceId
		 * call.
		 */
		public static final String shareGiftpackage1ItemIviewIcon = "shunbdy_sdk_share_giftpackage_1_item_iview_icon";
		public static final String shareGiftpackage1ItemIviewStatus = "shunbdy_sdk_share_giftpackage_1_item_iview_status";
		public static final String shareGiftpackage1ItemTviewContent = "shunbdy_sdk_share_giftpackage_1_item_tview_content";
		public static final String shareGiftpackage1ItemTviewTitle = "shunbdy_sdk_share_giftpackage_1_item_tview_title";
		public static final String shareGiftpackage3ItemBtnInvite = "shunbdy_sdk_share_giftpackage_3_item_btn_invite";
		public static final String shareGiftpackage3ItemIviewIcon = "shunbdy_sdk_share_giftpackage_3_item_iview_icon";
		public static final String shareGiftpackage3ItemTviewContent = "shunbdy_sdk_share_giftpackage_3_item_tview_content";
		public static final String shareGiftpackage3ItemTviewTitle = "shunbdy_sdk_share_giftpackage_3_item_tview_title";
		/**
		 * Uses the spelling "giftpackage" with an underscore and digit, unlike the "giftpackge1"
		 * layout name in LayoutRes. The two are different strings, each with its own map entry and
		 * type.
		 */
		public static final String shareLayoutGiftpackage1 = "shunbdy_sdk_share_layout_giftpackage_1";
		public static final String shareLayoutGiftpackage2 = "shunbdy_sdk_share_layout_giftpackage_2";
		public static final String shareLayoutGiftpackage3 = "shunbdy_sdk_share_layout_giftpackage_3";
		public static final String shareTviewTab1 = "shunbdy_sdk_share_tview_tab1";
		public static final String shareTviewTab2 = "shunbdy_sdk_share_tview_tab2";
		public static final String shareTviewTab3 = "shunbdy_sdk_share_tview_tab3";
		public static final String sharetipsIviewClose = "shunbdy_sdk_sharetips_iview_close";
		public static final String sharetipsTviewContent = "shunbdy_sdk_sharetips_tview_content";
		public static final String sharetipsTviewTitle = "shunbdy_sdk_sharetips_tview_title";
		/**
		 * This name has no "_sdk_" segment, and the map key is written the same way. Adding
		 * "_sdk_" would point at a different entry, rootLayout below.
		 */
		public static final String activityRootLayout = "shunbdy_activity_root_layout";
		public static final String userLoginViewFindpsw = "shunbdy_sdk_user_login_view_findpsw";
		public static final String userLoginViewSelectAccount = "shunbdy_sdk_user_login_view_select_account";
		/**
		 * The name mixes cases ("oneReg"). HashMap keys and getIdentifier both compare
		 * case-sensitively, so "..._btn_onereg" would find neither the map entry nor the resource.
		 */
		public static final String userRegPhoneBtnOneReg = "shunbdy_sdk_user_reg_phone_btn_oneReg";
		public static final String userRegPhoneBtnReg = "shunbdy_sdk_user_reg_phone_btn_reg";
		/**
		 * Mixed case again ("smsVerifycode"). The map key has the same casing, which
		 * getResourceType needs in order to return "id".
		 */
		public static final String userRegPhoneBtnSmsVerifycode = "shunbdy_sdk_user_reg_phone_btn_smsVerifycode";
		public static final String userRegPhoneEditEmail = "shunbdy_sdk_user_reg_phone_edit_email";
		public static final String userRegPhoneEditImagecode = "shunbdy_sdk_user_reg_phone_edit_imagecode";
		public static final String userRegPhoneEditPassword = "shunbdy_sdk_user_reg_phone_edit_password";
		/**
		 * Separate from userRegPhoneEditPassword above; only the "re_" part of the name tells the
		 * two apart, and each resolves independently.
		 */
		public static final String userRegPhoneEditRePassword = "shunbdy_sdk_user_reg_phone_edit_re_password";
		public static final String userRegPhoneEditSmscode = "shunbdy_sdk_user_reg_phone_edit_smscode";
		public static final String userRegPhoneEditUsername = "shunbdy_sdk_user_reg_phone_edit_username";
		public static final String userRegPhoneIviewGetImagecode = "shunbdy_sdk_user_reg_phone_iview_get_imagecode";
		public static final String userRegPhoneRoot = "shunbdy_sdk_user_reg_phone_root";
		public static final String userRegPhoneTviewGetImagecode = "shunbdy_sdk_user_reg_phone_tview_get_imagecode";
		public static final String userRegPhoneViewBack = "shunbdy_sdk_user_reg_phone_view_back";
		public static final String userRegPhoneViewEye = "shunbdy_sdk_user_reg_phone_view_eye";
		public static final String userSwitchAccountRoot = "shunbdy_sdk_user_switch_account_root";
		/**
		 * One of several root-layout names that differ only by their middle segment ("view",
		 * "activity", "dialog", "sdk"). Each is a distinct key and resolves to its own id.
		 */
		public static final String viewRootLayout = "shunbdy_view_root_layout";
		public static final String switchAccountBtnEnterGame = "shunbdy_sdk_switch_account_btn_enter_game";
		public static final String switchAccountBtnSwitchAccount = "shunbdy_sdk_switch_account_btn_switch_account";
		public static final String switchAccountIviewClose = "shunbdy_sdk_switch_account_iview_close";
		/**
		 * "accountInfo" keeps its capital letter in both this value and the map key, so the match
		 * depends on the casing of both.
		 */
		public static final String switchAccountTviewAccountInfo = "shunbdy_sdk_switch_account_tview_accountInfo";
		public static final String tipsBtnOk = "shunbdy_sdk_tips_btn_ok";
		public static final String tipsTviewContent = "shunbdy_sdk_tips_tview_content";
		public static final String tipsTviewTitle = "shunbdy_sdk_tips_tview_title";
		public static final String userExit = "shunbdy_sdk_user_exit";
		public static final String userExitBtnContinueGame = "shunbdy_sdk_user_exit_btn_continue_game";
		public static final String userExitBtnQuit = "shunbdy_sdk_user_exit_btn_quit";
		public static final String userFindpswBtnOk = "shunbdy_sdk_user_findpsw_btn_ok";
		public static final String userFindpswEditEmail = "shunbdy_sdk_user_findpsw_edit_email";
		public static final String userFindpswRoot = "shunbdy_sdk_user_findpsw_root";
		public static final String userFindpswUsername = "shunbdy_sdk_user_findpsw_username";
		public static final String userFindpswViewBack = "shunbdy_sdk_user_findpsw_view_back";
		/**
		 * "fbLogin" is mixed case, like the other camel-cased id names. The map key matches it
		 * exactly.
		 */
		public static final String userLoginBtnFbLogin = "shunbdy_sdk_user_login_btn_fbLogin";
		public static final String userLoginBtnLogin = "shunbdy_sdk_user_login_btn_login";
		public static final String userLoginCboxAutoLogin = "shunbdy_sdk_user_login_cbox_auto_login";
		public static final String userLoginCboxPsw = "shunbdy_sdk_user_login_cbox_psw";
		public static final String userLoginEditPassword = "shunbdy_sdk_user_login_edit_password";
		public static final String userLoginEditUsername = "shunbdy_sdk_user_login_edit_username";
		public static final String userLoginIviewSelectAccount = "shunbdy_sdk_user_login_iview_select_account";
		public static final String userLoginRoot = "shunbdy_sdk_user_login_root";
		public static final String userLoginTviewAutoLogin = "shunbdy_sdk_user_login_tview_auto_login";
		public static final String userLoginTviewReg = "shunbdy_sdk_user_login_tview_reg";
		public static final String userLoginTviewRemindPsw = "shunbdy_sdk_user_login_tview_remind_psw";
		/**
		 * Root-layout variant for dialogs. It has no "_sdk_" segment, like activityRootLayout and
		 * viewRootLayout.
		 */
		public static final String dialogRootLayout = "shunbdy_dialog_root_layout";
		public static final String dialogPprocessTviewMsg = "shunbdy_sdk_dialog_pprocess_tview_msg";
		public static final String listItemLoginAccountTviewName = "shunbdy_sdk_list_item_login_account_tview_name";
		public static final String listItemLoginAccountViewDelete = "shunbdy_sdk_list_item_login_account_view_delete";
		public static final String payTviewBack = "shunbdy_sdk_pay_tview_back";
		public static final String payTviewCancel = "shunbdy_sdk_pay_tview_cancel";
		public static final String payTviewMsg = "shunbdy_sdk_pay_tview_msg";
		public static final String payTviewTitle = "shunbdy_sdk_pay_tview_title";
		public static final String payViewHead = "shunbdy_sdk_pay_view_head";
		/**
		 * Typed "id". It resolves only the view id, and no web content is touched in this class.
		 */
		public static final String payWebview = "shunbdy_sdk_pay_webview";
		public static final String paywayClose = "shunbdy_sdk_payway_close";
		public static final String paywayGridview = "shunbdy_sdk_payway_gridview";
		public static final String paywayGridviewItemIviewIcon = "shunbdy_sdk_payway_gridview_item_iview_icon";
		public static final String paywayIviewLogo = "shunbdy_sdk_payway_iview_logo";
		public static final String paywayTviewTips = "shunbdy_sdk_payway_tview_tips";
		public static final String regEmailBtnEnter = "shunbdy_sdk_reg_email_btn_enter";
		public static final String regEmailBtnReg = "shunbdy_sdk_reg_email_btn_reg";
		/**
		 * The root-layout variant that does include "_sdk_". It is a different key from the three
		 * shorter root-layout names.
		 */
		public static final String rootLayout = "shunbdy_sdk_root_layout";
		public static final String screenshotBtnScreenshot = "shunbdy_sdk_screenshot_btn_screenshot";
		public static final String screenshotTviewContent = "shunbdy_sdk_screenshot_tview_content";
		public static final String share1Bottom = "shunbdy_sdk_share_1_bottom";
		/**
		 * Resolved as a view id like the others. Nothing in this class depends on what kind of
		 * view carries it.
		 */
		public static final String share1FbLikeview = "shunbdy_sdk_share_1_fb_likeview";
		public static final String share1Listview = "shunbdy_sdk_share_1_listview";
		public static final String share1TviewRemark = "shunbdy_sdk_share_1_tview_remark";
		/**
		 * Last id name in this class. The map entry for it sits among the id puts in the static
		 * block, not at their end.
		 */
		public static final String share2Bottom = "shunbdy_sdk_share_2_bottom";
	}

	/** drawable相关资源名称常量定义。 */
	public static final class DrawableRes {
		/**
		 * Each name in this class is typed "drawable". For example,
		 * getResourceId(DrawableRes.btnBlueBg) calls getIdentifier("shunbdy_sdk_btn_blue_bg",
		 * "drawable", package).
		 */
		public static final String btnBlueBg = "shunbdy_sdk_btn_blue_bg";
		/**
		 * The names ending in _normal and _pressed are separate drawables from the _bg name they
		 * sit beside. This class resolves each one alone and never combines them.
		 */
		public static final String btnBlueNormal = "shunbdy_sdk_btn_blue_normal";
		public static final String btnBluePressed = "shunbdy_sdk_btn_blue_pressed";
		/**
		 * The digits in "close2" and "close3" are part of the names. They only keep the resources
		 * apart and are matched as plain text.
		 */
		public static final String btnClose2Bg = "shunbdy_sdk_btn_close2_bg";
		public static final String btnClose3Bg = "shunbdy_sdk_btn_close3_bg";
		public static final String btnClose3Normal = "shunbdy_sdk_btn_close3_normal";
		public static final String btnClose3Pressed = "shunbdy_sdk_btn_close3_pressed";
		public static final String btnCloseBg = "shunbdy_sdk_btn_close_bg";
		public static final String btnCloseNormal = "shunbdy_sdk_btn_close_normal";
		public static final String btnClosePressed = "shunbdy_sdk_btn_close_pressed";
		public static final String btnFblikeBg = "shunbdy_sdk_btn_fblike_bg";
		public static final String btnInviteBg = "shunbdy_sdk_btn_invite_bg";
		public static final String btnLoginFbBg = "shunbdy_sdk_btn_login_fb_bg";
		public static final String btnLoginFbNormal = "shunbdy_sdk_btn_login_fb_normal";
		public static final String btnLoginFbPressed = "shunbdy_sdk_btn_login_fb_pressed";
		public static final String btnOrangeBg = "shunbdy_sdk_btn_orange_bg";
		public static final String btnOrangeNormal = "shunbdy_sdk_btn_orange_normal";
		public static final String btnOrangePressed = "shunbdy_sdk_btn_orange_pressed";
		public static final String btnRedBg = "shunbdy_sdk_btn_red_bg";
		/**
		 * "_disable" is part of the name like the other state suffixes. It resolves to its own
		 * drawable id.
		 */
		public static final String btnRedDisable = "shunbdy_sdk_btn_red_disable";
		public static final String btnRedNormal = "shunbdy_sdk_btn_red_normal";
		public static final String btnRedPressed = "shunbdy_sdk_btn_red_pressed";
		public static final String btnSendBg = "shunbdy_sdk_btn_send_bg";
		public static final String btnShareBg = "shunbdy_sdk_btn_share_bg";
		public static final String btnShareTopLeftBg = "shunbdy_sdk_btn_share_top_left_bg";
		public static final String btnShareTopMiddleBg = "shunbdy_sdk_btn_share_top_middle_bg";
		public static final String btnShareTopRightBg = "shunbdy_sdk_btn_share_top_right_bg";
		/**
		 * The "_01" and "_02" suffixes keep their leading zero. The map keys use the same form, so
		 * "_1" would not match.
		 */
		public static final String cboxNormal01 = "shunbdy_sdk_cbox_normal_01";
		public static final String cboxNormal02 = "shunbdy_sdk_cbox_normal_02";
		public static final String cboxRemindPsw = "shunbdy_sdk_cbox_remind_psw";
		public static final String close2Normal = "shunbdy_sdk_close2_normal";
		public static final String close2Pressed = "shunbdy_sdk_close2_pressed";
		public static final String closeBg = "shunbdy_sdk_close_bg";
		public static final String closeNormal = "shunbdy_sdk_close_normal";
		public static final String closePressed = "shunbdy_sdk_close_pressed";
		public static final String dialogBg1 = "shunbdy_sdk_dialog_bg1";
		public static final String dialogOneregBtnBg = "shunbdy_sdk_dialog_onereg_btn_bg";
		public static final String dialogRegEmailBtnBgLeft = "shunbdy_sdk_dialog_reg_email_btn_bg_left";
		public static final String dialogRegEmailBtnBgRight = "shunbdy_sdk_dialog_reg_email_btn_bg_right";
		public static final String dialogShareBg = "shunbdy_sdk_dialog_share_bg";
		public static final String failLoadimage = "shunbdy_sdk_fail_loadimage";
		public static final String googlePay = "shunbdy_sdk_googlepay";
		public static final String iconBack = "shunbdy_sdk_icon_back";
		/**
		 * The value is spelled "delault", and the map key uses the same spelling. Keep both
		 * identical, or getResourceType returns null for it.
		 */
		public static final String iconBtnRegDelault = "shunbdy_sdk_icon_btn_reg_delault";
		public static final String iconEmail = "shunbdy_sdk_icon_email";
		public static final String iconInvite = "shunbdy_sdk_icon_invite";
		public static final String iconPraise = "shunbdy_sdk_icon_praise";
		public static final String iconReach = "shunbdy_sdk_icon_reach";
		public static final String iconReachNo = "shunbdy_sdk_icon_reach_no";
		public static final String imageLoading = "shunbdy_sdk_image_loading";
		public static final String listItemLoginAccountBg = "shunbdy_sdk_list_item_login_account_bg";
		public static final String listItemLoginAccountBgPressed = "shunbdy_sdk_list_item_login_account_bg_pressed";
		public static final String listItemLoginAccountBtnDelete = "shunbdy_sdk_list_item_login_account_btn_delete";
		public static final String loginBg = "shunbdy_sdk_login_bg";
		/**
		 * "imag" is the full last segment of this name, and the map key matches it exactly. It is
		 * a different drawable from loginBg above.
		 */
		public static final String loginBgImag = "shunbdy_sdk_login_bg_imag";
		public static final String loginEditBg = "shunbdy_sdk_login_edit_bg";
		public static final String loginEyeBg = "shunbdy_sdk_login_eye_bg";
		public static final String loginEyeNormal = "shunbdy_sdk_login_eye_normal";
		public static final String loginEyePressed = "shunbdy_sdk_login_eye_pressed";
		public static final String loginIconPassword = "shunbdy_sdk_login_icon_password";
		public static final String loginIconSelectDownBg = "shunbdy_sdk_login_icon_select_down_bg";
		public static final String loginIconSelectDownNormal = "shunbdy_sdk_login_icon_select_down_normal";
		public static final String loginIconSelectDownPressed = "shunbdy_sdk_login_icon_select_down_pressed";
		/**
		 * Used as it stands; the map types it "drawable".
		 */
		public static final String loginIconYonghu = "shunbdy_sdk_login_icon_yonghu";
		public static final String loginLogo = "shunbdy_sdk_login_logo";
		public static final String loginLogo2 = "shunbdy_sdk_login_logo2";
		public static final String macard = "shunbdy_sdk_macard";
		public static final String paypal = "shunbdy_sdk_paypal";
		public static final String pprogressBg = "shunbdy_sdk_pprogress_bg";
		public static final String shareBottom = "shunbdy_sdk_share_bottom";
		public static final String shareFblikeNormal = "shunbdy_sdk_share_fblike_normal";
		public static final String shareFblikePressed = "shunbdy_sdk_share_fblike_pressed";
		/**
		 * Typed "drawable" even though the name ends in "invite_num". It resolves to an image
		 * resource, not to a number or a string.
		 */
		public static final String shareGiftpackage3InviteNum = "shunbdy_sdk_share_giftpackage_3_invite_num";
		public static final String shareGiftpackageToplineBg = "shunbdy_sdk_share_giftpackage_topline_bg";
		public static final String shareNormal = "shunbdy_sdk_share_normal";
		public static final String sharePressed = "shunbdy_sdk_share_pressed";
		public static final String shareTopLeftNormal = "shunbdy_sdk_share_top_left_normal";
		public static final String shareTopLeftPressed = "shunbdy_sdk_share_top_left_pressed";
		public static final String shareTopMiddleNormal = "shunbdy_sdk_share_top_middle_normal";
		public static final String shareTopMiddlePressed = "shunbdy_sdk_share_top_middle_pressed";
		public static final String shareTopRightNormal = "shunbdy_sdk_share_top_right_normal";
		/**
		 * Last drawable name. New drawables need both a constant here and a put with type
		 * "drawable" for getResourceId to find them.
		 */
		public static final String shareTopRightPressed = "shunbdy_sdk_share_top_right_pressed";
	}

	/** dimen相关资源名称常量定义。 */
	public static final class DimenRes {
		/**
		 * Each name in this class is typed "dimen". getResourceId returns the dimen resource id
		 * only; this class never reads the dimension value itself.
		 */
		public static final String dialogRegEmailRadius = "shunbdy_sdk_dialog_reg_email_radius";
		public static final String loginBtnHeight = "shunbdy_sdk_login_btn_height";
		public static final String loginEditHeight = "shunbdy_sdk_login_edit_height";
		public static final String loginEditItemSpace = "shunbdy_sdk_login_edit_item_space";
		/**
		 * The digits after "size_" are part of the name. They are matched as text only and carry
		 * no value inside this class.
		 */
		public static final String loginTextSize12 = "shunbdy_sdk_login_text_size_12";
		public static final String loginTextSize14 = "shunbdy_sdk_login_text_size_14";
		public static final String loginTextSize16 = "shunbdy_sdk_login_text_size_16";
		public static final String loginTextSize18 = "shunbdy_sdk_login_text_size_18";
		/**
		 * "title_size" rather than "text_size", but typed "dimen" like its neighbours and resolved
		 * the same way.
		 */
		public static final String loginTitleSize26 = "shunbdy_sdk_login_title_size_26";
		/**
		 * One of five share gift-package dimens. Each is a separate key mapped to "dimen".
		 */
		public static final String shareGiftpackageBottomHeight = "shunbdy_sdk_share_giftpackage_bottom_height";
		public static final String shareGiftpackageLeftWidth = "shunbdy_sdk_share_giftpackage_left_width";
		public static final String shareGiftpackageLineTop = "shunbdy_sdk_share_giftpackage_line_top";
		public static final String shareGiftpackageLineWidth = "shunbdy_sdk_share_giftpackage_line_width";
		public static final String shareGiftpackageRightWidth = "shunbdy_sdk_share_giftpackage_right_width";
		/**
		 * The text-size names differ from the login text sizes above by their prefix segment, so
		 * "..._text_size_12" and "..._login_text_size_12" are two different resources.
		 */
		public static final String textSize10 = "shunbdy_sdk_text_size_10";
		public static final String textSize12 = "shunbdy_sdk_text_size_12";
		public static final String textSize13 = "shunbdy_sdk_text_size_13";
		public static final String textSize15 = "shunbdy_sdk_text_size_15";
		public static final String textSize17 = "shunbdy_sdk_text_size_17";
		/**
		 * The single-digit suffix has no zero padding. The name must stay "..._size_8" to match
		 * its map key.
		 */
		public static final String textSize8 = "shunbdy_sdk_text_size_8";
		/**
		 * Last dimen name. Its map entry is the last put of the dimen group.
		 */
		public static final String textSize9 = "shunbdy_sdk_text_size_9";
	}

	/** color相关资源名称常量定义。 */
	public static final class ColorRes {
		/**
		 * Typed "color" in the map, so getResourceId returns a color resource id. The color value
		 * itself is not read here.
		 */
		public static final String shareGiftpackageContentBg = "shunbdy_sdk_share_giftpackage_content_bg";
		/**
		 * Second and last color name. It differs from the one above only by its final segment.
		 */
		public static final String shareGiftpackageLine = "shunbdy_sdk_share_giftpackage_line";
	}

	/** string相关资源名称常量定义。 */
	public static final class StringRes {
		/**
		 * Each name in this class is typed "string", which is the only type getString accepts.
		 * Passing a name from any other class, such as an IdRes value, makes getString return "".
		 */
		public static final String loginTitle = "shunbdy_sdk_login_title";
		/**
		 * The upper-case part of this name is kept exactly. The map key uses the same casing, and
		 * the lookups are case-sensitive.
		 */
		public static final String msgBillingResponseResultBillingUnavailable = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
		public static final String msgBillingResponseResultDeveloperError = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
		public static final String msgBillingResponseResultError = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR";
		public static final String msgBillingResponseResultItemAlreadyOwned = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED";
		public static final String msgBillingResponseResultItemNotOwned = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED";
		public static final String msgBillingResponseResultItemUnavailable = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
		/**
		 * One of nine names that share the "msg_BILLING_RESPONSE_RESULT_" prefix. Each resolves to
		 * its own string through getString.
		 */
		public static final String msgBillingResponseResultOk = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK";
		public static final String msgBillingResponseResultServiceUnavailable = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE";
		public static final String msgBillingResponseResultUserCanceled = "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED";
		public static final String msgBuySupportNotProduct = "shunbdy_sdk_msg_buy_support_not_product";
		public static final String msgDialogRegEmail = "shunbdy_sdk_msg_dialog_reg_email";
		public static final String msgEmailError = "shunbdy_sdk_msg_email_error";
		/**
		 * A string resource name. getString returns its text from the context's resources, or ""
		 * if the name is not typed "string" in the map.
		 */
		public static final String msgEmptyContent = "shunbdy_sdk_msg_empty_content";
		public static final String msgEmptyPassword = "shunbdy_sdk_msg_empty_password";
		public static final String msgEmptyPhoneNumber = "shunbdy_sdk_msg_empty_phone_number";
		public static final String msgEmptyProductId = "shunbdy_sdk_msg_empty_product_id";
		public static final String msgEmptyProductList = "shunbdy_sdk_msg_empty_product_list";
		public static final String msgEmptyVerifycodeImage = "shunbdy_sdk_msg_empty_verifycode_image";
		public static final String msgEmptyVerifycodeSms = "shunbdy_sdk_msg_empty_verifycode_sms";
		public static final String msgException = "shunbdy_sdk_msg_exception";
		public static final String msgFailConnectPayService = "shunbdy_sdk_msg_fail_connect_pay_service";
		public static final String msgFailConsumeProduct = "shunbdy_sdk_msg_fail_consume_product";
		public static final String msgFailGetData = "shunbdy_sdk_msg_fail_get_data";
		public static final String msgFailInvite = "shunbdy_sdk_msg_fail_invite";
		public static final String msgFailInviteCancel = "shunbdy_sdk_msg_fail_invite_cancel";
		public static final String msgFailInviteException = "shunbdy_sdk_msg_fail_invite_exception";
		public static final String msgFailLoadImage = "shunbdy_sdk_msg_fail_load_image";
		public static final String msgFailLogin = "shunbdy_sdk_msg_fail_login";
		public static final String msgFailLoginCancel = "shunbdy_sdk_msg_fail_login_cancel";
		public static final String msgFailLoginException = "shunbdy_sdk_msg_fail_login_exception";
		public static final String msgFailModify = "shunbdy_sdk_msg_fail_modify";
		public static final String msgFailModifyException = "shunbdy_sdk_msg_fail_modify_exception";
		public static final String msgFailPay = "shunbdy_sdk_msg_fail_pay";
		public static final String msgFailPayCancel = "shunbdy_sdk_msg_fail_pay_cancel";
		public static final String msgFailPayException = "shunbdy_sdk_msg_fail_pay_exception";
		public static final String msgFailReadConfigException = "shunbdy_sdk_msg_fail_read_config_exception";
		public static final String msgFailReg = "shunbdy_sdk_msg_fail_reg";
		public static final String msgFailRegException = "shunbdy_sdk_msg_fail_reg_exception";
		public static final String msgFailShare = "shunbdy_sdk_msg_fail_share";
		public static final String msgFailShareCancel = "shunbdy_sdk_msg_fail_share_cancel";
		public static final String msgFailShareException = "shunbdy_sdk_msg_fail_share_exception";
		public static final String msgGetAgain = "shunbdy_sdk_msg_get_again";
		public static final String msgGetVerifycode = "shunbdy_sdk_msg_get_verifycode";
		public static final String msgGetVerifycodeSmsAgain = "shunbdy_sdk_msg_get_verifycode_sms_again";
		public static final String msgGetbackPswModifying = "shunbdy_sdk_msg_getback_psw_modifying";
		/**
		 * Resolved like the other strings. getString returns the raw text, and this class applies
		 * no format arguments to it.
		 */
		public static final String msgInviteFriendNum = "shunbdy_sdk_msg_invite_friend_num";
		public static final String msgJsonException = "shunbdy_sdk_msg_json_exception";
		public static final String msgLoading = "shunbdy_sdk_msg_loading";
		/**
		 * The digit makes this a different key from msgLoading above.
		 */
		public static final String msgLoading2 = "shunbdy_sdk_msg_loading2";
		public static final String msgLoginPasswordNull = "shunbdy_sdk_msg_login_password_null";
		public static final String msgLoginUsernameNull = "shunbdy_sdk_msg_login_username_null";
		/**
		 * "logining" is the exact name text. getString only finds it when called with this same
		 * spelling.
		 */
		public static final String msgLogining = "shunbdy_sdk_msg_logining";
		public static final String msgProcessing = "shunbdy_sdk_msg_processing";
		public static final String msgRegPhoneGetImgcode = "shunbdy_sdk_msg_reg_phone_get_imgcode";
		public static final String msgReging = "shunbdy_sdk_msg_reging";
		public static final String msgScreenshot = "shunbdy_sdk_msg_screenshot";
		public static final String msgServerNull = "shunbdy_sdk_msg_server_null";
		public static final String msgShareSupportNot = "shunbdy_sdk_msg_share_support_not";
		public static final String msgSuccInvite = "shunbdy_sdk_msg_succ_invite";
		public static final String msgSuccModify = "shunbdy_sdk_msg_succ_modify";
		public static final String msgSuccPay = "shunbdy_sdk_msg_succ_pay";
		public static final String msgSuccShare = "shunbdy_sdk_msg_succ_share";
		public static final String msgVerifycodeSmsError = "shunbdy_sdk_msg_verifycode_sms_error";
		public static final String payTitle = "shunbdy_sdk_pay_title";
		public static final String regPhoneTitle = "shunbdy_sdk_reg_phone_title";
		public static final String serviceConnecting = "shunbdy_sdk_service_connecting";
		public static final String shareGiftpackage2ShareTxt2 = "shunbdy_sdk_share_giftpackage_2_share_txt_2";
		public static final String shareGiftpackageBtnInvite = "shunbdy_sdk_share_giftpackage_btn_invite";
		/**
		 * "sended" is the exact name text and matches its map key. Keep it unchanged if the Java
		 * field is renamed.
		 */
		public static final String shareGiftpackageBtnSended = "shunbdy_sdk_share_giftpackage_btn_sended";
		public static final String shareGiftpackageInviteMsg1 = "shunbdy_sdk_share_giftpackage_invite_msg_1";
		public static final String shareGiftpackageTitle1 = "shunbdy_sdk_share_giftpackage_title_1";
		public static final String shareGiftpackageTitle2 = "shunbdy_sdk_share_giftpackage_title_2";
		public static final String shareGiftpackageTitle3 = "shunbdy_sdk_share_giftpackage_title_3";
		public static final String shareMsgRemark = "shunbdy_sdk_share_msg_remark";
		public static final String shareMsgShareNow = "shunbdy_sdk_share_msg_share_now";
		public static final String tipsBack = "shunbdy_sdk_tips_back";
		public static final String tipsCancel = "shunbdy_sdk_tips_cancel";
		public static final String tipsExit = "shunbdy_sdk_tips_exit";
		public static final String tipsExitCancel = "shunbdy_sdk_tips_exit_cancel";
		public static final String tipsExitOk = "shunbdy_sdk_tips_exit_ok";
		public static final String tipsIniting = "shunbdy_sdk_tips_initing";
		public static final String tipsOk = "shunbdy_sdk_tips_ok";
		public static final String titleTip = "shunbdy_sdk_title_tip";
		public static final String tvUserLoginAuto = "shunbdy_sdk_tv_user_login_auto";
		public static final String tvUserLoginFindPsw = "shunbdy_sdk_tv_user_login_find_psw";
		public static final String tvUserLoginRemindPsw = "shunbdy_sdk_tv_user_login_remind_psw";
		public static final String btnExitContinueGame = "shunbdy_sdk_btn_exit_continue_game";
		public static final String btnExitQuitGame = "shunbdy_sdk_btn_exit_quit_game";
		public static final String btnGetbackPswModify = "shunbdy_sdk_btn_getback_psw_modify";
		public static final String btnRegPhoneGetSmscode = "shunbdy_sdk_btn_reg_phone_get_smscode";
		public static final String btnSwitchAccount = "shunbdy_sdk_btn_switch_account";
		public static final String btnSwitchAccountEnterGame = "shunbdy_sdk_btn_switch_account_enter_game";
		public static final String btnUserLogin = "shunbdy_sdk_btn_user_login";
		public static final String btnUserLoginOneReg = "shunbdy_sdk_btn_user_login_one_reg";
		public static final String btnUserLoginPhoneReg = "shunbdy_sdk_btn_user_login_phone_reg";
		public static final String btnUserLoginReg = "shunbdy_sdk_btn_user_login_reg";
		public static final String btnUserRegPhone = "shunbdy_sdk_btn_user_reg_phone";
		/**
		 * Typed "string" like the rest of this class, so getString returns the configured text for
		 * this name.
		 */
		public static final String facebookAppId = "shunbdy_sdk_facebook_app_id";
		public static final String getbackPswTitle = "shunbdy_sdk_getback_psw_title";
		/**
		 * Typed "string". The Java field name reorders the words compared with the value, and only
		 * the value is used in lookups.
		 */
		public static final String googlePaySupportNot = "shunbdy_sdk_google_pay_support_not";
		public static final String hintFindpswAccount = "shunbdy_sdk_hint_findpsw_account";
		public static final String hintFindpswEmail = "shunbdy_sdk_hint_findpsw_email";
		public static final String hintFindpswOptTips = "shunbdy_sdk_hint_findpsw_opt_tips";
		public static final String hintGetbackPswPsw = "shunbdy_sdk_hint_getback_psw_psw";
		public static final String hintGetbackPswUsername = "shunbdy_sdk_hint_getback_psw_username";
		public static final String hintRegPhoneEmail = "shunbdy_sdk_hint_reg_phone_email";
		public static final String hintRegPhonePassword = "shunbdy_sdk_hint_reg_phone_password";
		public static final String hintRegPhoneRePassword = "shunbdy_sdk_hint_reg_phone_re_password";
		public static final String hintRegPhoneRightImgcode = "shunbdy_sdk_hint_reg_phone_right_imgcode";
		public static final String hintRegPhoneRightSmscode = "shunbdy_sdk_hint_reg_phone_right_smscode";
		public static final String hintUserLoginPassword = "shunbdy_sdk_hint_user_login_password";
		/**
		 * Last string name. Adding a string needs both a constant here and a put with type
		 * "string", or getString returns "" for it.
		 */
		public static final String hintUserLoginUsername = "shunbdy_sdk_hint_user_login_username";
	}

	/** 构造函数。 */
	private ResourceHelper() { }

	/** 构造函数。
	 * @param context
	 *     上下文对象。
	 */
	public ResourceHelper(Context context) {
		// Rejects a null context, so any instance built through this public constructor always has
		// a context, and the null branches in getResourceId and getString are not taken for it.
		if (context != null) {
			// The context's own Resources and package name drive every later lookup, so ids are
			// resolved inside that package.
			this.context = context;
		} else {
			// Thrown before the field is assigned. The caller gets an explicit
			// NullPointerException with the message "context is null" instead of a later failure
			// during a lookup.
			throw new NullPointerException("context is null");
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// public 方法

	/** 获取指定名称对应的资源类型。
	 * @param resourceName
	 *     资源名称。
	 * @return
	 *     资源类型。
	 */
	public final String getResourceType(String resourceName) {
		// A plain HashMap.get. For example, getResourceType("shunbdy_sdk_tips_ok") returns
		// "string", while a name missing from the map, or a null name, returns null.
		return resourceTypes.get(resourceName);
	}

	/** 获取指定名称对应的资源id。
	 * @param resourceName
	 *     资源名称。
	 * @return
	 *     资源id。
	 */
	public int getResourceId(String resourceName) {
		// The context is non-null for any instance from the public constructor. Only an instance
		// made through the private no-argument constructor reaches the else branch.
		if (context != null) {
			// For example, getResourceId("shunbdy_sdk_pay_webview") becomes
			// getIdentifier("shunbdy_sdk_pay_webview", "id", package). If the name is not in the
			// map, the type passed is null, and a plain name with no "type/" part cannot be
			// resolved, so the result is 0.
			return context.getResources().getIdentifier(resourceName,
				getResourceType(resourceName),
				context.getPackageName());
		} else {
			// The same 0 that getIdentifier returns when nothing matches. Callers therefore cannot
			// tell a missing context from a missing resource.
			return 0;
		}
	}

	/** 获取指定名称对应的字符串。
	 * @param stringId
	 *     字符串资源名称。
	 * @return
	 *     字符串。
	 */
	public String getString(String stringId) {
		// Without a context, nothing is looked up and the method falls through to return "".
		if (context != null) {
			// Scans every map entry instead of looking up the key directly. Because HashMap keys
			// are unique, at most one entry can match, and the method returns on the first match.
			for (Map.Entry<String, String> item
				: resourceTypes.entrySet())
			{
				// The "string".equals(value) form tolerates a null value.
				// item.getKey().equals(stringId) is false for a null stringId, so getString(null)
				// ends with "".
				if (("string".equals(item.getValue()))
					&& (item.getKey().equals(stringId)))
				{
					// The name was matched under type "string", so getResourceId resolves it as a
					// string. If the package lacks that string, the id is 0, and
					// Context.getString(0) throws Resources.NotFoundException instead of returning
					// "".
					return context.getString(
						getResourceId(stringId));
				}
			}
		}
		// Fallback for a null context, an unmapped name, or a name of another type. For example,
		// getString("shunbdy_sdk_tips_btn_ok") finds type "id", never matches, and returns "".
		return "";
	}

	// ///////////////////////////////////////////////////////////////////////////
	// private 属性
	private Context context;

	// ///////////////////////////////////////////////////////////////////////////
	// private 常量
	private static final HashMap<String, String> resourceTypes =
		new HashMap<>();
	static {
		// Filled once during class initialization, and no shown method writes to it afterward, so
		// later calls only read it. Each put links one exact name to one type. A repeated key
		// would keep only the type from its last put, so one name can never resolve under two
		// types.
		resourceTypes.put("shunbdy_sdk_dialog_share_tips", "layout");
		resourceTypes.put("shunbdy_sdk_item_payway", "layout");
		resourceTypes.put("shunbdy_sdk_item_share_giftpackage1", "layout");
		resourceTypes.put("shunbdy_sdk_item_share_giftpackage3", "layout");
		resourceTypes.put("shunbdy_sdk_layout_share_giftpackge1", "layout");
		resourceTypes.put("shunbdy_sdk_layout_share_giftpackge2", "layout");
		resourceTypes.put("shunbdy_sdk_layout_share_giftpackge3", "layout");
		// The "shunbdysdk_" keys begin here, still typed "layout". They must match the LayoutRes
		// values letter for letter.
		resourceTypes.put("shunbdysdk_activity_pay", "layout");
		resourceTypes.put("shunbdysdk_activity_payway", "layout");
		resourceTypes.put("shunbdysdk_activity_share", "layout");
		resourceTypes.put("shunbdysdk_activity_user_login", "layout");
		resourceTypes.put("shunbdysdk_dialog_onereg_screenshot", "layout");
		resourceTypes.put("shunbdysdk_dialog_pprocess", "layout");
		resourceTypes.put("shunbdysdk_dialog_reg_email", "layout");
		resourceTypes.put("shunbdysdk_dialog_tips", "layout");
		resourceTypes.put("shunbdysdk_layout_exit", "layout");
		resourceTypes.put("shunbdysdk_layout_switch_account", "layout");
		resourceTypes.put("shunbdysdk_layout_user_getback_psw", "layout");
		resourceTypes.put("shunbdysdk_layout_user_login", "layout");
		resourceTypes.put("shunbdysdk_layout_user_reg", "layout");
		resourceTypes.put("shunbdysdk_list_item_login_account", "layout");
		// The drawable entries begin here. Their type string must be exactly "drawable", because
		// getIdentifier receives it unchanged as the resource type.
		resourceTypes.put("shunbdy_sdk_btn_blue_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_blue_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_blue_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close2_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close3_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close3_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close3_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_close_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_fblike_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_invite_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_login_fb_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_login_fb_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_login_fb_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_orange_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_orange_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_orange_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_red_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_red_disable", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_red_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_red_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_send_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_share_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_share_top_left_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_share_top_middle_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_btn_share_top_right_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_cbox_normal_01", "drawable");
		resourceTypes.put("shunbdy_sdk_cbox_normal_02", "drawable");
		resourceTypes.put("shunbdy_sdk_cbox_remind_psw", "drawable");
		resourceTypes.put("shunbdy_sdk_close2_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_close2_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_close_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_close_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_close_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_dialog_bg1", "drawable");
		resourceTypes.put("shunbdy_sdk_dialog_onereg_btn_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_dialog_reg_email_btn_bg_left", "drawable");
		resourceTypes.put("shunbdy_sdk_dialog_reg_email_btn_bg_right", "drawable");
		resourceTypes.put("shunbdy_sdk_dialog_share_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_fail_loadimage", "drawable");
		resourceTypes.put("shunbdy_sdk_googlepay", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_back", "drawable");
		// Key spelled "delault", the same as DrawableRes.iconBtnRegDelault. If the two differ,
		// that drawable resolves to 0.
		resourceTypes.put("shunbdy_sdk_icon_btn_reg_delault", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_email", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_invite", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_praise", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_reach", "drawable");
		resourceTypes.put("shunbdy_sdk_icon_reach_no", "drawable");
		resourceTypes.put("shunbdy_sdk_image_loading", "drawable");
		resourceTypes.put("shunbdy_sdk_list_item_login_account_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_list_item_login_account_bg_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_list_item_login_account_btn_delete", "drawable");
		resourceTypes.put("shunbdy_sdk_login_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_login_bg_imag", "drawable");
		resourceTypes.put("shunbdy_sdk_login_edit_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_login_eye_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_login_eye_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_login_eye_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_login_icon_password", "drawable");
		resourceTypes.put("shunbdy_sdk_login_icon_select_down_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_login_icon_select_down_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_login_icon_select_down_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_login_icon_yonghu", "drawable");
		resourceTypes.put("shunbdy_sdk_login_logo", "drawable");
		resourceTypes.put("shunbdy_sdk_login_logo2", "drawable");
		resourceTypes.put("shunbdy_sdk_macard", "drawable");
		resourceTypes.put("shunbdy_sdk_paypal", "drawable");
		resourceTypes.put("shunbdy_sdk_pprogress_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_share_bottom", "drawable");
		resourceTypes.put("shunbdy_sdk_share_fblike_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_share_fblike_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_3_invite_num", "drawable");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_topline_bg", "drawable");
		resourceTypes.put("shunbdy_sdk_share_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_share_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_left_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_left_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_middle_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_middle_pressed", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_right_normal", "drawable");
		resourceTypes.put("shunbdy_sdk_share_top_right_pressed", "drawable");
		// The dimen entries begin here. The resulting ids are dimen ids, and this class never
		// reads the dimension values.
		resourceTypes.put("shunbdy_sdk_dialog_reg_email_radius", "dimen");
		resourceTypes.put("shunbdy_sdk_login_btn_height", "dimen");
		resourceTypes.put("shunbdy_sdk_login_edit_height", "dimen");
		resourceTypes.put("shunbdy_sdk_login_edit_item_space", "dimen");
		resourceTypes.put("shunbdy_sdk_login_text_size_12", "dimen");
		resourceTypes.put("shunbdy_sdk_login_text_size_14", "dimen");
		resourceTypes.put("shunbdy_sdk_login_text_size_16", "dimen");
		resourceTypes.put("shunbdy_sdk_login_text_size_18", "dimen");
		resourceTypes.put("shunbdy_sdk_login_title_size_26", "dimen");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_bottom_height", "dimen");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_left_width", "dimen");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_line_top", "dimen");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_line_width", "dimen");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_right_width", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_10", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_12", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_13", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_15", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_17", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_8", "dimen");
		resourceTypes.put("shunbdy_sdk_text_size_9", "dimen");
		// The two color entries. Their type string "color" is passed unchanged to getIdentifier.
		resourceTypes.put("shunbdy_sdk_share_giftpackage_content_bg", "color");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_line", "color");
		// The string entries begin here. Only keys typed "string" pass the check in getString,
		// which is why a string resource needs its entry in this group.
		resourceTypes.put("shunbdy_sdk_btn_exit_continue_game", "string");
		resourceTypes.put("shunbdy_sdk_btn_exit_quit_game", "string");
		resourceTypes.put("shunbdy_sdk_btn_getback_psw_modify", "string");
		resourceTypes.put("shunbdy_sdk_btn_reg_phone_get_smscode", "string");
		resourceTypes.put("shunbdy_sdk_btn_switch_account", "string");
		resourceTypes.put("shunbdy_sdk_btn_switch_account_enter_game", "string");
		resourceTypes.put("shunbdy_sdk_btn_user_login", "string");
		resourceTypes.put("shunbdy_sdk_btn_user_login_one_reg", "string");
		resourceTypes.put("shunbdy_sdk_btn_user_login_phone_reg", "string");
		resourceTypes.put("shunbdy_sdk_btn_user_login_reg", "string");
		resourceTypes.put("shunbdy_sdk_btn_user_reg_phone", "string");
		resourceTypes.put("shunbdy_sdk_facebook_app_id", "string");
		resourceTypes.put("shunbdy_sdk_getback_psw_title", "string");
		resourceTypes.put("shunbdy_sdk_google_pay_support_not", "string");
		resourceTypes.put("shunbdy_sdk_hint_findpsw_account", "string");
		resourceTypes.put("shunbdy_sdk_hint_findpsw_email", "string");
		resourceTypes.put("shunbdy_sdk_hint_findpsw_opt_tips", "string");
		resourceTypes.put("shunbdy_sdk_hint_getback_psw_psw", "string");
		resourceTypes.put("shunbdy_sdk_hint_getback_psw_username", "string");
		resourceTypes.put("shunbdy_sdk_hint_reg_phone_email", "string");
		resourceTypes.put("shunbdy_sdk_hint_reg_phone_password", "string");
		resourceTypes.put("shunbdy_sdk_hint_reg_phone_re_password", "string");
		resourceTypes.put("shunbdy_sdk_hint_reg_phone_right_imgcode", "string");
		resourceTypes.put("shunbdy_sdk_hint_reg_phone_right_smscode", "string");
		resourceTypes.put("shunbdy_sdk_hint_user_login_password", "string");
		resourceTypes.put("shunbdy_sdk_hint_user_login_username", "string");
		resourceTypes.put("shunbdy_sdk_login_title", "string");
		// Mixed-case key. getString and getResourceId find it only when called with exactly this
		// casing.
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE", "string");
		resourceTypes.put("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED", "string");
		resourceTypes.put("shunbdy_sdk_msg_buy_support_not_product", "string");
		resourceTypes.put("shunbdy_sdk_msg_dialog_reg_email", "string");
		resourceTypes.put("shunbdy_sdk_msg_email_error", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_content", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_password", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_phone_number", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_product_id", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_product_list", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_verifycode_image", "string");
		resourceTypes.put("shunbdy_sdk_msg_empty_verifycode_sms", "string");
		resourceTypes.put("shunbdy_sdk_msg_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_connect_pay_service", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_consume_product", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_get_data", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_invite", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_invite_cancel", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_invite_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_load_image", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_login", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_login_cancel", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_login_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_modify", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_modify_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_pay", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_pay_cancel", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_pay_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_read_config_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_reg", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_reg_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_share", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_share_cancel", "string");
		resourceTypes.put("shunbdy_sdk_msg_fail_share_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_get_again", "string");
		resourceTypes.put("shunbdy_sdk_msg_get_verifycode", "string");
		resourceTypes.put("shunbdy_sdk_msg_get_verifycode_sms_again", "string");
		resourceTypes.put("shunbdy_sdk_msg_getback_psw_modifying", "string");
		resourceTypes.put("shunbdy_sdk_msg_invite_friend_num", "string");
		resourceTypes.put("shunbdy_sdk_msg_json_exception", "string");
		resourceTypes.put("shunbdy_sdk_msg_loading", "string");
		resourceTypes.put("shunbdy_sdk_msg_loading2", "string");
		resourceTypes.put("shunbdy_sdk_msg_login_password_null", "string");
		resourceTypes.put("shunbdy_sdk_msg_login_username_null", "string");
		resourceTypes.put("shunbdy_sdk_msg_logining", "string");
		resourceTypes.put("shunbdy_sdk_msg_processing", "string");
		resourceTypes.put("shunbdy_sdk_msg_reg_phone_get_imgcode", "string");
		resourceTypes.put("shunbdy_sdk_msg_reging", "string");
		resourceTypes.put("shunbdy_sdk_msg_screenshot", "string");
		resourceTypes.put("shunbdy_sdk_msg_server_null", "string");
		resourceTypes.put("shunbdy_sdk_msg_share_support_not", "string");
		resourceTypes.put("shunbdy_sdk_msg_succ_invite", "string");
		resourceTypes.put("shunbdy_sdk_msg_succ_modify", "string");
		resourceTypes.put("shunbdy_sdk_msg_succ_pay", "string");
		resourceTypes.put("shunbdy_sdk_msg_succ_share", "string");
		resourceTypes.put("shunbdy_sdk_msg_verifycode_sms_error", "string");
		resourceTypes.put("shunbdy_sdk_pay_title", "string");
		resourceTypes.put("shunbdy_sdk_reg_phone_title", "string");
		resourceTypes.put("shunbdy_sdk_service_connecting", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_2_share_txt_2", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_btn_invite", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_btn_sended", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_invite_msg_1", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_title_1", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_title_2", "string");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_title_3", "string");
		resourceTypes.put("shunbdy_sdk_share_msg_remark", "string");
		resourceTypes.put("shunbdy_sdk_share_msg_share_now", "string");
		resourceTypes.put("shunbdy_sdk_tips_back", "string");
		resourceTypes.put("shunbdy_sdk_tips_cancel", "string");
		resourceTypes.put("shunbdy_sdk_tips_exit", "string");
		resourceTypes.put("shunbdy_sdk_tips_exit_cancel", "string");
		resourceTypes.put("shunbdy_sdk_tips_exit_ok", "string");
		resourceTypes.put("shunbdy_sdk_tips_initing", "string");
		resourceTypes.put("shunbdy_sdk_tips_ok", "string");
		resourceTypes.put("shunbdy_sdk_title_tip", "string");
		resourceTypes.put("shunbdy_sdk_tv_user_login_auto", "string");
		resourceTypes.put("shunbdy_sdk_tv_user_login_find_psw", "string");
		resourceTypes.put("shunbdy_sdk_tv_user_login_remind_psw", "string");
		// The style entries. The name with "anim" in it on the next line is also typed "style", so
		// it resolves among styles.
		resourceTypes.put("shunbdy_sdk_activity_login", "style");
		resourceTypes.put("shunbdy_sdk_anim_activity_login", "style");
		resourceTypes.put("shunbdy_sdk_dialog_common", "style");
		// The id entries begin here. Their order differs from IdRes, which has no effect on
		// HashMap lookups.
		resourceTypes.put("shunbdy_activity_root_layout", "id");
		resourceTypes.put("shunbdy_dialog_root_layout", "id");
		resourceTypes.put("shunbdy_sdk_dialog_pprocess_tview_msg", "id");
		resourceTypes.put("shunbdy_sdk_list_item_login_account_tview_name", "id");
		resourceTypes.put("shunbdy_sdk_list_item_login_account_view_delete", "id");
		resourceTypes.put("shunbdy_sdk_pay_tview_back", "id");
		resourceTypes.put("shunbdy_sdk_pay_tview_cancel", "id");
		resourceTypes.put("shunbdy_sdk_pay_tview_msg", "id");
		resourceTypes.put("shunbdy_sdk_pay_tview_title", "id");
		resourceTypes.put("shunbdy_sdk_pay_view_head", "id");
		resourceTypes.put("shunbdy_sdk_pay_webview", "id");
		resourceTypes.put("shunbdy_sdk_payway_close", "id");
		resourceTypes.put("shunbdy_sdk_payway_gridview", "id");
		resourceTypes.put("shunbdy_sdk_payway_gridview_item_iview_icon", "id");
		resourceTypes.put("shunbdy_sdk_payway_iview_logo", "id");
		resourceTypes.put("shunbdy_sdk_payway_tview_tips", "id");
		resourceTypes.put("shunbdy_sdk_reg_email_btn_enter", "id");
		resourceTypes.put("shunbdy_sdk_reg_email_btn_reg", "id");
		resourceTypes.put("shunbdy_sdk_root_layout", "id");
		resourceTypes.put("shunbdy_sdk_screenshot_btn_screenshot", "id");
		resourceTypes.put("shunbdy_sdk_screenshot_tview_content", "id");
		resourceTypes.put("shunbdy_sdk_share_1_bottom", "id");
		resourceTypes.put("shunbdy_sdk_share_1_fb_likeview", "id");
		resourceTypes.put("shunbdy_sdk_share_1_listview", "id");
		resourceTypes.put("shunbdy_sdk_share_1_tview_remark", "id");
		resourceTypes.put("shunbdy_sdk_share_2_bottom", "id");
		resourceTypes.put("shunbdy_sdk_share_2_btn_share", "id");
		resourceTypes.put("shunbdy_sdk_share_2_iview", "id");
		resourceTypes.put("shunbdy_sdk_share_2_tview_remark", "id");
		resourceTypes.put("shunbdy_sdk_share_3_bottom", "id");
		resourceTypes.put("shunbdy_sdk_share_3_listview", "id");
		resourceTypes.put("shunbdy_sdk_share_3_rightview", "id");
		resourceTypes.put("shunbdy_sdk_share_3_tview_invite_progress", "id");
		resourceTypes.put("shunbdy_sdk_share_3_tview_remark", "id");
		resourceTypes.put("shunbdy_sdk_share_btn_close", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_1_item_iview_icon", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_1_item_iview_status", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_1_item_tview_content", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_1_item_tview_title", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_3_item_btn_invite", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_3_item_iview_icon", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_3_item_tview_content", "id");
		resourceTypes.put("shunbdy_sdk_share_giftpackage_3_item_tview_title", "id");
		resourceTypes.put("shunbdy_sdk_share_layout_giftpackage_1", "id");
		resourceTypes.put("shunbdy_sdk_share_layout_giftpackage_2", "id");
		resourceTypes.put("shunbdy_sdk_share_layout_giftpackage_3", "id");
		resourceTypes.put("shunbdy_sdk_share_tview_tab1", "id");
		resourceTypes.put("shunbdy_sdk_share_tview_tab2", "id");
		resourceTypes.put("shunbdy_sdk_share_tview_tab3", "id");
		resourceTypes.put("shunbdy_sdk_sharetips_iview_close", "id");
		resourceTypes.put("shunbdy_sdk_sharetips_tview_content", "id");
		resourceTypes.put("shunbdy_sdk_sharetips_tview_title", "id");
		resourceTypes.put("shunbdy_sdk_switch_account_btn_enter_game", "id");
		resourceTypes.put("shunbdy_sdk_switch_account_btn_switch_account", "id");
		resourceTypes.put("shunbdy_sdk_switch_account_iview_close", "id");
		resourceTypes.put("shunbdy_sdk_switch_account_tview_accountInfo", "id");
		resourceTypes.put("shunbdy_sdk_tips_btn_ok", "id");
		resourceTypes.put("shunbdy_sdk_tips_tview_content", "id");
		resourceTypes.put("shunbdy_sdk_tips_tview_title", "id");
		resourceTypes.put("shunbdy_sdk_user_exit", "id");
		resourceTypes.put("shunbdy_sdk_user_exit_btn_continue_game", "id");
		resourceTypes.put("shunbdy_sdk_user_exit_btn_quit", "id");
		resourceTypes.put("shunbdy_sdk_user_findpsw_btn_ok", "id");
		resourceTypes.put("shunbdy_sdk_user_findpsw_edit_email", "id");
		resourceTypes.put("shunbdy_sdk_user_findpsw_root", "id");
		resourceTypes.put("shunbdy_sdk_user_findpsw_username", "id");
		resourceTypes.put("shunbdy_sdk_user_findpsw_view_back", "id");
		resourceTypes.put("shunbdy_sdk_user_login_btn_fbLogin", "id");
		resourceTypes.put("shunbdy_sdk_user_login_btn_login", "id");
		resourceTypes.put("shunbdy_sdk_user_login_cbox_auto_login", "id");
		resourceTypes.put("shunbdy_sdk_user_login_cbox_psw", "id");
		resourceTypes.put("shunbdy_sdk_user_login_edit_password", "id");
		resourceTypes.put("shunbdy_sdk_user_login_edit_username", "id");
		resourceTypes.put("shunbdy_sdk_user_login_iview_select_account", "id");
		resourceTypes.put("shunbdy_sdk_user_login_root", "id");
		resourceTypes.put("shunbdy_sdk_user_login_tview_auto_login", "id");
		resourceTypes.put("shunbdy_sdk_user_login_tview_reg", "id");
		resourceTypes.put("shunbdy_sdk_user_login_tview_remind_psw", "id");
		resourceTypes.put("shunbdy_sdk_user_login_view_findpsw", "id");
		resourceTypes.put("shunbdy_sdk_user_login_view_select_account", "id");
		// Camel-cased keys such as this one must match the IdRes values exactly, because the map
		// and getIdentifier both compare case-sensitively.
		resourceTypes.put("shunbdy_sdk_user_reg_phone_btn_oneReg", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_btn_reg", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_btn_smsVerifycode", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_email", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_imagecode", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_password", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_re_password", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_smscode", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_edit_username", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_iview_get_imagecode", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_root", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_tview_get_imagecode", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_view_back", "id");
		resourceTypes.put("shunbdy_sdk_user_reg_phone_view_eye", "id");
		resourceTypes.put("shunbdy_sdk_user_switch_account_root", "id");
		// The last id entry. It is the root-layout key without "_sdk_", kept distinct from
		// shunbdy_sdk_root_layout.
		resourceTypes.put("shunbdy_view_root_layout", "id");
		// The anim entries close the map. Each 0-suffixed name is its own key, separate from the
		// unsuffixed one.
		resourceTypes.put("shunbdy_sdk_anim_activity_enter_left", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_enter_left0", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_enter_right", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_enter_right0", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_out_left", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_out_left0", "anim");
		resourceTypes.put("shunbdy_sdk_anim_activity_out_right", "anim");
		// Final put. Any name added to the nested classes needs a put like this one, or
		// getResourceType returns null for it and getResourceId returns 0.
		resourceTypes.put("shunbdy_sdk_anim_activity_out_right0", "anim");
	}
}
