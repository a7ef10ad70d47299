/*
 * Runs the game's Android activity: it loads the native engine, sets up the billing SDK and passes
 * sound and purchase results to native code through JniTestHelper. A purchase goes from a buyN
 * call into the static SIM_ID, then through a SHOW_DIALOG message to a confirmation dialog. From
 * there it goes to GameInterface.doBilling, and on success to giveBuy. SIM_ID is shared static
 * state, so it must be set before the message is posted. onCreate must run before any purchase,
 * because it creates payCallback and hands the Handler to JniTestHelper.
 */
package com.galsafen.jgbJD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JgbJD extends Cocos2dxActivity {
	
	static {
        // Runs when the class loads, so the library is present before any JniTestHelper native
        // method is called.
        System.loadLibrary("cocos2dcpp");
    }
	
	public static JgbJD jgbJD;
	
	
	public JgbJD(){
		// Publishes the instance statically, so the handler's dialog and static code can reach the
		// running activity.
		jgbJD = this;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede any JniTestHelper.showTipDialog call, or its mHandler is still null.
		JniTestHelper.init(mHandler);
		JniTestHelper.setPackageName(getPackageName());
		actInstance = this;
		
		Log.e("1111", "11111");
		GameInterface.initializeApp(this);
		Log.e("2222", "22222");
		
		// 初始化计费的回调实例
		payCallback = new GameInterface.IPayCallback() {
			// 在回调中对返回码进行判断。
			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
				String result = "";
				switch (resultCode) {
				case 1: // 成功
					result = "支付" + billingIndex + "成功";
					// Maps the returned code back to its index, e.g. "003" gives 2. The index is
					// set from the code rather than trusting SIM_ID, which a later buyN may have
					// changed; an unknown code gives -1 and grants nothing.
					int paidIndex = Arrays.asList(SIM_NUM).indexOf(billingIndex);
					if (paidIndex >= 0) {
						SIM_ID = paidIndex;
						giveBuy();
					}
					break;

				case 2: // 失败
					result = "支付" + billingIndex + "失败";
					break;
				default: // 取消
					result = "支付" + billingIndex + "取消";
					break;
				}
				// 提示框
				Toast.makeText(JgbJD.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		
		Log.e("3333", "33333");
		
		// Forwards the billing SDK's music setting to the native side once, at startup.
		if(GameInterface.isMusicEnabled()){
			JniTestHelper.openSound();
			Log.e("open", "sound");
		}else{
			JniTestHelper.closeSound();
			Log.e("close", "sound");
		}
	}
	
	public static Object rtnActivity() {
		return actInstance;
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	
	public static Activity actInstance;
	/**
	 * Selected purchase index, valid from 0 to 9, written by buyN and the pay callback and read by
	 * the handler and giveBuy.
	 */
	public static int SIM_ID = 0;
	public static final int SHOW_DIALOG = 1;
	/**
	 * Billing codes in the same order as SIM_TEXT and the giveBuy branches, so one index selects
	 * all three.
	 */
	static final String[] SIM_NUM = new String[] { "001", "002", "003", "004",
		"005", "006","007","008","009","010"};
	static final String SIM_TEXT[] = new String[] {"是否购买1个必杀？仅需0.1元",
		"是否购买12个必杀？仅需1元",
		"是否购买30个必杀？仅需2元",
		"是否购买1个生命上限？仅需4元", 
		"是否购买2个生命上限？仅需6元", 
		"是否购买3个生命上限？仅需8元", 
		"是否购买4个生命上限？仅需10元", 
		"是否购买6个生命上限？仅需15元", 
		"是否购买8个生命上限？仅需10元", 
		"是否购买10个生命上限？仅需12元"};
	
	private GameInterface.IPayCallback payCallback;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// SIM_ID is read when the message is handled, not when it is posted, so the last buyN
			// before handling decides the item.
			switch (msg.what) {
			case SHOW_DIALOG:
				AlertDialog.Builder builder = new AlertDialog.Builder(jgbJD);
				builder.setTitle(SIM_TEXT[SIM_ID])
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 按当前选中的计费代码发起计费，结果交给 payCallback 处理
										GameInterface
												.doBilling(
														jgbJD,
														true,
														true,
														SIM_NUM[SIM_ID],
														null,
														payCallback);
									}
								}).setNegativeButton("取消", null).show();
				break;

			default:
				break;
			}
		}
	};

	private void buy() {
		// Posting instead of showing the dialog here builds it on the handler's thread, whatever
		// thread calls buy.
		Message msg = Message.obtain();
		msg.what = SHOW_DIALOG;
		mHandler.sendMessage(msg);
	}
	/**
	 * Each buyN sets its own index and posts the dialog; the ten methods differ only in that
	 * index.
	 */
	public void buy0(){
		Log.e("buy0", "12345");
		SIM_ID = 0;
		buy();
	}
	public void buy1(){
		Log.e("buy1", "12345");
		SIM_ID = 1;
		buy();
	}
	public void buy2(){
		Log.e("buy2", "12345");
		SIM_ID = 2;
		buy();
	}
	public void buy3(){
		Log.e("buy3", "12345");
		SIM_ID = 3;
		buy();
	}
	public void buy4(){
		Log.e("buy4", "12345");
		SIM_ID = 4;
		buy();
	}
	public void buy5(){
		Log.e("buy5", "12345");
		SIM_ID = 5;
		buy();
	}
	public void buy6(){
		Log.e("buy6", "12345");
		SIM_ID = 6;
		buy();
	}
	public void buy7(){
		Log.e("buy7", "12345");
		SIM_ID = 7;
		buy();
	}
	public void buy8(){
		Log.e("buy8", "12345");
		SIM_ID = 8;
		buy();
	}
	public void buy9(){
		Log.e("buy9", "12345");
		SIM_ID = 9;
		buy();
	}
	
	
	public static void giveBuy(){
		// Calls the native grant matching SIM_ID; a value outside 0 to 9 grants nothing.
		if(SIM_ID == 0){
			JniTestHelper.giveBuy0();
		}else if(SIM_ID == 1){
			JniTestHelper.giveBuy1();
		}else if(SIM_ID == 2){
			JniTestHelper.giveBuy2();
		}else if(SIM_ID == 3){
			JniTestHelper.giveBuy3();
		}else if(SIM_ID == 4){
			JniTestHelper.giveBuy4();
		}else if(SIM_ID == 5){
			JniTestHelper.giveBuy5();
		}else if(SIM_ID == 6){
			JniTestHelper.giveBuy6();
		}else if(SIM_ID == 7){
			JniTestHelper.giveBuy7();
		}else if(SIM_ID == 8){
			JniTestHelper.giveBuy8();
		}else if(SIM_ID == 9){
			JniTestHelper.giveBuy9();
		}
		
	}
	
	public 	void exitGamee(){
		exitGame();
	}
	
	private void exitGame(){
		//参数:1-activity的Context对象，2-退出游戏时的回调监听器
		GameInterface.exit(this,new GameInterface.GameExitCallback(){
			public void onConfirmExit() {//确定退出时
				JgbJD.this.finish();
				System.exit(0);

			}
			public void onCancelExit() {//取消退出时
			}
		});
	}
	
}
