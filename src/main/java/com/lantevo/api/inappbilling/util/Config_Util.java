/*
 * Static helpers for an Android billing client: reading property files, posting to an HTTP
 * endpoint and reading its XML status reply, parsing server XML into response objects and checking
 * their digest and signature, date and time string arithmetic, bitmap scaling, checks on license
 * lists, config file creation and writing, an APK MD5, and device and network details. Nothing is
 * instantiated, and the only shared state is the public static fields and the log tag used by
 * every method. parseXmlToResponse fills a response first and then calls checkInfo on it. timeDiff
 * is built from formatDate, dateDiff and returnSec, and returnSec relies on getCount.
 * writeToConfigFile only writes into a file that already exists, so createConfigFile must run
 * first.
 */
package com.lantevo.api.inappbilling.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.PayCode;
import com.lantevo.api.inappbilling.model.AliPayOrderResponse;
import com.lantevo.api.inappbilling.model.ChargePointResponse;
import com.lantevo.api.inappbilling.model.ChargePointType;
import com.lantevo.api.inappbilling.model.DialogType;
import com.lantevo.api.inappbilling.model.ExtendLicenseResponse;
import com.lantevo.api.inappbilling.model.PromptProducts;
import com.lantevo.api.inappbilling.model.ResultResponse;
import com.lantevo.api.inappbilling.model.Signature;
import com.lantevo.api.inappbilling.model.StatusResponse;
import com.lantevo.api.inappbilling.model.UserExtraInfo;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserPayType;
import com.lantevo.api.inappbilling.model.UserSmsDesc;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.ParseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;

public class Config_Util {

	private static	SimpleDateFormat		dateFormat				= new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Tag used by every Log call in this class, so all of its error and info output can be
	 * filtered together.
	 */
	private	static	String					logTag					= "sdk_log";
	public static	String					loginname				=null;
	public static 	String					password				=null;
	public static	String					logintime				=null;	//最后登录时间
	/**
	 * Upper-case lookup table indexed by a nibble value (0 to 15); toHexString uses it to print
	 * each byte as two characters.
	 */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * 读取配置文件setting.propertie（assets目录下）的内容
	 * @param context
	 * @param propName
	 * @return
	 */
	public static String readProperty(Context context, String propName) {
		// Opens the asset afresh on every call. The empty string is returned both when the key is
		// absent and when the asset can't be opened or parsed, so callers can't tell a missing key
		// from a failed read.
		String value = "";
		try{
			Properties p = new Properties();
			InputStream in = context.getAssets().open("setting.properties");
			p.load(in);
			in.close();
			if(p.containsKey(propName)){
				value = p.getProperty(propName);
			}
		}catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Same lookup as readProperty, but against the other assets properties file; it also falls
	 * back to "" on any failure.
	 */
	public static String readAPKProperty(Context context, String propName) {
		String value="";
		try{
			Properties p = new Properties();
			InputStream in = context.getAssets().open("sdk.properties"); 
			p.load(in);
			in.close();
			if(p.containsKey(propName)){
				value = p.getProperty(propName);
			}
		}catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Headers come from the properties table and the optional byte array is the request body. The
	 * returned table always holds errorCode "0". Transport failures and replies without a
	 * statusCode both report statusCode 9105 with a fixed error message, so callers branch on
	 * statusCode alone.
	 */
	public static Hashtable<String,String> doPostUrl(String url,Hashtable<String,String> properties,byte[] b) {
		Hashtable<String,String> h=new Hashtable<String, String>();
		h.put("errorCode", "0");
		String result="";
		try{
			URL projectUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) projectUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			// Each entry becomes one request header, copied from the table's key enumeration; a
			// null table sends no custom headers.
			if (properties != null) {
					Enumeration<String> keys = properties.keys();
					while (keys.hasMoreElements()) {
						String key =  keys.nextElement();
						conn.setRequestProperty(key, properties.get(key));
					}
			}
			conn.connect();
			OutputStream os = conn.getOutputStream();
			if (b != null)
				os.write(b);
			os.flush();
			os.close();
			try {
				// The reply is decoded as UTF-8 and appended one char at a time. A non-success
				// HTTP status makes getInputStream throw, which lands in the inner catch and
				// yields 9105.
				InputStreamReader  inputStreamReader  = new InputStreamReader(conn.getInputStream(),"utf-8");  
				int ret = 0;  
				while ( (ret = inputStreamReader.read() ) != -1) {  
					result +=	(char)ret;  
				}  
				inputStreamReader.close();  
				conn.getResponseCode();
				
			}catch (Exception e) {
				e.printStackTrace();
				Log.e(logTag, e.getMessage(),e);
				h.put("statusCode", "9105");
				h.put("errMsg", "连接网络失败");
				return h;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, e.getMessage(),e);
			h.put("statusCode", "9105");
			h.put("errMsg", "连接网络失败");
			return h;
		}
		
		String errMsg="";
		String statusCode=null; // stays null when the reply is no XML or has no statusCode
		String extinfo="";
		// Only direct children of the root element are examined, so a statusCode nested deeper is
		// ignored. An empty element has no first child, and the resulting exception stops the scan
		// but keeps the values already found.
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
			DocumentBuilder db = dbf.newDocumentBuilder();  
			Document xmldoc = db.parse(new InputSource(new StringReader(result)));  
			Element XMLResponse = xmldoc.getDocumentElement();  
			NodeList baseList = XMLResponse.getChildNodes();  
			if(baseList!=null){
				int	ilen=baseList.getLength();
				for(int i=0;i<ilen;i++){
					Node item=baseList.item(i);
					if(item.getNodeName().equals("statusCode")){
						statusCode=item.getFirstChild().getNodeValue();
					}
					if(item.getNodeName().equals("errMsg")){
						errMsg=item.getFirstChild().getNodeValue();
					}
					
					// The reply tag is "extinfo", but it is stored under the key "extInfo" in the
					// returned table.
					if(item.getNodeName().equals("extinfo")){
						extinfo=item.getFirstChild().getNodeValue();
					}
				}
			}
		}catch(Exception e){
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		// A reply that parsed but lacked statusCode is treated the same as a network failure,
		// which keeps callers from seeing a null status.
		if(statusCode==null){
			h.put("statusCode", "9105");
			h.put("errMsg", "连接网络失败");
		}else{
			h.put("statusCode", statusCode);
			h.put("extInfo", extinfo);
			h.put("errMsg", errMsg);
		}
		return h;
	}
	
	/**
	 * Same contract as readProperty, but reads a properties file from a file-system path; a
	 * missing file or key gives "".
	 */
	public static String readPropertyEx(String pathname, String propName) {
		String value = "";
		try{
			Properties p = new Properties();
			File file = new File(pathname);
			InputStream in = new FileInputStream(file);
			p.load(in);
			in.close();
			if(p.containsKey(propName)){
				value = p.getProperty(propName);
			}
		}catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		return value;
	}
	
	public static String getUUID(){
		// Random (type 4) UUID in its standard 36-character hyphenated text form; the value is
		// also logged at debug level.
		UUID uuid = UUID.randomUUID();
		String rs=uuid.toString();
		Log.d("debug","----->UUID"+uuid);
		return rs;
	}
	/**
	  * 取出一个指定长度的随机数字串.
	  * 
	  * @param length int 设定所取出随机数的长度。
	  * @return String 返回生成的随机数字串。
	  */
	public static String getRandNum(int length) {
		// Each digit is drawn uniformly from 0 to 9, for example length 3 may give "042"; leading
		// zeros are kept because the result is a string. A length of zero or less returns "".
		String s = "";
		for (int i = 0; i < length; i++) {
			char rand = (char) (new Random().nextInt(10) + '0');
			s = s + String.valueOf(rand);
		}
		return s;
	}
	
	/** 取系统当前时间：返回格式：yyyy-MM-dd HH:mm:ss **/
	public static String getCurrentDateTime() {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads; the result always has 19 characters.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return bartDateFormat.format(c.getTime());
	}
	/**
	 * 获取系统的唯一 号前缀 年月日时分秒+随机数
	 * @return
	 */
	public static String getUniqueNum(){
		// 用来获得系统时间
		Calendar cld = Calendar.getInstance();
		// 接着用日期转化类的对象来格式化系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss" + getRandNum(3));
		// 这就是获得的系统时间
		return	sdf.format(cld.getTime());
	}
	/**
	 * 两个时间相减,返回时间差(pEMin-pSMin)(单位：秒)
	 *        SMin开始时间， EMin结束时间 。
	 */
	public static int timeDiff(String pSMin, String pEMin) {

		// Both inputs are normalised to "yyyy-MM-dd HH:mm:ss" first, so they must be parseable:
		// otherwise formatDate returns "" and substring(0, 11) throws.
		String StrSMin = formatDate(pSMin);
		String StrEMin = formatDate(pEMin);
		// The first 11 characters are the date plus its trailing space, which
		// SimpleDateFormat.parse ignores; substring(11) keeps "HH:mm:ss".
		String StrSDate = StrSMin.trim().substring(0, 11);
		String StrEDate = StrEMin.trim().substring(0, 11);
		String StrSTime = StrSMin.trim().substring(11);
		String StrETime = StrEMin.trim().substring(11);
		int intDDate = dateDiff("", StrSDate, StrEDate);

		int intSSec = returnSec(StrSTime);
		int intESec = returnSec(StrETime);
		// Example: 23:59:50 on one day to 00:00:10 on the next gives dateDiff 1, so 10 - 86390 + 1
		// * 86400 = 20 seconds. An end before the start gives a negative result.
		return (intESec - intSSec + intDDate * 24 * 3600);
	}
	/**
	 * 格式化日期
	 */
	public static String formatDate(String pDate) {
		String formatDate ="" ;
		try {
			// A null input is folded into the empty case, and both give "". Any parse failure is
			// logged and also gives "", so callers must check for the empty string.
			if (pDate == null){ pDate="";}
			if (pDate.equals("")) {
				System.out.println("传入的日期为空");
				formatDate = "";
			} else { //转化为日期，再转化为字符
				Date tempDate = convertStringToDate(pDate);
				formatDate = convertDateToString(tempDate, "datetime");
			} 
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			System.out.println("Data.formatDate():" + e.getMessage());
			formatDate = "";
		}
		return formatDate;
	}
	/*
	 * 功能：计算两个日期之间的差
	 */
	public static int dateDiff(String pInterval, String pStartDate,String pEndDate) {
		// pInterval selects the unit: "w" weeks, "m" months, "y" years, and anything else (such as
		// "") days. The date format for each argument is picked separately from its own text.
		int intDateDif = 0;
		SimpleDateFormat formatter = null;
		SimpleDateFormat formatterE = null;
			// A '-' after the first character selects the ISO pattern; any other text is parsed
			// with the CJK year, month and day pattern.
			if (pStartDate.indexOf("-") > 0) {
				formatter = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				formatter = new SimpleDateFormat("yyyy年MM月dd日");
			}
			if (pEndDate.indexOf("-") > 0) {
				formatterE = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				formatterE = new SimpleDateFormat("yyyy年MM月dd日");
			}
			//将传入的日期格式化
			Date dateS = null;
			Date dateE = null;
			try { 
				try {
					dateS = formatter.parse(pStartDate);
				} catch (java.text.ParseException e) {
					Log.e(logTag, e.getMessage(),e);
					e.printStackTrace();
				}
				try {
					dateE = formatterE.parse(pEndDate);
				} catch (java.text.ParseException e) {
					Log.e(logTag, e.getMessage(),e);
					e.printStackTrace();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendarS = null;
			Calendar calendarE = null;
			calendarS = Calendar.getInstance();
			calendarE = Calendar.getInstance();
			//当前时间变为传入的开始日期
			calendarS.setTime(dateS);
			// Adding the zone and DST offsets turns UTC milliseconds into local wall-clock
			// milliseconds, so the integer division into days below splits at local midnight. Both
			// dates must have parsed, or setTime receives null.
			long lngLS = dateS.getTime() + calendarS.get(Calendar.ZONE_OFFSET)+ calendarS.get(Calendar.DST_OFFSET);
			//当前时间变为传入的结束日期
			calendarE.setTime(dateE);
			long lngLE = dateE.getTime() + calendarE.get(Calendar.ZONE_OFFSET)+ calendarE.get(Calendar.DST_OFFSET);
			
			// Hours since the epoch fit in an int, and dividing them by 24 gives whole local day
			// numbers. Example: start day 18000 and end day 18003 give a difference of 3.
			int lDateS = (int) (lngLS / 3600000);
			int lDateE = (int) (lngLE / 3600000);
			// 天
			int intTemp = lDateS / 24;
			intDateDif = lDateE / 24 - intTemp;
			// 星期
			int tempWeek = lDateE / 24;
			int tempWeek2 = lDateS / 24;
			// Weeks are whole days divided by 7, plus one when the end falls earlier in the week
			// than the start. For example, Friday to the next Tuesday is 4 days, so 0 + 1 = 1.
			tempWeek = (tempWeek - tempWeek2) / 7;
			if ((calendarE.get(Calendar.DAY_OF_WEEK) - calendarS.get(Calendar.DAY_OF_WEEK)) < 0) {
				tempWeek++;
			}
			// 月
			int intMonth = calendarE.get(Calendar.YEAR) - calendarS.get(Calendar.YEAR);
			// The month count ignores the day of the month: the last day of one month to the first
			// day of the next counts as 1.
			intMonth = intMonth * 12 + calendarE.get(Calendar.MONTH) - calendarS.get(Calendar.MONTH);
			// 年
			int intYear = calendarE.get(Calendar.YEAR) - calendarS.get(Calendar.YEAR);
			// Days were already stored above and remain the result unless one of these interval
			// codes replaces them.
			if (pInterval.equals("w")) {
				intDateDif = tempWeek;
			} else if (pInterval.equals("m")) {
				intDateDif = intMonth;
			} else if (pInterval.equals("y")) {
				intDateDif = intYear;
			}
		return intDateDif;
	}
	/**
	 * 把时间字符串(时:分:秒)转换为秒数
	 */
	public static int returnSec(String pTime) {
		// The number of colons decides the reading: "90" gives 90 seconds, "5:30" gives 330, and
		// "1:2:3" gives 3723. With more than two colons, the result stays 0.
		int intCount = getCount(pTime, ":"); // 获取:的个数
		Pattern p = Pattern.compile(":");
		int intSec = 0;
		if (intCount == 0) {
			intSec = Integer.parseInt(pTime);
		}
		if (intCount == 1) {
			String[] strTemp = p.split(pTime);
			intSec = Integer.parseInt(strTemp[0]) * 60 + Integer.parseInt(strTemp[1]);
		}
		if (intCount == 2) {
			String[] strTemp = p.split(pTime);
			intSec = Integer.parseInt(strTemp[0]) * 3600 + Integer.parseInt(strTemp[1]) * 60 + Integer.parseInt(strTemp[2]);
		}
		return intSec;
	}
	/**
	 * 从一个字符串中取出字符的次数
	 */
	public static int getCount(String pStr, String pChar) {
		int intReturn = 0;
		if (pStr == null) {
			intReturn = 0;
		} else {
			// The count is the number of tokens minus one, so repeated separators collapse ("1::2"
			// counts 1), an empty string gives -1 and a null string gives 0.
			StringTokenizer strTemp = new StringTokenizer(pStr, pChar);
			intReturn = strTemp.countTokens() - 1;
		}
		return intReturn;
	}
	/**
	 * 把符合日期格式的字符串转换为日期类型
	 */
	public static Date convertStringToDate(String pDate) {
		try {
			// Only the first two slashes are replaced, so input shaped like "yyyy/MM/dd" becomes
			// "yyyy-MM-dd" before parsing.
			String strDate = pDate.replaceFirst("/", "-");
			strDate = strDate.replaceFirst("/", "-");
			// Text longer than 10 characters is taken to include a time. A bare date gets "
			// 0:00:00" appended, so it resolves to midnight. Any failure, including null input,
			// surfaces as a RuntimeException whose message contains the input.
			if (strDate.trim().length()>10){
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
			}else{
				strDate = strDate.trim() + " 0:00:00";
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
			}
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			throw new RuntimeException(pDate + "不是日期型数据");
		}
	}
	
	/**
	 * 把日期类型转换为指定格式的字符串
	 */
	public static String convertDateToString(Date pDate, String pType) {
		try {
			SimpleDateFormat dateFormat = null;
			String strPattern = "";
			// "datetime" gives the 19-character pattern, and "date" or "smalldatetime" the
			// 10-character one, in any case. Any other type leaves the pattern empty, and
			// formatting then returns "".
			if (pType.equalsIgnoreCase("datetime")) {
				strPattern = "yyyy-MM-dd HH:mm:ss";
			} else if (pType.equalsIgnoreCase("smalldatetime") 	|| pType.equalsIgnoreCase("date")) {
				strPattern = "yyyy-MM-dd";
			}
			dateFormat = new SimpleDateFormat(strPattern);
			return dateFormat.format(pDate);
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * 判断字符串是否有值
	 */
	public static boolean hasValue(String pStr) {
		// The literal text "null", in any case, counts as having no value, as do null and "".
		if ((pStr != null) && (!pStr.equals("")) && (!pStr.equalsIgnoreCase("null"))) {
			return true;
		}
		return false;
	}
	
	
	public static void parseXmlToResponse(StatusResponse response, PublicKey key, String xml){
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // one per call: not thread-safe
		List<PayCode> payCodes = new ArrayList<PayCode>();
		PayCode payCode= null;
		ExtendLicense extendLicense = null;
		List<ExtendLicense> extendLicenses = new ArrayList<ExtendLicense>();
		Signature signature = null;
		UserPayType payType = null;
		UserExtraInfo extInfo = null;
		UserSmsDesc smsdesc = null;
		ArrayList<PromptProducts> products = new ArrayList<PromptProducts>();
		PromptProducts product = null;
		try {
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");               //设置输入流 并指明编码方式
			String tag, nextText;
			int eventType = parser.getEventType();
			boolean result = false;
			String promptMessage = null;
			String out_tradeno = null;   //alipay
			String subject = null;       //alipay
			String body = null;          //alipay
			String money = null;         //alipay
			// Tags are matched case-insensitively at any depth. A container tag (payCode,
			// extendLicense, signature, userInfo, userExtInfo, userSmsDesc, promptProducts)
			// creates a fresh object, and the leaf tags after it write into the most recently
			// created one. A leaf that arrives before its container throws a NullPointerException,
			// which aborts the rest of the parse.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
							tag = parser.getName();
							Log.i(logTag, "tag:"+tag);
							// nextText leaves the parser on the leaf's END_TAG, and parser.next()
							// then steps past it. As a result, the END_TAG branch below only sees
							// container tags and leaves that were not read here.
							if (tag.equalsIgnoreCase("statusCode")) {
								nextText = parser.nextText(); 
								response.setStatusCode(nextText);
							} else if (tag.equalsIgnoreCase("errMsg")) {
								nextText = parser.nextText(); 
								response.setErrMsg(nextText);
							} else if (tag.equalsIgnoreCase("timeStamp")) {
								nextText = parser.nextText();
								// Dates must be in "yyyy-MM-dd HH:mm:ss" form; a ParseException
								// here aborts the remaining parse, and any fields already set stay
								// on the response.
								Date timeStamp = dateTimeFormat.parse(nextText);
								response.setTimeStamp(timeStamp);
							} else if(tag.equalsIgnoreCase("result")) {
								nextText = parser.nextText();
								result = Boolean.parseBoolean(nextText);
							} else if(tag.equalsIgnoreCase("extendLicense")) {
								extendLicense = new ExtendLicense();
							} else if(tag.equalsIgnoreCase("payCode")) {
								payCode = new PayCode();
							} else if(tag.equalsIgnoreCase("name")) {
								nextText = parser.nextText();
								payCode.setName(nextText);
							} else if(tag.equalsIgnoreCase("code")) {
								nextText = parser.nextText();
								payCode.setCode(nextText);
							} else if(tag.equalsIgnoreCase("type")) {
								nextText = parser.nextText();
								payCode.setType(nextText);
							} else if(tag.equalsIgnoreCase("chargePointType")) {
								nextText = parser.nextText();
								int tp = Integer.parseInt(nextText);
								ChargePointType type = ChargePointType.getInstance(tp);
								payCode.setChargePointType(type);
							} else if(tag.equalsIgnoreCase("price")) {
								nextText = parser.nextText();
								float price = Float.parseFloat(nextText);
								payCode.setPrice(price);
							} else if(tag.equalsIgnoreCase("description")) {
								nextText = parser.nextText();
								payCode.setDescription(nextText);
							} else if(tag.equalsIgnoreCase("appName")) {
								nextText = parser.nextText();
								payCode.setAppName(nextText);
							} else if(tag.equalsIgnoreCase("clientSeq")) {
								nextText = parser.nextText();
								extendLicense.setClientSeq(nextText);
							} else if(tag.equalsIgnoreCase("count")) {
								nextText = parser.nextText();
								int count = Integer.parseInt(nextText);
								extendLicense.setCount(count);
							} else if(tag.equalsIgnoreCase("orderDate")) {
								nextText = parser.nextText();
								Date orderDate = dateTimeFormat.parse(nextText);
								extendLicense.setOrderDate(orderDate);
							} else if(tag.equalsIgnoreCase("validateDate")) {
								nextText = parser.nextText();
								Date validateDate = dateTimeFormat.parse(nextText);
								extendLicense.setValidateDate(validateDate);
							} else if(tag.equalsIgnoreCase("balanceCount")) {
								nextText = parser.nextText();
								int balanceCount = Integer.parseInt(nextText);
								extendLicense.setBalanceCount(balanceCount);
							} else if(tag.equalsIgnoreCase("out_orderNo")) {
								nextText = parser.nextText();
								extendLicense.setOrderNo(nextText);
							} else if(tag.equalsIgnoreCase("extInfo")) {
								nextText = parser.nextText();
								extendLicense.setExtInfo(nextText);
							} else if(tag.equalsIgnoreCase("downloadUrl")) {
								nextText = parser.nextText();
								payCode.setDownloadUrl(nextText);
							} else if(tag.equalsIgnoreCase("signature")) {
								signature = new Signature();
							} else if(tag.equalsIgnoreCase("digestAlg")) {
								nextText = parser.nextText();
								signature.setDigestAlg(nextText);
							} else if(tag.equalsIgnoreCase("digest")) {
								nextText = parser.nextText();
								signature.setDigest(nextText);
							} else if(tag.equalsIgnoreCase("signatureValue")) {
								nextText = parser.nextText();
								signature.setSignatureValue(nextText);
							} else if(tag.equalsIgnoreCase("promptMessage")) {
								nextText = parser.nextText();
								promptMessage = nextText;
							} else if(tag.equalsIgnoreCase("userInfo")) {
								payType = new UserPayType();
							} else if(tag.equalsIgnoreCase("randomNumber")) {
								nextText = parser.nextText();
								payType.setRandomNumber(nextText);
							} else if(tag.equalsIgnoreCase("payTpye")) {
								nextText = parser.nextText();
								payType.setPayTpye(nextText);
							} else if(tag.equalsIgnoreCase("value")) {
								nextText = parser.nextText();
								payType.setValue(nextText);
							} else if(tag.equalsIgnoreCase("chinaString")) {
								nextText = parser.nextText();
								payType.setChinaString(nextText);
							} else if(tag.equalsIgnoreCase("userExtInfo")) {
								extInfo = new UserExtraInfo();
							} else if(tag.equalsIgnoreCase("lantevoMobile")) {
								nextText = parser.nextText();
								boolean lantevoMobile = Boolean.parseBoolean(nextText);
								extInfo.setLantevoMobile(lantevoMobile);
							} else if(tag.equalsIgnoreCase("mobileValue")) {
								nextText = parser.nextText();
								extInfo.setMobileValue(nextText);
							} else if(tag.equalsIgnoreCase("lantevoBinding")) {
								nextText = parser.nextText();
								boolean lantevoBinding = Boolean.parseBoolean(nextText);
								extInfo.setLantevoBinding(lantevoBinding);
							} else if(tag.equalsIgnoreCase("binding")) {
								nextText = parser.nextText();
								boolean binding = Boolean.parseBoolean(nextText);
								extInfo.setBinding(binding);
							} else if(tag.equalsIgnoreCase("sumBalance")) {
								nextText = parser.nextText();
								int sumBalance = Integer.parseInt(nextText);
								extInfo.setSumBalance(sumBalance);
							} else if(tag.equalsIgnoreCase("payCoin")) {
								nextText = parser.nextText();
								int payCoin = Integer.parseInt(nextText);
								extInfo.setPayCoin(payCoin);
							} else if(tag.equalsIgnoreCase("payAmount")) {
								nextText = parser.nextText();
								float payAmount = Float.parseFloat(nextText);
								extInfo.setPayAmount(payAmount);
							} else if(tag.equalsIgnoreCase("payButtonPayType")) {
								nextText = parser.nextText();
								extInfo.setPayButtonPayType(nextText);
							} else if(tag.equalsIgnoreCase("product1PayType")) {
								nextText = parser.nextText();
								extInfo.setProduct1PayType(nextText);
							} else if(tag.equalsIgnoreCase("product2PayType")) {
								nextText = parser.nextText();
								extInfo.setProduct2PayType(nextText);
							} else if(tag.equalsIgnoreCase("testBusiness")) {
								nextText = parser.nextText();
								boolean testBusiness = Boolean.parseBoolean(nextText);
								extInfo.setTestBusiness(testBusiness);
							} else if(tag.equalsIgnoreCase("goldCoin")) {
								nextText = parser.nextText();
								int goldCoin = Integer.parseInt(nextText);
								extInfo.setGoldCoin(goldCoin);
							} else if(tag.equalsIgnoreCase("accountUser")) {
								nextText = parser.nextText();
								boolean accountUser = Boolean.parseBoolean(nextText);
								extInfo.setAccountUser(accountUser);
							} else if(tag.equalsIgnoreCase("bindSwith")) {
								nextText = parser.nextText();
								boolean bindSwith = Boolean.parseBoolean(nextText);
								extInfo.setBindSwith(bindSwith);
							} else if(tag.equalsIgnoreCase("gameCoin")) {
								nextText = parser.nextText();
								int gameCoin = Integer.parseInt(nextText);
								extInfo.setGameCoin(gameCoin);
							} else if(tag.equalsIgnoreCase("productText1")) {
								nextText = parser.nextText();
								extInfo.setProductText1(nextText);
							} else if(tag.equalsIgnoreCase("productText2")) {
								nextText = parser.nextText();
								extInfo.setProductText2(nextText);
							} else if(tag.equalsIgnoreCase("productText3")) {
								nextText = parser.nextText();
								extInfo.setProductText3(nextText);
							} else if(tag.equalsIgnoreCase("productText4")) {
								nextText = parser.nextText();
								extInfo.setProductText4(nextText);
							} else if(tag.equalsIgnoreCase("paytype")) {
								nextText = parser.nextText();
								extInfo.setPaytype(nextText);
							} else if(tag.equalsIgnoreCase("userSmsDesc")) {
								smsdesc = new UserSmsDesc();
							} else if(tag.equalsIgnoreCase("smsdescId")) {
								nextText = parser.nextText();
								long smsdescId = Long.parseLong(nextText);
								smsdesc.setSmsdescId(smsdescId);
							} else if(tag.equalsIgnoreCase("serviceNumber")) {
								nextText = parser.nextText();
								smsdesc.setServiceNumber(nextText);
							} else if(tag.equalsIgnoreCase("commandcode")) {
								nextText = parser.nextText();
								smsdesc.setCommandcode(nextText);
							} else if(tag.equalsIgnoreCase("keyword")) {
								nextText = parser.nextText();
								smsdesc.setKeyword(nextText);
							} else if(tag.equalsIgnoreCase("needTwiceConfrim")) {
								nextText = parser.nextText();
								boolean val = Boolean.parseBoolean(nextText);
								smsdesc.setNeedTwiceConfrim(val);
							} else if(tag.equalsIgnoreCase("twiceComfirmServiceNum")) {
								nextText = parser.nextText();
								smsdesc.setTwiceComfirmServiceNum(nextText);
							} else if(tag.equalsIgnoreCase("twiceConfirmFixed")) {
								nextText = parser.nextText();
								boolean val = Boolean.parseBoolean(nextText);
								smsdesc.setTwiceConfirmFixed(val);
							} else if(tag.equalsIgnoreCase("twiceComfirmReplayContent")) {
								nextText = parser.nextText();
								smsdesc.setTwiceComfirmReplayContent(nextText);
							} else if(tag.equalsIgnoreCase("twiceComfirmKeyword")) {
								nextText = parser.nextText();
								smsdesc.setTwiceComfirmKeyword(nextText);
							} else if(tag.equalsIgnoreCase("transferParam")) {
								nextText = parser.nextText();
								smsdesc.setTransferParam(nextText);
							} else if(tag.equalsIgnoreCase("codetype")) {
								nextText = parser.nextText();
								smsdesc.setCodetype(nextText);
							} else if(tag.equalsIgnoreCase("currentStep")) {
								nextText = parser.nextText();
								smsdesc.setCurrentStep(nextText);
							} else if(tag.equalsIgnoreCase("intervalTime")) {
								nextText = parser.nextText();
								smsdesc.setIntervalTime(nextText);
							} else if(tag.equalsIgnoreCase("totalValidateTime")) {
								nextText = parser.nextText();
								smsdesc.setTotalValidateTime(nextText);
							} else if(tag.equalsIgnoreCase("operateParam")) {
								nextText = parser.nextText();
								smsdesc.setOperateParam(nextText);
							} else if(tag.equalsIgnoreCase("totalStep")) {
								nextText = parser.nextText();
								smsdesc.setTotalStep(nextText);
							} else if(tag.equalsIgnoreCase("invalidateTime")) {
								nextText = parser.nextText();
								smsdesc.setInvalidateTime(nextText);
							} else if(tag.equalsIgnoreCase("directGive")) {
								nextText = parser.nextText();
								boolean val = Boolean.parseBoolean(nextText);
								smsdesc.setDirectGive(val);
							} else if(tag.equalsIgnoreCase("promptProducts")) {
								product = new PromptProducts();
							} else if(tag.equalsIgnoreCase("productId")) {
								nextText = parser.nextText();
								long productId = Long.parseLong(nextText);
								product.setProductId(productId);
							} else if(tag.equalsIgnoreCase("buyGameCoin")) {
								nextText = parser.nextText();
								product.setBuyGameCoin(nextText);
							} else if(tag.equalsIgnoreCase("giveGameCoin")) {
								nextText = parser.nextText();
								product.setGiveGameCoin(nextText);
							} else if(tag.equalsIgnoreCase("promptLeftDays")) {
								nextText = parser.nextText();
								product.setPromptLeftDays(nextText);
							} else if(tag.equalsIgnoreCase("RMBPrice")) {
								nextText = parser.nextText();
								product.setRMBPrice(nextText);
							} else if(tag.equalsIgnoreCase("subject")){  //alipay
								nextText = parser.nextText();
								subject = nextText;
							}else if(tag.equalsIgnoreCase("body")){
								nextText = parser.nextText();
								body = nextText;
							}else if(tag.equalsIgnoreCase("money")){
								nextText = parser.nextText();
								money = nextText;
							}else if(tag.equalsIgnoreCase("out_tradeno")){
								nextText = parser.nextText();
								out_tradeno = nextText;
							}
							break;
					case XmlPullParser.END_TAG:
							tag = parser.getName();
							// A payCode that closes while an extendLicense is open belongs to that
							// license. Only pay codes outside any license are collected into the
							// top-level list.
							if (tag.equalsIgnoreCase("payCode")) {
								if (extendLicense != null) {
									extendLicense.setPayCode(payCode);
								} else {
									payCodes.add(payCode);
								}
							} else if (tag.equalsIgnoreCase("signature")) {
								response.setSignature(signature);
								signature = null;
							} else if (tag.equalsIgnoreCase("extendLicense")) {
								extendLicenses.add(extendLicense);
								extendLicense = null;
							} else if (tag.equalsIgnoreCase("promptProducts")) {
								products.add(product);
								product = null;
							}
							break;
				}
				eventType = parser.next(); 
			}
			// Only the lists and values matching the concrete response type are attached;
			// everything else parsed is dropped.
			if (response instanceof ChargePointResponse) {
				((ChargePointResponse)response).setPayCode(payCodes);
			} else if (response instanceof ExtendLicenseResponse) {
				((ExtendLicenseResponse)response).setExtendLicense(extendLicenses);
			} else if (response instanceof ResultResponse) {
				((ResultResponse)response).setResult(result);
			} else if (response instanceof UserInfoResponse) {
				((UserInfoResponse)response).setPromptMessage(promptMessage);
				((UserInfoResponse)response).setUserInfo(payType);
				// For this response type, the reply must contain a userExtInfo element; otherwise
				// extInfo is still null here and the exception ends in the catch below.
				extInfo.setPromptProducts(products);
				extInfo.setUserSmsDesc(smsdesc);
				((UserInfoResponse)response).setUserExtInfo(extInfo);
			} else if (response instanceof AliPayOrderResponse) { 
				((AliPayOrderResponse)response).setSubject(subject); 
				((AliPayOrderResponse)response).setBody(body); 
				((AliPayOrderResponse)response).setMoney(money); 
				((AliPayOrderResponse)response).setOut_tradeno(out_tradeno); 
			} 
			
			// Runs only after the whole document is parsed and attached, because the summary that
			// gets hashed is built from the filled response. A failed check overwrites the status
			// with 9103.
			boolean checked = checkInfo(key, response);
			if (!checked) {
				response.setStatusCode("9103");
				response.setErrMsg("获取签名摘要异常");
			}
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			response.setStatusCode(response.getStatusCode());
			response.setErrMsg(response.getErrMsg());
		}
	}	

	public static boolean checkInfo(PublicKey key, StatusResponse response) {
		boolean isValidated = true;
		try {
			Signature signature = response.getSignature();
			// Status 9002 returns true without any digest or signature check.
			if (response.getStatusCode() != null && response.getStatusCode().equals("9002")) {
				// 状态码9002时不校验签名
			} else {
				System.out.println(response.buildSummary()); 
				// The digest algorithm named by the server is applied to the response's own
				// summary string. A response without a signature element throws here and is
				// reported as not validated.
				String digest = SecurityTools.getSummary(response.buildSummary(), signature.getDigestAlg());
				boolean ret1 = false;
				if (digest != null && digest.length() > 0 && digest.equals(signature.getDigest())){
					ret1 = true;
				}
				// Two conditions must both hold: the locally computed digest equals the server's
				// digest, and the server's signature verifies over that digest with the given
				// public key.
				isValidated = ret1 && SecurityTools.verifiedSignature(key, signature.getDigest(), signature.getSignatureValue());
			}
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
			isValidated = false;
		} 
		return isValidated;
	}
	
	/**
	 * 功能:将Base64转Bitmap同时缩放
	 * @param b
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap base64ToBitmap(byte[] b,int w,int h){
		// The bytes are decoded as an encoded image by BitmapFactory. They must be decodable,
		// because the width lookup below needs a non-null bitmap.
		Bitmap	bitmap = BitmapFactory.decodeByteArray(b,0,b.length);//将其转化为bitmap形式
		int bw=bitmap.getWidth();
		int bh=bitmap.getHeight();
		float scaleWidth = (float)w/bw;
		float scaleHeight = (float)h/bh;
		// A target size of zero or less keeps that side unscaled. Example: a 200x100 image with
		// w=100 and h=0 gives factors 0.5 and 1, so the result is 100x100.
		if (scaleHeight<=0)scaleHeight=1;
		if (scaleWidth<=0)scaleWidth=1;
		int initw =0;
		int inith =0;
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth, scaleHeight);  
		// The whole source rectangle is used, and the scale matrix is applied with filtering.
		bitmap = Bitmap.createBitmap(bitmap, initw, inith, bw, bh, matrix, true);
		return bitmap;
	}
	
	public static boolean isPayCodeEmpty(List<License> licenseList){
		 boolean payCodeEmpty=false;
		 // Returns true as soon as any license has a null or empty pay code; an empty list gives
		 // false.
		 for (int i = 0; i < licenseList.size(); i++) {
			 License ls=licenseList.get(i);
			 if ((ls.getPayCode()==null)||(ls.getPayCode().equals(""))){
				 payCodeEmpty=true;
				 break;
			 }
		}
		return payCodeEmpty;
	}
	
	
	public static boolean isCountZero(List<License> licenseList,DialogType dialogType){
		boolean isCountZero=false;
		System.out.println(dialogType.name());
		// The dialog types are compared by enum name. Consume checks the consumption count, Order
		// checks the count, and OrderAndConsume checks either; any other type never returns true.
		for (int i = 0; i < licenseList.size(); i++) {
			 License ls=licenseList.get(i);
			 if (DialogType.Consume.name().equals(dialogType.name())){
				 if (ls.getConsumptionCount()==0) return true;
			 } else if (DialogType.Order.name().equals(dialogType.name())){
				 if (ls.getCount()==0) return true;
			 } else if (DialogType.OrderAndConsume.name().equals(dialogType.name())){
				if ((ls.getCount()==0)||(ls.getConsumptionCount()==0)){
					return true;
				}
			 }
		}
		return isCountZero;
	}
	
	public static boolean isConsumptionCountZero(List<License> licenseList){
		 boolean isCountZero=false;
		 // Returns true at the first license with a consumption count of 0, whatever the dialog
		 // type; an empty list gives false.
		 for (int i = 0; i < licenseList.size(); i++) {
			 License ls=licenseList.get(i);
			 if (ls.getConsumptionCount()==0) {
				 return true;
			 }
		}
		return isCountZero;
	}
	
	/**
	 * 根据系统分辨率来自适应产品信息窗口
	 * @param activity
	 * @return
	 */
	public static int	 [] getImageSize(Context activity){
		String width;
		String height;
		int w1=0;
		int h1=0;
		DisplayMetrics dm= activity.getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels+"";
		height = dm.heightPixels+"";
		w1=Integer.parseInt(width);
		h1=Integer.parseInt(height);
		// Landscape screens use 0.65*0.95*0.7 = 0.43225 of the width and portrait screens use
		// 0.665. Example: 1280x720 gives 553 and 72.
		if (w1>=h1){
			w1=(int) (w1*0.65*0.95*0.7);//设置比例
		}else{
			w1=(int) (w1*0.95*0.7);
		}
		// The height is always 10% of the screen height, whatever the orientation.
		h1	= (int) (h1*0.1);
		int []t=new int[]{w1,h1};
		return t;
	}

	public static String getPackagePath(Context context) {
		if (context != null) {
			File file = context.getFilesDir();
			String packagePath = file.getPath();
			// Drops the last segment of the files directory to get its parent. Splitting
			// "/data/data/app/files" gives a leading empty token, so the loop builds
			// "//data/data/app".
			String[] temps = packagePath.split("/");
			int length = temps.length;
			String rc = "";
			for (int i = 0; i < length - 1; i++) {
				rc += ("/" + temps[i]);
			}
			
			// Collapses the double slash that the leading empty token produced, giving
			// "/data/data/app".
			rc = rc.replace("//", "/");
			Log.w(logTag, "packagePath = " + rc);
			return rc;
		} else {
			Log.e(logTag, "the param of context is null!");
			return null;
		}
	}


	public static int createConfigFile(String path, String fileName) {
		// Return codes: 0 means created, 1 means it already existed (and was left untouched), and
		// 2 means a null argument or a creation failure.
		if (path != null && fileName != null) {
			String fullPath = path + "/" + fileName;
			File f = new File(fullPath);
			if (f.exists()) {
				return 1;
			} else {
				try {
					f.createNewFile();
					return 0;
				} catch (Exception e) {
					Log.e(logTag, e.getMessage(), e);
					e.printStackTrace();
					return 2;
				}
			}
		} else {
			Log.e(logTag, "path or fileName is null, create config file failure!");
			return 2;
		}
	}


	public static boolean writeToConfigFile(String fullPath, String data) {
		if (fullPath != null && data != null) {
			try {
				File f = new File(fullPath); 
				if (f.exists()) {
					// FileWriter without append truncates the file, so each call replaces the
					// whole content; a missing file is reported, not created.
					FileWriter fw = new FileWriter(f);
					BufferedWriter out = new BufferedWriter(fw);
					out.write(data);
					out.flush();
					out.close();
					return true;
				} else {
					Log.e(logTag, fullPath + " is not exists!");
					return false;
				}
			} catch (Exception e) {
				Log.e(logTag, e.getMessage(), e);
				e.printStackTrace();
				return false;
			}
		} else {
			Log.e(logTag, "fullPath or data is null, create date to config file failure!");
			return false;
		}
	}
	
	public static String getApkMd5(String packageResourcePath) {
		byte[] buffer = new byte[1024];
		int numRead = 0;
		try {
			InputStream fin = new FileInputStream(packageResourcePath);
            Log.i(logTag, "getPackageResourcePath() = " + packageResourcePath);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Reads in 1 KB chunks, so files of any size are hashed without loading them whole.
            // The result is 32 upper-case hex characters, and any I/O failure gives null.
            while ((numRead = fin.read(buffer)) > 0) {
                    md5.update(buffer, 0, numRead);
            }
            fin.close();
            return toHexString(md5.digest());
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		Log.e(logTag, "getApkMd5() failured!");
		return null;
	}
	
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the shift avoids sign extension. Example: the byte -1 (0xFF) gives
			// indexes 15 and 15, so "FF" is printed, and 0x3A gives "3A".
			sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static String getPath(Context context) {
		// Unlike getPackagePath, this returns the files directory itself, as an absolute path.
		File file = context.getFilesDir();
		return file.getAbsolutePath();
	}
	
	public static String GetHostIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback address in interface enumeration order, which
					// may be IPv4 or IPv6. No such address, or an error, gives null.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(),e);
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getCurrentNetType(Context context) {
        String type ="";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields the literal text "null", not a null reference.
        if(info == null){
            type="null";
        }
        else if(info.getType() == ConnectivityManager.TYPE_WIFI){
            type = "wifi";
        }else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
            int subType = info.getSubtype();
            // Only the listed mobile subtypes are labelled. Other mobile subtypes and non-wifi,
            // non-mobile types leave the empty string.
            if(subType==TelephonyManager.NETWORK_TYPE_CDMA  || subType==TelephonyManager.NETWORK_TYPE_GPRS
                   || subType==TelephonyManager.NETWORK_TYPE_EDGE){
                type = "2g";
            }else if(subType==TelephonyManager.NETWORK_TYPE_UMTS || subType==TelephonyManager.NETWORK_TYPE_HSDPA
            		|| subType==TelephonyManager.NETWORK_TYPE_EVDO_A || subType==TelephonyManager.NETWORK_TYPE_EVDO_0
            		|| subType==TelephonyManager.NETWORK_TYPE_EVDO_B) {
                type = "3g";
            }else if(subType==TelephonyManager.NETWORK_TYPE_LTE){
            	type = "4g";
            }
            }
        return type;
    }
	
	public static DeviceInfo getDeviceInfo(Context context){
		// Each field is read from the telephony service, the system build constants, GetHostIp and
		// getCurrentNetType, and copied into the new object without any checks.
		DeviceInfo di = new DeviceInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mobileIP = GetHostIp();
		String imei = tm.getDeviceId();
		String model = Build.MODEL; // 手机型号
		String osversion = Build.VERSION.RELEASE; // android系统版本
		String net = getCurrentNetType(context);
		String phoneNumber = tm.getLine1Number();
		String iccid = tm.getSimSerialNumber();
		di.setMobileIp(mobileIP);
		di.setImei(imei);//设置手机标识码
		di.setModel(model);//设置设备型号
		di.setOsversion(osversion);//设置os版本
		di.setNet(net);//设置网络
		di.setPhoneNumber(phoneNumber);//设置手机号
		di.setIccid(iccid);//设置ICC
		return di;
	}
	
}
