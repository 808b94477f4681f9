/*
 * Shows how much silver the user is converting and how much gold it costs, with a picker for
 * preset amounts. The starting texts come from the SILVER and GOLD intent extras that actionTo
 * sets. Tapping the change text opens a RegisterDialog over StringConstant.silverArray, and when
 * it closes the static silverCount decides which preset pair is shown. The define button moves to
 * ConvertDefineActivity for a typed amount.
 */
package com.privalio.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.widget.RegisterDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ConvertSilverActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftTitleIv ;
    private Button okBtn,defineBtn;
    private final static String GOLD = "GOLD";
    private final static String SILVER = "SILVER";
    private TextView silverTv,goldTv,changTv;
    /**
     * Static selection read when the dialog closes. It is cleared in onCreate, so a choice left by
     * an earlier instance does not carry into this one.
     */
    public static String silverCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_convert_silver);
        initData();
        initText();
        // Cleared after the texts are set, because the starting texts come from the extras and not
        // from this field.
        silverCount = null;
    }


    public static void actionTo(Context context,String silver,String gold) {
        Intent intent = new Intent(context, ConvertSilverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SILVER, silver);
        intent.putExtra(GOLD,gold);
        context.startActivity(intent);
    }

    public void showDialog(Context context,String titles,ArrayList<String> list) {
        RegisterDialog.Builder customBuilder = new RegisterDialog.Builder(context,
                titles,list);
        RegisterDialog dialog = customBuilder.create();
        dialog.show();
        // silverCount is set by the dialog; show the matching amounts once it closes
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(!TextUtils.isEmpty(silverCount)){
                    if(silverCount.equals("1000银币")){
                        silverTv.setText("您要兑换1000银币");
                        goldTv.setText("需要消耗您1800金币");
                    }else if(silverCount.equals("2000银币")){
                        silverTv.setText("您要兑换2000银币");
                        goldTv.setText("需要消耗您3600金币");
                    }else if(silverCount.equals("3000银币")){
                        silverTv.setText("您要兑换3000银币");
                        goldTv.setText("需要消耗您5400金币");
                    }else if(silverCount.equals("5000银币")) {
                        silverTv.setText("您要兑换5000银币");
                        goldTv.setText("需要消耗您9000金币");
                    }
                }
            }
        });
    }

    private void initData() {
        mTitleNormal.setMiddleText("兑换银币");
        mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
        mTitleNormal.setMiddleGravity(Gravity.CENTER);
        mTitleNormal.setLeftImage(R.drawable.left_back);
        mTitleNormal.setOnLeftClickListener(this);
        okBtn = (Button)findViewById(R.id.convert_silver_ok_button);
        defineBtn = (Button)findViewById(R.id.convert_silver_define_button);
        silverTv = (TextView)findViewById(R.id.convert_silver_content_tv);
        goldTv = (TextView)findViewById(R.id.convert_silver_gold_content_tv);
        changTv = (TextView)findViewById(R.id.convert_silver_press_change_tv);
        okBtn.setOnClickListener(this);
        defineBtn.setOnClickListener(this);
        changTv.setOnClickListener(this);
    }

    private void initText(){
        String silver = getIntent().getStringExtra(SILVER);
        String gold = getIntent().getStringExtra(GOLD);
        // Prefix and suffix resources wrap each extra, and a missing extra is concatenated as the
        // text null.
        silverTv.setText(getResources().getText(R.string.convert_silver_prefix)+silver+getResources().getText(R.string.convert_silver_suffix));
        goldTv.setText(getResources().getText(R.string.convert_gold_prefix)+gold+getResources().getText(R.string.convert_gold_suffix));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.convert_silver_press_change_tv:
                showDialog(mContext,"选择银币数",new ArrayList<String>(Arrays.asList(StringConstant.silverArray)));
                break;
            case R.id.convert_silver_ok_button:
                // The ok button only closes the screen; no conversion is sent from here.
                finish();
                break;
            case R.id.convert_silver_define_button:
                ConvertDefineActivity.actionTo(mContext);
                // Finishing after starting ConvertDefineActivity removes this screen, so going
                // back from there does not return here.
                finish();
                break;
            case R.id.title_normal_left_iv:
                finish();
                break;
            case R.id.title_normal_right_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
