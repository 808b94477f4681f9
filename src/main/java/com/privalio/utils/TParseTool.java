/*
 * Turns JSON text from the server into the app's result and value objects, using the org.json
 * classes that ship with Android. Each parse*Result method creates its result object first, then
 * fills it inside one try block. Empty input, or a JSONException caught there, still returns that
 * object, with whatever had been filled before the failure. List replies read "statusCode" and
 * "statusCodeInfo", then one or more named arrays, and hand each element to a per-item parser that
 * copies fields with opt getters, so absent keys become "", 0 or NaN instead of throwing. Some
 * item parsers are shared: parseUserItem1 serves both user lists and parseManResult, and
 * parseChatItem and parseDateItem also decode push payloads. All methods are static and keep no
 * state between calls.
 */
package com.privalio.utils;

import android.text.TextUtils;

import com.privalio.ui.data.json.entity.CAchieveResult;
import com.privalio.ui.data.json.entity.CAchieveVO;
import com.privalio.ui.data.json.entity.CActivityVO;
import com.privalio.ui.data.json.entity.CAlbumVO;
import com.privalio.ui.data.json.entity.CAnnounceResult;
import com.privalio.ui.data.json.entity.CAnnounceVO1;
import com.privalio.ui.data.json.entity.CAnnounceVo;
import com.privalio.ui.data.json.entity.CBackResult;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CBuyResult;
import com.privalio.ui.data.json.entity.CBuyResult1;
import com.privalio.ui.data.json.entity.CChatResult;
import com.privalio.ui.data.json.entity.CChatVO;
import com.privalio.ui.data.json.entity.CConsumeResult;
import com.privalio.ui.data.json.entity.CConsumeVo;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;
import com.privalio.ui.data.json.entity.CFriendResult;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.ui.data.json.entity.CFundVo;
import com.privalio.ui.data.json.entity.CImageResult;
import com.privalio.ui.data.json.entity.CImageVo;
import com.privalio.ui.data.json.entity.CJpushVO;
import com.privalio.ui.data.json.entity.CManResult;
import com.privalio.ui.data.json.entity.CManVO;
import com.privalio.ui.data.json.entity.CMsgResult;
import com.privalio.ui.data.json.entity.CMsgVO;
import com.privalio.ui.data.json.entity.CShopGoodsResult;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.ui.data.json.entity.CUserInfoResult;
import com.privalio.ui.data.json.entity.CUserInfoResult1;
import com.privalio.ui.data.json.entity.CUserInfoVO;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.data.json.entity.CWomanVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TParseTool {
	
	private static String TAG = "TParseTool_1111111111111";
	
	
	/*商品信息*/
	
	/**
	 * 解析返回的json对象
	 * @param result 服务器返回的json字符串；解析出错时返回已解析到的部分
	 */
    public static CShopGoodsResult parseGoodsResult(String result) {
    	// The result and its three lists exist before any parsing, so null input, empty input and
    	// malformed JSON all return a non-null result whose lists are at worst empty.
    	CShopGoodsResult mResult = new CShopGoodsResult();
    	ArrayList<CShopGoodsVO> list = new ArrayList<CShopGoodsVO>();
    	ArrayList<CShopGoodsVO> list2 = new ArrayList<CShopGoodsVO>();
    	ArrayList<CActivityVO> alist = new ArrayList<CActivityVO>();
        // TextUtils.isEmpty is true for both null and "", so such input skips parsing and yields
        // blank status fields and three empty lists.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString gives "" when the key is absent, so a reply without status fields
                // still goes on to the arrays.
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // getJSONArray throws when "commodity" is missing or not an array; control then
                // jumps to the catch, so "commodity2" and "activity" are never read and their
                // lists stay empty.
                JSONArray jsonArray = jsonObject.getJSONArray("commodity");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CShopGoodsVO item = parseGoodsItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
                // Arrays are read strictly in order: with "commodity" holding 3 items and
                // "commodity2" missing, the result carries 3 goods, 0 second-list goods and 0
                // activities.
                JSONArray jsonArray2 = jsonObject.getJSONArray("commodity2");
                for (int i = 0; i < jsonArray2.length(); i++) {
                	CShopGoodsVO item2 = parseGoodsItem(jsonArray2.getJSONObject(i));
                    if (item2 != null) {
                        list2.add(item2);
                    }
                }
                // Activity elements go through their own parser because they carry only an id and
                // a text.
                JSONArray jsonArray3 = jsonObject.getJSONArray("activity");
                for (int i = 0; i < jsonArray3.length(); i++) {
                	CActivityVO item3 = parseActivityItem(jsonArray3.getJSONObject(i));
                    if (item3 != null) {
                        alist.add(item3);
                    }
                }
            } catch (JSONException e) {
                // The exception is printed and swallowed, so the caller cannot tell a partial
                // parse from a complete one except by the list contents.
                e.printStackTrace();
            }
        }
        // The lists are attached outside the try, so items added before a failure midway through a
        // loop are still returned, as the Javadoc promises.
        mResult.setList(list);
        mResult.setList2(list2);
        mResult.setAlist(alist);
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 单个商品的json对象
     * @throws JSONException
     */
    private static CShopGoodsVO parseGoodsItem(JSONObject object) throws JSONException {
    	// Every field uses an opt getter, so a missing key gives 0 or "" for that field and the
    	// other fields are still read.
    	CShopGoodsVO item = new CShopGoodsVO();
    	item.setId(object.optInt("id"));
    	item.setCount(object.optInt("count"));
    	item.setName(object.optString("name"));
    	// optDouble returns NaN when "price" is absent or not numeric, and NaN converted by
    	// intValue becomes 0. A present value is truncated toward zero, so 19.99 becomes 19 and
    	// -2.5 becomes -2.
    	item.setPrice(Double.valueOf(object.optDouble("price")).intValue());
    	item.setRemark(object.optString("remark"));
    	// The picture path comes from the key "pic".
    	item.setPicpath(object.optString("pic"));
        return item;
    }
    
    /**
     * 解析返回的json中的活动对象
     * @param object 单个活动的json对象
     * @throws JSONException
     */
    private static CActivityVO parseActivityItem(JSONObject object) throws JSONException {
    	CActivityVO item = new CActivityVO();
    	item.setId(object.optInt("id"));
    	// The text is taken from the key "activity", the same name as the array that holds these
    	// objects.
    	item.setContent(object.optString("activity"));
        return item;
    }
    
    /*用户信息服务*/
    
    /**
	 * 解析返回的json对象
	 * @param result 服务器返回的json字符串；解析出错时返回已解析到的部分
	 */

    public static CUserInfoResult parseUserResult(String result) {
    	// The list is created up front and set at the end, so empty or malformed input returns an
    	// empty list, not null.
    	CUserInfoResult mResult = new CUserInfoResult();
    	ArrayList<CUserInfoVO> list = new ArrayList<CUserInfoVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Unlike the other list parsers, this one reads no status fields; only the
                // "userInfo" array is taken, and if it is missing the list stays empty.
                JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CUserInfoVO item = parseUserItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    /**
     * 解析返回的json中的单项对象
     * @param object 单个用户的json对象
     * @throws JSONException
     */
    public static CUserInfoVO parseUserItem(JSONObject object) throws JSONException {
    	
    	CUserInfoVO item = new CUserInfoVO();
    	// Most fields are copied as strings even when they look numeric, such as age, height and
    	// weight. Only wealth goes through optInt, which yields 0 when the key is absent or not a
    	// number.
    	item.setUser_name(object.optString("user_name"));
    	item.setUser_age(object.optString("user_age"));
    	item.setUser_last_time(object.optString("user_last_time"));
    	item.setUser_live_place(object.optString("user_live_place"));
    	item.setUser_height(object.optString("user_height"));
    	item.setUser_weight(object.optString("user_weight"));
    	item.setUser_wealth(object.optInt("user_wealth"));
    	item.setUser_degree(object.optString("user_degree"));
    	item.setUser_apt_msg(object.optString("user_apt_msg"));
        return item;
    }
    
    public static CUserInfoResult1 parseUserResult1(String result) {
    	// Same flow as parseUserResult, but it also records the status pair and uses the wider
    	// parseUserItem1 element parser.
    	CUserInfoResult1 mResult = new CUserInfoResult1();
    	ArrayList<CUserInfoVO1> list = new ArrayList<CUserInfoVO1>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // The status fields are set before this line, so a reply lacking "userInfo" still
                // reports the server's status code alongside an empty list.
                JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CUserInfoVO1 item = parseUserItem1(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    /**
     * 解析返回的json中的单项对象
     * @param object 单个用户的json对象
     * @throws JSONException
     */
    public static CUserInfoVO1 parseUserItem1(JSONObject object) throws JSONException {
    	
    	
    	// parseManResult also uses this parser for its single "userInfo" object, so a field added
    	// or renamed here changes both results.
    	CUserInfoVO1 item = new CUserInfoVO1();
    	// optInt also coerces numeric strings: "7" gives 7, "7.9" gives 7, while "abc" or a
    	// missing key gives 0.
    	item.setNumber(object.optInt("number"));
    	item.setId(object.optString("id"));
    	item.setName(object.optString("name"));
    	item.setSex(object.optString("sex"));
    	item.setBirthday(object.optString("birthday"));
    	item.setHeight(object.optString("height"));
    	item.setWeight(object.optString("weight"));
    	item.setSalary(object.optString("salary"));
    	item.setAddress(object.optString("address"));
    	item.setCity(object.optString("city"));
    	item.setMarried(object.optString("married"));
    	item.setRefid(object.optInt("refid"));
    	item.setEducation(object.optString("education"));
    	item.setRecently(object.optString("recently"));
    	// The explicit fallback 0 is the same value optInt returns without one.
    	item.setDistance(object.optInt("distance",0));
    	item.setAppContent(object.optString("appContent"));
    	item.setFace(object.optString("face"));
    	// remark and remarkId are filled from the "cover" and "coverId" keys, not from "remark".
    	item.setRemark(object.optString("cover"));
    	item.setRemarkId(object.optInt("coverId"));
    	item.setWealth(object.optInt("wealth"));
    	item.setIdcard(object.optInt("idcard"));
    	item.setAlbumsize(object.optInt("albumsize"));
    	item.setCharm(object.optString("charm"));
    	item.setProfess(object.optString("profess"));
    	item.setIs_see_phone(object.optInt("is_see_phone"));
    	// The JSON key is "myReferid", in camel case, while the setter is setMy_referid.
    	item.setMy_referid(object.optInt("myReferid"));
    	item.setAptId(object.optInt("aptId"));
    	
    	//my gift
    	item.setGift(object.optString("gift"));
    	// These fields sit on the same object as the profile fields; when a reply omits them they
    	// hold "".
    	item.setMoney(object.optString("money"));
    	item.setType(object.optString("type"));
    	item.setTime(object.optString("time"));
    	item.setHide(object.optString("hide"));
        return item;
    }
    /*聊天信息服务*/
    
    /**
	 * 解析返回的json对象
	 * @param result 服务器返回的json字符串；解析出错时返回已解析到的部分
	 */

    public static CChatResult parseChatResult(String result) {
    	// The result is created before parsing, so callers get a non-null object with an empty
    	// list on bad input.
    	CChatResult mResult = new CChatResult();
    	
    	ArrayList<CChatVO> list = new ArrayList<CChatVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // A missing or non-array "chatInfo" leaves the list empty, but the status pair
                // read just above is kept.
                JSONArray jsonArray = jsonObject.getJSONArray("chatInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	// parseChatItem is also used by parseJPushResult for a single pushed "chat"
                	// object.
                	CChatVO item = parseChatItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        mResult.setList(list);
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 单条聊天的json对象
     * @throws JSONException
     */
    public static CChatVO parseChatItem(JSONObject object) throws JSONException {
    	CChatVO item = new CChatVO();
    	item.setId(object.optInt("id"));
    	item.setSid(object.optInt("sid"));
    	item.setGid(object.optInt("gid"));
    	// Keys and setters differ here: "content" fills scontent, "date" fills time and "face"
    	// fills headpath.
    	item.setScontent(object.optString("content"));
    	item.setTime(object.optString("date"));
    	item.setHeadpath(object.optString("face"));
    	// isSuccess is kept as the raw string; "" means the key was absent.
    	item.setIsSuccess(object.optString("isSuccess"));
        return item;
    }
    
    /*Man or Woman info*/
    public static CManResult parseManResult(String result) {
    	// This reply has no list: it holds one required user object plus optional "man" and
    	// "woman" objects.
    	CManResult mResult = new CManResult();
        
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // getJSONObject throws if "userInfo" is missing or not an object, and the jump to
                // the catch also skips the man and woman parts, leaving only the status fields
                // set.
                JSONObject object = jsonObject.getJSONObject("userInfo");
                CUserInfoVO1 item = parseUserItem1(object);
                mResult.setUser(item);
                // optJSONObject returns null for an absent or non-object value, so setMan is
                // called only when a "man" object is present.
                JSONObject man = jsonObject.optJSONObject("man");
                if(man!=null){
                	 CManVO manVO = parseManItem(man);
                     mResult.setMan(manVO);
                }
                
                // The woman part is checked separately from the man part, so one reply may fill
                // both, either or neither.
                JSONObject woman = jsonObject.optJSONObject("woman");
                if(woman!=null){
                	CWomanVO womanVO = parseWomanItem(woman);
                    mResult.setWoman(womanVO);
                }
               
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 男性用户的json对象
     * @throws JSONException
     */
    public static CManVO parseManItem(JSONObject object) throws JSONException {
    	CManVO item = new CManVO();
    	// wealth and idcard are read as ints here, 0 when absent, matching how parseUserItem1
    	// reads the same keys.
    	item.setWealth(object.optInt("wealth"));
    	item.setIdcard(object.optInt("idcard"));
    	item.setId(object.optInt("id"));
    	item.setUid(object.optInt("uid"));
        return item;
    }
    
    public static CWomanVO parseWomanItem(JSONObject object) throws JSONException {
    	// charisma, picture, profess and verify are kept as strings, while id and uid are ints
    	// that become 0 when absent.
    	CWomanVO item = new CWomanVO();
    	item.setId(object.optInt("id"));
    	item.setUid(object.optInt("uid"));
    	item.setCharisma(object.optString("charisma"));
    	item.setPicture(object.optString("picture"));
    	item.setProfess(object.optString("profess"));
    	item.setVerify(object.optString("verify"));
        return item;
    }
    
    /*约会信息*/
    public static CDateResult parseDateResult(String result) {
    	// Empty input or failed parsing still returns this object with an empty list.
    	CDateResult mResult = new CDateResult();
    	ArrayList<CDateVO> list = new ArrayList<CDateVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // Appointment elements come from "appointInfo"; if it is missing, only the status
                // pair is set.
                JSONArray jsonArray = jsonObject.getJSONArray("appointInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CDateVO item = parseDateItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        mResult.setList(list);
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 单条约会的json对象
     * @throws JSONException
     */
    public static CDateVO parseDateItem(JSONObject object) throws JSONException {
    	// Shared by parseDateResult and parseJPushResult, so one field mapping serves both
    	// appointment lists and pushed appointments.
    	CDateVO dateObj = new CDateVO();
    	dateObj.setId(object.optInt("id"));
    	dateObj.setType(object.optString("type"));
    	dateObj.setGift(object.optString("gift"));
    	dateObj.setMoney(object.optString("money"));
    	dateObj.setDate(object.optString("date"));
    	dateObj.setProvince(object.optString("province"));
    	dateObj.setCity(object.optString("city"));
    	dateObj.setIs_see_phone(object.optInt("is_see_phone"));
    	dateObj.setName(object.optString("name"));
    	// charm is read as an int here, while parseUserItem1 reads the same key as a string, so
    	// the two value types hold it differently.
    	dateObj.setCharm(object.optInt("charm"));
    	dateObj.setIdcard(object.optInt("idcard"));
    	dateObj.setAppContent(object.optString("appContent"));
    	dateObj.setSuccess(object.optString("success"));
    	// The key "buttonType" fills button_type; an absent key gives 0.
    	dateObj.setButton_type(object.optInt("buttonType"));
    	dateObj.setPhone(object.optString("phone"));
    	dateObj.setOtherId(object.optInt("otherId"));
    	// The picture path comes from the key "path".
    	dateObj.setPicpath(object.optString("path"));
        return dateObj;
    }
    
    
    /*美丽相册信息*/
    public static CImageResult parseImageResult(String result) {
    	// The two image lists are created first, so both are non-null in the returned result.
    	CImageResult mResult = new CImageResult();
    	ArrayList<CImageVo> list1 = new ArrayList<CImageVo>();
    	ArrayList<CImageVo> list2 = new ArrayList<CImageVo>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // "a1" is read before "a2": a missing "a1" leaves both lists empty, while "a1"
                // present and "a2" missing gives a filled first list and an empty second one.
                JSONArray jsonArray = jsonObject.getJSONArray("a1");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CImageVo item = parseImageItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list1.add(item);
                    }
                }
                
                JSONArray jsonArray2 = jsonObject.getJSONArray("a2");
                for (int i = 0; i < jsonArray2.length(); i++) {
                	 CImageVo item2 = parseImageItem(jsonArray2.getJSONObject(i));
                    if (item2 != null) {
                        list2.add(item2);
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // Both lists are set outside the try, keeping any images parsed before a failure.
        mResult.setList(list1);
        mResult.setList2(list2);
        return mResult;
    }
    
    /**
     * Reads only the "a1" array; setList2 is never called here, so the second list keeps whatever
     * the result holds at construction.
     */
    public static CImageResult parseImageResult1(String result) {
    	CImageResult mResult = new CImageResult();
    	ArrayList<CImageVo> list1 = new ArrayList<CImageVo>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                JSONArray jsonArray = jsonObject.getJSONArray("a1");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CImageVo item = parseImageItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list1.add(item);
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        mResult.setList(list1);
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 单张图片的json对象
     * @throws JSONException
     */
    public static CImageVo parseImageItem(JSONObject object) throws JSONException {
    	CImageVo item = new CImageVo();
    	item.setId(object.optInt("id"));
    	// The image path comes from the key "name".
    	item.setPath(object.optString("name"));
    	item.setDate(object.optString("date"));
    	item.setVerify(object.optString("verify"));
        return item;
    }
    
    /**
     * 解析返回的json中的单项对象
     * @param object 单个相册项的json对象
     * @throws JSONException
     */
    public static CAlbumVO parseAlbumItem(JSONObject object) throws JSONException {
    	// Reads the path from the key "path", unlike parseImageItem, which uses "name".
    	CAlbumVO item = new CAlbumVO();
    	item.setId(object.optInt("id"));
    	item.setPath(object.optString("path"));
    	item.setDate(object.optString("date"));
        return item;
    }
    
    /*friend info*/
    public static CFriendResult parseFriendResult(String result) {
    	// Empty input or malformed JSON returns this object with an empty friend list.
    	CFriendResult mResult = new CFriendResult();
    	ArrayList<CFriendVO> list = new ArrayList<CFriendVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // Friend elements come from "friendInfo"; if it is missing, only the status pair
                // is set.
                JSONArray jsonArray = jsonObject.getJSONArray("friendInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CFriendVO item = parseFriendItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    /**
     * 解析返回的json中的单项对象
     * @param object 单个好友的json对象
     * @throws JSONException
     */
    public static CFriendVO parseFriendItem(JSONObject object) throws JSONException {
    	CFriendVO item = new CFriendVO();
    	item.setId(object.optInt("id"));
    	item.setSid(object.optInt("sid"));
    	item.setGid(object.optInt("gid"));
    	item.setDate(object.optString("date"));
    	// headpath is read from "face", the same key the chat items use for the avatar; black is
    	// kept as a string.
    	item.setHeadpath(object.optString("face"));
    	item.setBlack(object.optString("black"));
    	item.setName(object.optString("name"));
        return item;
    }
    
    /*消费明细*/
    public static CConsumeResult parseConsumeResultAndIds(String result) {
    	// Spending records come from the "consume" array; the flow matches the other list parsers.
    	CConsumeResult mResult = new CConsumeResult();
    	ArrayList<CConsumeVo> list = new ArrayList<CConsumeVo>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // A missing "consume" array leaves the list empty after the status pair has been
                // set.
                JSONArray jsonArray = jsonObject.getJSONArray("consume");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CConsumeVo item = parseConsumeItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    public static CConsumeVo parseConsumeItem(JSONObject object) throws JSONException {
    	CConsumeVo item = new CConsumeVo();
    	item.setId(object.optInt("id"));
    	item.setUid(object.optInt("uid"));
    	// count is read as a double, so it is NaN when absent, and NaN carries through arithmetic:
    	// NaN + 5 is NaN.
    	item.setCount(object.optDouble("count"));
    	item.setType(object.optString("type"));
    	item.setDate(object.optString("date"));
    	item.setSource(object.optString("source"));
    	item.setVerify(object.optString("verify"));
        return item;
    }
    
    /*公告*/
    public static CAnnounceResult parseAnnounceResult(String result) {
    	// Announcements come from the "notice" array; empty or bad input returns an empty list.
    	CAnnounceResult mResult = new CAnnounceResult();
    	ArrayList<CAnnounceVo> list = new ArrayList<CAnnounceVo>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // If "notice" is missing, the status pair read above is still returned.
                JSONArray jsonArray = jsonObject.getJSONArray("notice");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CAnnounceVo item = parseAnnounceItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    public static CAnnounceVo parseAnnounceItem(JSONObject object) throws JSONException {
    	CAnnounceVo item = new CAnnounceVo();
    	item.setId(object.optInt("id"));
    	item.setTitle(object.optString("title"));
    	item.setDate(object.optString("date"));
    	item.setContent(object.optString("content"));
    	item.setType(object.optString("type"));
        return item;
    }
    
    /**
     * Unlike the parse*Result methods, this takes raw text with no empty check and no catch, so
     * empty or malformed text makes the JSONObject constructor throw JSONException to the caller.
     */
    public static CAnnounceVO1 parseAnnounceItem1(String result) throws JSONException {
    	JSONObject object = new JSONObject(result);
    	CAnnounceVO1 item = new CAnnounceVO1();
    	item.setStatusCode(object.optString("statusCode"));
    	item.setStatusCodeInfo(object.optString("statusCodeInfo"));
    	// Status, content and title are all read from the same top-level object; absent keys give
    	// "".
    	item.setContent(object.optString("content"));
    	item.setTitle(object.optString("title"));
        return item;
    }
 
    
    /*推荐积分*/
    public static CAchieveResult parseAchieveResult(String result) {
    	// Points records come from the "achieve" array; empty or bad input returns an empty list.
    	CAchieveResult mResult = new CAchieveResult();
    	ArrayList<CAchieveVO> list = new ArrayList<CAchieveVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // If "achieve" is missing, the list stays empty but the status pair is kept.
                JSONArray jsonArray = jsonObject.getJSONArray("achieve");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CAchieveVO item = parseAchieveItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    public static CAchieveVO parseAchieveItem(JSONObject object) throws JSONException {
    	CAchieveVO item = new CAchieveVO();
    	item.setId(object.optInt("id"));
    	item.setSid(object.optInt("sid"));
    	item.setReferid(object.optInt("referid"));
    	item.setCount(object.optInt("count"));
    	item.setRefername(object.optString("refername"));
    	item.setDate(object.optString("date"));
    	// type is read as an int here, while most other item parsers keep type as a string.
    	item.setType(object.optInt("type"));
        return item;
    }
    
    /*查询余额*/
    public static CFundVo parseFundResult(String result) {
    	// The balance reply has no array; every value is a top-level key of the same object.
    	CFundVo mResult = new CFundVo();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setSystemTime(jsonObject.optString("systemTime"));
                mResult.setId(jsonObject.optInt("id"));
                mResult.setUid(jsonObject.optInt("uid"));
                // gold and silver come from "jinbi" and "yinbi" as doubles, so each is NaN when
                // missing, while id and uid become 0.
                mResult.setGold(jsonObject.optDouble("jinbi"));
                mResult.setSilver(jsonObject.optDouble("yinbi"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    
    /* JPush Result*/
    public static CJpushVO parseJPushResult(String result) {
    	// A push payload carries an action string and, optionally, one chat object and/or one
    	// appointment object.
    	CJpushVO mResult = new CJpushVO();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setAction(jsonObject.optString("action"));
                // A pushed chat object goes through the same parser as chat list elements, so its
                // fields map the same way.
                JSONObject chat = jsonObject.optJSONObject("chat");
                if(chat !=null){
                	 CChatVO chatVO = parseChatItem(chat);
                	 mResult.setChatVO(chatVO);
                }
               
                // This top-level "date" is an appointment object, distinct from the "date" string
                // inside chat items; a string value here makes optJSONObject return null and is
                // skipped.
                JSONObject date = jsonObject.optJSONObject("date");
                if(date!=null){
                	CDateVO dateVO = parseDateItem(date);
                	mResult.setDateVO(dateVO);
                }
               
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    
    /* Base Result*/
    public static CBaseResult parseBaseResult(String result) {
    	// Reads only top-level scalars; empty or malformed input returns the object with nothing
    	// set.
    	CBaseResult mResult = new CBaseResult();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setSystemTime(jsonObject.optString("systemTime"));
                // "number" fills id as a string and "count" fills version as an int, so
                // {"number":"42","count":3} gives id "42" and version 3.
                mResult.setId(jsonObject.optString("number"));
                mResult.setVersion(jsonObject.optInt("count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    /* Back Result*/
    public static CBackResult parseBackResult(String result) {
    	CBackResult mResult = new CBackResult();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setSystemTime(jsonObject.optString("systemTime"));
                // The key "head" fills headpath and the key "remark" fills backpath.
                mResult.setHeadpath(jsonObject.optString("head"));
                mResult.setBackpath(jsonObject.optString("remark"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    
    /* Buy Result*/
    public static CBuyResult parseBuyResult(String result) {
    	// Only top-level scalars are read; a parse failure keeps any fields set before it.
    	CBuyResult mResult = new CBuyResult();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setSystemTime(jsonObject.optString("systemTime"));
                // idcard and wealth are ints, 0 when absent or not numeric.
                mResult.setIdcard(jsonObject.optInt("idcard"));
                mResult.setWealth(jsonObject.optInt("wealth"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    
    /* Buy Result 1*/
    public static CBuyResult1 parseBuyResult1(String result) {
    	// Reads a flat object of payment parameters; empty or malformed input returns the object
    	// unfilled.
    	CBuyResult1 mResult = new CBuyResult1();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                mResult.setSystemTime(jsonObject.optString("systemTime"));
                // Every payment field is copied as a string, and a missing key becomes "".
                mResult.setAppKey(jsonObject.optString("appkey"));
                mResult.setNonceStr(jsonObject.optString("noncestr"));
                mResult.setAppId(jsonObject.optString("appid"));
                // The key "package" fills packageValue.
                mResult.setPackageValue(jsonObject.optString("package"));
                mResult.setPartnerId(jsonObject.optString("partnerid"));
                mResult.setPrepayId(jsonObject.optString("prepayid"));
                mResult.setTimeStamp(jsonObject.optString("timestamp"));
                mResult.setSign(jsonObject.optString("sign"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }
    
    
    
    public static CBaseResult parseBaseItem(JSONObject object) throws JSONException {
    	// Builds a base result from an already parsed object and reads only the three common
    	// fields; unlike parseBaseResult it ignores "number" and "count".
    	CBaseResult item = new CBaseResult();
    	item.setStatusCode(object.optString("statusCode"));
    	item.setStatusCodeInfo(object.optString("statusCodeInfo"));
    	item.setSystemTime(object.optString("systemTime"));
        return item;
    }
    
    /*消息*/
    public static CMsgResult parseMsgResult(String result) {
    	// Messages come from the "messageInfo" array; empty or bad input returns an empty list.
    	CMsgResult mResult = new CMsgResult();
    	ArrayList<CMsgVO> list = new ArrayList<CMsgVO>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mResult.setStatusCode(jsonObject.optString("statusCode"));
                mResult.setStatusCodeInfo(jsonObject.optString("statusCodeInfo"));
                // If "messageInfo" is missing, the status pair is kept and the list stays empty.
                JSONArray jsonArray = jsonObject.getJSONArray("messageInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                	CMsgVO item = parseMsgItem(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mResult.setList(list);
        return mResult;
    }
    
    public static CMsgVO parseMsgItem(JSONObject object) throws JSONException {
    	CMsgVO item = new CMsgVO();
    	item.setId(object.optInt("id"));
    	item.setSid(object.optInt("sid"));
    	item.setGid(object.optInt("gid"));
    	// "content" fills message and "sname" fills vistor_name; the avatar is read from
    	// "headpath", not "face" as in chat and friend items.
    	item.setMessage(object.optString("content"));
    	item.setVistor_name(object.optString("sname"));
    	item.setHeadPath(object.optString("headpath"));
    	item.setType(object.optString("type"));
    	item.setDate(object.optString("date"));
        return item;
    }
    


}
