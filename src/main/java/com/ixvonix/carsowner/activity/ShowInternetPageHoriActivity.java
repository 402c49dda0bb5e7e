package com.ixvonix.carsowner.activity;

/**
 * 横屏显示网页（运价指数），与ShowInternetPageActivity相同，横屏方向在AndroidManifest.xml中设置
 */
public class ShowInternetPageHoriActivity extends ShowInternetPageActivity {

}
