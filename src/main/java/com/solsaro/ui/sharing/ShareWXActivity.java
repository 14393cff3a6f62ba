/*
 * Shares a web page to WeChat through the Tencent SDK. Share() packs the type, URL, title,
 * description and thumbnail bytes into extras and starts this activity. onCreate copies them into
 * static fields, and onResume builds a webpage message from those fields, sends it through the
 * IWXAPI and finishes. The share type is passed unchanged as the request scene.
 */
package com.solsaro.ui.sharing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.ImageCompress;

public class ShareWXActivity extends SuperFragmentActivity{

	/**
	 * These are static, so the values from the latest launch are shared by every instance.
	 */
	private static int  mShareType;
	private static String   mUrl;
	private static String   mTitle;
	private static String   mDescription;
	private static byte[] mImageBitmap;
	/**
	 * Evaluated once, when the class is initialized, from the application object.
	 */
	private static final  String  WXAPPID = BaseApplication.getInstance().getWXAPPKEY(); 
	private IWXAPI api;
	

    public static void Share(Activity activity, int Type, String url,String title, String description,
            byte[] imageBitmap) {
        Intent intent = new Intent();
        intent.putExtra("shareType", Type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("imageData", imageBitmap);
        intent.setClass(activity, ShareWXActivity.class);
        activity.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXAPPID);
        Bundle bundle = getIntent().getExtras();
        mShareType =  bundle.getInt("shareType");
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
        mDescription = bundle.getString("description");
        mImageBitmap = bundle.getByteArray("imageData");
        
    }
    
    @Override
    protected void onResume() {
    	 // The send runs on each resume, not only the first.
    	 super.onResume(); 
    	 doShare(mShareType);
    	     
    }

	
    private void doShare(int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // For type 1, a non-empty description replaces the title. With title "A" and description
        // "B", the title sent is "B"; with an empty description it is "A".
        if (shareType == 1) {
            if (TextUtils.isEmpty(mDescription)) {
            	 msg.title = (mTitle != null) ? mTitle : "";
            } else {
            	 msg.title = mDescription;
            }
        } else {
        	msg.title = (mTitle != null) ? mTitle : "";
        }
        msg.description = (mDescription != null) ? mDescription : "";
        
        // Without supplied bytes, the launcher icon is compressed and used, and the result is
        // stored back into the static field.
        if (mImageBitmap == null) {
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            mImageBitmap = ImageCompress.toBytes(bmp);
        }
        msg.thumbData = mImageBitmap;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;
        api.sendReq(req);
        finish();
    }
    
	/**
	 * Appends the current time in milliseconds to the type, for example "webpage" plus 12345 gives
	 * "webpage12345", so ids differ between milliseconds.
	 */
	private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }
    

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
