/*
 * Shows one shop item and hands off to payment. actionTo packs the caller's Bundle under the extra
 * key "BUNDLE", and onCreate reads it back. initView then pulls the CShopGoodsVO stored under
 * "good" and shows its name in the title bar, its remark in the text view and its picture in the
 * image view. Tapping buy passes that same Bundle on to PayTypeAptActivity, and the back arrow
 * closes the screen.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.data.json.entity.CShopGoodsVO;

public class GoodsActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentTv;
    private ImageView goodIv;
    private Button buyBtn;
    private Bundle bundle;
    private CShopGoodsVO goodsVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_show);
        // This must be read before initView, which dereferences it, so callers have to supply both
        // the "BUNDLE" extra and its "good" entry.
        bundle = getIntent().getBundleExtra("BUNDLE");
        initView();
    }

    public static void actionTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE", bundle);
        context.startActivity(intent);

    }

    private void initView(){
        goodsVO = (CShopGoodsVO)bundle.getSerializable("good");
        //改变头部信息
        mTitleNormal.setMiddleText(goodsVO.getName());
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        goodIv = (ImageView)findViewById(R.id.activity_goods_show_desc_iv);
        contentTv = (TextView)findViewById(R.id.activity_goods_show_desc_tv);
        buyBtn = (Button)findViewById(R.id.activity_goods_show_buy_btn);
        contentTv.setText(goodsVO.getRemark());
        ImageLoaderHelper.loadImage(mContext,goodsVO.getPicpath(),goodIv,0);
        buyBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_normal_left_iv:
                finish();
                break;
            case R.id.activity_goods_show_buy_btn://购买
                // The whole Bundle is forwarded, so the payment screen receives the same "good"
                // entry; the 1 is passed through unchanged.
                PayTypeAptActivity.actionTo(mContext, bundle,1);
                break;
        }
    }


}
