/*
 * Shows the account page: company and user name plus a server logo when the stored token flag is
 * "1", otherwise a guest name. init reads the token and login beans, fills the text views and, for
 * a logged-in user, chains getLogoInfo, which asks for a logo number, into getLogoImg, which
 * downloads and decodes the image onto the head view. Row taps and a long press on the head open
 * other activities, three of them for a result. onActivityResult reruns init on success and sets
 * shared BaseConfig refresh flags. init reads the bound views, so binding in onCreateView must
 * happen before it.
 */
package com.garvalia.sf_hynet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvalia.lib_network_rx_retrofit.location.SimpleParams;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleObserver;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleTransformer;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.base.BadgeView;
import com.garvalia.sf_hynet.base.BaseFragment;
import com.garvalia.sf_hynet.bean.LoginBean;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.garvalia.sf_hynet.ui.activity.AboutActivity;
import com.garvalia.sf_hynet.ui.activity.AppAddressActivity;
import com.garvalia.sf_hynet.ui.activity.LoginActivity;
import com.garvalia.sf_hynet.ui.activity.LoginInfoActivity;
import com.garvalia.sf_hynet.ui.activity.PubVWActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class MainMy extends BaseFragment {
	/**
	 * Retrofit service created in init and used for both logo requests.
	 */
	UserService api;
	/**
	 * Reread in init; tempflag "1" is the logged-in test used by init and onViewClicked, and its
	 * token goes with every request and the message page.
	 */
	TokenBean tb;
	private LoginBean lb;
	/**
	 * Written on the download thread, then read by the runnable posted to the UI thread.
	 */
	Bitmap bitmap = null;
	
	@BindView(R.id.main_my_head)
	ImageView mainMyHead;
	@BindView(R.id.main_my_tv1)
	TextView mainMyTv1;
	@BindView(R.id.main_my_corpname)
	TextView mainMyCorpname;
	@BindView(R.id.main_my_username)
	TextView mainMyUsername;
	@BindView(R.id.main_my_rl1)
	RelativeLayout mainMyRl1;
	@BindView(R.id.main_my_iv1)
	ImageView mainMyIv1;
	@BindView(R.id.main_my_rl2)
	RelativeLayout mainMyRl2;
	@BindView(R.id.main_my_rl3)
	RelativeLayout mainMyRl3;
	Unbinder unbinder;

	/**
	 * This class never assigns it, so it is checked for null before being hidden.
	 */
	BadgeView badgeView;
	
	@Override
	protected void init() {
		api = RetrofitUtil.getApi(UserService.class);
		tb = getTokenBean();
		lb = getLoginBean();
		
		if("1".equals(tb.getTempflag())){
			mainMyCorpname.setText(lb.getCorpname());
			mainMyUsername.setText(lb.getUsername());
			mainMyTv1.setText("");
			
			
			// Only logged-in users fetch a logo, since the request needs the login bean's corpno
			// and the token.
			getLogoInfo();
		}
		else {
			mainMyCorpname.setText("");
			// The suffix is the int part of 10000 times a random double in [0, 1), so 0 to 9999;
			// for example 0.4271 gives 4271.
			mainMyUsername.setText("游客"+(int)(10000*Math.random()));
			mainMyTv1.setText("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must come before the listener below and before init reads any view; the unbinder
		// is kept for onDestroyView.
		unbinder = ButterKnife.bind(this, inflate);
		// 长按头像设置服务器地址
		mainMyHead.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				gotoAddress();
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		return inflate;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the bound fields, which is why the async callbacks check views for null.
		unbinder.unbind();
	}
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main_my;
	}
	
	/**
	 * Rows one and three need a logged-in user and fall back to the login screen otherwise; row
	 * two always opens the about screen.
	 */
	@OnClick({R.id.main_my_rl1, R.id.main_my_rl2, R.id.main_my_rl3})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.main_my_rl1:
			if("1".equals(tb.getTempflag())){
				gotoLoginInfo();
			}
			else {
				gotoLogin();
			}
			break;
		case R.id.main_my_rl2:
			gotoAbout();
			break;
		case R.id.main_my_rl3:
			if("1".equals(tb.getTempflag())){
				gotoMsg();
				if (badgeView != null) {
					badgeView.hide();
				}
			}
			else {
				gotoLogin();
			}
			break;
		}
	}
	private void gotoAbout() {
		startActivity(new Intent(getContext(),AboutActivity.class));
	}
	private void gotoMsg(){
		Intent intent = new Intent(getContext(),PubVWActivity.class);
		// The path is relative; the token and the "android" flag travel with it as extras.
		intent.putExtra("url", "GARVALIA_HYNETWEB_MOBILE/hyyd/ydjk/EventWarnUserMsg.html");
		intent.putExtra("token", tb.getToken());
		intent.putExtra("appflag", "android");

		startActivity(intent);
	}
	private void gotoLogin() {
		Intent intent = new Intent(getContext(),LoginActivity.class);
		// Each screen gets its own request code so onActivityResult can tell the results apart.
		startActivityForResult(intent, BaseConfig.REQ_FIRST);
	}
	private void gotoLoginInfo() {
		Intent intent = new Intent(getContext(),LoginInfoActivity.class);
		startActivityForResult(intent, BaseConfig.REQ_SECOND);
	}
	private void gotoAddress(){
		Intent intent = new Intent(getContext(),AppAddressActivity.class);
		startActivityForResult(intent, BaseConfig.REQ_THIRD);
	}
	
	
	
	/**
	 * Sends a login/logo request for the user's corp. A negative retcode is shown as a toast;
	 * otherwise the data string is parsed as an int and only a positive number starts the
	 * download, so "7" calls getLogoImg(7) and "0" does nothing.
	 */
	private void getLogoInfo() {


		SimpleParams params = new SimpleParams();
		params.put("type", "login");
		params.put("dealkind", "logo");
		params.put("corpno", lb.getCorpno());
		params.put("token", tb.getToken());
		
		api.getLogoNo(params).compose(new SimpleTransformer<>()).subscribe(new SimpleObserver<BaseResponse<String>>(mCompositeDisposable){
			@Override
			public void call(BaseResponse<String> baseResponse) {
				if (baseResponse.getRetcode() < 0) {
						showToast(baseResponse.getRetmsg());
				} else {
					String logoNo = baseResponse.getData();
					int lno =  Integer.parseInt(logoNo);
					if(lno>0){
						getLogoImg(lno);
					}
				}
			}
		});
	}

	/**
	 * Subscribes from a new thread and does the network work on the io scheduler. onNext reads the
	 * whole body, decodes it and posts the bitmap to the UI thread; errors reach the empty
	 * onError, and an IOException while reading is only printed.
	 */
	private void getLogoImg(final int logoNo) {
		new Thread( new Runnable() {
			@Override
			public void run() {
				SimpleParams params = new SimpleParams();
				params.put("type", "file");
				params.put("dealkind", "fileinfo");
				params.put("fileno", logoNo);
				params.put("token", tb.getToken());

				api.downloadPicFromNet(params).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            byte[] bytes = responseBody.bytes();//得到图片字节数据
                            // decodeByteArray returns null for bytes that are not an image, which
                            // would clear the head view.
                            bitmap = BitmapFactory .decodeByteArray(bytes, 0, bytes.length);//通过字节数据生成BitMap
							
							// The fragment may have left its activity, or lost its views, while the bytes came.
							Activity activity = getActivity();
							if (activity != null) activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// View changes must run on the main thread; the null check
									// covers a view unbound before the post ran.
									if (mainMyHead != null) mainMyHead.setImageBitmap(bitmap);
								}
							});
                            
                            
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
					@Override
					public void onError(Throwable e) { }
					@Override
					public void onComplete() { }
                });
			}
		}).start();
	}
	
	
	/**
	 * On RES_SUCCESS every request code sets Refresh_App and reruns init; other result codes are
	 * ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==BaseConfig.REQ_FIRST){
			if(resultCode==BaseConfig.RES_SUCCESS){
				BaseConfig.Refresh_App = true;
				init();
			}
		}
		else if(requestCode==BaseConfig.REQ_SECOND){
			if(resultCode==BaseConfig.RES_SUCCESS){
				BaseConfig.Refresh_App = true;
				init();
				
				// The beans are read again after init; if the info screen left tempflag other than
				// "1", the login screen opens next.
				tb = getTokenBean();
				lb = getLoginBean();
				
				if(!"1".equals(tb.getTempflag())){
					gotoLogin();
				}
			}
		}
		else if(requestCode==BaseConfig.REQ_THIRD){
			if(resultCode==BaseConfig.RES_SUCCESS){
				BaseConfig.Refresh_App = true;
				// Refresh_My is read by onCreateAnimation, which reruns init the next time this
				// fragment enters.
				BaseConfig.Refresh_My = true;
				init();
			}

		}
	}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if(enter){
			// One-shot flag: it is cleared before init, so each setting causes a single refresh.
			if(BaseConfig.Refresh_My){
				BaseConfig.Refresh_My = false;
				init();
			}
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
}
