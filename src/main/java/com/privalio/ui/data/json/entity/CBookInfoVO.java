/*
 * Serializable record for one book, built on CAbstractModel, that groups identity and text fields,
 * integer counters, price and purchase values, status fields and two tag lists. Every instance
 * field has a matching getter and setter that stores or returns the value unchanged, so the object
 * holds no derived state and needs no call order. Primitive fields read 0 until set and reference
 * fields read null, and callers have to handle both.
 */
package com.privalio.ui.data.json.entity;

import java.util.List;

/**
 * 有声书籍
 *
 */
public class CBookInfoVO extends CAbstractModel {
	
	private static final long serialVersionUID = -2541990892066114247L;
	
	/**
	 * An int identifier that defaults to 0 when the setter was never called.
	 */
	private int book_id;
	/**
	 * The text fields from here on are kept as given, with no trimming or length checks.
	 */
	private String book_name;
	private String book_author;
	private String book_outline;
	private String book_owner;
	private String book_time;
	/**
	 * The ints from book_sectcount through r_rank have no bounds checks, so a negative value is
	 * stored as is.
	 */
	private int book_sectcount;
	private int good_num;
	private int play_num;
	private int down_num;
	private int listen_num;
	private int r_rank;
	/**
	 * A bare int; this class gives its values no meaning.
	 */
	private int flag;
	private int price_id;
	
	/**
	 * Kept as an int rather than a boolean, so any non-zero value passes through unchanged and
	 * readers decide how to test it.
	 */
	private int is_favorite;
	private int update_status;
	
	private int price_type;
	
	private int audition_id;
	private String anchor;
	private String highlights;
	/**
	 * lang (int) and language (String) are separate fields, and nothing here keeps them consistent
	 * with each other.
	 */
	private int lang;
	private String language;
	/**
	 * Likewise, book_status and book_status_str are set independently, so updating one leaves the
	 * other as it was.
	 */
	private int book_status;
	private String book_status_str;
	private String readlink;
	private int kudu_size;
	private String last_update_time;
	
	private String book_img;
	private int category_id;
	private String staticurl;

	
	private String public_time;
	
	/**
	 * Prices are doubles, so decimal amounts are binary approximations; for example, 0.1 is not
	 * held exactly, and sums of several prices can show small rounding drift.
	 */
	private double full_price;
	private double article_price;
	/**
	 * Another int used without boolean conversion; a value that was never set reads 0.
	 */
	private int is_buy;
	
	private String category_name;
	
	private String last_update_article;
	private int article_num;
	
	private int article_duration;
	
	/**
	 * Both tag lists are null until set, and their getters return the stored list itself, so a
	 * caller that adds to it changes this object.
	 */
	private List<String> contentTagList;
	private List<String> channelTagList;
	
	private int comment_num;
	private int rebate;
	
	public int getBook_id() {
		return book_id;
	}
	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}
	public String getBook_name() {
		return book_name;
	}
	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}
	public String getBook_author() {
		return book_author;
	}
	public void setBook_author(String book_author) {
		this.book_author = book_author;
	}
	public String getBook_outline() {
		return book_outline;
	}
	public void setBook_outline(String book_outline) {
		this.book_outline = book_outline;
	}
	public String getBook_owner() {
		return book_owner;
	}
	public void setBook_owner(String book_owner) {
		this.book_owner = book_owner;
	}
	public String getBook_time() {
		return book_time;
	}
	public void setBook_time(String book_time) {
		this.book_time = book_time;
	}
	public int getBook_sectcount() {
		return book_sectcount;
	}
	public void setBook_sectcount(int book_sectcount) {
		this.book_sectcount = book_sectcount;
	}
	public int getGood_num() {
		return good_num;
	}
	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}
	public int getPlay_num() {
		return play_num;
	}
	/**
	 * The accessor pairs are not all adjacent; this is_favorite pair sits between getPlay_num and
	 * setPlay_num, which does not change behavior.
	 */
	public int getIs_favorite() {
		return is_favorite;
	}
	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}
	public void setPlay_num(int play_num) {
		this.play_num = play_num;
	}
	public int getDown_num() {
		return down_num;
	}
	public void setDown_num(int down_num) {
		this.down_num = down_num;
	}
	public int getListen_num() {
		return listen_num;
	}
	public void setListen_num(int listen_num) {
		this.listen_num = listen_num;
	}
	public int getR_rank() {
		return r_rank;
	}
	public void setR_rank(int r_rank) {
		this.r_rank = r_rank;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getPrice_id() {
		return price_id;
	}
	public void setPrice_id(int price_id) {
		this.price_id = price_id;
	}
	public int getAudition_id() {
		return audition_id;
	}
	public void setAudition_id(int audition_id) {
		this.audition_id = audition_id;
	}
	public String getAnchor() {
		return anchor;
	}
	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}
	public String getHighlights() {
		return highlights;
	}
	public void setHighlights(String highlights) {
		this.highlights = highlights;
	}
	public int getLang() {
		return lang;
	}
	public void setLang(int lang) {
		this.lang = lang;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public int getBook_status() {
		return book_status;
	}
	public void setBook_status(int book_status) {
		this.book_status = book_status;
	}
	public String getBook_status_str() {
		return book_status_str;
	}
	public void setBook_status_str(String book_status_str) {
		this.book_status_str = book_status_str;
	}
	public String getReadlink() {
		return readlink;
	}
	public void setReadlink(String readlink) {
		this.readlink = readlink;
	}
	public int getKudu_size() {
		return kudu_size;
	}
	public void setKudu_size(int kudu_size) {
		this.kudu_size = kudu_size;
	}
	public String getLast_update_time() {
		return last_update_time;
	}
	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}
	public String getBook_img() {
		return book_img;
	}
	public void setBook_img(String book_img) {
		this.book_img = book_img;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public String getStaticurl() {
		return staticurl;
	}
	public void setStaticurl(String staticurl) {
		this.staticurl = staticurl;
	}
	public String getPublic_time() {
		return public_time;
	}
	public void setPublic_time(String public_time) {
		this.public_time = public_time;
	}
	
	public int getPrice_type() {
		return price_type;
	}
	public void setPrice_type(int price_type) {
		this.price_type = price_type;
	}
	/**
	 * Returns the stored double as is, with no rounding.
	 */
	public double getFull_price() {
		return full_price;
	}
	public void setFull_price(double full_price) {
		this.full_price = full_price;
	}
	public double getArticle_price() {
		return article_price;
	}
	public void setArticle_price(double article_price) {
		this.article_price = article_price;
	}
	public int getIs_buy() {
		return is_buy;
	}
	public void setIs_buy(int is_buy) {
		this.is_buy = is_buy;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getLast_update_article() {
		return last_update_article;
	}
	public void setLast_update_article(String last_update_article) {
		this.last_update_article = last_update_article;
	}
	public int getArticle_num() {
		return article_num;
	}
	public void setArticle_num(int article_num) {
		this.article_num = article_num;
	}
	public int getArticle_duration() {
		return article_duration;
	}
	public void setArticle_duration(int article_duration) {
		this.article_duration = article_duration;
	}
	/**
	 * Hands out the live list reference, or null when it was never set.
	 */
	public List<String> getContentTagList() {
		return contentTagList;
	}
	/**
	 * Keeps the caller's list, so later changes made by that caller are visible here.
	 */
	public void setContentTagList(List<String> contentTagList) {
		this.contentTagList = contentTagList;
	}
	public List<String> getChannelTagList() {
		return channelTagList;
	}
	public void setChannelTagList(List<String> channelTagList) {
		this.channelTagList = channelTagList;
	}
	public int getComment_num() {
		return comment_num;
	}
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public int getRebate() {
		return rebate;
	}
	public void setRebate(int rebate) {
		this.rebate = rebate;
	}
	/**
	 * update_status is declared next to is_favorite, but its accessors come last.
	 */
	public int getUpdate_status() {
		return update_status;
	}
	public void setUpdate_status(int update_status) {
		this.update_status = update_status;
	}
	
	
	
}
