/*
 * A title bar view that inflates its layout into itself and lets callers fill a title, three
 * optional images and two optional text labels. One click listener is shared by all of them. Child
 * views are looked up only outside the layout editor, so in the editor the fields stay null and
 * the setup methods cannot be used there.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class TitleBarView extends LinearLayout{

	ImageView imgLeft;
	RelativeLayout imgLeftrelalayout;
	ImageView imgMiedle;
	ImageView imgRight;
	TextView title;
	TextView textLeft;
	TextView textRight;
	/**
	 * This two-argument constructor is the one the framework calls when the view is declared in
	 * XML.
	 */
	public TitleBarView(Context context,AttributeSet attrs) {
		super(context,attrs);
		inflate(context,R.layout.layout_titlebar,this);
		if (!isInEditMode()) {
			imgLeft = (ImageView) findViewById(R.id.imgLeftmode);
			imgMiedle = (ImageView) findViewById(R.id.imgmiedle);
			imgLeftrelalayout = (RelativeLayout) findViewById(R.id.imgLeft);
			imgRight = (ImageView) findViewById(R.id.imgRight);
			title = (TextView) findViewById(R.id.title);
			textLeft = (TextView) findViewById(R.id.textLeft);
			textRight = (TextView) findViewById(R.id.textRight);
		}
		
	}
	
	/**
	 * A null or empty text is ignored: the label is not hidden and keeps its earlier state.
	 */
	public void changedTitleBarTextLeft(String textLeft) {
		if (textLeft != null && textLeft.length() != 0) {
			this.textLeft.setVisibility(View.VISIBLE);
			this.textLeft.setText(textLeft);
		}
	}
	public void changedTitleBarTextRight(String textRight) {
		if (textRight != null && textRight.length() != 0) {
			this.textRight.setVisibility(View.VISIBLE);
			this.textRight.setText(textRight);
		}
	}
	
	/**
	 * For each image, an id of -1 hides it, and any other id shows it with the listener attached.
	 * The left listener is also set on the image's container so taps on either reach it. A null or
	 * empty label text leaves that label unchanged, and initTitleBar never hides a label.
	 */
	public void initTitleBar(int ImgLeftId, int ImgMiedleId ,String text,
			int ImgRightID, String textLeft,
			String textRight, OnClickListener listener) {
		title.setText(text);
		if (ImgLeftId == -1) {
			imgLeft.setVisibility(View.GONE);
		}else {
			imgLeft.setVisibility(View.VISIBLE);
			imgLeft.setImageResource(ImgLeftId);
			imgLeft.setOnClickListener(listener);
			imgLeftrelalayout.setOnClickListener(listener);
		}
		if (ImgMiedleId == -1) {
			imgMiedle.setVisibility(View.GONE);
		}else {
			imgMiedle.setVisibility(View.VISIBLE);
			imgMiedle.setImageResource(ImgMiedleId);
			imgMiedle.setOnClickListener(listener);
		}
		if (ImgRightID == -1) {
			imgRight.setVisibility(View.GONE);
		}else {
			imgRight.setVisibility(View.VISIBLE);
			imgRight.setImageResource(ImgRightID);
			imgRight.setOnClickListener(listener);
		}
		if (textLeft != null && textLeft.length() != 0) {
			this.textLeft.setVisibility(View.VISIBLE);
			this.textLeft.setText(textLeft);
			this.textLeft.setOnClickListener(listener);
		}
		if (textRight != null && textRight.length() != 0) {
			this.textRight.setVisibility(View.VISIBLE);
			this.textRight.setText(textRight);
			this.textRight.setOnClickListener(listener);
		}
	}
	
}
