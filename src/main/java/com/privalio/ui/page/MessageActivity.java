/*
 * Shows the user's messages in a pull-to-refresh list with paging, and deletes one or all of them
 * through the same requestData method. Pulling down reloads from page 1, while pulling up requests
 * the page in mPage. Tapping a row whose other id is non-zero opens that user's profile. Tapping a
 * row whose other id is 0, or long-pressing any row, shows DeleteDialogFragment, and clicktype
 * records which gesture opened it. The dialog's positive button deletes a single message only
 * after a long press, and its negative button always deletes all messages.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.MessageAdapter;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CMsgResult;
import com.privalio.ui.data.json.entity.CMsgVO;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.NetworkUtil;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.TParseTool;
import com.privalio.utils.XToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 消息通知
 */

public class MessageActivity extends BaseActivity implements View.OnClickListener,
		DeleteDialogFragment.DialogClickListener {

	private ListView msgLv;
	private PullToRefreshListView msgpullLV;
	private LinearLayout msgEmptyTv;
	private MessageAdapter msgAdapter;
	private String messName;
	private int otherId;
	private String deleteContent;
	/**
	 * Set to 1 after a tap on a row whose other id is 0, and to 2 after a long press.
	 * doPositiveClick acts only on 2.
	 */
	private int clicktype;
	/**
	 * deleteId and mItem are captured on a long press and read later: deleteId goes into the
	 * delete request, and mItem is removed from the adapter when that request succeeds.
	 */
	private int deleteId;
	CMsgVO mItem;

	/**
	 * The next page to request. A request with isFirst true resets it to 1, and each reply that
	 * carries data increments it.
	 */
	private int mPage = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_notify);
		initMsgView();
	}

	public static void actionTo(Context context) {
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
	}

	private void initMsgView() {
		mTitleNormal.setMiddleText("消息通知");
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setLeftImage(R.drawable.left_back);
		mTitleNormal.setOnLeftClickListener(this);

		msgpullLV = (PullToRefreshListView) findViewById(R.id.activity_msg_notify_listview);
		msgEmptyTv = (LinearLayout) findViewById(R.id.activity_msg_notify_emptymsg_ll);
		// BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
		// onPullUpToRefresh below.
		msgpullLV.setMode(PullToRefreshBase.Mode.BOTH);
		msgLv = msgpullLV.getRefreshableView();
		// The header and footer are added before the adapter is set. The click handlers read ids
		// from the row view rather than from position, so the header's position offset does not
		// affect them.
		msgLv.addHeaderView(getHeaderView());
		msgLv.addFooterView(getFooterView());
		msgAdapter = new MessageAdapter(mContext);
		msgpullLV.setAdapter(msgAdapter);
		requestData(StringConstant.Url1 + "GetMessage", "request", true, true);
		// 获取另一部的昵称
		msgpullLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The id is read from the row view returned by MessageAdapter. A value of 0 leads
				// to the dialog instead of a profile.
				otherId = msgAdapter.getOtherId(view);

				if (otherId == 0) {
					deleteContent = msgAdapter.getMessContent(view);
					showDialog(deleteContent, 1);
					clicktype = 1;
				} else {
					messName = msgAdapter.getMessName(view);
					Bundle bundle = new Bundle();
					bundle.putString("name", messName);
					// The profile is opened with the sex opposite to the stored "sex" value, which
					// becomes "女" only when the stored value is "男".
					if (PreferencesUtil.getStringValue("sex").equals("男")) {
						bundle.putString("sex", "女");
					} else {
						bundle.putString("sex", "男");
					}
					bundle.putInt("id", otherId);
					VistorOtherActivity.actionTo(mContext, bundle, messName, 2);
				}

			}
		});

		msgpullLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so the plain item-click handler does not
				// also run for the same gesture.
				deleteId = msgAdapter.getMessId(view);
				deleteContent = msgAdapter.getMessContent(view);
				mItem = msgAdapter.getmItem(view);
				showDialog(deleteContent, 11);
				clicktype = 2;
				return true;
			}
		});

		msgpullLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(StringConstant.Url1 + "GetMessage", "request", false, true);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(StringConstant.Url1 + "GetMessage", "request", true, true);

			}
		});

	}

	/**
	 * The dialog click listener is set right after show(). show commits the transaction
	 * asynchronously, so the listener is in place before the user can press a button.
	 */
	public void showDialog(String msgContent, int imageid) {
		DeleteDialogFragment dialog = DeleteDialogFragment.newInstance(msgContent, imageid, null);
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		dialog.show(ft, "deleteDialog");
		dialog.setDialogClickListener(this);
		dialog.setDismissListener(new DeleteDialogFragment.DismissListener() {

			@Override
			public void dissmiss() {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_normal_left_iv:
			finish();
			break;
		}
	}

	public void removeItem() {
		msgAdapter.removeOne(mItem);
	}

	/**
	 * The action string selects the form fields. "request" sends uid and page; "delete" sends id,
	 * type "one" and uid; "delete_all" sends type "all" and uid. Any other action sends no fields.
	 */
	public void requestData(final String url, final String action, final boolean isFirst, final boolean isRefreash) {

		// isFirst resets paging. For example, the initial load requests page 1 and leaves mPage at
		// 2, the next pull-up requests 2 and leaves 3, and a pull-down starts again at 1. Delete
		// calls pass false, so they never change mPage.
		if (isFirst) {
			mPage = 1;
		}
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setUserAgent("consumeDetail Android");
		RequestParams userLoginParam = new RequestParams();
		if (action.equals("request")) {
			userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
			userLoginParam.put("page", mPage);
		} else if (action.equals("delete")) {
			userLoginParam.put("id", deleteId);
			userLoginParam.put("type", "one");
			userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
		} else if (action.equals("delete_all")) {
			userLoginParam.put("type", "all");
			userLoginParam.put("uid", PreferencesUtil.getIntValue("id"));
		}
		userLoginParam.setContentEncoding("GB2312");
		asyncHttpClient.post(url, userLoginParam, new BaseJsonHttpResponseHandler<CMsgResult>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse,
					CMsgResult dateEntity) {
				msgpullLV.onRefreshComplete();
				// Any failure, including a failed delete or a failed page request, hides the list
				// and shows the empty view.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					XToast.xtShort(mContext, "这里没有网络连接~");
				} else {
					XToast.xtShort(mContext, "请求服务器超时!");
				}
				msgLv.setVisibility(View.GONE);
				msgEmptyTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CMsgResult dateEntity) {
				msgpullLV.onRefreshComplete();
				// A reply shows the list again after a failure hid it; a "failure" hides it below.
				msgLv.setVisibility(View.VISIBLE);
				msgEmptyTv.setVisibility(View.GONE);
				// On "success", a request passes its data and isFirst to addData, a single delete
				// removes mItem, and delete_all clears the adapter through setDataList(null).
				if (dateEntity.getStatusCode().equals("success")) {
					if (action.equals("request")) {
						msgAdapter.addData(dateEntity, isFirst);
						mPage++;
					} else if (action.equals("delete")) {
						removeItem();
					} else {
						msgAdapter.setDataList(null);
					}
				} else if (dateEntity.getStatusCode().equals("success_but_no_data")) {
					msgAdapter.addData(dateEntity, isFirst);
					mPage++;
				} else if (dateEntity.getStatusCode().equals("success_no_data")) {
					XToast.xtLong(mContext, "没有数据了");
				} else if (dateEntity.getStatusCode().equals("failure")) {
					msgEmptyTv.setVisibility(View.VISIBLE);
					msgLv.setVisibility(View.GONE);
				}

			}

			@Override
			protected CMsgResult parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// A failed request produces a null result object. Otherwise
				// TParseTool.parseMsgResult builds a CMsgResult from the raw JSON.
				return isFailure ? null : TParseTool.parseMsgResult(rawJsonData);
			}

		});
	}

	@Override
	public void doPositiveClick() {
		// Deletes only when a long press opened the dialog. After a tap on a row whose other id is
		// 0, the positive button does nothing.
		if (clicktype == 2) {
			requestData(StringConstant.Url1 + "DelMessage", "delete", false, false);
		}
	}

	@Override
	public void doNegativeClick() {
		// Sends "delete_all" whatever gesture opened the dialog. A successful reply empties the
		// adapter.
		requestData(StringConstant.Url1 + "DelMessage", "delete_all", false, false);
	}

	@Override
	public void doListClick(String content) {

	}

	/**
	 * Inflated without a parent and used as the list's spacer header and footer.
	 */
	public View getHeaderView() {
		return LayoutInflater.from(mContext).inflate(R.layout.view_space_header, null);
	}

	public View getFooterView() {
		return LayoutInflater.from(mContext).inflate(R.layout.view_space_footer, null);
	}
}
