/*
 * Builds every list row for push messages in code, without inflating a layout. Each row is a card
 * with a nine-patch background read from an asset. Inside it are a header with the message's icon
 * file and two text lines, and a footer with three star images read from an asset and a date field
 * on the right. The asset names and one error text come from a string table that is decoded once
 * when the class loads. A row is rebuilt whenever the recycled view's tag is not the message at
 * that position, so a view is reused only for the same message object.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.data.IconMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.UiUtil;
import cn.jpush.android.util.x;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MessageAdapter2 extends ArrayAdapter<PushMessage> {

    /**
     * Decoded table: [0] is the background asset name, [1] is the star asset name, and [2] is the
     * text of the error thrown when the background cannot be decoded.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", "", ""};
        String[] ss = new String[encoded.length];
        // every string is XORed with a repeating five-value key; the first character is always decoded
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int number;
                // The key value for a character is chosen by its index mod 5. For example, indexes
                // 0, 5 and 10 all use 0x50, and indexes 1 and 6 use 0x32.
                switch (index % 5) {
                case 0:
                    number = 0x50;
                    break;
                case 1:
                    number = 0x32;
                    break;
                case 2:
                    number = 0x65;
                    break;
                case 3:
                    number = 0x07;
                    break;
                default:
                    number = 0x7d;
                    break;
                }
                chars[index] = (char) (number ^ chars[index]);
                index++;
            } while (index < length);
            // intern() gives back the pooled instance for equal text.
            ss[n] = new String(chars).intern();
        }
        strings = ss;
    }

    /**
     * Used both to create views and to open assets. It is set once, in the constructor.
     */
    private Context context = null;

    public MessageAdapter2(Context context, int textViewResourceId, List<PushMessage> objects) {
        // The textViewResourceId argument is not passed on, and getView below never uses the
        // superclass's row resource because it builds each row itself.
        super(context, Integer.MIN_VALUE, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // The tag is compared by identity. A missing view, or a recycled view that was built for
        // another message, leads to a full rebuild of the row.
        if (rootView == null || rootView.getTag() != getItem(position)) {
            PushMessage message = getItem(position);

            int padding = UiUtil.dpToPx(context, 5f);
            FrameLayout frameLayout = new FrameLayout(context);
            // This tag is what the reuse test above compares on later calls.
            frameLayout.setTag(message);
            rootView = frameLayout;

            LinearLayout bodyLayout = new LinearLayout(context);
            bodyLayout.setPadding(padding, padding, padding, padding);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);

            InputStream is = null;

            try {
                AssetManager assets = this.context.getResources().getAssets();
                is = assets.open(strings[0]);

                Bitmap backgroundBtm = BitmapFactory.decodeStream(is);
                // decodeStream returns null for data it cannot decode. The RuntimeException thrown
                // then leaves getView, because only IOException is caught below.
                if (backgroundBtm == null) {
                    throw new RuntimeException(strings[2]);
                }

                // The stretch data comes from the decoded bitmap itself.
                NinePatch patch = new NinePatch(backgroundBtm, backgroundBtm.getNinePatchChunk(), null);
                frameLayout.setBackgroundDrawable(new NinePatchDrawable(this.context.getResources(), patch));
                is.close();

            } catch (IOException e) {
                // a background asset that cannot be read is ignored
            }

            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            bodyLayout.addView(header, headerParams);

            ImageView titleIcon = new ImageView(context);
            titleIcon.setBackgroundColor(Color.GREEN);
            titleIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // This cast requires every item to be an IconMessage; any other PushMessage type
            // throws a ClassCastException here.
            String iconPath = ((IconMessage) message).icon.path;
            // decodeFile returns null for a missing or unreadable file. The icon then shows only
            // its green background.
            Bitmap bm = BitmapFactory.decodeFile(iconPath);

            if (bm != null) {
                titleIcon.setImageBitmap(bm);
            }

            // The icon is square, 45 dp on each side.
            int iconWidth = UiUtil.dpToPx(context, 45f);
            header.addView(titleIcon, new LinearLayout.LayoutParams(iconWidth, iconWidth));

            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textTitle = new TextView(context);
            textTitle.setTextSize(22);
            textTitle.setSingleLine();
            textTitle.setEllipsize(TruncateAt.END);
            textTitle.setText(message.messageId);
            contentLayout.addView(textTitle);

            TextView textContent = new TextView(context);
            textContent.setSingleLine();
            textContent.setEllipsize(TruncateAt.END);
            textContent.setText(message.messageId);
            contentLayout.addView(textContent);

            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The two text lines are centred vertically beside the icon and get 5 dp of space on
            // each side.
            contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            contentLayoutParams.leftMargin = UiUtil.dpToPx(context, 5f);
            contentLayoutParams.rightMargin = UiUtil.dpToPx(context, 5f);
            header.addView(contentLayout, contentLayoutParams);

            // the footer
            RelativeLayout titleLayout = new RelativeLayout(context);

            // Each star is a square of 18 dp.
            int divSize = 18;
            int starSize = UiUtil.dpToPx(context, divSize);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(starSize, starSize);

            LinearLayout starLayout = new LinearLayout(context);
            starLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The star asset is opened and decoded again on each of the three passes, so each
            // ImageView gets its own bitmap.
            for (int i = 0; i < 3; ++i) {
                ImageView divImageView = new ImageView(context);
                InputStream inStream = null;
                try {
                    AssetManager assets = this.context.getAssets();
                    inStream = assets.open(strings[1]);
                    Bitmap starBuf = BitmapFactory.decodeStream(inStream);
                    inStream.close();
                    divImageView.setImageBitmap(starBuf);
                } catch (IOException e) {
                    MessageAdapter2.class.getSimpleName();
                    e.getMessage();
                    x.f();
                }

                // A star view is added even when its image failed to load, so the footer always
                // keeps three slots.
                starLayout.addView(divImageView, starParams);
            }
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The stars are pinned to the left and the date to the right, and both are centred
            // vertically in the footer.
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleLayout.addView(starLayout, titleParams);

            RelativeLayout.LayoutParams dataParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            dataParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            dataParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // The date view is given no text here.
            TextView date = new TextView(context);
            titleLayout.addView(date, dataParams);

            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 5 dp gap separates the footer from the header above it.
            titleLayoutParams.topMargin = UiUtil.dpToPx(context, 5f);
            bodyLayout.addView(titleLayout, titleLayoutParams);

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.CENTER;

            // The single 2 dp value is copied to all four margins.
            frameParams.topMargin = UiUtil.dpToPx(context, 2f);
            frameParams.leftMargin = frameParams.topMargin;
            frameParams.bottomMargin = frameParams.topMargin;
            frameParams.rightMargin = frameParams.topMargin;
            frameLayout.addView(bodyLayout, frameParams);
        }
        // This is either the unchanged recycled view or the newly built frame.
        return rootView;
    }

}
