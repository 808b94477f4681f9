/*
 * Holds the server addresses and the fixed text lists the screens choose from. Url1 and Url2 both
 * end in "?method=", so callers append a method name. The city lists come in 34 pairs, declared in
 * the same order as provinceArray2. In each pair, index i of the second list equals index i + 1 of
 * the first. provinceArray puts two entries before the provinceArray2 order, so its index i + 2
 * matches provinceArray2 index i.
 */
package com.privalio.config;

/**
 * 服务器地址与各选择列表
 */
public class StringConstant {
	/**
	 * Server base from the system property privalio.server. Not final, so a test that starts the
	 * server on another port can point the app at it.
	 */
	public static String Url1 = System.getProperty("privalio.server", "http://127.0.0.1:8080")
			+ "/userManagerModule/isLoginOperation.html?method=";
	public static String Url2 = System.getProperty("privalio.server", "http://127.0.0.1:8080")
			+ "/userManagerModule/appOperation.html?method=";

	// 筛选：男士看到sortArray，女士看到sortArray2；文字须与FilterActivity.doListClick的比较一致
	public static final String[] sortArray = { "最新", "附近", "最魅力" };
	/**
	 * This differs from sortArray only at index 2, so indexes 0 and 1 mean the same sort in both.
	 */
	public static final String[] sortArray2 = { "最新", "附近", "最有钱" };
	/**
	 * Index 0 means no age limit. Indexes 1 to 3 are labels that already end in 岁, unlike ageList.
	 */
	public static final String[] ageArray = { "不限", "18-24岁", "25-29岁", "30岁以上" };
	/**
	 * Index 0 means no photo filter, 1 with photo and 2 without.
	 */
	public static final String[] picArray = { "不限", "有照片", "无照片" };
	// 投诉原因
	public static final String[] reasonArray = { "色情低俗", "广告骚扰", "欺诈骗钱", "资料虚假", "恶意辱骂", "其他" };
	// 约会类型，与AddAptActivity的选项相同
	public static final String[] aptArray = { "吃饭", "看电影", "唱歌", "喝一杯", "购物", "运动", "旅行", "不限内容" };
	// 兑换银币数，与ConvertSilverActivity的比较一致
	public static final String[] silverArray = { "1000银币", "2000银币", "3000银币", "5000银币" };

	// 注册与资料：年龄只放数字，显示处自己加"岁"
	public static final String[] ageList = {
		"18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
		"28", "29", "30", "31", "32", "33", "34", "35", "36", "37",
		"38", "39", "40", "41", "42", "43", "44", "45", "46", "47",
		"48", "49", "50", "51", "52", "53", "54", "55", "56", "57",
		"58", "59", "60"
	};
	/**
	 * 51 entries, so index i is (150 + i) cm; index 20 is "170cm".
	 */
	public static final String[] heightList = {
		"150cm", "151cm", "152cm", "153cm", "154cm", "155cm", "156cm", "157cm", "158cm", "159cm",
		"160cm", "161cm", "162cm", "163cm", "164cm", "165cm", "166cm", "167cm", "168cm", "169cm",
		"170cm", "171cm", "172cm", "173cm", "174cm", "175cm", "176cm", "177cm", "178cm", "179cm",
		"180cm", "181cm", "182cm", "183cm", "184cm", "185cm", "186cm", "187cm", "188cm", "189cm",
		"190cm", "191cm", "192cm", "193cm", "194cm", "195cm", "196cm", "197cm", "198cm", "199cm",
		"200cm"
	};
	/**
	 * 61 entries, so index i is (40 + i) kg; index 25 is "65kg".
	 */
	public static final String[] weightList = {
		"40kg", "41kg", "42kg", "43kg", "44kg", "45kg", "46kg", "47kg", "48kg", "49kg",
		"50kg", "51kg", "52kg", "53kg", "54kg", "55kg", "56kg", "57kg", "58kg", "59kg",
		"60kg", "61kg", "62kg", "63kg", "64kg", "65kg", "66kg", "67kg", "68kg", "69kg",
		"70kg", "71kg", "72kg", "73kg", "74kg", "75kg", "76kg", "77kg", "78kg", "79kg",
		"80kg", "81kg", "82kg", "83kg", "84kg", "85kg", "86kg", "87kg", "88kg", "89kg",
		"90kg", "91kg", "92kg", "93kg", "94kg", "95kg", "96kg", "97kg", "98kg", "99kg",
		"100kg"
	};
	/**
	 * Six income bands in units of 万, ordered from lowest to highest.
	 */
	public static final String[] reveneList = { "5万以下", "5-10万", "10-20万", "20-50万", "50-100万", "100万以上" };
	/**
	 * Six education levels, ordered from lowest to highest.
	 */
	public static final String[] eductionList = { "高中及以下", "中专", "大专", "本科", "硕士", "博士" };
	/**
	 * Four entries, indexes 0 to 3.
	 */
	public static final String[] marriageList = { "未婚", "已婚", "离异", "丧偶" };

	// 省份：provinceArray2的下标+1即CityUtils的省份id（1北京…34台湾）
	public static final String[] provinceArray2 = {
		"北京", "天津", "河北", "内蒙古", "辽宁", "吉林", "黑龙江", "山西", "上海", "安徽",
		"江苏", "浙江", "山东", "福建", "江西", "广东", "广西", "海南", "河南", "湖北",
		"湖南", "陕西", "甘肃", "宁夏", "青海", "新疆", "重庆", "四川", "云南", "贵州",
		"西藏", "香港", "澳门", "台湾"
	};
	// 筛选用：前两行"不限"和"同省"（用自己的省份），其后同provinceArray2
	public static final String[] provinceArray = {
		"不限", "同省", "北京", "天津", "河北", "内蒙古", "辽宁", "吉林", "黑龙江", "山西",
		"上海", "安徽", "江苏", "浙江", "山东", "福建", "江西", "广东", "广西", "海南",
		"河南", "湖北", "湖南", "陕西", "甘肃", "宁夏", "青海", "新疆", "重庆", "四川",
		"云南", "贵州", "西藏", "香港", "澳门", "台湾"
	};

	// 城市：xxxArray供筛选（首项"不限"），xxxArray2供常住地选择（不含"不限"），其余相同
	// 北京
	public static final String[] beijingArray = {
		"不限", "东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区", "门头沟区", "房山区", "通州区",
		"顺义区", "昌平区", "大兴区", "怀柔区", "平谷区", "密云区", "延庆区"
	};
	/**
	 * 16 entries; "东城区" is index 0 here and index 1 in beijingArray.
	 */
	public static final String[] beijingArray2 = {
		"东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区", "门头沟区", "房山区", "通州区", "顺义区",
		"昌平区", "大兴区", "怀柔区", "平谷区", "密云区", "延庆区"
	};
	// 天津
	public static final String[] tianjinArray = {
		"不限", "和平区", "河东区", "河西区", "南开区", "河北区", "红桥区", "东丽区", "西青区", "津南区",
		"北辰区", "武清区", "宝坻区", "滨海新区", "宁河区", "静海区", "蓟州区"
	};
	/**
	 * 16 entries; "河北区" is a district here, a different text from the province "河北".
	 */
	public static final String[] tianjinArray2 = {
		"和平区", "河东区", "河西区", "南开区", "河北区", "红桥区", "东丽区", "西青区", "津南区", "北辰区",
		"武清区", "宝坻区", "滨海新区", "宁河区", "静海区", "蓟州区"
	};
	// 河北
	public static final String[] hebeiArray = {
		"不限", "石家庄", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口", "承德", "沧州",
		"廊坊", "衡水"
	};
	/**
	 * 11 entries; "衡水" is index 10 here and index 11 in hebeiArray.
	 */
	public static final String[] hebeiArray2 = {
		"石家庄", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口", "承德", "沧州", "廊坊",
		"衡水"
	};
	// 内蒙古
	public static final String[] neimengArray = {
		"不限", "呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布",
		"兴安盟", "锡林郭勒盟", "阿拉善盟"
	};
	/**
	 * 12 entries; the three 盟 entries sit at indexes 9 to 11.
	 */
	public static final String[] neimengArray2 = {
		"呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布", "兴安盟",
		"锡林郭勒盟", "阿拉善盟"
	};
	// 辽宁
	public static final String[] liaoningArray = {
		"不限", "沈阳", "大连", "鞍山", "抚顺", "本溪", "丹东", "锦州", "营口", "阜新",
		"辽阳", "盘锦", "铁岭", "朝阳", "葫芦岛"
	};
	/**
	 * 14 entries; "朝阳" at index 12 differs from Beijing's "朝阳区".
	 */
	public static final String[] liaoningArray2 = {
		"沈阳", "大连", "鞍山", "抚顺", "本溪", "丹东", "锦州", "营口", "阜新", "辽阳",
		"盘锦", "铁岭", "朝阳", "葫芦岛"
	};
	// 吉林
	public static final String[] jilinArray = {
		"不限", "长春", "吉林", "四平", "辽源", "通化", "白山", "松原", "白城", "延边"
	};
	/**
	 * 9 entries; "吉林" at index 1 is the same text as the province name, so the text alone does not
	 * tell city from province.
	 */
	public static final String[] jilinArray2 = {
		"长春", "吉林", "四平", "辽源", "通化", "白山", "松原", "白城", "延边"
	};
	// 黑龙江
	public static final String[] heilongjiangArray = {
		"不限", "哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆", "伊春", "佳木斯", "七台河",
		"牡丹江", "黑河", "绥化", "大兴安岭"
	};
	/**
	 * 13 entries, with "哈尔滨" at index 0.
	 */
	public static final String[] heilongjiangArray2 = {
		"哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆", "伊春", "佳木斯", "七台河", "牡丹江",
		"黑河", "绥化", "大兴安岭"
	};
	// 山西
	public static final String[] shanxiArray = {
		"不限", "太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州",
		"临汾", "吕梁"
	};
	/**
	 * 11 entries for 山西; the 陕西 list is shanxi2Array2.
	 */
	public static final String[] shanxiArray2 = {
		"太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾",
		"吕梁"
	};
	// 上海
	public static final String[] shanghaiArray = {
		"不限", "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "闵行区", "宝山区",
		"嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明区"
	};
	/**
	 * 16 entries; index i matches shanghaiArray index i + 1.
	 */
	public static final String[] shanghaiArray2 = {
		"黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区",
		"浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明区"
	};
	// 安徽
	public static final String[] anhuiArray = {
		"不限", "合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山",
		"滁州", "阜阳", "宿州", "六安", "亳州", "池州", "宣城"
	};
	/**
	 * 16 entries.
	 */
	public static final String[] anhuiArray2 = {
		"合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山", "滁州",
		"阜阳", "宿州", "六安", "亳州", "池州", "宣城"
	};
	// 江苏
	public static final String[] jiangsuArray = {
		"不限", "南京", "无锡", "徐州", "常州", "苏州", "南通", "连云港", "淮安", "盐城",
		"扬州", "镇江", "泰州", "宿迁"
	};
	/**
	 * 13 entries.
	 */
	public static final String[] jiangsuArray2 = {
		"南京", "无锡", "徐州", "常州", "苏州", "南通", "连云港", "淮安", "盐城", "扬州",
		"镇江", "泰州", "宿迁"
	};
	// 浙江
	public static final String[] zhejiangArray = {
		"不限", "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山",
		"台州", "丽水"
	};
	/**
	 * 11 entries.
	 */
	public static final String[] zhejiangArray2 = {
		"杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州",
		"丽水"
	};
	// 山东
	public static final String[] shandongArray = {
		"不限", "济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安",
		"威海", "日照", "临沂", "德州", "聊城", "滨州", "菏泽"
	};
	/**
	 * 16 entries.
	 */
	public static final String[] shandongArray2 = {
		"济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海",
		"日照", "临沂", "德州", "聊城", "滨州", "菏泽"
	};
	// 福建
	public static final String[] fujianArray = {
		"不限", "福州", "厦门", "莆田", "三明", "泉州", "漳州", "南平", "龙岩", "宁德"
	};
	/**
	 * 9 entries.
	 */
	public static final String[] fujianArray2 = {
		"福州", "厦门", "莆田", "三明", "泉州", "漳州", "南平", "龙岩", "宁德"
	};
	// 江西
	public static final String[] jiangxiArray = {
		"不限", "南昌", "景德镇", "萍乡", "九江", "新余", "鹰潭", "赣州", "吉安", "宜春",
		"抚州", "上饶"
	};
	/**
	 * 11 entries.
	 */
	public static final String[] jiangxiArray2 = {
		"南昌", "景德镇", "萍乡", "九江", "新余", "鹰潭", "赣州", "吉安", "宜春", "抚州",
		"上饶"
	};
	// 广东
	public static final String[] guangdongArray = {
		"不限", "广州", "韶关", "深圳", "珠海", "汕头", "佛山", "江门", "湛江", "茂名",
		"肇庆", "惠州", "梅州", "汕尾", "河源", "阳江", "清远", "东莞", "中山", "潮州",
		"揭阳", "云浮"
	};
	/**
	 * 21 entries; "深圳" is index 2 here and index 3 in guangdongArray.
	 */
	public static final String[] guangdongArray2 = {
		"广州", "韶关", "深圳", "珠海", "汕头", "佛山", "江门", "湛江", "茂名", "肇庆",
		"惠州", "梅州", "汕尾", "河源", "阳江", "清远", "东莞", "中山", "潮州", "揭阳",
		"云浮"
	};
	// 广西
	public static final String[] guangxiArray = {
		"不限", "南宁", "柳州", "桂林", "梧州", "北海", "防城港", "钦州", "贵港", "玉林",
		"百色", "贺州", "河池", "来宾", "崇左"
	};
	/**
	 * 14 entries.
	 */
	public static final String[] guangxiArray2 = {
		"南宁", "柳州", "桂林", "梧州", "北海", "防城港", "钦州", "贵港", "玉林", "百色",
		"贺州", "河池", "来宾", "崇左"
	};
	// 海南
	public static final String[] hainanArray = {
		"不限", "海口", "三亚", "三沙", "儋州", "五指山", "琼海", "文昌", "万宁", "东方"
	};
	/**
	 * 9 entries.
	 */
	public static final String[] hainanArray2 = {
		"海口", "三亚", "三沙", "儋州", "五指山", "琼海", "文昌", "万宁", "东方"
	};
	// 河南
	public static final String[] henanArray = {
		"不限", "郑州", "开封", "洛阳", "平顶山", "安阳", "鹤壁", "新乡", "焦作", "濮阳",
		"许昌", "漯河", "三门峡", "南阳", "商丘", "信阳", "周口", "驻马店", "济源"
	};
	/**
	 * 18 entries.
	 */
	public static final String[] henanArray2 = {
		"郑州", "开封", "洛阳", "平顶山", "安阳", "鹤壁", "新乡", "焦作", "濮阳", "许昌",
		"漯河", "三门峡", "南阳", "商丘", "信阳", "周口", "驻马店", "济源"
	};
	// 湖北
	public static final String[] hubeiArray = {
		"不限", "武汉", "黄石", "十堰", "宜昌", "襄阳", "鄂州", "荆门", "孝感", "荆州",
		"黄冈", "咸宁", "随州", "恩施", "仙桃", "潜江", "天门", "神农架"
	};
	/**
	 * 17 entries.
	 */
	public static final String[] hubeiArray2 = {
		"武汉", "黄石", "十堰", "宜昌", "襄阳", "鄂州", "荆门", "孝感", "荆州", "黄冈",
		"咸宁", "随州", "恩施", "仙桃", "潜江", "天门", "神农架"
	};
	// 湖南
	public static final String[] hunanArray = {
		"不限", "长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "常德", "张家界", "益阳",
		"郴州", "永州", "怀化", "娄底", "湘西"
	};
	/**
	 * 14 entries.
	 */
	public static final String[] hunanArray2 = {
		"长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "常德", "张家界", "益阳", "郴州",
		"永州", "怀化", "娄底", "湘西"
	};
	// 陕西
	public static final String[] shanxi2Array = {
		"不限", "西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中", "榆林", "安康",
		"商洛"
	};
	/**
	 * 10 entries for 陕西; it pairs with shanxi2Array, not shanxiArray.
	 */
	public static final String[] shanxi2Array2 = {
		"西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中", "榆林", "安康", "商洛"
	};
	// 甘肃
	public static final String[] gansuArray = {
		"不限", "兰州", "嘉峪关", "金昌", "白银", "天水", "武威", "张掖", "平凉", "酒泉",
		"庆阳", "定西", "陇南", "临夏", "甘南"
	};
	/**
	 * 14 entries.
	 */
	public static final String[] gansuArray2 = {
		"兰州", "嘉峪关", "金昌", "白银", "天水", "武威", "张掖", "平凉", "酒泉", "庆阳",
		"定西", "陇南", "临夏", "甘南"
	};
	// 宁夏
	public static final String[] ningxiaArray = {
		"不限", "银川", "石嘴山", "吴忠", "固原", "中卫"
	};
	/**
	 * 5 entries.
	 */
	public static final String[] ningxiaArray2 = {
		"银川", "石嘴山", "吴忠", "固原", "中卫"
	};
	// 青海
	public static final String[] qinghaiArray = {
		"不限", "西宁", "海东", "海北", "黄南", "海南", "果洛", "玉树", "海西"
	};
	/**
	 * 8 entries; "海南" at index 4 is also a province name in provinceArray2.
	 */
	public static final String[] qinghaiArray2 = {
		"西宁", "海东", "海北", "黄南", "海南", "果洛", "玉树", "海西"
	};
	// 新疆
	public static final String[] xinjiangArray = {
		"不限", "乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "昌吉", "博尔塔拉", "巴音郭楞", "阿克苏", "克孜勒苏",
		"喀什", "和田", "伊犁", "塔城", "阿勒泰", "石河子"
	};
	/**
	 * 15 entries.
	 */
	public static final String[] xinjiangArray2 = {
		"乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "昌吉", "博尔塔拉", "巴音郭楞", "阿克苏", "克孜勒苏", "喀什",
		"和田", "伊犁", "塔城", "阿勒泰", "石河子"
	};
	// 重庆
	public static final String[] chongqingArray = {
		"不限", "渝中区", "大渡口区", "江北区", "沙坪坝区", "九龙坡区", "南岸区", "北碚区", "渝北区", "巴南区",
		"万州区", "涪陵区", "黔江区", "长寿区", "江津区", "合川区", "永川区", "南川区", "綦江区", "大足区",
		"璧山区", "铜梁区", "潼南区", "荣昌区", "开州区", "梁平区", "武隆区"
	};
	/**
	 * 26 entries, the longest of the second lists.
	 */
	public static final String[] chongqingArray2 = {
		"渝中区", "大渡口区", "江北区", "沙坪坝区", "九龙坡区", "南岸区", "北碚区", "渝北区", "巴南区", "万州区",
		"涪陵区", "黔江区", "长寿区", "江津区", "合川区", "永川区", "南川区", "綦江区", "大足区", "璧山区",
		"铜梁区", "潼南区", "荣昌区", "开州区", "梁平区", "武隆区"
	};
	// 四川
	public static final String[] sichuanArray = {
		"不限", "成都", "自贡", "攀枝花", "泸州", "德阳", "绵阳", "广元", "遂宁", "内江",
		"乐山", "南充", "眉山", "宜宾", "广安", "达州", "雅安", "巴中", "资阳", "阿坝",
		"甘孜", "凉山"
	};
	/**
	 * 21 entries, the same count as guangdongArray2.
	 */
	public static final String[] sichuanArray2 = {
		"成都", "自贡", "攀枝花", "泸州", "德阳", "绵阳", "广元", "遂宁", "内江", "乐山",
		"南充", "眉山", "宜宾", "广安", "达州", "雅安", "巴中", "资阳", "阿坝", "甘孜",
		"凉山"
	};
	// 云南
	public static final String[] yunnanArray = {
		"不限", "昆明", "曲靖", "玉溪", "保山", "昭通", "丽江", "普洱", "临沧", "楚雄",
		"红河", "文山", "西双版纳", "大理", "德宏", "怒江", "迪庆"
	};
	/**
	 * 16 entries.
	 */
	public static final String[] yunnanArray2 = {
		"昆明", "曲靖", "玉溪", "保山", "昭通", "丽江", "普洱", "临沧", "楚雄", "红河",
		"文山", "西双版纳", "大理", "德宏", "怒江", "迪庆"
	};
	// 贵州
	public static final String[] guizhouArray = {
		"不限", "贵阳", "六盘水", "遵义", "安顺", "毕节", "铜仁", "黔西南", "黔东南", "黔南"
	};
	/**
	 * 9 entries.
	 */
	public static final String[] guizhouArray2 = {
		"贵阳", "六盘水", "遵义", "安顺", "毕节", "铜仁", "黔西南", "黔东南", "黔南"
	};
	// 西藏
	public static final String[] xizangArray = {
		"不限", "拉萨", "日喀则", "昌都", "林芝", "山南", "那曲", "阿里"
	};
	/**
	 * 7 entries.
	 */
	public static final String[] xizangArray2 = {
		"拉萨", "日喀则", "昌都", "林芝", "山南", "那曲", "阿里"
	};
	// 香港
	public static final String[] xianggangArray = {
		"不限", "中西区", "湾仔区", "东区", "南区", "油尖旺区", "深水埗区", "九龙城区", "黄大仙区", "观塘区",
		"荃湾区", "屯门区", "元朗区", "北区", "大埔区", "西贡区", "沙田区", "葵青区", "离岛区"
	};
	/**
	 * 18 entries.
	 */
	public static final String[] xianggangArray2 = {
		"中西区", "湾仔区", "东区", "南区", "油尖旺区", "深水埗区", "九龙城区", "黄大仙区", "观塘区", "荃湾区",
		"屯门区", "元朗区", "北区", "大埔区", "西贡区", "沙田区", "葵青区", "离岛区"
	};
	// 澳门
	public static final String[] aomenArray = {
		"不限", "澳门半岛", "氹仔", "路环"
	};
	/**
	 * 3 entries, the shortest city list.
	 */
	public static final String[] aomenArray2 = {
		"澳门半岛", "氹仔", "路环"
	};
	// 台湾
	public static final String[] taiwanArray = {
		"不限", "台北", "新北", "桃园", "台中", "台南", "高雄", "基隆", "新竹", "嘉义",
		"苗栗", "彰化", "南投", "云林", "屏东", "宜兰", "花莲", "台东", "澎湖", "金门",
		"连江"
	};
	/**
	 * 20 entries; the last, "连江", is index 19 here and index 20 in taiwanArray.
	 */
	public static final String[] taiwanArray2 = {
		"台北", "新北", "桃园", "台中", "台南", "高雄", "基隆", "新竹", "嘉义", "苗栗",
		"彰化", "南投", "云林", "屏东", "宜兰", "花莲", "台东", "澎湖", "金门", "连江"
	};
}
