/*
 * Supplies fixed, in-memory FAQ question lists for twelve channels, looked up by a Chinese channel
 * display name. faqsForChannel first turns that name into an ASCII channel code with
 * toChannelCode, then switches on the code to call one of the twelve builder methods. Each builder
 * makes a new ArrayList on every call and fills it with FaqItem entries whose ids run from 1
 * upward, matching the number prefix in the question text. No state is kept between calls, so
 * callers may change a returned list without affecting later results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// 问答（本地数据）
public class FaqData {

	/**
	 * Resolves a display name to its question list in two steps, name to code and code to builder.
	 * Example: "公积金" becomes "fund", which calls publicFundFaqs and returns 8 items. "其他" matches
	 * no name, so no case below matches either and the method returns null.
	 */
	public static List<FaqItem> faqsForChannel(String baseChannelName) {
		// A null name is not handled. The String switch inside toChannelCode throws
		// NullPointerException before any lookup happens.
		String channelCode = toChannelCode(baseChannelName);
		// Every case label here must equal a code produced by toChannelCode. A code added there
		// without a matching case here falls through to the null return.
		switch (channelCode) {
		case "netloan":
			return personalLoanFaqs();
			
		case "shebao":
			return socialSecurityFaqs();
		case "fund":
			return publicFundFaqs();
		case "zhengxin":
			return creditReportFaqs();
			
			
			
		case "yunyingshang":
			return carrierBillFaqs();
		case "ebank":
			return onlineBankFaqs();
		case "alipay":
			return alipayFaqs();
		case "email":
			return emailBillFaqs();
			
		case "managecard":
			return cardManageFaqs();
		case "repaymoney":
			return repayFaqs();
		case "loanmoney":
			return loanFaqs();
		case "applycard":
			return cardApplyFaqs();
		}

		// Reached for any name toChannelCode does not map, so callers must check for null before
		// using the list.
		return null;
	}

	/**
	 * Six entries. The bracketed prefix in each title names the lending platform the question is
	 * about, so questions for one platform sit next to each other.
	 */
	public static List<FaqItem> personalLoanFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.【宜人贷】什么是宜信通行证？");
		FaqItem faq2 = new FaqItem(2,"2.【宜人贷】我忘记了登录名，能找回吗？");
		FaqItem faq3 = new FaqItem(3,"3.【拍拍贷】忘记帐号怎么办？");
		FaqItem faq4 = new FaqItem(4,"4.【拍拍贷】注册后能否修改用户名？");
		FaqItem faq5 = new FaqItem(5,"5.【你我贷】如何找回登录密码？");
		FaqItem faq6 = new FaqItem(6,"6.【爱钱进（钱站）】如何知道自己的用户名密码？");
		// Items are added in id order, so each item's list index is its id minus one.
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);
		return mDatas;
	}

	public static List<FaqItem> emailBillFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.什么是信用卡电子账单，账单邮箱？");
		FaqItem faq2 = new FaqItem(2,"2.为什么要导入账单邮箱？");
		FaqItem faq3 = new FaqItem(3,"3.没有收到过信用卡邮件账单怎么办？");
		// Same text and same id as entry 6 of onlineBankFaqs. The two lists share wording but are
		// built as separate objects.
		FaqItem faq4 = new FaqItem(4,"4.导入成功后，卡片信息有误怎么办？");
		FaqItem faq5 = new FaqItem(5,"5.邮箱显示导入成功后，为什么在易账首页没有看到我绑定成功的卡片？");
		FaqItem faq6 = new FaqItem(6,"6.邮件账单是简版格式怎么办？");
		FaqItem faq7 = new FaqItem(7,"7.有附属卡的信用卡如何导入邮箱账单？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);
		return mDatas;
	}

	public static List<FaqItem> onlineBankFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.怎样使用易账导入网银？");
		FaqItem faq2 = new FaqItem(2,"2.提示“用户名/密码错误”怎么办？");
		FaqItem faq3 = new FaqItem(3,"3.如何开通网上银行、开卡激活？");
		FaqItem faq4 = new FaqItem(4,"4.收不到“短信验证码”怎么办？");
		FaqItem faq5 = new FaqItem(5,"5.提示“密码试错超限”或“网银查询被锁”怎么办？");
		FaqItem faq6 = new FaqItem(6,"6.导入成功后，卡片信息有误怎么办？");
		// Like entry 5 of emailBillFaqs, this asks about cards missing after a successful import,
		// here for the online-banking route.
		FaqItem faq7 = new FaqItem(7,"7.网银显示导入成功后，为什么在易账首页没有看到我绑定成功的卡片？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);
		return mDatas;
	}

	/**
	 * Only four entries, the shortest of the twelve lists.
	 */
	public static List<FaqItem> alipayFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.易账可以导入支付宝花呗账单吗？");
		FaqItem faq2 = new FaqItem(2,"2.支付宝导入失败或流水不准怎么办？");
		FaqItem faq3 = new FaqItem(3,"3.支付宝登陆时提示我在另外一个地点进行登陆，这是账号被盗了吗？");
		FaqItem faq4 = new FaqItem(4,"4.支付宝显示导入成功后，为什么在账户页没有看到支付宝的卡片？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);
		return mDatas;
	}

	public static List<FaqItem> carrierBillFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.如何查询我的手机话费？");
		FaqItem faq2 = new FaqItem(2,"2.为什么收到了很多短信提醒？");
		// Entries 3 to 5 share one question, and the bracketed prefix names the carrier each one
		// applies to.
		FaqItem faq3 = new FaqItem(3,"3.【中国移动】密码输入错误怎么办？");
		FaqItem faq4 = new FaqItem(4,"4.【中国联通】密码输入错误怎么办？");
		FaqItem faq5 = new FaqItem(5,"5.【中国电信】密码输入错误怎么办？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);
		return mDatas;
	}

	public static List<FaqItem> cardManageFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.如何登录易账？");
		FaqItem faq2 = new FaqItem(2,"2.易账信用管家的安全性");
		FaqItem faq3 = new FaqItem(3,"3.易账支持哪些数据导入方式？");
		FaqItem faq4 = new FaqItem(4,"4.如何新增卡片？");
		// Same text as entry 1 of onlineBankFaqs but with id 5. Ids belong to their own list, so
		// an id alone does not identify a question across channels.
		FaqItem faq5 = new FaqItem(5,"5.怎样使用易账导入网银？");
		FaqItem faq6 = new FaqItem(6,"6.易账首页的卡片如何排序？");
		FaqItem faq7 = new FaqItem(7,"7.如何删除卡片呢？");
		FaqItem faq8 = new FaqItem(8,"8.易账是否有备份或者同步功能呢？");
		FaqItem faq9 = new FaqItem(9,"9.什么是“一键还？”、“七日内待还？”选择后我要如何完成还款？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);mDatas.add(faq8);mDatas.add(faq9);
		return mDatas;
	}

	public static List<FaqItem> repayFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.怎么在易账里对信用卡进行还款？");
		FaqItem faq2 = new FaqItem(2,"2.怎么查看还款记录？");
		FaqItem faq3 = new FaqItem(3,"3.信用卡还款的到账时间要多久？");
		FaqItem faq4 = new FaqItem(4,"4.信用卡还款支持的储蓄卡付款银行有哪些？");
		FaqItem faq5 = new FaqItem(5,"5.信用卡还款支持的信用卡银行有哪些？");
		FaqItem faq6 = new FaqItem(6,"6.怎么查看是否已进行实名认证？");
		FaqItem faq7 = new FaqItem(7,"7.信用卡还款失败原因有哪些？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);
		return mDatas;
	}

	/**
	 * The longest list, with ten entries. It is the only one whose title prefix reaches two digits
	 * ("10.").
	 */
	public static List<FaqItem> loanFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.如何在易账申请贷款？");
		FaqItem faq2 = new FaqItem(2,"2.没有信用卡可以申请贷款吗？");
		FaqItem faq3 = new FaqItem(3,"3.贷款的费率是多少？");
		FaqItem faq4 = new FaqItem(4,"4.从申请到放款，要多长时间？");
		FaqItem faq5 = new FaqItem(5,"5.贷款之后如何还款？");
		FaqItem faq6 = new FaqItem(6,"6.没有使用过电商，可以贷款吗？");
		FaqItem faq7 = new FaqItem(7,"7.贷款为什么会被拒？");
		FaqItem faq8 = new FaqItem(8,"8.贷款是否上征信呢？");
		FaqItem faq9 = new FaqItem(9,"9.如何查看借款的状态？");
		FaqItem faq10 = new FaqItem(10,"10.如何操作提前还款，提前还款会有费用减免吗？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);mDatas.add(faq8);mDatas.add(faq9);mDatas.add(faq10);
		return mDatas;
	}

	public static List<FaqItem> cardApplyFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.易账里是否可以申请办理信用卡呢？");
		FaqItem faq2 = new FaqItem(2,"2.申请办理信用卡需要什么条件？");
		FaqItem faq3 = new FaqItem(3,"3.易账在线申请信用卡，为什么审批不通过？");
		FaqItem faq4 = new FaqItem(4,"4.易账支持申请哪些银行的信用卡？");
		FaqItem faq5 = new FaqItem(5,"5.易账里申请的卡片额度一般是多少？");
		FaqItem faq6 = new FaqItem(6,"6.易账里可以查看信用卡申办进度吗？");
		FaqItem faq7 = new FaqItem(7,"7.易账办卡的费用是多少？");
		FaqItem faq8 = new FaqItem(8,"8.有过逾期可以办卡吗？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);mDatas.add(faq8);
		return mDatas;
	}

	/**
	 * Shares most of its early questions with socialSecurityFaqs, which uses the same ids for
	 * entries 2, 3 and 5.
	 */
	public static List<FaqItem> publicFundFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.易账可以查询公积金吗？");
		FaqItem faq2 = new FaqItem(2,"2.未开通网络查询的城市怎么办？");
		FaqItem faq3 = new FaqItem(3,"3.查询时刷不出验证码怎么办？");
		FaqItem faq4 = new FaqItem(4,"4.公积金账号获取方式？");
		FaqItem faq5 = new FaqItem(5,"5.提示身份证和姓名有误？");
		FaqItem faq6 = new FaqItem(6,"6.输入身份证提示无此记录？");
		// The same text is entry 6 in socialSecurityFaqs, so an identical question can carry
		// different ids in different channels.
		FaqItem faq7 = new FaqItem(7,"7.提示数据获取失败，请稍后重试？");
		FaqItem faq8 = new FaqItem(8,"8.导入xx城市的公积金后，显示导入失败/维护中等报错提示怎么办？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);mDatas.add(faq8);
		return mDatas;
	}

	public static List<FaqItem> socialSecurityFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.易账可以查询社保吗？");
		// Identical to entry 2 of publicFundFaqs, and entries 3 and 5 also match word for word.
		FaqItem faq2 = new FaqItem(2,"2.未开通网络查询的城市怎么办？");
		FaqItem faq3 = new FaqItem(3,"3.查询时刷不出验证码怎么办？");
		FaqItem faq4 = new FaqItem(4,"4.社保账号获取方式？");
		FaqItem faq5 = new FaqItem(5,"5.提示身份证和姓名有误？");
		FaqItem faq6 = new FaqItem(6,"6.提示数据获取失败，请稍后重试？");
		FaqItem faq7 = new FaqItem(7,"7.社保导入失败或流水不准怎么办？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);
		return mDatas;
	}

	/**
	 * Nine entries, all about registering with and using the credit-report query service.
	 */
	public static List<FaqItem> creditReportFaqs() {
		List<FaqItem> mDatas = new ArrayList<FaqItem>();
		FaqItem faq1 = new FaqItem(1,"1.提交查询申请后多长时间才能拿到信用报告？");
		FaqItem faq2 = new FaqItem(2,"2.成功查到的个人信用报告会在网上保留多长时间，能否多次查看？");
		FaqItem faq3 = new FaqItem(3,"3.在个人信用信息服务平台查询信用报告会增加个人信用报告中的查询记录吗？");
		FaqItem faq4 = new FaqItem(4,"4.使用个人信用信息服务平台的查询服务需要付费吗？");
		FaqItem faq5 = new FaqItem(5,"5.一个人是否可以注册多个用户？");
		FaqItem faq6 = new FaqItem(6,"6.注册时平台支持哪些证件类型？");
		FaqItem faq7 = new FaqItem(7,"7.为什么我注册用户时会被拒绝？");
		FaqItem faq8 = new FaqItem(8,"8.如何激活用户？");
		FaqItem faq9 = new FaqItem(9,"9.为什么我在注册后没有收到身份验证审核结果的反馈？");
		mDatas.add(faq1);mDatas.add(faq2);mDatas.add(faq3);mDatas.add(faq4);mDatas.add(faq5);mDatas.add(faq6);mDatas.add(faq7);mDatas.add(faq8);mDatas.add(faq9);
		return mDatas;
	}

	/**
	 * Maps exactly twelve display names to the codes that faqsForChannel switches on. Matching is
	 * exact and case-sensitive, so extra whitespace or a variant spelling is treated as unknown.
	 */
	public static String toChannelCode(String baseChannelName) {
		// This initial value is returned unchanged when no case matches. It never equals any case
		// label in faqsForChannel, which is why unknown names end in a null list there.
		String channelCode="";
		// Switching on a String calls its hashCode, so a null baseChannelName throws
		// NullPointerException here.
		switch(baseChannelName){
		case "网贷":
			channelCode="netloan";
			break;
		case "社保":
			channelCode="shebao";
			break;
		case "公积金":
			channelCode="fund";
			break;
		case "征信":
			channelCode="zhengxin";
			break;
		case "运营商":
			channelCode="yunyingshang";
			break;
		case "网银":
			channelCode="ebank";
			break;
		case "支付宝":
			channelCode="alipay";
			break;
		case "邮箱":
			channelCode="email";
			break;
		case "管卡":
			channelCode="managecard";
			break;
		case "还款":
			channelCode="repaymoney";
			break;
		case "贷款":
			channelCode="loanmoney";
			break;
		case "办卡":
			channelCode="applycard";
			break;
		}
		return channelCode;
	}

}
