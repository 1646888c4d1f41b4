/*
 * Hosts the Egret game engine as a full-screen activity and connects it to native ads, Facebook
 * screens, analytics and a network check. onCreate builds the engine options, sets the engine's
 * view as content, then registers named callbacks that the game script invokes; answers go back to
 * the script through callEgretInterface. An AdMob banner sits over the game view, and an
 * interstitial is preloaded and reloaded after each close. Unity Ads videos are requested by the
 * script, and the adtype sent with the request picks the reward returned. Lifecycle events are
 * forwarded to the engine, the analytics agent and the banner.
 */
package org.egret.java.MyLongArmWiFi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameExternalInterface;

public class MyLongArmWiFi extends Activity implements IUnityAdsListener{
    private EgretGameEngine gameEngine;
    private FrameLayout layout;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private Context mContext;

    /**
     * Holds the argument of the last Unity3d call; onVideoCompleted compares it with "save" and
     * "gold", and the empty default rewards nothing.
     */
    private String adtype ="";
    /** Set by a Unity3d call; onFetchCompleted shows a video only while it is set. */
    private boolean videoRequested;

    private String egretRoot;
    private String gameId;
    private String loaderUrl;
    private String updateUrl;
    private static final String EGRET_ROOT = "egret";
    /**
     * Asset zip name used as the loader URL in launch mode 0.
     */
    private static final String EGRET_PUBLISH_ZIP = "game_code_1453777817.zip";//project file name
    private UiLifecycleHelper uiHelper;
    /**
     * One request is shared by the banner and the interstitial; it must be built before the loadAd
     * call at the end of onCreate and before any showBannerAd.
     */
    private AdRequest adRequest;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        // init UM game agent
        UMGameAgent.init(this);


        egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();//unzipped game_code file storage path
        gameId = "local";
        int EGRET_APP_LAUNCH_MODE = 0;/* 0 means load the game_code zip from local assets,
                                        1 means load game_code from a remote address,
                                        2 means no loader or update url.
                                        */
        setLoaderUrl(EGRET_APP_LAUNCH_MODE);

        gameEngine = new EgretGameEngine();
        HashMap<String, Object> options = getGameOptions();
        // The options and the loading view are supplied before game_engine_init is called, and the
        // view is fetched only after it.
        gameEngine.game_engine_set_options(options);
        gameEngine.game_engine_set_loading_view(new GameLoadingView(MyLongArmWiFi.this));
        gameEngine.game_engine_init(MyLongArmWiFi.this);
        View gameView = gameEngine.game_engine_get_view();
        setContentView(gameView);

        IGameExternalInterface externalInterface = gameEngine.game_engine_get_externalInterface();
        externalInterface.run();
        // The script's argument is ignored; the answer goes back under the same name,
        // "isNetworkConnected", as the string "true" or "false".
        IGameExternalInterface.IGameExternalInterfaceCallBack netCallBack = new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                // mContext is this activity, assigned earlier in onCreate, so the check never
                // takes the null-context path.
                if (isNetworkConnected(mContext)) {
                    gameEngine.callEgretInterface("isNetworkConnected", "true");
                } else {
                    gameEngine.callEgretInterface("isNetworkConnected", "false");
                }
            }
        };

        externalInterface.addCallBack("isNetworkConnected", netCallBack);
        
        //Facebook Login
        externalInterface.addCallBack("FaceBookLogIn",new IGameExternalInterface.IGameExternalInterfaceCallBack() {
        	@Override
        	public void callBack(String s) {
        		facebooklogin(); 		
        			}
        });
        //Facebook Share
        externalInterface.addCallBack("FaceBookShare",new IGameExternalInterface.IGameExternalInterfaceCallBack() {
        	@Override
        	public void callBack(String s) {
        		facebookshare(s);
        		
   			}
        });
        externalInterface.addCallBack("Unity3d", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
            	// adtype is stored before playUnityAds because the video that call may show is
            	// later rewarded by this value.
            	adtype = s;
            	playUnityAds();    
            }
        });

        externalInterface.addCallBack("android_AD", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                adLink(s);
            }
        });

        externalInterface.addCallBack("android_showInterstitialAd", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                showInterstitialAd(s);
            }
        });

        externalInterface.addCallBack("android_showBannerAd", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                showBannerAd(s);
            }
        });

        externalInterface.addCallBack("android_closeBannerAd", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                closeBannerAd(s);
            }
        });

        externalInterface.addCallBack("android_linkTo", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                linkTo(s);
            }
        });

        layout = new FrameLayout(this);
        // WRAP_CONTENT with top-centre gravity puts the banner at the top middle, layered over the
        // game view by addContentView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;      
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // 建立廣告

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        addContentView(adView, params);
        adRequest = new AdRequest.Builder().build();
        
////////插頁廣告
                 // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(MyLongArmWiFi.this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                 // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            // Reloading on close keeps a fresh interstitial ready, since showInterstitialAd shows
            // one only when isLoaded is true.
            @Override
            public void onAdClosed() {
                // Load the next interstitial ad
            	mInterstitialAd.loadAd(adRequest);
            }

        });

                 // Load Interstitial ads
        mInterstitialAd.loadAd(adRequest);
    }
  

    private void facebooklogin(){
	// Hands Facebook login to MainActivity; nothing here waits for a result or calls back into the
	// script.
	Intent intentlogin = new Intent(this, MainActivity.class);
	startActivity(intentlogin);
    }

    private void facebookshare(String s){  
	Intent intentshare = new Intent(this, FacebookShareActivity.class);
	// The script's string is passed through untouched as the "score" extra.
	intentshare.putExtra("score", s);
	startActivity(intentshare);		
    }

    // AD start

    private void playUnityAds(){
    	// The flag is raised first so that onFetchCompleted, whether the Unity Ads listener calls
    	// it or the direct call below does, shows a video; onFetchCompleted clears it, so one
    	// request shows at most one video.
    	videoRequested = true;
    	UnityAds.init(this, "0000000", this);
        UnityAds.setListener(this);

        // show right away if an ad is ready
        if (UnityAds.canShow()) {
            onFetchCompleted();
        }

    }
    private void showInterstitialAd(String ad_type) {
         // With no loaded interstitial the call does nothing; the ad_type argument is not used.
         if (mInterstitialAd != null && mInterstitialAd.isLoaded())  {
         mInterstitialAd.show();
         }
    }

    private void stopInterstitialAd() {
    }


    private void showBannerAd(String value) {
        // The banner stays empty until the game first asks for it. Later calls show it again and
        // load a fresh ad into the same view.
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
    }

    private void closeBannerAd(String value) {
        adView.setVisibility(View.GONE);
    }

    private void linkTo(String link_type) {
        // Every linkTo call, whatever link_type is, only tries to show the interstitial.
        showInterstitialAd("");
    }

    private void adLink(String url) {
        // Opens the given URL in whatever app handles ACTION_VIEW for it, such as a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Returns false for a null context or no active network, or one that is not yet connected.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    private HashMap<String, Object> getGameOptions() {
        HashMap<String, Object> options = new HashMap<String, Object>();
        options.put("egret.runtime.egretRoot", egretRoot);
        options.put("egret.runtime.gameId", gameId);
        options.put("egret.runtime.loaderUrl", loaderUrl);
        options.put("egret.runtime.updateUrl", updateUrl);
        return options;
    }

    /**
     * Mode 1 points at remote URLs and mode 2 clears both. Any other value, including the 0 passed
     * from onCreate, loads the bundled zip with no update URL.
     */
    private void setLoaderUrl(int mode) {
        switch (mode) {
            case 1:
            	loaderUrl = "http://www.example.com/game_code_1453777817.zip";
            	updateUrl = "http://www.example.com/";
                break;
            case 2:
                loaderUrl = "";
                updateUrl = "";
                break;
            default:
                loaderUrl = EGRET_PUBLISH_ZIP;
                updateUrl = "";
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The engine, analytics and banner are paused in this order; each gets the matching resume
        // call in onResume.
        gameEngine.game_engine_onPause();
        UMGameAgent.onPause(mContext);
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gameEngine.game_engine_onResume();
        UMGameAgent.onResume(mContext);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy; the engine and the interstitial get
            // no call here.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            // Back stops the engine and finishes the activity, returning true so the default back
            // handling does not also run; other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                gameEngine.game_engine_onStop();
                    finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * onHide and onShow are Unity Ads listener callbacks that this activity leaves empty.
     */
    @Override
    public void onHide() {}

    @Override
    public void onShow() {}

    @Override
    public void onVideoStarted() {
        Log.d("Unity3d", "Video Started!");
    }
    
    @Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		// Skipped and completed videos are handled alike: adtype "save" sends SAVE and "gold"
		// sends GOLD back to the script, and any other adtype only logs.
		if (skipped) {
			Log.d("Unity3d", "Video was skipped!");
			if(adtype.equals("save")){				
				 gameEngine.callEgretInterface("SAVE", "save");
				}
			if(adtype.equals("gold")){
				 gameEngine.callEgretInterface("GOLD", "gold");
				}
		
        } else {
            Log.d("Unity3d", "Video Completed!");
            if(adtype.equals("save")){				
				 gameEngine.callEgretInterface("SAVE", "save");
				}
			if(adtype.equals("gold")){
				 gameEngine.callEgretInterface("GOLD", "gold");
				} 
        }
    }
	
	@Override
    public void onFetchCompleted() {
		// Fetches that no Unity3d call asked for, such as those after a video, show nothing.
		if (!videoRequested) {
			return;
		}
		videoRequested = false;
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("noOfferScreen",true);
		options.put("openAnimated",false);
		options.put("sid","sample");
		options.put("muteVideoSounds",false);
		options.put("useDeviceOrientationForVideo",false);
        UnityAds.show(options);
    }

    @Override
    public void onFetchFailed() {
    }
    // AD end
}
