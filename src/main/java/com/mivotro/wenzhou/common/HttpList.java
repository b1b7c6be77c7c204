/*
 * Keeps a fixed table of web addresses as public static final String fields in a class that has no
 * methods and no instance state, grouped under Chinese section comments for channels such as life,
 * travel, home, leisure and health. A caller gets an address by reading a field. Because each
 * field is a compile-time constant, javac copies its text into every class that reads it, so an
 * edited address only reaches callers that are recompiled. Nothing here builds, escapes or checks
 * a string, so each address is handed out exactly as typed, query parameters included.
 */
package com.mivotro.wenzhou.common;

/**
 *	存储一些网址链接
 */
public class HttpList {


	//	生活频道
	public static final String ATMSearch_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=1801&appurl=SWZ86622366201206142035380643&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/finance.4.jsp";//ATM&POS机查询
	
	/**
	 * This field and LeQing_Http through YongJia_Http share one host and the same __biz and mid
	 * values, and differ only in idx and sn. Across the eight place-named fields idx takes each
	 * value from 1 to 8 exactly once, so idx alone tells them apart.
	 */
	public static final String PinYang_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=8&sn=085cd546bff8a1ec72108bdc62bfc877";
	
	/**
	 * Everything after the # is a URI fragment under the URI standard, so openid, timestamp and
	 * activityid are not part of the query a standard HTTP client sends to the server; only code
	 * reading the full string sees them. PinYang_Http and WenCheng_Http stop after sn and have no
	 * fragment.
	 */
	public static final String LeQing_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=3&sn=464804cb4d4173133778ca39f177c87c#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	/**
	 * LeQing_Http, this field, RuiAn_Http, OuHai_Http, LongWan_Http and YongJia_Http end in the
	 * same fragment text, from #rd through an activityid with an equals sign and no value. A
	 * change to that tail therefore has to be made in all six fields.
	 */
	public static final String LuCheng_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=1&sn=7198b592dd6aa5fc762104368dde81cb#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	/**
	 * Like PinYang_Http, the query ends at sn, so the address has no fragment and sn is its last
	 * pair.
	 */
	public static final String WenCheng_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=6&sn=b193eebc243fff3e198311455cc702d1";
	
	public static final String RuiAn_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=5&sn=4276eaa2dc9f4ad60441c3939c571dc7#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	public static final String OuHai_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=2&sn=f2bae37999f10ffd2d1d9b559e0abb62#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	public static final String LongWan_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=4&sn=189f4737b53d92948a82d5a6c397bacb#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	public static final String YongJia_Http = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=7&sn=9ce30abb0191b0741079d055ca3196a5#rd?openid=YOUR_OPENID&timestamp=1393002656&activityid=";
	
	/**
	 * This field and the three after it reuse the __biz value of the place-named fields but not
	 * their mid. ShouJiTuiJian_HTTP, WangLuo_HTTP and TaoCan_HTTP share mid 100396756 and differ
	 * only in idx (2, 3 and 6) and sn, while this field has its own mid with idx 1. All four end
	 * in the bare fragment #rd.
	 */
	public static final String IPone_HTTP = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100404665&idx=1&sn=cc12acd20769b55057176cf81c5b0f03#rd";
	
	public static final String ShouJiTuiJian_HTTP = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=2&sn=1af448c912934fbddf8b6d4896f3280a#rd";
	
	public static final String WangLuo_HTTP = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=3&sn=2d11006694b0d176a03ccdc2690a94ec#rd";
	
	public static final String TaoCan_HTTP = "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=6&sn=0eae1f5bccc144317cc92319ca0900c3#rd";
	
	/**
	 * Carries the parameter tail token, userid, pt, mobile, area, version, columnid, resid and
	 * screenwidth that many fields here repeat. In this field token, userid and mobile are empty,
	 * pt is wap, and area, version and screenwidth are 440700, 5 and 320, while columnid and resid
	 * change from field to field. Its Chinese label matches yibaoSearch_HTTP's, yet the strings
	 * differ, so the field name, not the label, identifies the page.
	 */
	public static final String MedicalInsurance_HTTP = "http://wap.3g0577.cn/wap2/hw/dk/yl.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1522&resid=SWZ58227930201203312151190772&screenwidth=320";//医保查询
	
	/**
	 * The nested address inside url separates its own pairs with the text &amp; and puts unencoded
	 * non-ASCII text in search_input. readPhone_HTTP, hotelSearch_HTTP, passportSearch_HTTP,
	 * weather_HTTP and the other searchresoult entries use the same form, and they differ mainly
	 * in dirId, search_input, serurl and appurl.
	 */
	public static final String groupPurchase_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=8111&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=团购信息&amp;p=2&amp;version=4&amp;serurl=/wxcs/hangzhou/wxcs.4.jsp&appurl=SHZ74259716201205102330160865";//团购信息
	
	public static final String mebilePhoneRead_HTTP = "";//手机阅读
	
	/**
	 * Uses the resName form shared with flightSearch_HTTP, gongjiaochaxun_Http,
	 * chuzucheyuyue_HTTP, jichangbashi_HTTP and changtukeyun_Http. resName and backurl are
	 * percent-encoded, so the return address's slashes and colon travel as %2F and %3A and a
	 * standard query parser returns backurl as a single value. In every field of this form resCode
	 * and resourceid hold the same code, here SV330000000003; editing one without the other breaks
	 * that match.
	 */
	public static final String TrainSearch_HTTP = "http://hangzhou.busditu.net/ticket_index.aspx?sticket=&areacode=330300&resName=%E7%81%AB%E8%BD%A6%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000003&resourceid=SV330000000003&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";//火车票查询
	
	/**
	 * WhatIs4G_HTTP and move4g_HTTP sit under one directory on one host. This field names a
	 * content page with an id parameter, while move4g_HTTP addresses the directory itself with
	 * portaltype 2 and version 2.
	 */
	public static final String WhatIs4G_HTTP = "http://wap.3g0577.cn/wap2/hw/yidong4g/content.jsp?id=53347";//4G业务
	
	public static final String move4g_HTTP = "http://wap.3g0577.cn/wap2/hw/yidong4g/?portaltype=2&version=2";
	
	/**
	 * Same tail form as MedicalInsurance_HTTP, with columnid 2802. shebaoSearch_HTTP uses the same
	 * tail on another page with columnid 2822, so the two are easy to confuse.
	 */
	public static final String lmk_HTTP = "http://wap.3g0577.cn/wap2/hw/ggsy/smk/?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=2802&resid=SWZ75957329201205152219520897&screenwidth=320";//社保
	
	/**
	 * Uses the transfer form also seen in gas_look_HTTP, electricity_HTTP and others: an outer
	 * m.do request whose url parameter holds a second address written without escaping. A standard
	 * parser splits the whole string at each raw &, so the nested address can keep at most one
	 * query pair of its own. In gas_look_HTTP, for example, catalogId stays inside url while
	 * nologin becomes an outer pair. The ;jsessionid= segment is the servlet URL-rewriting form of
	 * a session id and sits in the path, before the ?.
	 */
	public static final String flightSearch_HTTP = "http://203.0.113.1/wap/m.do;jsessionid=C01EDA7479BB33BB69323AC96A358A61?action=bs-transfer@mdp&url=http://www.ctrip.com/&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&resName=%E8%88%AA%E7%8F%AD%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000133&resourceid=SV330000000133&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";//航班查询
	
	/**
	 * Names a directory and has no query string, so it carries none of the area or column
	 * parameters that elec_fee_HTTP adds.
	 */
	public static final String elec_look_HTTP = "http://wap.139hz.com/wap2/hw/dianliwz/";//查询支付户号&支付
	
	/**
	 * Same tail form as MedicalInsurance_HTTP, except that version is 3 rather than 5.
	 */
	public static final String elec_fee_HTTP = "http://wap.139hz.com/wap2/hw/jiaofei/dian.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=3&columnid=9577&resid=SHZ08681794201208101023450433&screenwidth=320";//电费查询
	
	/**
	 * The backurl value is itself a full address with a query. It is percent-encoded so that %3F,
	 * %3D and %26 stand for ?, = and & and stay inside backurl instead of splitting the outer
	 * query. One round of decoding recovers a return address that again carries token, userid,
	 * mobile, area, version, columnid, resid and screenwidth.
	 */
	public static final String water_look_HTTP = "http://wap.3g0577.cn/wap2/hw/anew/water/index.jsp?sticket=&areacode=330300&portaltype=2&columnid=&version=2&usessionid=&resourceid=SV330300000020&backurl=http%3A%2F%2Fwap.zjicity.com%2Fwxcs%2F%2Fwenzhou%2Fshuifeicx.3.jsp%3Ftoken%3D%26userid%3D%26mobile%3D%26area%3D440700%26version%3D3%26columnid%3D9575%26resid%3DSWZ17278732201208311047050062%26screenwidth%3D320";//水费查询
	
	/**
	 * Two levels of escaping are layered in backurl. searchKey's value uses %25, the encoded
	 * percent sign, so a first decoding of backurl leaves searchKey still percent-encoded and a
	 * second round is needed to reach its bytes. The nested url keeps a single pair, catalogId, as
	 * the transfer form allows.
	 */
	public static final String gas_look_HTTP = "http://203.0.113.1/wap/m.do?action=bs-transfer@mdp&url=http://online1.wzpis.cn:8080/wzpis/cn/trans/billQuery/goBillQueryAction.do?catalogId=04&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&portaltype=2&columnid=&version=3&usessionid=&resourceid=SV330300000063&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fpub%2Fm%2Fsearch%3FsearchKey%3D%25E7%25BC%25B4%25E8%25B4%25B9";//燃气查询
	
	/**
	 * gas_fee_HTTP and water_fee_HTTP are the same https address apart from chargeType, gas here
	 * and water in the next field. Any edit to the shared part has to be made in both.
	 */
	public static final String gas_fee_HTTP = "https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=gas&_umid_token=YOUR_UMID_TOKEN";//燃气缴费
	
	public static final String water_fee_HTTP = "https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=water&_umid_token=YOUR_UMID_TOKEN";//水费缴费
	
	/**
	 * Transfer form like flightSearch_HTTP, but with appid ZJWXCS, the value also used by
	 * gsdt_HTTP, gjjSearch_HTTP, invoiceSearch_HTTP and other transfer fields, while
	 * flightSearch_HTTP and gas_look_HTTP use NEWWAP. The nested url here has no query of its own.
	 */
	public static final String electricity_HTTP = "http://wap.zjicity.com/wap/m.do;jsessionid=FF0CF5BE073A73918C6E3BCDA3338BA2?action=bs-transfer@mdp&url=http://95598.zj.sgcc.com.cn/jsp/ssf/userlogin.shtml&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9577&resid=SNB094260&screenwidth=320";
	
	
	//	出行频道
	public static final String GuoJia_Http = "http://wap.3g0577.cn/wap2/hw/zcsd/gj.jsp";
	
	/**
	 * GuoJia_Http, this field, BuMen_Http, DongTai_Http and HuiQi_HTTP point to pages in one
	 * shared directory. They differ only in a two-letter page name and carry no query string.
	 */
	public static final String WenJian_Http = "http://wap.3g0577.cn/wap2/hw/zcsd/sw.jsp";
	
	public static final String BuMen_Http = "http://wap.3g0577.cn/wap2/hw/zcsd/bm.jsp";
	
	public static final String DongTai_Http = "http://wap.3g0577.cn/wap2/hw/zcsd/dt.jsp";
	
	public static final String HuiQi_HTTP = "http://wap.3g0577.cn/wap2/hw/zcsd/hq.jsp";
	
	/**
	 * Names port 5100 in the authority; without it, requests would go to port 80, the http
	 * default.
	 */
	public static final String CheGuanSuo_Http = "http://wscgs.wzsjj.cn:5100/wscgs/wap/index.do";
	
	/**
	 * columnid 9757 is shared by this field, gasStationSearch_HTTP, parkGuide_HTTP,
	 * roadCondition_HTTP, videoRoadCondition_HTTP, selfDrive_HTTP, jdcjcc_HTTP and jhdj_HTTP, all
	 * on one host. passengerTrainSearch_HTTP and driverIntegral_HTTP use 9756 and 9758 instead.
	 */
	public static final String carService_HTTP = "http://wenzhou.busditu.com/repair_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ74301641201205110134390083&screenwidth=320";//汽车服务
	
	/**
	 * WeiZhang_Http and trafficViolation_HTTP reach the same page on the same host. This one sends
	 * portaltype 2, version 3, a resourceid and an encoded backurl, while trafficViolation_HTTP
	 * sends portaltype 1 and version 1 with neither resourceid nor backurl.
	 */
	public static final String WeiZhang_Http = "http://hangzhou.busditu.net/viol_index.aspx?sticket=&areacode=330300&portaltype=2&columnid=&version=3&usessionid=&resourceid=SV330000000051&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fpub%2Fm%2Fsearch%3FsearchKey%3D%25E8%25BF%259D%25E7%25AB%25A0%25E6%259F%25A5%25E8%25AF%25A2";
	
	public static final String trafficViolation_HTTP = "http://hangzhou.busditu.net/viol_index.aspx?sticket=&areacode=330300&portaltype=1&columnid=&version=1";
	
	/**
	 * Same resName form as TrainSearch_HTTP: resCode and resourceid both hold SV330300000041, and
	 * areacode and areaId are 330300, as in the other fields of this form.
	 */
	public static final String gongjiaochaxun_Http = "http://wenzhou.busditu.net/bus_index.aspx?sticket=&areacode=330300&resName=%E5%85%AC%E4%BA%A4%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330300000041&resourceid=SV330300000041&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";
	
	/**
	 * Same resName form again, with SV330300000086 in both resCode and resourceid; only those
	 * codes and resName set it apart from gongjiaochaxun_Http apart from the page name.
	 */
	public static final String chuzucheyuyue_HTTP = "http://wenzhou.busditu.net/taxi_index.aspx?sticket=&areacode=330300&resName=%E5%87%BA%E7%A7%9F%E8%BD%A6%E9%A2%84%E7%BA%A6&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330300000086&resourceid=SV330300000086&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";
	
	/**
	 * gasStationSearch_HTTP, parkGuide_HTTP, roadCondition_HTTP and selfDrive_HTTP share host,
	 * tail and columnid, and differ only in page name and resid.
	 */
	public static final String gasStationSearch_HTTP = "http://wenzhou.busditu.com/gas_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ07664143201208072137410734&screenwidth=320";
	
	public static final String parkGuide_HTTP = "http://wenzhou.busditu.com/park_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ16995161201208301717030488&screenwidth=320";
	
	/**
	 * Requests the same page name as changtukeyun_Http, but on a different host, with the
	 * token-style tail and columnid 9756 instead of the resName form.
	 */
	public static final String passengerTrainSearch_HTTP = "http://hangzhou.busditu.com/coach_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9756&resid=SZJ49652410201211191746150036&screenwidth=320";
	
	/**
	 * roadCondition_HTTP and videoRoadCondition_HTTP share host and tail and differ only in page
	 * name and resid.
	 */
	public static final String roadCondition_HTTP = "http://wenzhou.busditu.com/tmc_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ38928096201210232156510920&screenwidth=320";
	
	public static final String videoRoadCondition_HTTP = "http://wenzhou.busditu.com/tmcvideo_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ60508588201212151938360648&screenwidth=320";
	
	public static final String selfDrive_HTTP = "http://wenzhou.busditu.com/selfdrive_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9757&resid=SWZ01979520201207241730100386&screenwidth=320";
	
	/**
	 * Fields that call this list page pass channelName in two encodings. Here and in
	 * financialInfo_HTTP it is percent-encoded, while obtainJob_HTTP, sfwPhone_HTTP,
	 * housekeeping_HTTP and POLICY_HTTP hold raw Chinese text, so these strings do not share one
	 * encoding.
	 */
	public static final String xxcx_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=5265&areaId=440700&channelName=%E6%94%BF%E5%8A%A1";//信息查询
	
	/**
	 * banshizhinan_Http and bszn_HTTP carry the same Chinese label but differ in directory name
	 * and columnid, and in whether a backurl is sent, so the label does not tell the two apart.
	 */
	public static final String banshizhinan_Http = "http://wap.139hz.com/wap2/hw/worknew2/index.jsp?areacode=330300&sticket=&areacode=330300&portaltype=1&columnid=12013&ext=&version=3&usessionid=&ua=&resourceid=SV330300000144&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2F";//办事指南
	
	/**
	 * This field and many after it are bare site addresses with at most a short query, so they
	 * carry none of the area or column parameters.
	 */
	public static final String dazhongdianping_HTTP = "http://wap.dianping.com/wap2/index.aspx?cd=3";//大众点评
	
	/**
	 * Among the fields with the token tail, only this one, gkEnroll_HTTP and peopleBill_HTTP fill
	 * in token, userid and mobile. Because the fields are constants, every reader gets those same
	 * values.
	 */
	public static final String lotterySearch_HTTP = "http://wap.139hz.com/wap2/hw/caipiao/?&token=YOUR_TOKEN&userid=10000000&pt=wap&mobile=13800000000&area=440700&version=5&columnid=7059&resid=SZJ86622094201206142029450204&screenwidth=320";//彩票查询
	
	/**
	 * Shares its Chinese label with water_look_HTTP and sits on the same host, but the two differ
	 * in path and parameters, so the field name, not the label, picks the page.
	 */
	public static final String waterSearch_HTTP = "http://wap.3g0577.cn/test/wap/ggsy/shuifei/?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9576&resid=SWZ951614&screenwidth=320";//水费查询
	
	public static final String bgdd_HTTP = "http://wenzhou.wap.wxcs.cn/bcp-server/ajax/AppPageServlet?version=m&resCode=SV330000000025&areaCode=330300&columnId=&areaName=wenzhou&jumpType=1";//办公常用电话
	
	public static final String ruomituan_HTTP = "http://m.nuomi.com/hz/";//糯米团

	
	//	居家频道
	public static final String obtainJob_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=1561&areaId=440700&channelName=就业";
	
	public static final String cailing_Http = "http://wm.10086.cn/ring?cid=0140938";
	
	/**
	 * Transfer form whose nested url keeps exactly one pair, stat, after its own ?. A second pair
	 * added with a raw & would leave url and become an outer parameter.
	 */
	public static final String gsdt_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://wapyd.hexin.cn/hqindex.php?stat=hqindex&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3258&resid=SZJ046696&screenwidth=320";//股市行情
	
	/**
	 * wenzhouRB_HTTP through wenzhouSB_HTTP are bare site roots under one second-level domain and
	 * differ only in subdomain. wenzhouWangB_HTTP reaches the same domain through the transfer
	 * form.
	 */
	public static final String wenzhouRB_HTTP = "http://wzrb.66wz.com/";//温州日报
	
	public static final String wenzhouWanB_HTTP = "http://wzwb.66wz.com/";//温州晚报
	
	public static final String wenzhouCityB_HTTP = "http://dsb.66wz.com/";//温州都市报
	
	public static final String wenzhouSB_HTTP = "http://wzed.66wz.com/";//温州商报
	
	public static final String v6_HTTP = "http://www.6.cn/";//六间房
	
	/**
	 * bbs703_HTTP and qls703_HTTP share a second-level domain and differ in subdomain.
	 */
	public static final String bbs703_HTTP = "http://wap.703804.com/";//703电子市场
	
	public static final String qianjiangwanbao_HTTP = "http://zjdaily.zjol.com.cn/qjwb/html/2012-10/29/node_77.htm";//钱江晚报
	
	/**
	 * Same resName form as TrainSearch_HTTP, with SV330000000027 in both resCode and resourceid.
	 */
	public static final String jichangbashi_HTTP = "http://hangzhou.busditu.net/ariport_index.aspx?sticket=&areacode=330300&resName=%E6%9C%BA%E5%9C%BA%E5%B7%B4%E5%A3%AB&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000027&resourceid=SV330000000027&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";//机场巴士
	
	public static final String dushikuaibao_HTTP = "http://dskb.hangzhou.com.cn/";//都市快报
	
	/**
	 * columnid 3192 recurs in this field, szdc_HTTP, mzdt_HTTP and sjxf_HTTP, even though they
	 * reach more than one host.
	 */
	public static final String bmwd_HTTP = "http://wap.3g0577.cn/wap2/hw/bmwd/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3192&resid=SWZ52888344201211271844570402&screenwidth=320";//部门网点
	
	public static final String sfwPhone_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=5266&areaId=440700&channelName=政务";//部门电话
	
	public static final String gjjSearch_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://www.wzgjj.com/gjjlistdiy.asp?type=20&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1466&resid=SWZ53880312201211300247050161&screenwidth=320";//公积金查询
	
	/**
	 * Same list page as sfwPhone_HTTP, but with areaId 440100 where sfwPhone_HTTP has 440700, and
	 * a different dirId.
	 */
	public static final String housekeeping_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=2965&areaId=440100&channelName=生活";//家政
	
	/**
	 * The nested address names its own port, 88, and one query pair, tid, so it stays within the
	 * one-pair limit of the transfer form. The ;jsessionid= path segment sits before the ?, as in
	 * flightSearch_HTTP.
	 */
	public static final String invoiceSearch_HTTP = "http://wap.zjicity.com/wap/m.do;jsessionid=8E9135B6B3343AD1443C18311C85B312?action=bs-transfer@mdp&url=http://etax.zjds.gov.cn:88/sword?tid=WsxtXtzyfpcx100BLH_init&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1466&resid=SZJ227525&screenwidth=320";//发票查询
	
	/**
	 * yibaoSearch_HTTP and emsSearch_HTTP match in path, jsessionid, dirId 6749, url and trailing
	 * parameters and differ only in appurl. passportSearch_HTTP reaches the same dirId through the
	 * search form.
	 */
	public static final String yibaoSearch_HTTP = "http://wap.zjicity.com/wxcs/component/tongyong/logReturn.jsp;jsessionid=A830021D30C925AD3A0E328E70265169?dirId=6749&areaCode=440100&appurl=SZJ228280&needVisitP=1&apn=null&url=/hangzhou/custor.3.jsp&token=&userid=";//医保查询
	
	/**
	 * Transfer form whose nested address has a path and no query; columnid 1785 matches
	 * YueSao_HTTP.
	 */
	public static final String propertyInfo_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://www.wzfg.com/realweb/stat/FirstHandHome.jsp&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1785&resid=SWZ84023978201206072016060957&screenwidth=320";//房产信息
	
	public static final String szdc_HTTP = "http://wap.3g0577.cn/wap2/hw/wjdc/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3192&resid=SWZ50841126201211221651210730&screenwidth=320";//市政调查
	
	public static final String driverIntegral_HTTP = "http://hangzhou.busditu.com/inte_index.aspx?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9758&resid=SZJ49649952201211191743460921&screenwidth=320";//驾驶员积分
	
	public static final String qcbx_HTTP = "http://mai.bitauto.com/baoxian/";//汽车保险
	
	/**
	 * Compared with banshizhinan_Http, columnid is empty, the directory name has no trailing 2,
	 * and no backurl, ext or ua pair is sent.
	 */
	public static final String bszn_HTTP = "http://wap.139hz.com/wap2/hw/worknew/index.jsp?areacode=330300&sticket=&areacode=330300&portaltype=1&columnid=&version=3&usessionid=&resourceid=SV330300000144";//办事指南
	
	public static final String chinawz_HTTP = "http://3g.wenzhou.gov.cn/";//中国温州
	
	
	//	休闲频道
	public static final String YueSao_HTTP = "http://wap.zjicity.com/ecity/hangzhou/yuesao/queryAction.do?method=index&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1785&resid=SZJ048257&screenwidth=320";//月嫂信息
	
	/**
	 * Tail form with columnid 1789, a value no other field in the class uses.
	 */
	public static final String doctorSearch_HTTP = "http://wap.3g0577.cn/wap2/hw/yishichaxun/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1789&resid=SWZ53592283201211291139150277&screenwidth=320";//医师查询
	
	/**
	 * Same resName form on the host used by TrainSearch_HTTP and jichangbashi_HTTP, with
	 * SV330000000029 in resCode and resourceid.
	 */
	public static final String changtukeyun_Http = "http://hangzhou.busditu.net/coach_index.aspx?sticket=&areacode=330300&resName=%E9%95%BF%E9%80%94%E5%AE%A2%E8%BF%90&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000029&resourceid=SV330000000029&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx";//长途客运
	
	public static final String tudou_HTTP = "http://wap.tudou.com/index.do";//土豆
	
	/**
	 * keepHealth_HTTP names a page under the hangzhou directory of its host, while
	 * louMarketFocus_HTTP and CommunityMedical_HTTP use the wenzhou directory of the same host.
	 * None of the three has a query string.
	 */
	public static final String keepHealth_HTTP = "http://wap.zjicity.com/wxcs/hangzhou/jiankangyangsheng.4.jsp";//健康养生
	
	public static final String tianya_HTTP = "http://3g.tianya.cn/index.jsp?t=52855";//天涯社区
	
	public static final String maopu_HTTP = "http://3g.mop.com/";//猫扑
	
	public static final String caogen_HTTP = "http://www.20ju.cn/";//草根
	
	/**
	 * Holds the same text as zfdt_HTTP. As equal compile-time constant strings, Java interns them
	 * to one object, yet they remain two fields, so editing one leaves the other unchanged.
	 */
	public static final String zhengwuxinwen_Http = "http://wap.3g0577.cn/wap2/hw/news2/";//政务新闻
	
	/**
	 * jingWu_Http and HuZheng_Http through WangYou_Http sit in one directory of a shared host and
	 * have no query string. Three of them use numbered page names and the other three use
	 * word-like ones.
	 */
	public static final String jingWu_Http = "http://wap.3g0577.cn/wap2/hw/node/99.jsp";
	
	/**
	 * healthyInfo_HTTP, doctor_HTTP, selfCheck_HTTP, familyMedicalBox_HTTP, healthy_HTTP and
	 * hotHospital_HTTP share one host and the tail form. doctor_HTTP and familyMedicalBox_HTTP
	 * carry columnid 3246 and the rest carry 1522.
	 */
	public static final String healthyInfo_HTTP = "http://wap.zwjk.com/articleClass.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1522&resid=SZJ051356&screenwidth=320";//健康信息
	
	/**
	 * The ref value is a full address left unescaped. The URI standard allows the : and /
	 * characters it holds inside a query, and it has no & of its own, so it parses as a single
	 * pair.
	 */
	public static final String baixingwang_HTTP = "http://hangzhou.baixing.com/m/?src=web_shojipage&reftype=wap&ref=http://shanghai.baixing.com/pages/mobilesite";//百姓网
	
	public static final String qqlive_HTTP = "http://tapp.3g.qq.com/g/s?coid=qzone&aid=h&hu=qqlive";//qq直播
	
	/**
	 * redir is percent-encoded and, once decoded, holds its own session pair. That pair is
	 * separate from the outer session pair that follows, and the two carry different values.
	 */
	public static final String douban_HTTP = "http://m.douban.com/login?redir=%2F%3Fsession%3D6ddf041b&session=54caad6f";//豆瓣阅读
	
	public static final String kaixin_HTTP = "http://wap.kaixin001.com/";//开心网
	
	public static final String car4s_HTTP = "http://dealer.autohome.com.cn/wenzhou/330302_0_0_0_1.html";//汽车4s店
	
	public static final String tengxunWeibo_HTTP = "http://t.3g.qq.com/";//腾讯微博
	
	public static final String qls703_HTTP = "http://bbs.703804.com/";//703论坛
	
	/**
	 * fenghuangVideo_HTTP and fenghuang_HTTP share one host; this field adds a path and the vt,
	 * cid, aid and mid pairs.
	 */
	public static final String fenghuangVideo_HTTP = "http://i.ifeng.com/video/vifeng?vt=2&cid=0&aid=0&mid=6Ti9vd";//凤凰视频
	
	/**
	 * version is 3 here, while the other fields on this host send 5.
	 */
	public static final String doctor_HTTP = "http://wap.zwjk.com/famousDoctors.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=3&columnid=3246&resid=SZJ052104&screenwidth=320";//名医在线
	
	public static final String qidian_HTTP = "http://qidian.cn/";//起点
	
	public static final String fenghuang_HTTP = "http://i.ifeng.com/";//凤凰
	
	public static final String louMarketFocus_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/loushijiaodian.4.jsp";//楼市焦点
	
	public static final String taobao_HTTP = "http://m.taobao.com/";//淘宝
	
	public static final String letv_HTTP = "http://wap.letv.com/";//乐视网
	
	public static final String baiduTB_HTTP = "http://wapp.baidu.com/";//百度贴吧
	
	public static final String easyPaired_HTTP = "http://wap.3g0577.cn/dxyczHW/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=7061&resid=SWZ94673427201207052023160636&screenwidth=320";//轻松配眼镜
	
	public static final String lou19_HTTP = "http://www.19lou.com/wap";//19楼
	
	public static final String libraryOnline_HTTP = "http://wap.zjicity.com/ecity/wenzhou/library/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=7062&resid=SWZ15079737201112162218530047&screenwidth=320";//温州图书馆
	
	public static final String douguowang_HTTP = "http://www.douguo.com/";//豆果网
	
	public static final String zhzhongwuwang_HTTP = "http://wap.zongheng.com/";//纵横中文网
	
	/**
	 * jdcjcc_HTTP and jhdj_HTTP are the same service-list address except for type, 9 here and 4
	 * there. Both send empty token and ua pairs and an empty backurl in their own order rather
	 * than the usual tail order.
	 */
	public static final String jdcjcc_HTTP = "http://wenzhou.busditu.com/service_list.aspx?type=9&token=&ua=&area=440700&version=5&backurl=&columnid=9757&mobile=&screenwidth=320";//驾校场(检测场地)
	
	/**
	 * This field, ATMSearch_HTTP, wlanHot_HTTP, hallSearch_HTTP, palmHall_HTTP, email139_HTTP and
	 * phoneNavigation_HTTP share the logReturn path, one jsessionid, areaCode 440700 and
	 * areaPinyin wenzhou, and vary in dirId, appurl and url. Only this field pairs dirId 7333 with
	 * the url that the four dirId 7334 fields use.
	 */
	public static final String moveMM_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=7333&appurl=SHZ162717&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/yidong.4.jsp";//移动MM
	
	public static final String iqiyi_HTTP = "http://www.iqiyi.com/";//爱奇异
	
	public static final String youku_HTTP = "http://m.youku.com/wap/";//优酷
	
	public static final String lashou_HTTP = "http://wap.lashou.com/";//拉手网
	
	public static final String tengxun_HTTP = "http://3gqq.qq.com/";//腾讯网
	
	/**
	 * Sends screenwidth 240 and version 2, where most tail fields send 320 and 5;
	 * palmhangzhou_HTTP also sends 240.
	 */
	public static final String jobFair_HTTP = "http://wap.zjicity.com/ecity/wzJobAction.do?method=selJobList&&token=&userid=&pt=wap&mobile=&area=440700&version=2&columnid=3321&resid=SWZ250922&screenwidth=240";//人才招聘会
	
	public static final String kanshuwang_HTTP = "http://wap.kanshu.com/index.php?ssuid=0&dlv=";//看书网
	
	public static final String xiaoshuoread_HTTP = "http://3g.xs.cn/";//手机小说
	
	public static final String video56_HTTP = "http://3g.56.com/";
	
	
	//	鹿城频道
	public static final String sina_HTTP = "http://sina.cn/";//新浪
	
	
	//	更改版本页面
	public static final String jsjq_HTTP = "http://www.bitauto.com/newslist/a1708-s10-1.html"; //汽车新闻
	
	public static final String renren_HTTP = "http://m.renren.com/";//人人网
	
	public static final String fengxing_HTTP = "http://www.funshion.com/";//风行网
	
	public static final String sinaWeibo_HTTP = "http://weibo.cn/pub/";//新浪微博
	
	public static final String meituan_HTTP = "http://i.meituan.com/hangzhou/";//美团
	
	public static final String ganjiwang_HTTP = "http://wap.ganji.com/";//赶集网
	
	public static final String jingdong_HTTP = "http://m.360buy.com/";//京东
	
	/**
	 * The query starts directly with token, without the leading & that most tail fields have after
	 * the ?, and it has no pt pair.
	 */
	public static final String infantMom_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/muying.4.jsp?token=&userid=&mobile=&area=440700&version=5&columnid=7059&resid=SWZ74301648201205110136250556&screenwidth=320";//婴幼儿测试
	
	/**
	 * ReturnUrl is percent-encoded with lower-case hex digits such as %3a. The URI standard treats
	 * hex digits in percent escapes case-insensitively, so %3a means the same as %3A.
	 */
	public static final String wowotuan_HTTP = "http://m.55tuan.com/CityChoose.ashx?ReturnUrl=http%3a%2f%2fm.55tuan.com%2fstartpage.ashx";//窝窝团
	
	/**
	 * ygw_HTTP, travel_HTTP and educationInfo_HTTP use the same redirected=true and areaId=440700
	 * pattern on one host. educationInfo_HTTP adds a dirId and a raw Chinese channelName.
	 */
	public static final String ygw_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/getJob.4.jsp?redirected=true&areaId=440700";//招聘会
	
	public static final String wlanHot_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=7334&appurl=SHZ174348&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/yidong.4.jsp";//WLAN热点地址
	
	/**
	 * hallSearch_HTTP, palmHall_HTTP, email139_HTTP and wlanHot_HTTP match character for character
	 * except in appurl, which alone tells them apart.
	 */
	public static final String hallSearch_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=7334&appurl=SWZ05629945201208022007080808&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/yidong.4.jsp";//营业厅查询
	
	public static final String palmHall_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=7334&appurl=SZJ02266192201207251103180421&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/yidong.4.jsp";//掌上营业厅
	
	public static final String email139_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=7334&appurl=SHZ162720&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/yidong.4.jsp";//139邮箱
	
	public static final String flowSearch_HTTP = "http://wap.zj.10086.cn/business/query/currentuse/currentMonthQuery.do?id=C26BCE85B144311CE0440018FE2D7E93&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=7334&resid=SZJ81772589201206010959530533&screenwidth=320";
	
	/**
	 * ydsl_HTTP and zhenghuiVideo_HTTP share the logReturn form with url lbywzlb.3.jsp and the
	 * jsessionid also used by yswd_HTTP. They differ in dirId, 838 here and 9162 there, and in
	 * appurl.
	 */
	public static final String ydsl_HTTP = "http://wap.zjicity.com/wxcs/component/tongyong/logReturn.jsp;jsessionid=127345EE637E08111FA6DB046AF7B1BF?apn=null&areaCode=440100&url=lbywzlb.3.jsp&p=1&pageAreaId=440100&areaId=440100&areaPinyin=hangzhou&dirId=838&dirId=838&appurl=SHZ23029673201209140938080343&needVisitP=1&areaId=440100&areaCode=440100&pageAreaId=440100";//营业厅
	
	public static final String readPhone_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=7331&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=手机阅读&amp;p=2&amp;version=4&amp;serurl=hangzhou&appurl=SNB154104";//手机阅读
	
	/**
	 * Uses the shared logReturn path with dirId 9756 and a url naming a different page from the
	 * yidong fields above.
	 */
	public static final String phoneNavigation_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp;jsessionid=A6209BC9D7BBDAB9ED1960B488C326E0?dirId=9756&appurl=SZJ16269057201208282346130392&areaCode=440700&areaPinyin=wenzhou&apn=null&url=/wenzhou/trafficchannel.4.jsp";//手机导航
	
	public static final String xiaoxiangAcademies_HTTP = "http://m.xxsy.net/";//潇湘学院
	
	public static final String zhulangwang_HTTP = "http://wap.zhulang.com/wap/index.php";//逐浪网
	
	/**
	 * Its only query pair is pagenumber=2.
	 */
	public static final String wenzhouTuanGou_HTTP = "http://wap.zjicity.com/ecity/wenzhou/tuangou/tuangou.jsp?pagenumber=2";//温州团购

	
	
	//	健康频道
	public static final String selfCheck_HTTP = "http://wap.zwjk.com/symptomUserInfo.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1522&resid=SZJ050626&screenwidth=320";//测测你的身体
	
	public static final String familyMedicalBox_HTTP = "http://wap.zwjk.com/medicine.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3246&resid=SZJ052085&screenwidth=320";//家庭医药箱
	
	public static final String healthy_HTTP = "http://wap.zwjk.com/diseaseFirstClass.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1522&resid=SZJ39767086201210252303200287&screenwidth=320";//医疗百科
	
	public static final String hotHospital_HTTP = "http://wap.zwjk.com/cityhospital.htm?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1522&resid=SZJ052072&screenwidth=320";
	
	public static final String airQuality_HTTP = "";
	
	public static final String HuZheng_Http = "http://wap.3g0577.cn/wap2/hw/node/huhao.jsp";
	
	public static final String JiaoJing_Http = "http://wap.3g0577.cn/wap2/hw/node/jiaojin.jsp";
	
	public static final String JuBao_Http = "http://wap.3g0577.cn/wap2/hw/node/103.jsp";
	
	public static final String ZhiAn_Http = "http://wap.3g0577.cn/wap2/hw/node/zhian.jsp";
	
	public static final String WangYou_Http = "http://wap.3g0577.cn/wap2/hw/node/18.jsp";
	
	/**
	 * Uses the logReturn form under the tongyong directory like yibaoSearch_HTTP, here with dirId
	 * 1198 and a different url page.
	 */
	public static final String yswd_HTTP = "http://wap.zjicity.com/wxcs/component/tongyong/logReturn.jsp;jsessionid=127345EE637E08111FA6DB046AF7B1BF?dirId=1198&areaCode=440100&appurl=SHZ59553975201212131656100467&needVisitP=1&apn=null&url=/hangzhou/yiliao.3.jsp&token=&userid=";//医师问答
	
	public static final String CommunityMedical_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/shequyiliao.4.jsp";//社区医疗
	
	public static final String shebaoSearch_HTTP = "http://wap.3g0577.cn/wap2/hw/yibaoshebao/index.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=2822&resid=SWZ199774&screenwidth=320";
	
	
	//	新增页面地址
	public static final String didawang_HTTP = "http://hangzhou.didatuan.com/";//嘀哒网
	
	/**
	 * Search form with dirId 6785 and the short serurl value hangzhou, which readPhone_HTTP,
	 * passportSearch_HTTP, flightNumber_HTTP and landmarkTicket_HTTP also use. groupPurchase_HTTP,
	 * hireOrder_HTTP, stewardE_HTTP and weather_HTTP pass a page path there instead.
	 */
	public static final String hotelSearch_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=6785&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=酒店查询&amp;p=2&amp;version=4&amp;serurl=hangzhou&appurl=SZJ138340";//酒店查询
	
	public static final String educationInfo_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/education.4.jsp?redirected=true&dirId=1521&channelName=温州市&areaId=440700";//教育信息
	
	/**
	 * Names a raw IPv4 host and port 9903 rather than a domain name.
	 */
	public static final String olRegister_HTTP = "http://203.0.113.44:9903/login.do";//网上挂号
	
	public static final String TaxiService_HTTP = "http://wap.zjicity.com/ecity/wenzhou/calltaxi/callTaxiIndex.jsp";//叫车服务
	
	public static final String zfdt_HTTP = "http://wap.3g0577.cn/wap2/hw/news2/";//政府动态
	
	public static final String marriageRegister_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://www.wzmz.gov.cn/MarriageAppointment/about.aspx&nologin=true&target=_blank&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1466&resid=SWZ94670850201207052010060612&screenwidth=320";//婚姻登记预约
	
	/**
	 * Sends area 440100, version 3 and screenwidth 240, unlike the 440700, 5 and 320 of most tail
	 * fields.
	 */
	public static final String palmhangzhou_HTTP = "http://wap.139hz.com/wap2/hw/yiyuancx/?&token=&userid=&pt=wap&mobile=&area=440100&version=3&columnid=1198&resid=SHZ27615477201209251708400080&screenwidth=240";//杭州掌上医院查询
	
	public static final String wenzhouWangB_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://news.66wz.com/&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=9335&resid=SWZ05661764201208022204360942&screenwidth=320";//温州网报
	
	/**
	 * columnid 1466 is shared by this field, gjjSearch_HTTP, invoiceSearch_HTTP and
	 * marriageRegister_HTTP.
	 */
	public static final String expressSearch_HTTP = "http://wap.3g0577.cn/wap2/hw/kuaidi/?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1466&resid=SWZ66253396201204192030260701&screenwidth=320";//快递查询服务
	
	public static final String wendumao_Http = "http://www.wendumao.com/wap/";//温渡猫
	
	/**
	 * dirId 6749 matches yibaoSearch_HTTP and emsSearch_HTTP, although this field goes through the
	 * search form rather than the tongyong logReturn form.
	 */
	public static final String passportSearch_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=6749&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=护照查询&amp;p=2&amp;version=4&amp;serurl=hangzhou&appurl=SHZ88983004201206202034470745";//护照查询
	
	/**
	 * Like move4g_HTTP, it sends only portaltype 2 and version 2.
	 */
	public static final String zcsd_HTTP = "http://wap.0573g3.com/wap2/wz/zhengce/?portaltype=2&version=2";//政策速递
	
	public static final String pawz_HTTP = "http://wap.139hz.com/nodenew/";//便民服务查询
	
	public static final String POLICY_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=829&areaId=440100&channelName=政务";
	
	public static final String emsSearch_HTTP = "http://wap.zjicity.com/wxcs/component/tongyong/logReturn.jsp;jsessionid=A830021D30C925AD3A0E328E70265169?dirId=6749&areaCode=440100&appurl=SZJ14652556201112151920150789&needVisitP=1&apn=null&url=/hangzhou/custor.3.jsp&token=&userid=";
	
	/**
	 * channelName here is percent-encoded, as in xxcx_HTTP, and areaId is 440700.
	 */
	public static final String financialInfo_HTTP = "http://wap.zjicity.com/wxcs/component/xb/lbywzlb.4.jsp?dirId=3355&areaId=440700&channelName=%E9%87%91%E8%9E%8D";
	
	public static final String flightNumber_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=2746&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=航班管家&amp;p=2&amp;version=4&amp;serurl=hangzhou&appurl=SZJ376710";
	
	public static final String gkEnroll_HTTP = "http://wap.zjicity.com/ecity/exam/gaokaoluqu.jsp?&token=YOUR_TOKEN&userid=10000000&pt=wap&mobile=13800000000&area=440700&version=5&columnid=1571&resid=SZJ138923&screenwidth=320";
	
	public static final String hireOrder_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=2961&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=出租车预约&amp;p=2&amp;version=4&amp;serurl=/wxcs/hangzhou/wxcs.4.jsp&appurl=SHZ17000773201208301731230591";
	
	/**
	 * The nested address names port 8080 and keeps one pair, channelid, as the transfer form
	 * allows; an extra acss=true pair precedes the usual tail.
	 */
	public static final String hjjk_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://app.zjepb.gov.cn:8080/wasdemo/search?channelid=121215&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&acss=true&area=440700&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3343&resid=SWZ81889404201206011803030618&screenwidth=320";
	
	public static final String landmarkTicket_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=6744&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=景点门票&amp;p=2&amp;version=4&amp;serurl=hangzhou&appurl=SZJ10090504201112030041550493";
	
	public static final String mzdt_HTTP = "http://wap.zjicity.com/ecity/MinZhengAction.do?method=queryMinZhengList&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3192&resid=SWZ263631&screenwidth=320";
	
	public static final String peopleBill_HTTP = "http://wap.zjicity.com/ecity/liveAccountAction.do?method=index&&token=YOUR_TOKEN&userid=10000000&pt=wap&mobile=13800000000&area=440700&version=5&columnid=7059&resid=SWZ28403896201201051735350066&screenwidth=320";
	
	public static final String servicepark_HTTP = "http://wap.3g0577.cn/wap2/hw/newapp/game/index.jsp";
	
	public static final String shiweixuanchuan_Http = "http://wap.139hz.com/swxc/";
	
	/**
	 * Transfer form whose nested address has a path and no query, with columnid 3192 like
	 * bmwd_HTTP.
	 */
	public static final String sjxf_HTTP = "http://wap.zjicity.com/wap/m.do?action=bs-transfer@mdp&url=http://wzyj.wzdj.gov.cn/main/xf/&nologin=true&appid=ZJWXCS&_MSC_CMD_=QRY&target=_blank&&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=3192&resid=SWZ05661847201208022206560263&screenwidth=320";
	
	/**
	 * The only search-form field whose areaCode and areaid are 440700 rather than 440100. It uses
	 * dirId 7333 and a serurl pointing at the wenzhou page, and its search_input is the single
	 * letter E.
	 */
	public static final String stewardE_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440700&dirId=7333&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440700&amp;search_input=E&amp;p=2&amp;version=4&amp;serurl=/wxcs/wenzhou/wxcs.4.jsp&appurl=SZJ14304219201112142055100001";
	
	public static final String travel_HTTP = "http://wap.zjicity.com/wxcs/wenzhou/travel.4.jsp?redirected=true&areaId=440700";
	
	public static final String wJob_HTTP = "http://wap.jobtone.com/Wenzhou?&token=&userid=&pt=wap&mobile=&area=440700&version=5&columnid=1561&resid=SWZ41823404201202162000540101&screenwidth=320";
	
	/**
	 * Search form with dirId 2970 and raw Chinese search_input; serurl is the hangzhou page path,
	 * as in groupPurchase_HTTP.
	 */
	public static final String weather_HTTP = "http://wap.zjicity.com/wxcs/component/xb/logReturn.jsp?apn=null&areaCode=440100&dirId=2970&url=/wxcs/component/xb/searchresoult.4.jsp?areaid=440100&amp;search_input=天气预报&amp;p=2&amp;version=4&amp;serurl=/wxcs/hangzhou/wxcs.4.jsp&appurl=SZJ138267";
	
	public static final String wzhelife_HTTP = "http://wenzhou.wxcs.cn/";
	
	public static final String wzlibrary_HTTP = "http://m.wzlib.cn/";
	
	public static final String wznet_HTTP = "http://wap.66wz.com/";
	
	public static final String wztiebar_HTTP = "http://tieba.baidu.com/wenzhou";
	
	/**
	 * backurl nests its escaping. Inside it, columnName holds %2525 sequences, so one decoding
	 * turns %2525 into %25, a second gives %, and only a third yields raw bytes. columnId inside
	 * backurl is readable after a single pass.
	 */
	public static final String yingyudengji_HTTP = "http://wap.3g0577.cn/wap2/hw/anew2/cet/index.jsp?sticket=&areacode=330300&portaltype=1&columnid=51699&ext=&version=3&usessionid=&ua=&resourceid=SV330000000066&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fportal.do%3Fdo%3DApp.appList%26columnId%3D12009%26columnName%3D%2525E6%252595%252599%2525E8%252582%2525B2";
	
	
	//	更改版本不处理
	public static final String jhdj_HTTP = "http://wenzhou.busditu.com/service_list.aspx?type=4&token=&ua=&area=440700&version=5&backurl=&columnid=9757&mobile=&screenwidth=320";//加盟点查询
	
	//	政要信息
	public static final String xinwensudi_Http = "http://wap.139hz.com/wap2/hw/groupNews2/?sticket=&areacode=330300&portaltype=1&columnid=12044&ext=&version=3&usessionid=&ua=&resourceid=SV330000000101&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2F";//新闻速递
	/**
	 * Shares url lbywzlb.3.jsp, pageAreaId, areaPinyin hangzhou and needVisitP with ydsl_HTTP, so
	 * a change to that shared form has to be made in both fields.
	 */
	public static final String zhenghuiVideo_HTTP = "http://wap.zjicity.com/wxcs/component/tongyong/logReturn.jsp;jsessionid=127345EE637E08111FA6DB046AF7B1BF?apn=null&areaCode=440100&url=lbywzlb.3.jsp&p=1&pageAreaId=440100&areaId=440100&areaPinyin=hangzhou&dirId=9162&dirId=9162&appurl=SHZ50835225201211221630120221&needVisitP=1&areaId=440100&areaCode=440100&pageAreaId=440100";//政会新闻和视频

	//	娱乐消遣
	public static final String wangshangdingcan_Http = "http://yd.9eat.com";//网上订餐
	
}
