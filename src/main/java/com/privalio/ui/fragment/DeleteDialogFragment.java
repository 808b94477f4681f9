/*
 * Builds one of twelve dialog styles in a single fragment, picked by the "layout" argument that
 * each newInstance overload stores along with the title and, for some overloads, a phone string or
 * a width. onCreateDialog reads those arguments, inflates the matching layout and wires each
 * button or list row to dismiss the dialog and then call a listener. The listeners, the list data,
 * the context and the chosen province are static, so they are shared by every instance and the
 * last value set wins. Callers should create the dialog through newInstance or the setters right
 * before showing it, so the static state matches that dialog.
 */
package com.privalio.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.adapter.CityAdapter;
import com.privalio.ui.adapter.DialogAdapter;
import com.privalio.ui.adapter.ProvinceAdapter;
import com.privalio.utils.CityUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DeleteDialogFragment extends DialogFragment {
	/**
	 * Static, so each newInstance overload or setter replaces the listener for every instance,
	 * including one already showing.
	 */
	static DialogClickListener mListener;
	public void setDialogClickListener(DialogClickListener listener) {
		mListener = listener;
	}
	/**
	 * Called from the city lists of layouts 8 and 10 with the province and the city that was
	 * picked.
	 */
	static DialogCityClickListener cListener;
	public void setDialogCityClickListener(DialogCityClickListener listener) {
		cListener = listener;
	}
	/**
	 * Invoked from the fragment's onDismiss and, for layout 1, also from a dismiss listener set on
	 * the dialog itself.
	 */
	static DismissListener dListener;
	public void setDismissListener(DismissListener listener) {
		dListener = listener;
	}
	/**
	 * Receives the four option taps of layouts 4 and 9.
	 */
	static DialogAlbumClickListener aListener;
	public void setDialogAlbumClickListener(DialogAlbumClickListener listener) {
		aListener = listener;
	}
	/**
	 * Holds the province text from the last tap on the left list so the later city tap can report
	 * both.
	 */
	private static String proContent;
	/**
	 * Always builds layout 2, the titled two-button dialog.
	 */
	public static DeleteDialogFragment newInstance(String title, DialogClickListener listener) {
		DeleteDialogFragment frag = new DeleteDialogFragment();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putInt("layout", 2);
		frag.setArguments(b);
		mListener = listener;
		return frag;
	}
	
	/**
	 * The phone string is shown only by layout 6, as the text of its confirm button.
	 */
	public static DeleteDialogFragment newInstance(String title, String phone, int type,DialogClickListener listener) {
		DeleteDialogFragment frag = new DeleteDialogFragment();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("phone", phone);
		b.putInt("layout", type);
		frag.setArguments(b);
		mListener = listener;
		return frag;
	}
	
	public static DeleteDialogFragment newInstance(String title, int layout,DialogClickListener listener) {
		DeleteDialogFragment frag = new DeleteDialogFragment();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putInt("layout", layout);
		frag.setArguments(b);
		mListener = listener;
		return frag;
	}
	
	/**
	 * Width is read only by layout 3, which scales its image to half this value.
	 */
	public static DeleteDialogFragment newInstance(String title, int layout , int width,DialogClickListener listener) {
		DeleteDialogFragment frag = new DeleteDialogFragment();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putInt("layout", layout);
		b.putInt("width", width);
		frag.setArguments(b);
		mListener = listener;
		return frag;
	}
	
	/**
	 * Static list and context used by the adapters of layouts 7, 8, 10 and 12; only the Context
	 * overload sets them.
	 */
	private  static ArrayList<String> listStr = null;
	private  static Context context;
	public static DeleteDialogFragment newInstance(Context ctx,String title, int layout , ArrayList<String> list,DialogClickListener listener) {
		DeleteDialogFragment frag = new DeleteDialogFragment();
		context = ctx;
		listStr = list;
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putInt("layout", layout);
		frag.setArguments(b);
		mListener = listener;
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		String title;
		// Bundle.getInt returns 0 for a missing key, so width is 0 for overloads that do not store
		// it, and phone is null unless the phone overload was used.
		final int type = getArguments().getInt("layout");
		final int width = getArguments().getInt("width");
		final String phone = getArguments().getString("phone");
		// Layout 1 has a single confirm button calling doPositiveClick; it also sets a dismiss
		// listener on the dialog that calls dListener.
		if (type == 1) {
			view = inflater.inflate(R.layout.dialog_confirm, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_confirm_title);
				t.setText(title);
			}
			TextView okTv = (TextView) view.findViewById(R.id.dialog_confirm_yes);
			okTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doPositiveClick();
					}
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					if (dListener != null) {
						dListener.dissmiss();
					}
				}
			});
		}else if(type==2){
			view = inflater.inflate(R.layout.dialog_delete, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_delete_title);
				t.setText(title);
			}
			TextView okTv = (TextView) view.findViewById(R.id.dialog_delete_yes);
			TextView noTv = (TextView) view.findViewById(R.id.dialog_delete_no);
			okTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doPositiveClick();
					}
				}
			});
			noTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doNegativeClick();
					}
				}
			});
		}else if(type==3){
			// Layout 3 shows a bundled drawable scaled by zoomImg to half the width argument;
			// tapping the image dismisses and calls doNegativeClick.
			view = inflater.inflate(R.layout.dialog_qccode, null, false) ;
			ImageView qcIv = (ImageView) view.findViewById(R.id.dialog_qccodde);
			Resources res = getResources();
			Bitmap bmp= BitmapFactory.decodeResource(res, R.drawable.qc_code1);
			bmp = zoomImg(bmp, width);
			qcIv.setImageBitmap(bmp);
			qcIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doNegativeClick();
					}
				}
			});
		}else if (type == 4) {
			// Layout 4 maps its four options one to one onto the album listener: cover, head, back
			// and delete.
			view = inflater.inflate(R.layout.dialog_album, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_album_title);
				t.setText(title);
			}
			TextView coverTv = (TextView) view.findViewById(R.id.dialog_set_cover);
			TextView headTv = (TextView) view.findViewById(R.id.dialog_set_head);
			TextView backTv = (TextView) view.findViewById(R.id.dialog_set_back);
			TextView deleteTv = (TextView) view.findViewById(R.id.dialog_album_delete);
			coverTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetCoverClick();
					}
				}
			});
			headTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetHeadClick();
					}
				}
			});
			backTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetBackClick();
					}
				}
			});
			deleteTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doDeleteClick();
					}
				}
			});
		}else if(type==5){
			// Layout 5 reuses the delete layout with relabeled buttons; the first still calls
			// doPositiveClick and the second doNegativeClick.
			view = inflater.inflate(R.layout.dialog_delete, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_delete_title);
				t.setText(title);
			}
			TextView okTv = (TextView) view.findViewById(R.id.dialog_delete_yes);
			okTv.setText("本地相册");
			TextView noTv = (TextView) view.findViewById(R.id.dialog_delete_no);
			noTv.setText("拍照");
			okTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doPositiveClick();
					}
				}
			});
			noTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doNegativeClick();
					}
				}
			});
		}else if(type==6){
			// Layout 6 puts the phone argument on the confirm button, so tapping the number calls
			// doPositiveClick.
			view = inflater.inflate(R.layout.dialog_confirm, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_confirm_title);
				t.setText(title);
			}
			TextView okTv = (TextView) view.findViewById(R.id.dialog_confirm_yes);
			okTv.setText(phone);
			okTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doPositiveClick();
					}
				}
			});
		}else if(type==7){
			// Layout 7 lists listStr with adapter mode 0; a row tap dismisses, asks the adapter
			// for the text of the tapped row view and passes it to doListClick.
			view = inflater.inflate(R.layout.dialog, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_title);
				t.setText(title);
			}
			ListView list = (ListView) view.findViewById(R.id.dialog_list);
			final DialogAdapter dialogAdapter = new DialogAdapter(context, listStr,0);
			list.setAdapter(dialogAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					dialog.dismiss();
					String content = dialogAdapter.clickListviewItemPosition1(view);
					mListener.doListClick(content);
				}
			});
		}else if (type == 8) {
			// Layout 8 is a two-level picker: a province tap fills the right list without closing,
			// and only a city tap closes the dialog and reports both values.
			view = inflater.inflate(R.layout.dialog_province_city, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_province_city_title_tv);
				t.setText(title);
			}
			ListView listPro = (ListView) view.findViewById(R.id.dialog_province_city_left_listview);
			final ListView listCity = (ListView) view.findViewById(R.id.dialog_province_city_right_listview);
			// A new province adapter is created on each dialog build, always from the shared
			// static listStr.
			proAdapter = new ProvinceAdapter(context, listStr);
			listPro.setAdapter(proAdapter);
			listPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					proContent = proAdapter.clickListviewItemPosition1(view);
					// The city set is looked up by the 1-based province index, so row 0 asks
					// getCity2 for 1 and row 4 for 5.
					ArrayList<String> city = CityUtils.getCity2(position+1);
					// Each province tap replaces the static cityAdapter, so the city click below
					// always reads from the list currently shown.
					cityAdapter = new CityAdapter(context, city);
					listCity.setAdapter(cityAdapter);
				}
			});
			
			listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					dialog.dismiss();
					String cityStr = cityAdapter.clickListviewItemPosition1(view);
					cListener.doListClick(proContent, cityStr);
				}
			});
		}else if(type==9){
			// Layout 9 reuses the album listener with a different mapping: apt calls
			// doDeleteClick, help doSetBackClick, problem doSetCoverClick and suggestion
			// doSetHeadClick, so a caller must decode taps by this order.
			view = inflater.inflate(R.layout.dialog_argue, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_argue_title);
				t.setText(title);
			}
			TextView aptTv = (TextView) view.findViewById(R.id.dialog_argue_apt);
			TextView helpTv = (TextView) view.findViewById(R.id.dialog_argue_help);
			TextView problemTv = (TextView) view.findViewById(R.id.dialog_argue_problem);
			TextView suggesTv = (TextView) view.findViewById(R.id.dialog_argue_suggestion);
			aptTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doDeleteClick();
					}
				}
			});
			helpTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetBackClick();
					}
				}
			});
			problemTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetCoverClick();
					}
				}
			});
			suggesTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (aListener != null) {
						aListener.doSetHeadClick();
					}
				}
			});
		}else if (type == 10) {
			// Layout 10 treats the first two rows of the left list as complete picks and the rest
			// as provinces with cities.
			view = inflater.inflate(R.layout.dialog_province_city, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_province_city_title_tv);
				t.setText(title);
			}
			ListView listPro = (ListView) view.findViewById(R.id.dialog_province_city_left_listview);
			final ListView listCity = (ListView) view.findViewById(R.id.dialog_province_city_right_listview);
			proAdapter = new ProvinceAdapter(context, listStr);
			listPro.setAdapter(proAdapter);
			listPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					proContent = proAdapter.clickListviewItemPosition1(view);
					// Rows 0 and 1 close at once and report a null province with the row text as
					// the city; a row p of 2 or more loads getCity(p - 1), so row 2 asks for 1.
					if(position<2){
						dialog.dismiss();
						cListener.doListClick(null,proContent);
					}else{
						ArrayList<String> city = CityUtils.getCity(position-1);
						cityAdapter = new CityAdapter(context, city);
						listCity.setAdapter(cityAdapter);
					}
				}
			});
			
			listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					dialog.dismiss();
					String cityStr = cityAdapter.clickListviewItemPosition1(view);
					cListener.doListClick(proContent, cityStr);
				}
			});
		}else if(type==11){
			// Layout 11 relabels the delete layout's buttons; the first calls doPositiveClick and
			// the second doNegativeClick.
			view = inflater.inflate(R.layout.dialog_delete, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_delete_title);
				t.setText(title);
			}
			TextView okTv = (TextView) view.findViewById(R.id.dialog_delete_yes);
			TextView noTv = (TextView) view.findViewById(R.id.dialog_delete_no);
			okTv.setText("删除");
			noTv.setText("清空所有通知");
			okTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doPositiveClick();
					}
				}
			});
			noTv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (mListener != null) {
						mListener.doNegativeClick();
					}
				}
			});
		}else if(type==12){
			// Layout 12 works like layout 7 but builds its adapter with mode 1.
			view = inflater.inflate(R.layout.dialog, null, false) ;
			title = getArguments().getString("title");
			if (title != null && title.length() > 0) {
				TextView t = (TextView) view.findViewById(R.id.dialog_title);
				t.setText(title);
			}
			ListView list = (ListView) view.findViewById(R.id.dialog_list);
			final DialogAdapter dialogAdapter = new DialogAdapter(context, listStr,1);
			list.setAdapter(dialogAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					dialog.dismiss();
					String content = dialogAdapter.clickListviewItemPosition1(view);
					mListener.doListClick(content);
				}
			});
		}
		// The view chosen by the branch above becomes the whole dialog content, in the Dialog
		// style.
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * Scales by half of newWidth over the source width on both axes, keeping the aspect ratio; for
	 * a 400-pixel-wide image and newWidth 600 the factor is 300 / 400 = 0.75.
	 */
	public Bitmap zoomImg(Bitmap bm, int newWidth) {
		// 获得图片的宽
		int width = bm.getWidth();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth/2) / width;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		// Crops a width-by-width square from the top-left before scaling, so the source must be at
		// least as tall as it is wide or createBitmap throws.
		Bitmap zoomBase = Bitmap.createBitmap(bm, 0, 0, width, width, matrix, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		zoomBase.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return zoomBase;
	}

	/**
	 * Positive and negative serve the button layouts; doListClick serves list layouts 7 and 12.
	 */
	public static interface DialogClickListener {
		void doPositiveClick();
		void doNegativeClick();
		//ListView 条目点击事件
		void doListClick(String content);
	}
	/**
	 * The first argument is the province, or null when layout 10 closes on one of its first two
	 * rows.
	 */
	public static interface DialogCityClickListener {
		void doListClick(String content,String cityStr);
	}
	public static interface DialogAlbumClickListener {
		void doSetCoverClick();
		void doSetHeadClick();
		void doSetBackClick();
		void doDeleteClick();
	}
	
	/**
	 * Fires whenever the dialog goes away, by a button or by cancelling.
	 */
	public static interface DismissListener {
		void dissmiss();
	}

	/**
	 * Runs for every layout, including after each button handler's own dismiss call, so dListener
	 * hears every close.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dListener != null) {
			dListener.dissmiss();
		}
	}
	private ProvinceAdapter proAdapter;
	/**
	 * Static, so the city adapter made in one instance is the one the city click of any instance
	 * reads.
	 */
	private static CityAdapter cityAdapter;
}
