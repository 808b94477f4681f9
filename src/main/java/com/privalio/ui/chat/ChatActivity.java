/*
 * Runs a one-to-one chat screen. initView reads a CFriendVO from the launching intent, works out
 * the partner id kept in gid, builds a ChatAdapter and posts a request for the first page of
 * history, and each pull-down loads the next page. Sending posts the text, then adds it to the
 * adapter marked as sent or failed. Push updates that arrive through observerUpdate append
 * incoming lines from the same partner. A global-layout listener records the keyboard height,
 * which changeBackground uses with the static halfBitmap to crop the stored background image, and
 * a Handler applies that crop on the UI thread.
 */
package com.privalio.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.privalio.R;
import com.privalio.config.Const;
import com.privalio.config.GenerateMessage;
import com.privalio.config.StringConstant;
import com.privalio.ui.data.json.entity.CBaseResult;
import com.privalio.ui.data.json.entity.CChatResult;
import com.privalio.ui.data.json.entity.CChatVO;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.ui.observer.Observer;
import com.privalio.ui.observer.ObserverChat;
import com.privalio.utils.FileUtil;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class ChatActivity extends InstrumentedActivity implements View.OnClickListener, Observer {
	
	/**
	 * Static, so a cropped background built by one instance is reused by later ones until finish
	 * sets it back to null; changeBackground builds it only while it is null.
	 */
	private static Bitmap halfBitmap;
	
	/**
	 * Height in pixels of the visible window frame, as last measured by the layout listener in
	 * onCreate.
	 */
	private int visibleHeight;
	
	/**
	 * Starts this activity with the given bundle stored under the key BUNDLE, and initView expects
	 * that bundle to hold a CFriendVO under friend. FLAG_ACTIVITY_NEW_TASK lets a Context that is
	 * not an Activity start it.
	 */
	public static void actionTo(Context context, Bundle bundle)
	{
		Intent i = new Intent(context, ChatActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("BUNDLE", bundle);
		context.startActivity(i);
	}


	/**
	 * Self reference, registered with ObserverChat as the observer and passed to ChatAdapter.
	 */
	public ChatActivity instance;

	
	/**
	 * Disables the send button while onClick handles a send; afterSend enables it again.
	 */
	private void beforeSend() {
		sendBtn.setEnabled(false);
	}
	
	private void afterSend() {
		sendBtn.setEnabled(true);
	}


	private int screenHeight;
	private View view;
	/**
	 * Guard flag for the layout listener in onCreate.
	 */
	private boolean changing;
	/**
	 * requestWindowFeature comes before setContentView, since it must be called first. The method
	 * then registers for push updates, applies the saved background, installs the
	 * keyboard-measuring listener, and finally builds the views and loads the first page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = ChatActivity.this;
		instance = this;
		ObserverChat.instance.attach(instance);
		view = LayoutInflater.from(this).inflate(R.layout.activity_chat, null);
		setContentView(view);
		setMyBackground(view);

		// The parent of the inflated root is read after setContentView; the listener uses it to
		// measure the window's visible frame and the root height.
		final View parent = (View) view.getParent();
		changing = false;
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// While changing is true, layout passes are ignored. It is cleared once
						// the visible height is measured, by message 701, or by
						// changeBackground(false).
						if (!changing) {
							Rect r = new Rect();
							parent.getWindowVisibleDisplayFrame(r);
							screenHeight = parent.getRootView().getHeight();
							// Root view height minus visible height. For example, a 1920 root with
							// a visible frame of 1100 gives a keyboardSize of 820 and a visibleHeight
							// of 1100.
							keyboardSize = screenHeight - (r.bottom - r.top);
							changing = true;
							if (visibleHeight == screenHeight-keyboardSize) {
								changing = false;
							} else {
								visibleHeight = screenHeight-keyboardSize;
								changing = false;
							}
						}
					}
				});
		initView();
	}

	private PullToRefreshListView chatLv;
	protected ListView mListView;
	private EditText sendEt;
	private ImageView sendBtn;
	private TextView titleMiddleTv;
	private ImageView titleLeftIv;
	public Context context;
	/**
	 * Reads the friend passed through actionTo, wires the title, list and send controls, picks the
	 * partner id and sends the first history request with flag true.
	 */
	private void initView() {
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		CFriendVO entity = (CFriendVO) bundle.getSerializable("friend");
		titleMiddleTv = (TextView) findViewById(R.id.activity_chat_title_middle_tv);
		titleLeftIv = (ImageView) findViewById(R.id.activity_chat_title_left_iv);
		chatLv = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
		sendEt = (EditText) findViewById(R.id.activity_chat_sendContent);
		sendBtn = (ImageView) findViewById(R.id.activity_chat_sendButton);
		titleLeftIv.setOnClickListener(this);
		sendEt.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		
		titleMiddleTv.setText(entity.getName());
		chatLv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH); 
		mListView = chatLv.getRefreshableView();
		// The header takes list position 0, so adapter rows start at list position 1.
		mListView.addHeaderView(getHeaderView());
		chatLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down always uses action comman and flag false, so it fetches page mPage,
				// the one after the last successful load.
				requestData(StringConstant.Url1+"getChatMessage", "comman", false);
			}


			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		// A sid of 0 makes gid 0, which selects the service conversation below. Otherwise gid is
		// the side that is not the signed-in user: with user id 5, sid 5 and gid 9, gid becomes 9;
		// with user id 9 and sid 5, gid becomes 5.
		if (entity.getSid()!=0) {
			// 如果GID是当前用户，则对话者是SID， 反之，则对话者是GID
			if (PreferencesUtil.getIntValue("id")==entity.getSid()) {
				gid = entity.getGid();
			} else {
				gid = entity.getSid();
			}
		} else {
			gid = 0;
		}
		Bundle bundle2 = new Bundle();
		bundle2.putString("name", entity.getName()); // 显示聊天人员的名字，如匿名昵称
		bundle2.putInt("id", gid);	// 传id，标志普通聊天还是匿名聊天，id==0是匿名聊天
		// 如果不是匿名，则传自己的性别
		if (gid!=0) {
			// Any stored sex value other than 男 is passed on as 女.
			if (PreferencesUtil.getStringValue("sex").equals("男")) {
				bundle2.putString("sex", "男");
			} else {
				bundle2.putString("sex", "女");
			}
		}
		chatAdapter = new ChatAdapter(context, instance, bundle2);
		chatLv.setAdapter(chatAdapter);
		if (gid==0) {
			requestData(StringConstant.Url1+"getChatMessage", "service", true);
		} else {
			requestData(StringConstant.Url1+"getChatMessage","comman", true);
		}
		
	}
	
	/**
	 * Runs on the main thread, so changeBackground's worker thread hands over its result with
	 * message 701 and does not touch the view itself.
	 */
	Handler handler = new Handler(){
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 708:
				break;
			// Sets the cropped bitmap as the root view's background, with setBackground from API
			// 16 and setBackgroundDrawable on older versions, then lets the layout listener
			// measure again.
			case 701:
				if (halfBitmap!=null) {
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
						view.setBackground(new BitmapDrawable(getResources(), halfBitmap));
					} else {
						view.setBackgroundDrawable(new BitmapDrawable(getResources(), halfBitmap));
					}
				}
				changing = false;
				break;
			case 1:
				break;
			case 7:
				break;
			case 704:
				break;
			case 705:
				break;
			case 706:
				break;
			case 707:
				break;

			// Any code not listed shows the string stored under msgstr in the message data as a
			// short toast.
			default:
				XToast.xtShort(context, msg.getData().getString("msgstr"));
				break;
			}
		};
	};
	
	public List<View> listMyBackground = new ArrayList<View>();
	public List<View> listMyForeground = new ArrayList<View>();
	public String BACKGROUND = "background";
	public String FOREGROUND = "foreground";
	/**
	 * With show true, crops the saved background to the part below the keyboard height and applies
	 * it through message 701. With show false, it reapplies the full saved background through
	 * setMyBackground and clears changing.
	 */
	private void changeBackground(boolean show) {
		if (show) {
			// The crop is made once on a worker thread and kept in halfBitmap. If the background
			// file is missing, or any step throws, no 701 message is sent.
			if (halfBitmap==null) {
				new Thread(new Runnable() {
					public void run() {
						try {
							DisplayMetrics dm2 = new DisplayMetrics();
				    	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm2);
				    	    File f2 = new File(getBackgroundFilename());
				    	    if (f2.exists()) {
				    	    	Drawable d = Drawable.createFromPath(getBackgroundFilename());
				    	    	BitmapDrawable bd = (BitmapDrawable) d;
								Bitmap mBitmap = bd.getBitmap();
					            Matrix matrix = new Matrix();
					            float scaleWidht = 1, scaleHeight = 1;
					            float scale = (float) 0.8;
					            scaleWidht *= scale;
					            scaleHeight *= scale;
					            matrix.reset();
					            matrix.postScale(scaleWidht, scaleHeight);
					            matrix.postTranslate((float) 100, (float) 100);
								// Drops the top keyboardSize/screenHeight share of the image and
								// scales the rest by 0.8. For an image 2000 pixels tall, with
								// keyboardSize 820 and screenHeight 1920, the offset is
								// (int)(820/1920*2000) = 854, so 1146 rows are kept and scaled to
								// about 917.
								halfBitmap = Bitmap.createBitmap(mBitmap,
										0,
										(int)(1.0*keyboardSize/screenHeight*mBitmap.getHeight()),
										mBitmap.getWidth(),
										mBitmap.getHeight()-(int)(1.0*keyboardSize/screenHeight*mBitmap.getHeight()),
										matrix, true);
								
								handler.sendMessage(GenerateMessage.getMsg(701));
				    	    }
						} catch (Exception e) {
						}			
					}
				}).start();
			} else {
				// A crop already exists, so it is applied at once.
				handler.sendMessage(GenerateMessage.getMsg(701));
			}
		} else {
			setMyBackground(view);
			changing = false;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ObserverChat.instance.attach(instance);
	}
	
	@Override
	public void onStop() {
		// Detaching here pairs with attach in onCreate and onResume, so a stopped and resumed
		// instance gets push updates again.
		ObserverChat.instance.detach(instance);
		super.onStop();
	}
	
	
	
	@Override
	public void finish() {
		// Clearing the static crop makes the next chat screen build its own crop from the current
		// background file and keyboard size.
		halfBitmap = null;
		super.finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_chat_title_left_iv: // 退出
			instance.finish();
			break;

		// afterSend runs as soon as sendMessage returns, before the server answers, so the button
		// is disabled only while this click handler runs.
		case R.id.activity_chat_sendButton:	// 发送消息
			beforeSend();
			final String content = sendEt.getText().toString();
			// Empty text is not sent; a toast says so and the button is enabled again.
			if (!TextUtils.isEmpty(content)) { 
				sendMessage(content);
				sendEt.clearComposingText();
				sendEt.setText(null);
				afterSend();
			} else {
				XToast.xtShort(context, "不能发送空消息");
				afterSend();
			}
			
			break;

		default:
			break;
		}
		
	}

	
	/**
	 * 获取listview的头部
	 */
	public View getHeaderView() {
		return LayoutInflater.from(context).inflate(R.layout.view_space_header, null);
	}

	public View getFooterView() {
		return LayoutInflater.from(context).inflate(R.layout.view_space_footer, null);
	}
	
	
	private String backgroundFilePath;
	/**
	 * Returns the privalio folder under FileUtil's absolute path, with a trailing slash, and
	 * creates the folder if it is missing. Both file-name getters call it, so either one may
	 * create the folder.
	 */
	public String getBackgroundFilePath() {
		backgroundFilePath = new FileUtil(context).getAbsolutePath()+"/privalio/";
		File file = new File(backgroundFilePath);
		if (!file.exists()) {	// 不存在这种路径
			file.mkdirs();	// 创建文件夹
		}
		return backgroundFilePath;
	}
	
	
	private String backgroundFilename;
	public String getBackgroundFilename() {
		backgroundFilename = getBackgroundFilePath()+"privalio"+".mybackground.jpg";
		return backgroundFilename;
	}
	
	private String backgroundAlphaFilename;
	public String getBackgroundAlphaFilename() {
		backgroundAlphaFilename = getBackgroundFilePath()+"privalio"+".mybackground.ini";
		return backgroundAlphaFilename;
	}
	
	/**
	 * Writes the default alpha settings, background ff and foreground de, which setMyBackground
	 * reads back.
	 */
	public void setDefaultAlpha() {
		Const.writeFile(getBackgroundAlphaFilename(), "background:ff;foreground:de");
	}
	
	@SuppressLint("NewApi")
	public void setMyBackground(View view) {
		// Every call adds the view to listMyBackground, so calling it twice for one view lists
		// that view twice.
		listMyBackground.add(view);
		File f = new File(getBackgroundFilename());
		// The background stays fully opaque unless the alpha file gives another value.
		int alpha = 0xff;
		if (f.exists()) {
			
    		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(Drawable.createFromPath(getBackgroundFilename()));
			} else {
				view.setBackgroundDrawable(Drawable.createFromPath(getBackgroundFilename()));
			}
    	} 
		try {
			File alphaFile = new File(getBackgroundAlphaFilename());
			if (alphaFile.exists()) {
				String value = Const.readFile(getBackgroundAlphaFilename());
				String result = Const.getKeyMapValue(value, BACKGROUND);
				// The background entry is parsed as hex, so ff gives 255 and de would give 222.
				alpha = Integer.valueOf(result, 16);
			} else {
				setDefaultAlpha();
			}
			// If the view has no background, getBackground returns null. The exception this
			// throws, like a bad hex value, lands in the catch below, which rewrites the defaults.
			view.getBackground().setAlpha(alpha);
		} catch (Exception e) {
			setDefaultAlpha();
		}
	}
	
	
	/**
	 * Keyboard height in pixels from the layout listener; changeBackground uses it to decide how
	 * much of the image to drop.
	 */
	private int keyboardSize = 0;
	/**
	 * Partner user id for this chat, or 0 for the service conversation. It is set in initView and
	 * sent with every request.
	 */
	private int gid;
	/**
	 * Page number for the next history request. requestData resets it to 1 when flag is true, and
	 * it moves up by one after each load that returns data.
	 */
	private int mPage = 0;
	
	public ChatAdapter getAdapter() {
		return chatAdapter;
	}

	private enum MessageType {	//　发送内容的类型
		WORDS,PICTURE
	}

	private static int addFlag = 1;
	private ChatAdapter chatAdapter;
	/**
	 * Posts sid, gid and page to url and hands the parsed CChatResult to the adapter. Flag true
	 * restarts from page 1 and is also passed on to addData.
	 */
	public void requestData(final String url, final String action, final boolean flag) {
		
		if (flag) {
			mPage = 1;
		}
		
		final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt " + "Android");
		RequestParams userLoginParam = new RequestParams();
		if (action.equals("comman")) {
			userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
			userLoginParam.put("gid", gid);
			userLoginParam.put("page", mPage);
		} else {
			userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
			userLoginParam.put("gid", 0);
			userLoginParam.put("page", mPage);
		} 
		// Parameters are sent encoded as GB2312.
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(url, userLoginParam, new BaseJsonHttpResponseHandler<CChatResult>() {
			
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonResponse,
					CChatResult chatEntity) {
				chatLv.onRefreshComplete();
				if(!NetworkUtil.isNetworkAvailable(context)){
					XToast.xtShort(context, "发送失败！网络未连接！");
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CChatResult chatEntity) {
				chatLv.onRefreshComplete();
				// Both success and success_but_no_data add the result and advance mPage.
				// success_no_data and failure change nothing beyond ending the refresh.
				if (chatEntity.getStatusCode().equals("success")) {
					chatAdapter.addData(chatEntity, flag);
					
					// The first page scrolls to the end of the list; later pages select a fixed
					// row instead.
					if (mPage == 1) {
						mListView.setSelection(chatLv.getBottom());
					} else {
						mListView.setSelection(16);
					}
					
					mPage++;
				} else if (chatEntity.getStatusCode().equals("success_but_no_data")) {
					chatAdapter.addData(chatEntity, flag);
					
					if (mPage == 1) {
						mListView.setSelection(chatLv.getBottom());
					} else {
						// Selects the returned list's size plus one for the header: for 10
						// returned messages that is row 11.
						mListView.setSelection(chatEntity.getList().size()+1);
					}
					
					mPage++;
				} else if (chatEntity.getStatusCode().equals("success_no_data")) {

				} else if (chatEntity.getStatusCode().equals("failure")) {
					
				}
			}

			@Override
			protected CChatResult parseResponse(String responseBody,
					boolean isFailure) throws Throwable {
				// When the response failed, nothing is parsed and the callback receives null.
				return isFailure ? null : TParseTool.parseChatResult(responseBody);
			}
		});
	}	

	/**
	 * Posts the text to insertChatMessage and adds it to the adapter only when the request ends,
	 * marked 是 on success or 否 on failure, then scrolls to the end.
	 */
	public void sendMessage(final String content) {
		
		final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("apt " + "Android");
		RequestParams userLoginParam = new RequestParams();
		userLoginParam.put("sid", PreferencesUtil.getIntValue("id"));
		userLoginParam.put("gid", gid);
		userLoginParam.put("content", content);
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(StringConstant.Url1+"insertChatMessage", userLoginParam, new BaseJsonHttpResponseHandler<CBaseResult>() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonResponse,
					CBaseResult userEntity) {
				// A failed send is still shown, built locally and marked 否. The network toast
				// appears only when no network is available.
				CChatVO chatVO = new CChatVO();
				chatVO.setSid(PreferencesUtil.getIntValue("id"));
				chatVO.setGid(gid);
				chatVO.setScontent(content);
				chatVO.setIsSuccess("否");
				chatAdapter.addOne(chatVO);
				mListView.setSelection(chatLv.getBottom());
				if(!NetworkUtil.isNetworkAvailable(context)){
					XToast.xtShort(context, "发送失败！网络未连接！");
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, CBaseResult dateEntity) {
				// The message is added as sent only after the server confirms. A "failure" status
				// shows it as a failed send.
				if (dateEntity.getStatusCode().equals("success")) {
					CChatVO chatVO = new CChatVO();
					chatVO.setSid(PreferencesUtil.getIntValue("id"));
					chatVO.setGid(gid);
					chatVO.setScontent(content);
					chatVO.setIsSuccess("是");
					chatAdapter.addOne(chatVO);
					mListView.setSelection(chatLv.getBottom());
				} else if (dateEntity.getStatusCode().equals("failure")) {
					// The failure status reuses the failure path, so the line is shown marked 否;
					// any other status adds nothing.
					onFailure(statusCode, headers, null, rawJsonResponse, dateEntity);
				}
			}

			@Override
			protected CBaseResult parseResponse(String responseBody,
					boolean isFailure) throws Throwable {
				return isFailure ? null : TParseTool.parseBaseResult(responseBody);
			}
		});
	}

	// 接到推送消息后更新聊天界面
	@SuppressWarnings("unchecked")
	public void observerUpdate(Object observable)
	{
		// The push payload is a map of strings with sid, username and content keys.
		HashMap<String, String> pushParam = (HashMap<String, String>)observable;
		String sid = pushParam.get("sid");
		String username = pushParam.get("username");
		String content = pushParam.get("content");
		try {
			// Only messages from the current partner are shown. The check compares strings, so a
			// sid of 9 matches gid 9, and a missing sid throws an exception that is caught below.
			if (sid.equals(String.valueOf(gid))) {
				CChatVO chatVO = new CChatVO();
				// Sender and receiver are the reverse of a sent message: the partner is sid and
				// the signed-in user is gid.
				chatVO.setSid(Integer.valueOf(sid));
				chatVO.setGid(PreferencesUtil.getIntValue("id"));
				chatVO.setScontent(content);
				chatVO.setIsSuccess("是");
				chatAdapter.addOne(chatVO);
				mListView.setSelection(chatLv.getBottom());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
