/*
 * Holds every server address the app calls as string constants, each made by appending a path to
 * the testUrl host. API endpoints sit under "api/", and static pages are ".html" files at the host
 * root. A few values end in "/" or "?id=" so that callers can append an id or segment directly:
 * share_count and sync end in "/", and share ends in "?id=". Yinyueren and Musician resolve to the
 * same address, so editing the path of one leaves the other unchanged.
 */
package com.alverex.alverex.utils;

/**
 * Only static constants are declared here, so nothing creates or changes per-instance state; every
 * value is fixed at compile time.
 */
public class UrlUtils {
	/**
	 * Base of every address in this class. Each one is a static final concatenation of constant
	 * strings, so Java treats it as a compile-time constant and copies it into calling classes.
	 * Those classes must be recompiled for a change of host to reach them.
	 */
	public final static String testUrl = "https://www.songshop.example/";
	/**
	 * A separate host, kept apart from testUrl; none of the addresses below are built from it.
	 */
	public final static String MusicUrl = "http://media.songshop.example/";

	//注册
	public final static String Register = testUrl +"api/account/register";
	//发送验证码
	public final static String SendCode = testUrl +"api/general/sendSms";
	//获取乐库信息
	public final static String Options = testUrl +"api/general/options";
	//退出
	public final static String LogoutUrl = testUrl +"api/account/logout";
	//登录
	public final static String LoginUrl = testUrl +"api/account/login";
	//找回密码
	public final static String ForgotPassword = testUrl +"api/account/forgotPassword";
	//首页
	public final static String HomeUrl = testUrl +"api/app/dashboard";
	//上传头像
	public final static String UploadImage = testUrl +"api/general/upload";
	//个人中心
	public final static String detail = testUrl +"api/profile/detail";
	//个人信息
	public final static String user = testUrl +"api/app/user";
	//我的关注
	public final static String follow = testUrl +"api/app/follow";
	//我的收藏
	public final static String favourite = testUrl +"api/app/favourite";
	//我的作品
	public final static String work = testUrl +"api/profile/work";
	//已购音乐
	public final static String purchased = testUrl +"api/profile/purchased";
	//企业账户
	public final static String Yinyueren = testUrl +"api/app/yinyueren";
	//邀请信息
	public final static String invite = testUrl +"api/profile/invite";
	//个人认证
	public final static String approve = testUrl +"api/profile/approve";
	//申请音乐人
	public final static String applyYinyueren = testUrl +"api/profile/applyYinyueren";
	//开通日乐通
	public final static String open = testUrl +"api/profile/open";
	//音乐人详情
	public final static String Musician = testUrl +"api/app/yinyueren";
	//剧乐部详情
	public final static String Julebu = testUrl +"api/app/julebu";
	//热卖
	public final static String hotSale = testUrl +"api/app/hotSale";
	//音乐详情
	public final static String music = testUrl +"api/app/music";
	//充值
	public final static String recharge = testUrl +"api/profile/recharge";
	//购买
	public final static String purchase = testUrl +"api/profile/purchase";
	//提现
	public final static String cash = testUrl +"api/profile/cash";
	//修改密码
	public final static String ChangePw = testUrl +"api/profile/password";
	//绑定手机号
	public final static String ChangePhone = testUrl +"api/profile/mobile";
	//绑定支付宝
	public final static String bindAlipay = testUrl +"api/profile/bindAlipay";
	//QQ登录
	public final static String LoginWithQQ = testUrl +"api/account/qqLogin";
	//微信登录
	public final static String LoginWithWX = testUrl +"api/account/wechatLogin";
	//乐库同步
	public final static String sync = testUrl +"api/app/sync/";

	//关于
	public final static String about = testUrl +"aboutus.html";
	//使用帮助
	public final static String help = testUrl +"help.html";
	//注册律协议
	public final static String register_agreement = testUrl +"registerAgreement.html";
	//申请音乐人使用协议
	public final static String apply_agreement = testUrl +"applyAgreement.html";
	//作品上传条款
	public final static String upload_process = testUrl +"uploadProcess.html";
	//分享下载页
	public final static String share_download = testUrl +"download.html";
	//分享统计
	public final static String share_count = testUrl +"api/profile/share/";
	//分享
	public final static String share = testUrl +"share.php?id=";
}
